/*
 * Holds the pricing reply as read-only fields. The nested DataBean carries totals, discounts, the
 * coupons and vouchers on offer, pick-up days with their time slots, and the goods that can't be
 * ordered. Nothing here computes anything; every amount reads back as received, and the nested
 * classes have getters only.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import com.mellavan.ddaddgas.shop.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of the order pricing (ORDER_URL): code 200 priced, 201/202 some goods can't be ordered
 * (data.invalidCommodity).
 */
public class ShopFillOrderBackBean extends BaseBean {
    /**
     * Null until filled, so read it only after a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each amount is a separate BigDecimal taken as received; none is derived from another
         * here, so sstotal is never checked against totalAmount and the discounts.
         */
        private BigDecimal sstotal;
        private BigDecimal discountAmount;
        private BigDecimal totalAmount;
        private BigDecimal couponDiscount;
        private BigDecimal cashCouponDiscount;
        private BigDecimal yjbDiscount;
        private BigDecimal yjbTotalAmount;
        private BigDecimal yjbBackAmount;
        private BigDecimal freightfee;
        private String freeshippinginfo;
        private String defaultSelectionCoupon;
        /**
         * This boxed Boolean can be null, unlike the primitive flags below; unboxing it in a
         * condition throws NullPointerException when the value is missing.
         */
        private Boolean defaultSelectionYJB;
        /**
         * Coupons and vouchers arrive as two lists. CashCoupons adds no fields, so items in both
         * lists have the same shape.
         */
        private List<Coupons> coupons;
        private List<CashCoupons> cashCoupons;
        /**
         * A primitive, so a missing value reads false, the not-allowed case described at its
         * getter.
         */
        private boolean cashCouponUsed;
        private boolean cashCashUsed;
        private List<OrderPickUpDateList> orderPickUpDateList;
        private List<InvalidCommodity> invalidCommodity;

        public BigDecimal getSstotal() {
            return sstotal;
        }

        public BigDecimal getDiscountAmount() {
            return discountAmount;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public BigDecimal getCouponDiscount() {
            return couponDiscount;
        }

        public BigDecimal getCashCouponDiscount() {
            return cashCouponDiscount;
        }

        public BigDecimal getYjbDiscount() {
            return yjbDiscount;
        }

        public BigDecimal getYjbTotalAmount() {
            return yjbTotalAmount;
        }

        public BigDecimal getYjbBackAmount() {
            return yjbBackAmount;
        }

        public BigDecimal getFreightfee() {
            return freightfee;
        }

        public String getFreeshippinginfo() {
            return freeshippinginfo;
        }

        public String getDefaultSelectionCoupon() {
            return defaultSelectionCoupon;
        }

        public Boolean isDefaultSelectionYJB() {
            return defaultSelectionYJB;
        }

        public List<Coupons> getCoupons() {
            return coupons;
        }

        public List<CashCoupons> getCashCoupons() {
            return cashCoupons;
        }

        /** Whether vouchers may be used together with a coupon. */
        public boolean isCashCouponUsed() {
            return cashCouponUsed;
        }

        /** Whether several vouchers may be used at once. */
        public boolean isCashCashUsed() {
            return cashCashUsed;
        }

        public List<OrderPickUpDateList> getOrderPickUpDateList() {
            return orderPickUpDateList;
        }

        public List<InvalidCommodity> getInvalidCommodity() {
            return invalidCommodity;
        }
    }

    /**
     * A coupon offered for the order; rechargePwd is its code.
     */
    public static class Coupons {
        private String rechargePwd;
        private String name;
        /**
         * money is a string, not a number; adding it to a BigDecimal total needs new
         * BigDecimal(money), which throws NumberFormatException for text that isn't a number.
         */
        private String money;
        private String description;
        /**
         * A primitive that reads false when the reply leaves it out.
         */
        private boolean usedWithCoin;

        public String getRechargePwd() {
            return rechargePwd;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getDescription() {
            return description;
        }

        public boolean isUsedWithCoin() {
            return usedWithCoin;
        }
    }

    /**
     * A cash voucher offered for the order (same fields as a coupon).
     */
    public static class CashCoupons extends Coupons {
    }

    /**
     * One pick-up day. date, dateString and dateDescribe are three strings kept as received, and
     * timeList holds that day's slots.
     */
    public static class OrderPickUpDateList {
        private String date;
        private String dateString;
        private String dateDescribe;
        private List<TimeList> timeList;

        public String getDate() {
            return date;
        }

        public String getDateString() {
            return dateString;
        }

        public String getDateDescribe() {
            return dateDescribe;
        }

        public List<TimeList> getTimeList() {
            return timeList;
        }

        /**
         * One slot of the enclosing day: three strings with getters only.
         */
        public static class TimeList {
            private String timeString;
            private String pickupTimeId;
            private String serviceInfo;

            public String getTimeString() {
                return timeString;
            }

            public String getPickupTimeId() {
                return pickupTimeId;
            }

            public String getServiceInfo() {
                return serviceInfo;
            }
        }
    }

    /**
     * productId is a string here, unlike the int productid of ShopDataBean.Commoditys, so matching
     * the two needs a conversion.
     */
    public static class InvalidCommodity {
        private String productId;
        private String name;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }
    }
}
