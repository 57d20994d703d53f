/*
 * Lists client-side refund status codes as the ints 1 to 8, each used once. They are independent
 * of the server's string refund codes, and no mapping between the two is made here.
 */
package com.mellavan.ddaddgas.shop.constants;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 退款状态
 * 与服务端定义不一样
 */

public class RefundStatusConstant {
    /**
     * 待确认收货
     */
    public static final int REFUND_WAIT_CHECK_RECEIVE = 7;

    /**
     * 拒绝收货
     */
    public static final int REFUND_STATUS_REFUSE_GOODS = 8;

    /**
     * 退款失败
     */
    public static final int TRFUND_STATUS_FAIL = 6;
    /**
     * 已退款
     */
    public static final int REFUND_STATUS_ED = 4;


    /**
     * 正在退款
     */
    public static final int REFUND_STATUS_ING = 3;

    /**
     * 审核不通过
     */
    public static final int REFUND_STATUS_REFUSE = 2;

    /**
     * 待审核
     */
    public static final int REFUND_STATUS_WAIT = 5;


    /**
     * 退款关闭
     */
    public static final int REFUND_STATUS_CLOSE = 1;

    /**
     * SOURCE retention means this marker only documents which ints are expected; the compiler and
     * runtime check nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    public @interface RefundStatusReverse {
    }

}
