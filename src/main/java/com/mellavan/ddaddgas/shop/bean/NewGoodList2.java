/*
 * Maps a goods page through three nested levels, reply to data to items, each a plain holder with
 * no logic. Every nesting level implements Serializable, so a parsed page or a single item can go
 * through Java serialization, for example as an extra passed between screens. Absent keys leave
 * reference fields null and numeric fields 0, so a missing items list reads as null, not as empty.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a station's goods: {data:{items:[...]}}.
 */
public class NewGoodList2 implements Serializable {
    /**
     * Null when the reply has no data object; check it before calling getItems.
     */
    private NewGoodData data;

    public NewGoodData getData() {
        return data;
    }

    public void setData(NewGoodData data) {
        this.data = data;
    }

    public static class NewGoodData implements Serializable {
        /**
         * Declared as List, which is not Serializable itself; the runtime list, such as ArrayList,
         * must be serializable too, or writing the page throws NotSerializableException.
         */
        private List<NewGoodItems> items;

        public List<NewGoodItems> getItems() {
            return items;
        }

        public void setItems(List<NewGoodItems> items) {
            this.items = items;
        }

        /**
         * One product row; no serialVersionUID is declared, so the default one is derived from the
         * class's shape, and adding or removing members makes earlier serialized copies fail to
         * read back.
         */
        public static class NewGoodItems implements Serializable {
            private String id;
            private String name;
            private String image;
            private String skuCode;
            private String packageMdu;
            /**
             * The three prices are binary doubles, so values such as 0.1 are not exact; 0.1 + 0.2
             * gives 0.30000000000000004, so sums need rounding before display or comparison.
             */
            private double currPrice;
            private double originalPrice;
            private double marketPrice;
            /**
             * Counts default to 0 when the key is absent, which reads the same as a real zero.
             */
            private int coinNum;
            private int stockNum;
            private String unit;
            private int lube;
            private boolean popup;
            private int shopNum;
            private String cartid;
            /**
             * Kept as text although named like a count; parse it before doing arithmetic with it.
             */
            private String morePackageNum;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public String getPackageMdu() {
                return packageMdu;
            }

            public void setPackageMdu(String packageMdu) {
                this.packageMdu = packageMdu;
            }

            public double getCurrPrice() {
                return currPrice;
            }

            public void setCurrPrice(double currPrice) {
                this.currPrice = currPrice;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public int getCoinNum() {
                return coinNum;
            }

            public void setCoinNum(int coinNum) {
                this.coinNum = coinNum;
            }

            public int getStockNum() {
                return stockNum;
            }

            public void setStockNum(int stockNum) {
                this.stockNum = stockNum;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getLube() {
                return lube;
            }

            public void setLube(int lube) {
                this.lube = lube;
            }

            public boolean isPopup() {
                return popup;
            }

            public void setPopup(boolean popup) {
                this.popup = popup;
            }

            public int getShopNum() {
                return shopNum;
            }

            public void setShopNum(int shopNum) {
                this.shopNum = shopNum;
            }

            public String getCartid() {
                return cartid;
            }

            public void setCartid(String cartid) {
                this.cartid = cartid;
            }

            public String getMorePackageNum() {
                return morePackageNum;
            }

            public void setMorePackageNum(String morePackageNum) {
                this.morePackageNum = morePackageNum;
            }
        }
    }
}
