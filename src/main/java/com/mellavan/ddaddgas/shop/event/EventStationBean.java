/*
 * Carries one shop event, where type tells the receivers which of the other fields matter. Every
 * field has a public setter, so a sender builds an empty instance and fills only the fields its
 * type needs. Fields it does not set stay null, or 0 for the ints.
 */
package com.mellavan.ddaddgas.shop.event;

import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.StationWenAnBean;

import java.util.List;
import java.util.Map;

/**
 * EventBus message between the shop screens. type: 1 cart changed, 4/6 check out a cart, 9 add a
 * goods item to the cart, 89 open the spec dialog, 101 open a product, 199 pickup mode tapped,
 * 409 pickup mode changed.
 */
public class EventStationBean {
    /**
     * Defaults to 0, which is none of the codes listed in the class comment.
     */
    private int type;
    /**
     * setGoodsCarList keeps the given reference rather than a copy, so the sender and every
     * receiver share one map.
     */
    private Map<String, NewGoodList2.NewGoodData.NewGoodItems> goodsCarList;
    private NewGoodList2.NewGoodData.NewGoodItems newGoodItems;
    private int onekey;
    private List<StationWenAnBean.StationWenAnItemBean> wenAnList;
    private AddOilPullinInfo addOilPullinInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, NewGoodList2.NewGoodData.NewGoodItems> getGoodsCarList() {
        return goodsCarList;
    }

    public void setGoodsCarList(Map<String, NewGoodList2.NewGoodData.NewGoodItems> goodsCarList) {
        this.goodsCarList = goodsCarList;
    }

    public NewGoodList2.NewGoodData.NewGoodItems getNewGoodItems() {
        return newGoodItems;
    }

    public void setNewGoodItems(NewGoodList2.NewGoodData.NewGoodItems newGoodItems) {
        this.newGoodItems = newGoodItems;
    }

    public int getOnekey() {
        return onekey;
    }

    public void setOnekey(int onekey) {
        this.onekey = onekey;
    }

    public List<StationWenAnBean.StationWenAnItemBean> getWenAnList() {
        return wenAnList;
    }

    public void setWenAnList(List<StationWenAnBean.StationWenAnItemBean> wenAnList) {
        this.wenAnList = wenAnList;
    }

    public AddOilPullinInfo getAddOilPullinInfo() {
        return addOilPullinInfo;
    }

    public void setAddOilPullinInfo(AddOilPullinInfo addOilPullinInfo) {
        this.addOilPullinInfo = addOilPullinInfo;
    }
}
