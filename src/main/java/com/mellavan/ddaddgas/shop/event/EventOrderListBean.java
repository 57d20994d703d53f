package com.mellavan.ddaddgas.shop.event;

/**
 * EventBus message: the order list's kind (tab) and page (index) were chosen.
 */
public class EventOrderListBean {
    private int tab;
    private int index;

    public EventOrderListBean(int tab, int index) {
        this.tab = tab;
        this.index = index;
    }

    public int getTab() {
        return tab;
    }

    public int getIndex() {
        return index;
    }
}
