// Stand-in for the old Baidu map SDK's MKGeneralListener (com.baidu.mapapi, a device/host SDK): network and key
// state reports of the map engine.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
