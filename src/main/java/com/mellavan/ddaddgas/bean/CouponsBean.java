/*
 * Models a paged coupon response: a code string and a Success object that carries limit, start and
 * total as strings and a rows list of Item coupons. Success is an inner class of CouponsBean and
 * Item an inner class of Success. Each Item therefore holds a reference to its Success, which in
 * turn holds its CouponsBean. All three implement Serializable, so serializing one Item also
 * writes the enclosing Success and CouponsBean with all their rows.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import java.util.List;

public class CouponsBean implements Serializable {
    /**
     * code is kept as text and is not checked against success here.
     */
    private String code;
    private Success success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null until set, so callers reading rows must check both this and getRows.
     */
    public Success getSuccess() {
        return success;
    }

    /**
     * Replaces the whole Success, including its rows, rather than merging into the existing one.
     */
    public void setSuccess(Success success) {
        this.success = success;
    }

    /**
     * limit, start and total are strings, so any paging arithmetic needs them parsed first, and no
     * consistency between them is enforced.
     */
    public class Success implements Serializable {
        private String limit;
        /**
         * An unset rows list is null, not empty.
         */
        private List<Item> rows;
        private String start;
        private String total;

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Returns the stored list reference, so changes made through it affect this Success.
         */
        public List<Item> getRows() {
            return rows;
        }

        /**
         * Replaces the list reference; the previous list is no longer reachable through this
         * Success.
         */
        public void setRows(List<Item> rows) {
            this.rows = rows;
        }

        /**
         * Item has every field of AvailableCouponsBean.Item and adds couponstatus. The two types
         * are unrelated, so one cannot be assigned to the other without copying each field.
         */
        public class Item implements Serializable{
            private String buCode;
            private String buabbr;
            private String certiCode;
            /**
             * Amount-like fields such as consuAmount are strings, so "50" must be parsed before
             * any numeric comparison.
             */
            private String consuAmount;
            private String couponChannel;
            private String couponScope;
            private String couponType;
            /**
             * couponstatus is text, so status checks compare exact strings.
             */
            private String couponstatus;
            private String endString;
            private String exchange;
            private String id;
            private String isReceive;
            private String out;
            private String presentName;
            private String presentType;
            private String prsentDisMode;
            /**
             * prsentNum and prsentNumStr are set independently; neither setter derives one from
             * the other.
             */
            private String prsentNum;
            private String rechargePwd;
            private String recordString;
            private String schemeId;
            private String swtId;
            private String swturl;
            private String tenantId;
            private String title;
            private String titleColor;
            private String usedString;
            private String prsentNumStr;

            public String getPrsentNumStr() {
                return prsentNumStr;
            }

            public void setPrsentNumStr(String prsentNumStr) {
                this.prsentNumStr = prsentNumStr;
            }

            public String getCouponstatus() {
                return couponstatus;
            }

            /**
             * Setting couponstatus does not change isReceive, out or any other flag-like field.
             */
            public void setCouponstatus(String couponstatus) {
                this.couponstatus = couponstatus;
            }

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
             * id is text, so "007" and "7" are different ids.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * isReceive holds text rather than a boolean, so callers test it with string
             * comparison.
             */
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

            /**
             * titleColor is returned as received; this class does not parse or validate it as a
             * color.
             */
            public String getTitleColor() {
                return titleColor;
            }

            public void setTitleColor(String titleColor) {
                this.titleColor = titleColor;
            }

            /**
             * Like every getter in Item, this returns the stored field, or null if it was never
             * set.
             */
            public String getUsedString() {
                return usedString;
            }

            public void setUsedString(String usedString) {
                this.usedString = usedString;
            }

        }
    }
}
