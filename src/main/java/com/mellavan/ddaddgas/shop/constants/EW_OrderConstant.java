package com.mellavan.ddaddgas.shop.constants;

/**
 * Title: EW_OrderConstant
 * <p>
 * Description: 订单常量池
 * </p>
 */
public final class EW_OrderConstant {
    //测试订单号
    public static final String ORDER_NO = "20191128101125084614400";
    //测试油站编码
    public static final String TEST_STNCODE = "30251497";
    //测试退款编号
    public static final String REFUND_NO = "201912141205779709619736576";
    //测试用户信息
    public static final String USER_NO = "e466c606a0464c62b9d03f88107890e3";


//    订单状态
    /**
     * 值：00
     * 其他：待支付
     */
    public static final String ORDER_STATUS_PAY = "00";
    /**
     * 值：01
     * 其他：待接单
     */
    public static final String ORDER_STATUS_WAIT = "01";
    /**
     * 值：02
     * 其他：打印成功
     */
    public static final String ORDER_STATUS_PRINTING = "02";

    /**
     * 值："03"
     * 其他：备货完成
     */
    public static final String ORDER_STATUS_STOCKUP = "03";

    /**
     * 值：04
     * 其他：待配送
     */
    public static final String ORDER_STATUS_DELIVERY = "04";
    /**
     * 值：05
     * 其他：配送中
     */
    public static final String ORDER_STATUS_DELIVERYING = "05";
    /**
     * 值：06
     * 其他：已完成
     */
    public static final String ORDER_STATUS_COMPLETE = "06";
    /**
     * 值：07
     * 其他：已拒单
     */
    public static final String ORDER_STATUS_REFUSE = "07";
    /**
     * 值：08
     * 其他：关闭订单
     */
    public static final String ORDER_STATUS_CLOSE = "08";
    /**
     * 值：09
     * 其他：已取消
     */
    public static final String ORDER_STATUS_CANEL = "09";

    /**
     * 值："10"
     * 其他：待收货
     */
    public static final String ORDER_STATUS_WAIT_SEND_GOODS = "10";

    /**
     * 值："10"
     * 其他：打印失败
     */
    public static final String ORDER_STATUS_ERRO = "10";

    //    订单类型
    //订单类型(00：正常单，01：促销单)
    /**
     * 值：00
     * 正常单
     */
    public static final String ORDER_TYPE_00 = "00";
    /**
     * Promotional order. Types 00 and 01 are two-digit, zero-padded strings, while ORDER_TYPE_1 to
     * ORDER_TYPE_4 are single-digit, so "01".equals("1") is false. A check has to use the set
     * whose width matches the incoming value. Parsing both to int would turn "01" and "1" into the
     * same 1 and lose which set the value belongs to. These literal static final Strings are
     * compile-time constants, so they can serve as switch case labels. They are also copied into
     * calling classes at build time, so a changed value only takes effect in classes that are
     * recompiled.
     */
    public static final String ORDER_TYPE_01 = "01";
    /**
     * 值：1
     * 自营自配-自提
     */
    public static final String ORDER_TYPE_1 = "1";
    /**
     * Holds the same string, "2", as SHOP_TYPE_self_support_self_match_common_collect, so equals()
     * accepts the value through either name. ORDER_TYPE_1 likewise equals
     * SHOP_TYPE_self_support_self_match_self_collect ("1"). Keep each pair in step if one side
     * changes, or checks written against the other name stop matching.
     */
    public static final String ORDER_TYPE_2 = "2";
    /**
     * Same string as SHOP_TYPE_self_support_he_match, "3". A switch cannot list both names as
     * separate cases, because duplicate case labels do not compile.
     */
    public static final String ORDER_TYPE_3 = "3";
    /**
     * Same string as SHOP_TYPE_third_part, "4". The single-digit set stops here:
     * SHOP_TYPE_border_out is "5", and no ORDER_TYPE constant equals it.
     */
    public static final String ORDER_TYPE_4 = "4";
    //退款业务类型
    //1:订单退货退款,2:订单退款

    /**
     * 值 1 退货退款
     */
    public static final String APPLY_TYPE_LIST = "1";
    /**
     * 值 2 退款
     */
    public static final String APPLY_TYPE_DETAILS = "2";
    //            退款状态
    /**
     * 值：00 已提交退款
     */
    public static final String REFUND_STATUS_00 = "00";
    /**
     * 值：01 退货成功
     */
    public static final String REFUND_STATUS_01 = "01";
    /**
     * 值：02 退货完成
     */
    public static final String REFUND_STATUS_02 = "02";
    /**
     * 值：03 正在退款
     */
    public static final String REFUND_STATUS_03 = "03";
    /**
     * 值：04 退款成功
     */
    public static final String REFUND_STATUS_04 = "04";
    /**
     * 值：05 退款关闭
     */
    public static final String REFUND_STATUS_05 = "05";
    /**
     * 值：06 商家拒绝
     */
    public static final String REFUND_STATUS_06 = "06";
    /**
     * 值：07 未确认
     */
    public static final String REFUND_STATUS_07 = "07";
    /**
     * 值：601 待审核
     */
    public static final String REFUND_STATUS_601 = "601";
    /**
     * 值：602 审核通过
     */
    public static final String REFUND_STATUS_602 = "602";
    /**
     * 值：603 审核拒绝
     */
    public static final String REFUND_STATUS_603 = "603";
    /**
     * 值：604 等待收货
     */
    public static final String REFUND_STATUS_604 = "604";
    /**
     * 值：605 已提交到西湖
     */
    public static final String REFUND_STATUS_605 = "605";
    /**
     * 值：606 已收货(仓库确认收货或者到店自提确认收货)
     */
    public static final String REFUND_STATUS_606 = "606";
    /**
     * 值：607 确认收货
     */
    public static final String REFUND_STATUS_607 = "607";
    /**
     * 值：608 退款失败
     */
    public static final String REFUND_STATUS_608 = "608";
    /**
     * 值：609 拒绝收货 或 取消退款申请
     */
    public static final String REFUND_STATUS_609 = "609";
    //    配送方式
    //门店服务类型(1:自营自配-自提；2:自营自配-用户共配 3 自营合配，4 三方区域，5 跨区域)
    /**
     * 值："1"
     * 其他：自营自配-自提
     */
    public static final String SHOP_TYPE_self_support_self_match_self_collect = "1";
    /**
     * 值："2"
     * 其他：自营自配-用户共配
     */
    public static final String SHOP_TYPE_self_support_self_match_common_collect = "2";
    /**
     * 值："3"
     * 其他：自营合配
     */
    public static final String SHOP_TYPE_self_support_he_match = "3";
    /**
     * 值："4"
     * 其他：三方区域
     */
    public static final String SHOP_TYPE_third_part = "4";
    /**
     * 值："5"
     * 其他：跨区域
     */
    public static final String SHOP_TYPE_border_out = "5";


    //    支付方式
    /**
     * 值：02001014
     * 其他：钱包
     */
    public static final String PAY_TYPE_WALLET = "02001014";
    /**
     * 值：05001203
     * 其他：支付宝
     */
    public static final String PAY_TYPE_AILIPAY = "05001203";
    /**
     * 值：05001057
     * 其他：微信
     */
    public static final String PAY_TYPE_WECHAT = "05001057";

    //--------------------------------
    //评价服务状态
    //--------------------------------

    /**
     * 值：0
     * 其他：尚未评论
     */
    public static final String ORDER_APPT_SERVICE_STATUS_0 = "0";
    /**
     * 值：1
     * 其他：已评论
     */
    public static final String ORDER_APPT_SERVICE_STATUS_1 = "1";
    /**
     * 值：2
     * 其他：评论不满意，需提交申诉
     */
    public static final String ORDER_APPT_SERVICE_STATUS_2 = "2";
    /**
     * 值：3
     * 其他：申诉中等待回复
     */
    public static final String ORDER_APPT_SERVICE_STATUS_3 = "3";
    //--------------------------------
    //申请开发票方式
    //--------------------------------

    /**
     * 值：0
     * 其他：补开发票
     */
    public static final String INVOICE_AGAIN_0 = "0";
    /**
     * 值：1
     * 其他：不开发票
     */
    public static final String INVOICE_AGAIN_1 = "1";
    /**
     * 值：2
     * 其他：订单机打发票
     */
    public static final String INVOICE_AGAIN_2 = "2";

    /**
     * 值：3
     * 其他：订单电子发票
     */
    public static final String INVOICE_AGAIN_3 = "3";

    /**
     * 值：4
     * 其他：月结单机打发票
     */
    public static final String INVOICE_AGAIN_4 = "4";
    /**
     * 值：5
     * 其他：月结电子发票
     */
    public static final String INVOICE_AGAIN_5 = "5";
    //--------------------------------
    //退款方式
    //--------------------------------

    /**
     * 值：0
     * 其他：仅退款
     */
    public static final String ORDER_REFUND_TYPE_1 = "0";
    /**
     * 值：1
     * 其他：退货退款
     */
    public static final String ORDER_REFUND_TYPE_2 = "1";
    /**
     * 值：1
     */
    public static final String INVOICE_NEW = "1";
    /**
     * 值：0
     * 其他：不开发票
     */
    public static final String INVOICE_NO_NEW = "0";

    //--------------------------------
    //物流状态
    //--------------------------------
    /**
     * 值：1
     * 其他：已发货
     */
    public static final String STATE_LOGIST_1 = "1";
    /**
     * 值：2
     * 其他：运输中
     */
    public static final String STATE_LOGIST_2 = "2";

    /**
     * 值：3
     * 其他：已揽件
     */
    public static final String STATE_LOGIST_3 = "3";

    /**
     * 值：4
     * 其他：疑难件
     */
    public static final String STATE_LOGIST_4 = "4";

    /**
     * 值：5
     * 其他：派送中
     */
    public static final String STATE_LOGIST_5 = "5";

    /**
     * 值：6
     * 其他：已终止
     */
    public static final String STATE_LOGIST_6 = "6";

    /**
     * 值：7
     * 其他：已签收
     */
    public static final String STATE_LOGIST_7 = "7";
    /**
     * 值：0
     * 其他：在途中
     */
    public static final String STATE_LOGIST_0 = "0";
    /**
     * 值：1
     * 其他：指定客户签收
     */
    public static final String BACK_TYPE_1 = "1";
    /**
     * 值：2
     * 其他：快递柜或驿站
     */
    public static final String BACK_TYPE_2 = "2";
    /**
     * 值：3
     * 其他：工作人员直接签收
     */
    public static final String BACK_TYPE_3 = "3";

    //--------------------------------
    //开票类型
    //--------------------------------
    /**
     * 值：app
     * 其他：客戶端开票
     */
    public static final String DEVICE_APP = "app";
    /**
     * 值：pc
     * 其他：商家端开票
     */
    public static final String DEVICE_PC = "pc";
}
