/*
 * Gives int codes for the order pages to open. ORDER_WAIT_PAY is 1 and the rest count up from
 * ORDRR_WAIT_TAKE (2): completed 3, after-sale/cancel 4, closed 5, awaiting shipment 6, awaiting
 * receipt 7. Changing ORDRR_WAIT_TAKE shifts all five derived codes.
 */
package com.mellavan.ddaddgas.shop.constants;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 我的订单跳转页面
 */
public final class OrderStatusConstant {
    /**
     * 待付款
     */
    public static final int ORDER_WAIT_PAY = 1;
    /**
     * 待取货
     */
    public static final int ORDRR_WAIT_TAKE = 2;

    /**
     * 已完成
     */
    public static final int ORDER_COMPLETE = ORDRR_WAIT_TAKE+1;
    /**
     * 售后/取消
     */
    public static final int ORDER_CACCEL = ORDRR_WAIT_TAKE+2;

    /**
     * 已关闭
     */
    public static final int ORDER_CLOSE = ORDRR_WAIT_TAKE+3;

    /**
     * 待发货
     */
    public static final int ORDER_WAIT_SEND = ORDRR_WAIT_TAKE+4;

    /**
     * 待收货
     */
    public static final int ORDER_WAIT_RECEIVE = ORDRR_WAIT_TAKE+5;
    /**
     * Source-only retention means the annotation is gone after compilation and enforces nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    public @interface OrderStatusForward {
    }
}
