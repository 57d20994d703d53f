/*
 * Defines three int codes for invoice screens and a marker annotation for values that take them.
 */
package com.mellavan.ddaddgas.shop.constants;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 开票状态常量
 */
public final class InvoiceStatusConstant {
    /**
     * 申请开票
     */
    public static final int INVOICE_ING = 1;
    /**
     * 申请变更
     */
    public static final int INVOICE_CHANGE = 2;
    /**
     * 订单详情
     */
    public static final int ORDER_DETAILS = 3;

    /**
     * SOURCE retention drops the annotation at compile time, so it documents intent and checks
     * nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    public @interface InvoiceStatus {
    }
}
