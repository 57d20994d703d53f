/*
 * Collects the pricing request's fields through setters only. There are no getters, so no shown
 * code reads a value back once it is set. Strings and the two lists stay null unless their setters
 * are called.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import java.util.List;

/**
 * Request of the order pricing (ORDER_URL), sent as JSON with these field names.
 */
public class ShopDataBean {
    private String stncode;
    private String cardnumber;
    private String tenantId;
    private String userid;
    /**
     * useYJB and loadDicount default to false, so if their setters are never called they are false
     * rather than unset.
     */
    private boolean useYJB;
    private boolean loadDicount;
    private String ordertype;
    private String mobilephone;
    /**
     * The list reference is stored as given, so changing the caller's list afterwards changes this
     * request too; the same holds for orderCoupons.
     */
    private List<Commoditys> commoditys;
    private List<OrderCoupons> orderCoupons;

    public void setStncode(String stncode) {
        this.stncode = stncode;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUseYJB(boolean useYJB) {
        this.useYJB = useYJB;
    }

    public void setLoadDicount(boolean loadDicount) {
        this.loadDicount = loadDicount;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setCommoditys(List<Commoditys> commoditys) {
        this.commoditys = commoditys;
    }

    public void setOrderCoupons(List<OrderCoupons> orderCoupons) {
        this.orderCoupons = orderCoupons;
    }

    public static class Commoditys {
        /**
         * productid is an int here, while the other shop beans hold product ids as strings.
         */
        private int productid;
        private int packingcoef;
        private int quantity;
        private String skuCode;
        private boolean shoppingBag;

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public void setPackingcoef(int packingcoef) {
            this.packingcoef = packingcoef;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public void setShoppingBag(boolean shoppingBag) {
            this.shoppingBag = shoppingBag;
        }
    }

    /**
     * A chosen coupon: couponType "1" coupon, "2" cash voucher.
     */
    public static class OrderCoupons {
        private String couponCode;
        private String couponType;

        /**
         * This constructor is the only way to set a coupon's fields; with no setters, both stay
         * fixed once built.
         */
        public OrderCoupons(String couponCode, String couponType) {
            this.couponCode = couponCode;
            this.couponType = couponType;
        }
    }
}
