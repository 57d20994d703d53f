/*
 * Holds one refund or after-sale record: its own bill number, the bill it refers to, the goods
 * lines (reusing OcOrderdetailsBean), type and status codes, three flags, an amount, and the
 * station's name, address and phone. Every field has a plain getter and setter with no checks, so
 * values read back as set.
 */
package com.mellavan.ddaddgas.shop.bean.refund;

import com.mellavan.ddaddgas.shop.bean.order.OcOrderdetailsBean;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A refund or after-sale application with its goods.
 */
public class RefundDetailsBean implements Serializable {
    /**
     * returnbillno and billno are different numbers; nothing here ties one to the other.
     */
    private String returnbillno;
    private String billno;
    /**
     * Null until set. The list reference is stored as given, so later changes to the caller's list
     * also show up here.
     */
    private List<OcOrderdetailsBean> detail;
    /**
     * ordertype with ocordertype, and orderstatus with ocorderstatus, are separate pairs of
     * strings; each setter touches only its own field.
     */
    private String ordertype;
    private String ocordertype;
    private String orderstatus;
    private String ocorderstatus;
    /**
     * The three flags are primitives that default to false when never set, so a missing value
     * reads the same as false.
     */
    private boolean isnew;
    private boolean ocstatus;
    private boolean returnflag;
    /**
     * Null until set. Compare with compareTo, since BigDecimal equals treats 10.0 and 10.00 as
     * different.
     */
    private BigDecimal totalamount;
    private String returntype;
    private String returncause;
    /**
     * stnname, mdaddress and mdphone are plain strings with no format check.
     */
    private String stnname;
    private String mdaddress;
    private String mdphone;

    public String getReturnbillno() {
        return returnbillno;
    }

    public void setReturnbillno(String returnbillno) {
        this.returnbillno = returnbillno;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public List<OcOrderdetailsBean> getDetail() {
        return detail;
    }

    public void setDetail(List<OcOrderdetailsBean> detail) {
        this.detail = detail;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getOcordertype() {
        return ocordertype;
    }

    public void setOcordertype(String ocordertype) {
        this.ocordertype = ocordertype;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getOcorderstatus() {
        return ocorderstatus;
    }

    public void setOcorderstatus(String ocorderstatus) {
        this.ocorderstatus = ocorderstatus;
    }

    public boolean isIsnew() {
        return isnew;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

    public boolean isOcstatus() {
        return ocstatus;
    }

    public void setOcstatus(boolean ocstatus) {
        this.ocstatus = ocstatus;
    }

    public boolean isReturnflag() {
        return returnflag;
    }

    public void setReturnflag(boolean returnflag) {
        this.returnflag = returnflag;
    }

    public BigDecimal getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(BigDecimal totalamount) {
        this.totalamount = totalamount;
    }

    public String getReturntype() {
        return returntype;
    }

    public void setReturntype(String returntype) {
        this.returntype = returntype;
    }

    public String getReturncause() {
        return returncause;
    }

    public void setReturncause(String returncause) {
        this.returncause = returncause;
    }

    public String getStnname() {
        return stnname;
    }

    public void setStnname(String stnname) {
        this.stnname = stnname;
    }

    public String getMdaddress() {
        return mdaddress;
    }

    public void setMdaddress(String mdaddress) {
        this.mdaddress = mdaddress;
    }

    public String getMdphone() {
        return mdphone;
    }

    public void setMdphone(String mdphone) {
        this.mdphone = mdphone;
    }
}
