package com.mellavan.ddaddgas.shop.bean;

/**
 * A goods item of the older shop API.
 */
public class GoodsBaseBean {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
