/*
 * A subclass of PopupOverlay that only passes the map view and click listener to its superclass
 * and adds no behaviour.
 */
package com.mellavan.ddaddgas.map.listener;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;

public class MyPopupOverlay extends PopupOverlay {
	public MyPopupOverlay(MapView mapView, PopupClickListener listener) {
		super(mapView, listener); 
	}

}
