// Stand-in for the old Baidu map SDK's OverlayItem (com.baidu.mapapi.map, a device/host SDK): a marker's point,
// title and snippet.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {

    protected final GeoPoint point;
    protected final String title;
    protected final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }
}
