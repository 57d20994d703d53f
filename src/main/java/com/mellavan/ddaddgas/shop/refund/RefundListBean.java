/*
 * Holds one refund-list response: a numeric status code, a message, and a list of DataBean rows,
 * each of which carries its own list of DetailBean product lines. RefundOnlyActivity reads it in
 * setRefundList, treating code 200 as success and then showing or appending the data rows page by
 * page. The outer class and both nested classes are static and implement Serializable, so the
 * whole tree can go through Java serialization as long as the List instances placed in it are
 * themselves serializable.
 */
package com.mellavan.ddaddgas.shop.refund;

import java.io.Serializable;
import java.util.List;

public class RefundListBean implements Serializable{

    /**
     * RefundOnlyActivity treats only 200 as success; for any other value it shows message in a
     * toast and ignores data.
     */
    private int code;
    private String message;
    /**
     * May be null or empty; the activity treats either as "no more rows". When it is non-empty,
     * its size is compared against a page size of 20 to decide whether another page may exist.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One refund or after-sale record; the activity reads it when a row's child view is clicked.
     */
    public static class DataBean implements Serializable{

        private String billno;
        /**
         * Compared as a string against "1" and "2" to choose which handler a row button runs. A
         * null or other value makes the apply and order-row buttons do nothing, while the contact
         * button falls back to the phone dialog.
         */
        private String sourcesystem;
        private String payTime;
        private String rejectreason;
        private String lefttime;
        private String ocorderstatus;
        private boolean isnew;
        private boolean ocstatus;
        private boolean returnflag;
        /**
         * Shown in the contact dialog and passed to the dialer when the user confirms.
         */
        private String mdphone;
        private String stncode;
        /**
         * Key that the activity passes to the revoke, delete and detail-navigation calls.
         */
        private String returnbillno;
        private String orderstatus;
        private String phone;
        private String carno;
        private String stnname;
        private String returnstncode;
        private String ordertype;
        private String shopCode;
        private String shopNam;
        private boolean isNdd;
        private List<DetailBean> detail;

        /**
         * Under JavaBean naming this getter/setter pair exposes a property called "ndd" rather
         * than "isNdd", because the "is" prefix is treated as the boolean getter marker.
         */
        public boolean isNdd() {
            return isNdd;
        }

        public void setNdd(boolean ndd) {
            isNdd = ndd;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public String getShopNam() {
            return shopNam;
        }

        public void setShopNam(String shopNam) {
            this.shopNam = shopNam;
        }

        public String getBillno() {
            return billno;
        }

        public void setBillno(String billno) {
            this.billno = billno;
        }

        public String getCarno() {
            return carno;
        }

        public void setCarno(String carno) {
            this.carno = carno;
        }

        public String getSourcesystem() {
            return sourcesystem;
        }

        public void setSourcesystem(String sourcesystem) {
            this.sourcesystem = sourcesystem;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getRejectreason() {
            return rejectreason;
        }

        public void setRejectreason(String rejectreason) {
            this.rejectreason = rejectreason;
        }

        public String getLefttime() {
            return lefttime;
        }

        public void setLefttime(String lefttime) {
            this.lefttime = lefttime;
        }

        public String getOcorderstatus() {
            return ocorderstatus;
        }

        public void setOcorderstatus(String ocorderstatus) {
            this.ocorderstatus = ocorderstatus;
        }

        /**
         * Under JavaBean naming this pair exposes the property as "isnew", because isIsnew drops
         * only the first "is".
         */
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

        public String getMdphone() {
            return mdphone;
        }

        public void setMdphone(String mdphone) {
            this.mdphone = mdphone;
        }

        public String getStncode() {
            return stncode;
        }

        public void setStncode(String stncode) {
            this.stncode = stncode;
        }

        public String getReturnstnname() {
            return returnstnname;
        }

        public void setReturnstnname(String returnstnname) {
            this.returnstnname = returnstnname;
        }

        /**
         * Declared after its accessors; Java field order has no effect on access or serialization.
         */
        private String returnstnname;

        public String getReturnbillno() {
            return returnbillno;
        }

        public void setReturnbillno(String returnbillno) {
            this.returnbillno = returnbillno;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(String orderstatus) {
            this.orderstatus = orderstatus;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getStnname() {
            return stnname;
        }

        public void setStnname(String stnname) {
            this.stnname = stnname;
        }

        public String getReturnstncode() {
            return returnstncode;
        }

        public void setReturnstncode(String returnstncode) {
            this.returnstncode = returnstncode;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * Product line inside a DataBean; from outside it is referred to as
         * RefundListBean.DataBean.DetailBean.
         */
        public static class DetailBean implements Serializable {

            private String productid;
            private String productpic;

            private String productdesc;

            public String getProductid() {
                return productid;
            }

            public void setProductid(String productid) {
                this.productid = productid;
            }

            public String getProductpic() {
                return productpic;
            }

            public void setProductpic(String productpic) {
                this.productpic = productpic;
            }

            public String getProductdesc() {
                return productdesc;
            }

            public void setProductdesc(String productdesc) {
                this.productdesc = productdesc;
            }
        }
    }
}
