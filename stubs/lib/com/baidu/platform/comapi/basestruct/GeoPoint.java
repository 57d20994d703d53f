// Stand-in for the old Baidu map SDK's GeoPoint (com.baidu.platform.comapi.basestruct, a device/host SDK).
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
}
