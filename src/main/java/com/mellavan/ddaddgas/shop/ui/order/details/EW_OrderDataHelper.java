/*
 * Process-wide holder for the order shown on the detail screens, reached through a lazily created
 * singleton. setOcOrder takes the order list from the server, keeps its first entry and the whole
 * list, and copies the status, pickup type, order type and urgent-service fields out of it. It
 * then maps the status to a numeric code through EW_OrderCommonUtils, using the DP variant when
 * the order type is "4", and derives the invoice state. Screens read these fields through
 * getInstance, and each value stays until the next order or setter overwrites it.
 */
package com.mellavan.ddaddgas.shop.ui.order.details;

import com.mellavan.ddaddgas.shop.bean.order.IcInvoiceinfo;
import com.mellavan.ddaddgas.shop.bean.order.OcOrderBean;
import com.mellavan.ddaddgas.shop.bean.order.OcOrderdetailsBean;
import com.mellavan.ddaddgas.shop.bean.order.OcOrderdiscountsBean;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;

import java.util.List;

public class EW_OrderDataHelper {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile EW_OrderDataHelper singleton = null;

    // 订单bean
    private OcOrderBean ocOrderBean;
    //优惠折扣
    private List<OcOrderdiscountsBean> ocOrderdiscounts;
    //发票
    private IcInvoiceinfo ocInvoiceinfo1;
    private List<OcOrderBean> ocOrderBeanList;

    /**
     * 订单状态
     * 待支付 00
     * 已完成 06
     * 已取消 09
     * 已关闭 08
     * ...
     */
    private String orderStatus;
    /**
     * 订单状态转换
     * 1 待付款
     * 2 待自提
     * 3 已完成
     * 4 已取消
     * 5 待关闭(已关闭)
     * 6 待发货
     * 7 待收货
     */
    private int orderStatusForward;
    // 1 申请开票，3 已开票 -- 发票详情
    private int invoiceStatus;
    // 01 自提，其他 驻场
    private String pickupType;
    // 3 洗车，4 配送
    private String orderType;
    // 支付方式
    private String payType;
    // 支付方式的名字
    private String payTypeName;
    // 判断是否开发票
    private String isinvoice;
    // 催单次数
    private int nddRemindNum;
    // 加急服务
    private int urgentservice = 0;
    // 用户id
    private String userId;
    // 订单id
    private String orderId;
    // 订单号
    private String billno;

    // 单例模式
    public static EW_OrderDataHelper getInstance() {
        // The unlocked check skips synchronisation once the instance exists; the second check
        // inside the lock stops two threads from each creating one.
        if (singleton == null) {
            synchronized (EW_OrderDataHelper.class) {
                if (singleton == null) {
                    singleton = new EW_OrderDataHelper();
                }
            }
        }
        return singleton;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public int getUrgentservice() {
        return urgentservice;
    }

    public void setUrgentservice(int urgentservice) {
        this.urgentservice = urgentservice;
    }

    public int getNddRemindNum() {
        return nddRemindNum;
    }

    public void setNddRemindNum(int nddRemindNum) {
        this.nddRemindNum = nddRemindNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public IcInvoiceinfo getOcInvoiceinfo1() {
        return ocInvoiceinfo1;
    }

    public void setOcInvoiceinfo1(IcInvoiceinfo ocInvoiceinfo1) {
        this.ocInvoiceinfo1 = ocInvoiceinfo1;
    }

    public List<OcOrderBean> getOcOrderBeanList() {
        return ocOrderBeanList;
    }

    public void setOcOrderBeanList(List<OcOrderBean> ocOrderBeanList) {
        this.ocOrderBeanList = ocOrderBeanList;
    }

    private List<OcOrderdetailsBean> ocOrderdetails;

    /**
     * Returns the current instance without creating one, so it is null until getInstance has run;
     * setSingleton replaces the instance that every caller of getInstance sees.
     */
    public static EW_OrderDataHelper getSingleton() {
        return singleton;
    }

    public static void setSingleton(EW_OrderDataHelper singleton) {
        EW_OrderDataHelper.singleton = singleton;
    }

    public String getOrderStatus() {
        // An empty status reads as "06".
        return EmptyUtils.isNotEmpty(orderStatus) ? orderStatus : "06";
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public OcOrderdiscountsBean getOcOrderdiscounts() {
        // Returns only the first discount, or null when EmptyUtils reports the list empty.
        return EmptyUtils.isNotBigEmpty(ocOrderdiscounts) ? ocOrderdiscounts.get(0) : null;
    }

    public void setOcOrderdiscounts(List<OcOrderdiscountsBean> ocOrderdiscounts) {
        this.ocOrderdiscounts = ocOrderdiscounts;
    }

    public List<OcOrderdetailsBean> getOcOrderdetails() {
        return ocOrderdetails;
    }

    public void setOcOrderdetails(List<OcOrderdetailsBean> ocOrderdetails) {
        this.ocOrderdetails = ocOrderdetails;
    }

    public OcOrderBean getOcOrder() {
        return ocOrderBean;
    }

    public void setOcOrder(List<OcOrderBean> ocOrderBean) {
        // The list must be non-empty, since get(0) throws on an empty list.
        this.ocOrderBean = ocOrderBean.get(0);
        setOcOrderBeanList(ocOrderBean);
        this.orderStatus = getOcOrder().getOrderstatus();
        this.pickupType = getOcOrder().getPickuptype();
        this.orderType = getOcOrder().getOrdertype();
        // The mapping below writes orderStatusForward through getInstance(), and the invoice step
        // then reads this object's field, so the mapping has to come first and this object must be
        // the shared instance. orderType must be non-null for the "4" check.
        this.urgentservice = getOcOrder().getUrgentservice();
        //设置订单状态
        if (orderType.equals("4")) {
            //设置设置订单状态
            EW_OrderCommonUtils.setOrderForwardDP(orderStatus);
        } else {
            //设置设置订单状态
            EW_OrderCommonUtils.setOrderForward(orderStatus);
        }
        //设置发票开票状态
        EW_OrderCommonUtils.setInvoiceStatus(orderStatusForward, getOcOrder().getNewInvoice(), getOcOrder().getAgainInvoice());
        // These three copies come after the status work and do not affect it; isIsinvoice is
        // turned into a display string.
        setPayType(this.ocOrderBean.getPaytype());
        setIsinvoice(this.ocOrderBean.isIsinvoice() ? "开发票" : "不开发票");
        setPayTypeName(this.ocOrderBean.getPaytypename());
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOrderStatusForward() {
        return orderStatusForward;
    }

    public void setOrderStatusForward(int orderStatusForward) {
        this.orderStatusForward = orderStatusForward;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getPickupType() {
        // An empty pickup type reads as "01", which orderText treats as self-pickup.
        return EmptyUtils.isNotEmpty(pickupType) ? pickupType : "01";
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public void setPayType(String paytype) {
        this.payType = paytype;
    }

    public String getIsinvoice() {
        return isinvoice;
    }

    public void setIsinvoice(String isinvoice) {
        this.isinvoice = isinvoice;
    }
}
