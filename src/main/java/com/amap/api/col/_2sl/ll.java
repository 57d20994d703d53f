/*
 * Bridges AMap location callbacks to an Inner_3dMap_locationListener: each AMapLocation is
 * converted by gb.a, cached in the static gb.a when gk.a accepts it, and then forwarded to the
 * listener set through a(...).
 */
package com.amap.api.col._2sl;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.mapcore2d.gb;
import com.amap.api.mapcore2d.gk;
import com.amap.api.mapcore2d.gu;
import com.autonavi.amap.mapcore2d.Inner_3dMap_location;
import com.autonavi.amap.mapcore2d.Inner_3dMap_locationListener;

public final class ll implements AMapLocationListener {
   public Inner_3dMap_locationListener a = null;

   public final void a(Inner_3dMap_locationListener listener) {
      this.a = listener;
   }

   @Override
   public final void onLocationChanged(AMapLocation location) {
      try {
         Inner_3dMap_location mapLocation = gb.a(location);
         // remember the last valid location
         if(gk.a(mapLocation)) {
            gb.a = mapLocation;
         }

         if(this.a != null) {
            this.a.onLocationChanged(mapLocation);
         }
      } catch (Throwable e) {
         gu.a(e, "LocationListener", "onLocationChanged");
      }
   }
}
