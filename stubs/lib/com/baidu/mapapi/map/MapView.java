// Stand-in for the old Baidu map SDK's MapView (com.baidu.mapapi.map, a device/host SDK): an empty map area.
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }
}
