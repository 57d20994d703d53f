/*
 * Holds the eight string fields of an after-sale request and turns them into a JSON body. toString
 * serializes the whole object with GsonUtils, so printing the instance or joining it to a string
 * yields that JSON.
 */
package com.mellavan.ddaddgas.shop.bean;

/**
 * Body of a refund / after-sale application (sent as JSON).
 */
public class ApplyAfterSaleRequestBodyBean {
    private String billno;
    private String type;
    private String userid;
    private String returncause;
    private String remark;
    private String returntype;
    private String pickupaddress;
    private String returnPics;
    /**
     * The JSON keys follow the field names, so renaming a field changes the key sent in the body.
     */
    @Override
    public String toString() {
        return com.blankj.utilcode.util.GsonUtils.toJson(this);
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getReturncause() {
        return returncause;
    }

    public void setReturncause(String returncause) {
        this.returncause = returncause;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReturntype() {
        return returntype;
    }

    public void setReturntype(String returntype) {
        this.returntype = returntype;
    }

    public String getPickupaddress() {
        return pickupaddress;
    }

    public void setPickupaddress(String pickupaddress) {
        this.pickupaddress = pickupaddress;
    }

    public String getReturnPics() {
        return returnPics;
    }

    public void setReturnPics(String returnPics) {
        this.returnPics = returnPics;
    }
}
