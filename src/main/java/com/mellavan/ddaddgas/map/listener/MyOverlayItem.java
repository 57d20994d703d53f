/*
 * A map overlay item that also carries a MobGisData record in its public tag field, so code
 * holding the item can reach the data behind it.
 */
package com.mellavan.ddaddgas.map.listener;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mellavan.ddaddgas.bean.MobGisData;

public class MyOverlayItem extends OverlayItem {

	//业务数据
	public MobGisData tag;
	
	public MyOverlayItem(GeoPoint geoPoint, String title, String snippet) {
		super(geoPoint, title, snippet);
	}

}
