/*
 * The outer class has no fields of its own; only the nested DataBean holds a bag's values, with
 * getters for the reply fields and setters just for choice and shopBagNum.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.math.BigDecimal;

/**
 * The shopping bags a station sells (SHOPPING_BAG_LIST data items); choice and shopBagNum are the
 * user's picks.
 */
public class ShopingBagBean {

    public static class DataBean {
        private String productid;
        private String name;
        /**
         * Text here, while PlaceOnOrderBean.CommoditysBean takes productid and packingcoef as
         * ints, so both need parsing when a bag becomes an order line.
         */
        private String packingcoef;
        /**
         * Exact decimal price; multiply by shopBagNum through BigDecimal.valueOf to keep the total
         * exact.
         */
        private BigDecimal currPrice;
        private String skuCode;
        private boolean choice;
        private int shopBagNum;

        public String getProductid() {
            return productid;
        }

        public String getName() {
            return name;
        }

        public String getPackingcoef() {
            return packingcoef;
        }

        public BigDecimal getCurrPrice() {
            return currPrice;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }

        public int getShopBagNum() {
            return shopBagNum;
        }

        public void setShopBagNum(int shopBagNum) {
            this.shopBagNum = shopBagNum;
        }
    }
}
