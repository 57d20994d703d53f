// Stand-in for the old Baidu map SDK's PopupClickListener (com.baidu.mapapi.map, a device/host SDK).
package com.baidu.mapapi.map;

public interface PopupClickListener {
}
