/*
 * Holds the string keys that pages use to pass values to each other, such as order number, refund
 * number, prices and address, plus the values "1", "2" and "3" that go under SHOP_ORDER_KEY. The
 * sending and receiving pages must use the same constant, because only the literal text is
 * matched; for example KEY_USER_ID is "userId", not its constant name.
 */
package com.mellavan.ddaddgas.shop.constants;

/**
 * 页面跳转传参的键与值
 */
public final class IntentConstants {
    /**
     * Private constructor stops instances from being created; the class only carries static
     * constants.
     */
    private IntentConstants() {
    }

    /**
     * 订单号
     */
    public static final String KEY_ORDER_NO = "key_order_no";

    /**
     * 用户ID
     */
    public static final String KEY_USER_ID = "userId";

    /**
     * 订单类型
     */
    public static final String KEY_ORDER_TYPE = "key_order_type";

    /**
     * 门店类型
     */
    public static final String KEY_SHOP_TYPE = "key_shop_type";

    /**
     *  退款列表
     */
    public static final String KEY_ORDER_REFUNT_LIST = "key_order_refunt_list";

    /**
     *  预付计费,预收费,完成
     */
    public static final String SHOP_ORDER_KEY = "shop_order_key";

    /**
     *  预付计费
     */
    public static final String SHOP_ORDER_PREPAY = "1";

    /**
     *  预收费
     */
    public static final String SHOP_ORDER_PRERECEIP = "2";

    /**
     *  完成
     */
    public static final String SHOP_ORDER_COMPLETE = "3";

    /**
     * 退款单号
     */
    public static final String KEY_REFUND_NO = "key_refund_no";

    /**
     * 退款方式
     */
    public static final String KEY_REFUND_TYPE = "key_refund_TYPE";

    /**
     * 售后申请类型
     */
    public static final String KEY_APPLYAFTER_TYPE = "key_apply_type";

    /**
     * 订单状态
     */
    public static final String KEY_ORDER_STATUS = "ley_order_status";

    /**
     * 订单总价格
     */
    public static final String KEY_ORDER_PRICE = "place";

    /**
     * 订单运费价格
     */
    public static final String KEY_FREIGHT_PRICE = "freightPrice";

    /**
     * 退款金额
     */
    public static final String KEY_REFUND_AMOUNT = "refundAmount";

    /**
     * 收货地址
     */
    public static final String KEY_ORDER_ADDRESSS = "key_order_address";


}
