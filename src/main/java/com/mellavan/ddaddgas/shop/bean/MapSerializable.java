package com.mellavan.ddaddgas.shop.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The shop cart (key = SKU code + package size) in a form that an Intent extra can carry.
 */
public class MapSerializable implements Serializable {
    private Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList;

    public Map<String, NewGoodList2.NewGoodData.NewGoodItems> getMapCarList() {
        return mapCarList;
    }

    public void setMapCarList(Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList) {
        this.mapCarList = mapCarList;
    }
}
