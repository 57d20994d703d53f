package com.mellavan.ddaddgas.shop.bean;

/**
 * A goods item's details of the older shop API: {data:{...}}.
 */
public class GoodsDetailBean {
    private GoodsBaseBean data;

    public GoodsBaseBean getData() {
        return data;
    }

    public void setData(GoodsBaseBean data) {
        this.data = data;
    }
}
