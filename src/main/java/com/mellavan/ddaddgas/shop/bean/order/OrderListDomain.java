/*
 * Groups one order's details into three lists and one invoice object. Each is held as the
 * reference its setter was given, and nothing here copies, merges or checks them.
 */
package com.mellavan.ddaddgas.shop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * A shop order's details: {ocOrder:[...], ocOrderdetails:[...], ocOrderdiscounts:[...], ocInvoiceinfo1:{...}}.
 */
public class OrderListDomain implements Serializable {
    /**
     * Null, not empty, until set, so callers must check before iterating; the same holds for the
     * other two lists.
     */
    private List<OcOrderBean> ocOrder;
    private List<OcOrderdetailsBean> ocOrderdetails;
    private List<OcOrderdiscountsBean> ocOrderdiscounts;
    /**
     * A single object rather than a list, and null when no invoice was set.
     */
    private IcInvoiceinfo ocInvoiceinfo1;

    public List<OcOrderBean> getOcOrder() {
        return ocOrder;
    }

    public void setOcOrder(List<OcOrderBean> ocOrder) {
        this.ocOrder = ocOrder;
    }

    public List<OcOrderdetailsBean> getOcOrderdetails() {
        return ocOrderdetails;
    }

    public void setOcOrderdetails(List<OcOrderdetailsBean> ocOrderdetails) {
        this.ocOrderdetails = ocOrderdetails;
    }

    public List<OcOrderdiscountsBean> getOcOrderdiscounts() {
        return ocOrderdiscounts;
    }

    public void setOcOrderdiscounts(List<OcOrderdiscountsBean> ocOrderdiscounts) {
        this.ocOrderdiscounts = ocOrderdiscounts;
    }

    public IcInvoiceinfo getOcInvoiceinfo1() {
        return ocInvoiceinfo1;
    }

    public void setOcInvoiceinfo1(IcInvoiceinfo ocInvoiceinfo1) {
        this.ocInvoiceinfo1 = ocInvoiceinfo1;
    }
}
