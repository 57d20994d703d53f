/*
 * Holds the two invoice fields, taxtariff and title, as plain strings with no checks. It is
 * Serializable so the OrderListDomain that holds it can be serialized with it.
 */
package com.mellavan.ddaddgas.shop.bean.order;

import java.io.Serializable;

/**
 * The invoice asked for with a shop order.
 */
public class IcInvoiceinfo implements Serializable {
    private String taxtariff;
    private String title;

    public String getTaxtariff() {
        return taxtariff;
    }

    public void setTaxtariff(String taxtariff) {
        this.taxtariff = taxtariff;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
