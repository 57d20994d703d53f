package com.mellavan.ddaddgas.shop.event;

/**
 * EventBus message: a refund or after-sale application was submitted.
 */
public class EventRefundRefresh {
    private boolean refresh;

    public EventRefundRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
