/*
 * Holds a bill number and user id, plus optionally a payment value and sysUserCode. Fields a
 * constructor does not take stay null, so callers choose the overload that matches the fields
 * their request needs.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

public class PayBody {
    String billNo;
    String payment;
    String userId;
    String sysUserCode;

    public PayBody(String billNo, String userId) {
        this.billNo = billNo;
        this.userId = userId;
    }

    public PayBody(String billNo, String payment, String userId) {
        this.billNo = billNo;
        this.payment = payment;
        this.userId = userId;
    }
    public PayBody(String billNo, String payment, String userId,String sysUserCode) {
        this.billNo = billNo;
        this.payment = payment;
        this.userId = userId;
        this.sysUserCode=sysUserCode;
    }
}
