/*
 * Holds one order record as plain fields, each with a getter and a setter. It does no checking or
 * computing, so every value reads back exactly as it was set. Identifiers, types, statuses, dates
 * and times are strings, money amounts are BigDecimal, and there is one int and one boolean. It is
 * Serializable so it can travel inside an OrderListDomain.
 */
package com.mellavan.ddaddgas.shop.bean.order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One shop order (one station) of an order's details.
 */
public class OcOrderBean implements Serializable {
    /**
     * Serializable with no explicit serialVersionUID, so the default one is computed from the
     * class's shape; adding, removing or retyping a field makes copies serialized before the
     * change unreadable. billno and orderid are separate strings, and nothing here links them.
     */
    private String billno;
    private String orderid;
    private String userid;
    /**
     * Type and status codes are strings, so compare them with equals, not ==.
     */
    private String ordertype;
    private String orderstatus;
    private String pickuptype;
    /**
     * A primitive int, so it reads 0 when the reply leaves it out or nothing set it; a missing
     * value can't be told apart from a real zero.
     */
    private int urgentservice;
    /**
     * newInvoice and againInvoice are strings, not flags; isinvoice below is the only boolean
     * among the invoice fields.
     */
    private String newInvoice;
    private String againInvoice;
    private String paytype;
    private String paytypename;
    /**
     * Defaults to false when never set. Its getter is isIsinvoice because the field name already
     * starts with "is".
     */
    private boolean isinvoice;
    private String stnPhone;
    private String stnname;
    private String stnaddress;
    private String stncode;
    private String tenantid;
    private String mobile;
    private String carno;
    /**
     * Dates and times are unparsed strings. Sorting or comparing them goes by text, which follows
     * time order only if every value uses the same fixed-width format.
     */
    private String createdate;
    private String terminatedtime;
    private String transdate;
    private String transtime;
    /**
     * The appointment window is two separate strings; nothing here requires the start to come
     * before the end.
     */
    private String begappointment;
    private String endappointment;
    private String translateBillNo;
    /**
     * The address is split into province, city, district and street fields; nothing here joins
     * them.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String receiptname;
    private String receiptmobile;
    /**
     * Money fields are null, not zero, until set, so arithmetic on them needs a null check first.
     */
    private BigDecimal ydtotal;
    private BigDecimal fee;
    private BigDecimal sstotal;
    private BigDecimal coindiscount;
    private BigDecimal coupondiscount;
    private BigDecimal cashcoupondiscount;

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getPickuptype() {
        return pickuptype;
    }

    public void setPickuptype(String pickuptype) {
        this.pickuptype = pickuptype;
    }

    public int getUrgentservice() {
        return urgentservice;
    }

    /**
     * Takes any int; no range is enforced, so negative or very large values are stored as they
     * are.
     */
    public void setUrgentservice(int urgentservice) {
        this.urgentservice = urgentservice;
    }

    public String getNewInvoice() {
        return newInvoice;
    }

    public void setNewInvoice(String newInvoice) {
        this.newInvoice = newInvoice;
    }

    public String getAgainInvoice() {
        return againInvoice;
    }

    public void setAgainInvoice(String againInvoice) {
        this.againInvoice = againInvoice;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPaytypename() {
        return paytypename;
    }

    public void setPaytypename(String paytypename) {
        this.paytypename = paytypename;
    }

    public boolean isIsinvoice() {
        return isinvoice;
    }

    public void setIsinvoice(boolean isinvoice) {
        this.isinvoice = isinvoice;
    }

    public String getStnPhone() {
        return stnPhone;
    }

    public void setStnPhone(String stnPhone) {
        this.stnPhone = stnPhone;
    }

    public String getStnname() {
        return stnname;
    }

    public void setStnname(String stnname) {
        this.stnname = stnname;
    }

    public String getStnaddress() {
        return stnaddress;
    }

    public void setStnaddress(String stnaddress) {
        this.stnaddress = stnaddress;
    }

    public String getStncode() {
        return stncode;
    }

    public void setStncode(String stncode) {
        this.stncode = stncode;
    }

    public String getTenantid() {
        return tenantid;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    /**
     * mobile and receiptmobile are separate fields; setting one leaves the other unchanged.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getTerminatedtime() {
        return terminatedtime;
    }

    public void setTerminatedtime(String terminatedtime) {
        this.terminatedtime = terminatedtime;
    }

    public String getTransdate() {
        return transdate;
    }

    public void setTransdate(String transdate) {
        this.transdate = transdate;
    }

    public String getTranstime() {
        return transtime;
    }

    public void setTranstime(String transtime) {
        this.transtime = transtime;
    }

    public String getBegappointment() {
        return begappointment;
    }

    public void setBegappointment(String begappointment) {
        this.begappointment = begappointment;
    }

    public String getEndappointment() {
        return endappointment;
    }

    public void setEndappointment(String endappointment) {
        this.endappointment = endappointment;
    }

    public String getTranslateBillNo() {
        return translateBillNo;
    }

    public void setTranslateBillNo(String translateBillNo) {
        this.translateBillNo = translateBillNo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceiptname() {
        return receiptname;
    }

    public void setReceiptname(String receiptname) {
        this.receiptname = receiptname;
    }

    public String getReceiptmobile() {
        return receiptmobile;
    }

    public void setReceiptmobile(String receiptmobile) {
        this.receiptmobile = receiptmobile;
    }

    /**
     * Returns the stored BigDecimal itself; since BigDecimal is immutable, a caller can't change
     * the order's amount through it.
     */
    public BigDecimal getYdtotal() {
        return ydtotal;
    }

    /**
     * Stores the reference as given. Compare amounts with compareTo, because equals also weighs
     * scale: 5.0 and 5.00 are not equal.
     */
    public void setYdtotal(BigDecimal ydtotal) {
        this.ydtotal = ydtotal;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public BigDecimal getSstotal() {
        return sstotal;
    }

    public void setSstotal(BigDecimal sstotal) {
        this.sstotal = sstotal;
    }

    public BigDecimal getCoindiscount() {
        return coindiscount;
    }

    public void setCoindiscount(BigDecimal coindiscount) {
        this.coindiscount = coindiscount;
    }

    public BigDecimal getCoupondiscount() {
        return coupondiscount;
    }

    public void setCoupondiscount(BigDecimal coupondiscount) {
        this.coupondiscount = coupondiscount;
    }

    /**
     * cashcoupondiscount is kept apart from coupondiscount and coindiscount; nothing here sums the
     * discounts.
     */
    public BigDecimal getCashcoupondiscount() {
        return cashcoupondiscount;
    }

    public void setCashcoupondiscount(BigDecimal cashcoupondiscount) {
        this.cashcoupondiscount = cashcoupondiscount;
    }
}
