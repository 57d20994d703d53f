/*
 * Holds a coupon list response: a code string and a success list of Item records, each a flat set
 * of String fields with getters and setters. Item is a non-static inner class, so each instance
 * keeps a reference to an enclosing AvailableCouponsBean. Code outside the class must create one
 * as outer.new Item(). Unlike the CouponsBean types, neither class implements Serializable.
 */
package com.mellavan.ddaddgas.bean;

import java.util.List;

public class AvailableCouponsBean {
    /**
     * code is plain text; nothing here interprets it or ties it to whether success is set.
     */
    private String code;
    private List<Item> success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the list reference itself, which is null until set, so callers must check it before
     * iterating.
     */
    public List<Item> getSuccess() {
        return success;
    }

    public void setSuccess(List<Item> success) {
        this.success = success;
    }

    /**
     * Because Item is an inner class, every Item carries a hidden reference to its outer bean,
     * which keeps that bean reachable as long as the Item is.
     */
    public class Item{
        private String buCode;
        private String buabbr;
        private String certiCode;
        /**
         * consuAmount and the other amount-like fields are strings, so a value like "100" needs
         * parsing before it can be compared or added.
         */
        private String consuAmount;
        private String couponChannel;
        private String couponScope;
        private String couponType;
        private String endString;
        private String exchange;
        private String id;
        /**
         * isReceive is a String, not a boolean, so checks against it are text comparisons on the
         * exact value.
         */
        private String isReceive;
        private String out;
        private String presentName;
        private String presentType;
        private String prsentDisMode;
        /**
         * prsentNum and prsentNumStr are two separate fields; neither setter fills the other, so
         * each must be set on its own.
         */
        private String prsentNum;
        private String rechargePwd;
        private String recordString;
        private String schemeId;
        private String swtId;
        private String swturl;
        private String tenantId;
        private String title;
        /**
         * titleColor is stored as received text; this class does not convert or validate it.
         */
        private String titleColor;
        private String usedString;

        /**
         * These accessors are declared before the prsentNumStr field they use; in Java,
         * declaration order within a class does not affect them.
         */
        public String getPrsentNumStr() {
            return prsentNumStr;
        }

        public void setPrsentNumStr(String prsentNumStr) {
            this.prsentNumStr = prsentNumStr;
        }

        private String prsentNumStr;

        public String getBuCode() {
            return buCode;
        }

        public void setBuCode(String buCode) {
            this.buCode = buCode;
        }

        public String getBuabbr() {
            return buabbr;
        }

        public void setBuabbr(String buabbr) {
            this.buabbr = buabbr;
        }

        public String getCertiCode() {
            return certiCode;
        }

        public void setCertiCode(String certiCode) {
            this.certiCode = certiCode;
        }

        public String getConsuAmount() {
            return consuAmount;
        }

        public void setConsuAmount(String consuAmount) {
            this.consuAmount = consuAmount;
        }

        public String getCouponChannel() {
            return couponChannel;
        }

        public void setCouponChannel(String couponChannel) {
            this.couponChannel = couponChannel;
        }

        public String getCouponScope() {
            return couponScope;
        }

        public void setCouponScope(String couponScope) {
            this.couponScope = couponScope;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getEndString() {
            return endString;
        }

        public void setEndString(String endString) {
            this.endString = endString;
        }

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        /**
         * id is a String, so ids compare by text, and "007" differs from "7".
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(String isReceive) {
            this.isReceive = isReceive;
        }

        public String getOut() {
            return out;
        }

        public void setOut(String out) {
            this.out = out;
        }

        public String getPresentName() {
            return presentName;
        }

        public void setPresentName(String presentName) {
            this.presentName = presentName;
        }

        public String getPresentType() {
            return presentType;
        }

        public void setPresentType(String presentType) {
            this.presentType = presentType;
        }

        public String getPrsentDisMode() {
            return prsentDisMode;
        }

        public void setPrsentDisMode(String prsentDisMode) {
            this.prsentDisMode = prsentDisMode;
        }

        public String getPrsentNum() {
            return prsentNum;
        }

        public void setPrsentNum(String prsentNum) {
            this.prsentNum = prsentNum;
        }

        public String getRechargePwd() {
            return rechargePwd;
        }

        public void setRechargePwd(String rechargePwd) {
            this.rechargePwd = rechargePwd;
        }

        public String getRecordString() {
            return recordString;
        }

        public void setRecordString(String recordString) {
            this.recordString = recordString;
        }

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        public String getSwtId() {
            return swtId;
        }

        public void setSwtId(String swtId) {
            this.swtId = swtId;
        }

        public String getSwturl() {
            return swturl;
        }

        public void setSwturl(String swturl) {
            this.swturl = swturl;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        /**
         * Like every getter in Item, this returns the field as stored, and an unset field reads as
         * null.
         */
        public String getUsedString() {
            return usedString;
        }

        public void setUsedString(String usedString) {
            this.usedString = usedString;
        }

    }

}
