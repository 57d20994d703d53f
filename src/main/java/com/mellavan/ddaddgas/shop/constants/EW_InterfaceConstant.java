/*
 * Builds the server endpoint addresses for order, refund, reason, invoice, station and goods
 * requests by appending path segments to EW_Constant.Daoche_BASEURL. The order-side addresses go
 * through the private BASE_URL prefix "/omsop/api/" and then a group prefix ending in a slash,
 * such as "order/" or "returnOrder/", so ORDER_DETAILS is host +
 * "/omsop/api/order/getOrderDetails". GOODS_CATEGORY_LIST, STATION_WENAN and UPDATELOAD_URL use
 * "/pmsop/api" instead. All values are static final strings fixed when the class initialises.
 * BILLNO and RESON_TYPE are request parameter names, not addresses.
 */
package com.mellavan.ddaddgas.shop.constants;

/**
 * Title: EW_InterfaceConstant
 * <p>
 * Description: 接口地址常量池
 * </p>
 */
public final class EW_InterfaceConstant {

    // 页面跳转 传参 一般为 order_no
    public static final String BILLNO = "billno";

    //查询原因列表的传参：判断是用户还是商家 商家 1 用户 0
    /**
     * 值：0
     */
    public static final int RESON_TYPE_USER = 0;

    /**
     * 值：1
     */
    public static final int RESON_TYPE_SHOP = 1;
    /**
     * Parameter name only; the value sent under it is RESON_TYPE_USER (0) or RESON_TYPE_SHOP (1),
     * so a caller pairs this key with one of those two ints.
     */
    public static final String RESON_TYPE = "type";

    // 基础网址 /omsop/api/
    private static final String BASE_URL = EW_Constant.Daoche_BASEURL + "/omsop/api/";


    //------------------
    // 订单相关 ------------------------------------------
    //------------------

    // 基本地址     /omsop/api/order/
    public static final String ORDER_BASE_URL = BASE_URL + "order/";

    // 订单详情
    public static final String ORDER_DETAILS = ORDER_BASE_URL + "getOrderDetails";


    // 订单删除
    public static final String ORDER_DELETE = ORDER_BASE_URL + "delOrder";

    // 订单取消
    public static final String ORDER_CANCEL = ORDER_BASE_URL + "cancelOrder";

    // 要求尽快到站
    public static final String ARRIVED_STN = ORDER_BASE_URL + "urgentOrder";

    // 确认收货
    public static final String ORDER_CONFIRM = ORDER_BASE_URL + "confirm";

    // 订单列表
    public static final String ORDER_LIST = ORDER_BASE_URL + "getOrderList";

    // 取消订单原因
    public static final String ORDER_CANCEL_REASON = ORDER_BASE_URL + "cancelReason";

    // 物流信息
    public static final String ORDER_LOGISTICS = ORDER_BASE_URL + "logistics";

    // 门店信息（经纬度）
    public static final String STATION_INFO = BASE_URL + "station/info";


    //------------------
    // 退款申请相关 ------------------------------------------
    //------------------
    // 基本地址     /omsop/api/returnOrder/
    public static final String REFUND_BASE_URL = BASE_URL + "returnOrder/";

    // 退款详情地址     /omsop/api/returnDetail/
    public static final String REFUND_DETAILS_BASE_URL = BASE_URL + "returnDetail/";

    // 退款申请未确认 列表查询
    public static final String REFUND_UNCONFIRM = REFUND_BASE_URL + "unconfirm";

    // 退款申请已经确认的 列表查询
    public static final String REFUND_QUERY_DETAILS = REFUND_DETAILS_BASE_URL + "queryList";

    // 退款 申请提交
    public static final String REFUND_SAVE = REFUND_BASE_URL + "save";

    // 退款 申请提交并确认
    public static final String REFUND_SAVEANDCONFIRM = REFUND_BASE_URL + "saveAndConfirm";

    // 退款 申请删除
    public static final String REFUND_DELETE = REFUND_BASE_URL + "delete";


    /**
     * 图片上传
     */
    // 门店商品分类
    public static final String GOODS_CATEGORY_LIST = EW_Constant.Daoche_BASEURL + "/pmsop/api/goods/categoryList";

    // 到车/到店按钮文案
    public static final String STATION_WENAN = EW_Constant.Daoche_BASEURL + "/pmsop/api/station/wenan";

    /**
     * Joins two pieces: "/pmsop/api" has no trailing slash and "/aliyun/oss/updateload" has a
     * leading one, giving host + "/pmsop/api/aliyun/oss/updateload". Dropping either slash would
     * merge the segments.
     */
    public static final String UPDATELOAD_URL = EW_Constant.Daoche_BASEURL + "/pmsop/api" + "/aliyun/oss/updateload";


    //------------------
    // 退货原因相关 ------------------------------------------
    //------------------

    // 基本地址     /omsop/api/reason/
    public static final String REASON_BASE_URL = BASE_URL + "reason/";

    //  退货原因查询
    public static final String REASON_QUERY = REASON_BASE_URL + "findOrderReturnReasonListNoPage";


    //------------------
    // 发票相关 ------------------------------------------
    //------------------
    // 基本地址     /omsop/api/invoice/
    public static final String INVOICE_BASE_URL = BASE_URL + "invoice/";
    // 发票申请
    public static final String INVOICE_APPLY = INVOICE_BASE_URL + "invoiceApply";


}
