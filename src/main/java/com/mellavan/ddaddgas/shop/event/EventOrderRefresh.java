package com.mellavan.ddaddgas.shop.event;

/**
 * EventBus message: the shown shop order changed (paid), reload it.
 */
public class EventOrderRefresh {
    private boolean refresh;
    private String boillId;

    public EventOrderRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getBoillId() {
        return boillId;
    }
}
