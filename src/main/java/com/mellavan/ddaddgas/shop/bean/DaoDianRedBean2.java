/*
 * Groups the coupon model classes as static nested types; the outer class has no fields of its
 * own. DaoDianRedListBean describes a campaign and carries its coupons as raw JSON text in
 * coupondata. DaoDianRedBaoBean is one coupon, and its ecscheme reuses the campaign's nested
 * Ecscheme type. Numeric-looking values such as prsentnum, selectnum and consuAmount are stored as
 * strings, so callers must parse them before any arithmetic.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.util.List;

/**
 * Decoded coupon campaigns of a station (STATION_DAOCHE_RED_BAO2).
 */
public class DaoDianRedBean2 {

    /**
     * A coupon: id, value prsentnum, name presentname, ecscheme (threshold and goods); click marks it
     * picked in the dialog.
     */
    public static class DaoDianRedBaoBean {
        private String id;
        private String prsentnum;
        private String presentname;
        private DaoDianRedListBean.Ecscheme ecscheme;
        /**
         * A primitive boolean, so every new or parsed coupon starts unpicked until setClick(true)
         * is called.
         */
        private boolean click;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrsentnum() {
            return prsentnum;
        }

        public void setPrsentnum(String prsentnum) {
            this.prsentnum = prsentnum;
        }

        public String getPresentname() {
            return presentname;
        }

        public void setPresentname(String presentname) {
            this.presentname = presentname;
        }

        public DaoDianRedListBean.Ecscheme getEcscheme() {
            return ecscheme;
        }

        public void setEcscheme(DaoDianRedListBean.Ecscheme ecscheme) {
            this.ecscheme = ecscheme;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }

    /**
     * A campaign: payment "all" (take all), "one"/"same" (pick selectnum), coupondata = JSON text of
     * its coupons.
     */
    public static class DaoDianRedListBean {
        private String payment;
        /**
         * A plain string rather than a list, so its coupons must be parsed from it as a second
         * step.
         */
        private String coupondata;
        private String swtid;
        private String swttitle;
        /**
         * Stored as text, and as strings "10" sorts before "9", so parse the value before
         * comparing counts.
         */
        private String selectnum;
        /**
         * A primitive int, so an absent value reads as 0 rather than null.
         */
        private int fieldType;

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getCoupondata() {
            return coupondata;
        }

        public void setCoupondata(String coupondata) {
            this.coupondata = coupondata;
        }

        public String getSwtid() {
            return swtid;
        }

        public void setSwtid(String swtid) {
            this.swtid = swtid;
        }

        public String getSwttitle() {
            return swttitle;
        }

        public void setSwttitle(String swttitle) {
            this.swttitle = swttitle;
        }

        public String getSelectnum() {
            return selectnum;
        }

        public void setSelectnum(String selectnum) {
            this.selectnum = selectnum;
        }

        public int getFieldType() {
            return fieldType;
        }

        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
        }

        /**
         * Threshold and goods scope shared by campaigns and coupons. consuAmount is a string
         * amount, and goodsData stays null until it is set.
         */
        public static class Ecscheme {
            private String consuAmount;
            private List<GoodsData> goodsData;

            public String getConsuAmount() {
                return consuAmount;
            }

            public void setConsuAmount(String consuAmount) {
                this.consuAmount = consuAmount;
            }

            public List<GoodsData> getGoodsData() {
                return goodsData;
            }

            public void setGoodsData(List<GoodsData> goodsData) {
                this.goodsData = goodsData;
            }

            /**
             * Names one goods item only by its spu.
             */
            public static class GoodsData {
                private String spu;

                public String getSpu() {
                    return spu;
                }

                public void setSpu(String spu) {
                    this.spu = spu;
                }
            }
        }
    }
}
