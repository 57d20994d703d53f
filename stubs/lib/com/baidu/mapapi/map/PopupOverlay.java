// Stand-in for the old Baidu map SDK's PopupOverlay (com.baidu.mapapi.map, a device/host SDK): a popup bound to a
// map view and its click listener.
package com.baidu.mapapi.map;

public class PopupOverlay {

    protected final MapView mapView;
    protected final PopupClickListener listener;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }
}
