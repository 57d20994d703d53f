/*
 * Plain two-level holder mapping a reply's data object and its items by field name; either level
 * is null when its key is absent, so both need checking before iterating.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.util.List;

/**
 * A goods page of the older shop API: {data:{items:[...]}}.
 */
public class NewGoodsList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<GoodsBaseBean> items;

        public List<GoodsBaseBean> getItems() {
            return items;
        }

        public void setItems(List<GoodsBaseBean> items) {
            this.items = items;
        }
    }
}
