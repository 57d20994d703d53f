package com.mellavan.ddaddgas.shop.bean;

/**
 * EventBus message of the invoice picker: type 1 the chosen title (info), 2 back to the default,
 * 3 no invoice.
 */
public class Event {
    private int type;
    private MyInvoiceInfo info;

    public Event(int type, MyInvoiceInfo info) {
        this.type = type;
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public MyInvoiceInfo getInfo() {
        return info;
    }
}
