/*
 * Maps one product's detail reply: a success and message envelope around a data object holding the
 * product, its image list, service names and SKU entries. All nested types implement Serializable,
 * so the whole tree can go through Java serialization as long as the runtime lists are
 * serializable too. There is no logic; data is left null when the reply omits it, whatever success
 * says.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product's details: {success, message, data:{...}}.
 */
public class NewGoodsBase implements Serializable {
    /**
     * False by default, so a reply without the key reads as a failure.
     */
    private boolean success;
    private String message;
    private NewGoodBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public NewGoodBean getData() {
        return data;
    }

    public void setData(NewGoodBean data) {
        this.data = data;
    }

    public static class NewGoodBean implements Serializable {
        private String id;
        private String name;
        /**
         * Image texts in reply order; null, not empty, when the key is absent.
         */
        private List<String> images;
        /**
         * Each entry carries only a name; null when the reply has no serviceNames key.
         */
        private List<ServiceNames> serviceNames;
        private int coinNum;
        /**
         * Three separate prices as binary doubles; nothing here relates them, and arithmetic on
         * them needs rounding, since 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double currPrice;
        private double marketPrice;
        private double originalPrice;
        private String packageMdu;
        private String unit;
        private int stockNum;
        /**
         * The product's own SKU code, held apart from the codes in goodsSKUDTOList; nothing here
         * keeps them in step.
         */
        private String skuCode;
        /**
         * Ints rather than booleans; both default to 0 when absent.
         */
        private int multiSpecs;
        private int multiPackage;
        /**
         * Defaults to false when the key is absent.
         */
        private boolean popup;
        /**
         * Despite its type name, each GoodsSKUDTOList element is a single SKU entry holding one
         * code.
         */
        private List<GoodsSKUDTOList> goodsSKUDTOList;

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

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<ServiceNames> getServiceNames() {
            return serviceNames;
        }

        public void setServiceNames(List<ServiceNames> serviceNames) {
            this.serviceNames = serviceNames;
        }

        public int getCoinNum() {
            return coinNum;
        }

        public void setCoinNum(int coinNum) {
            this.coinNum = coinNum;
        }

        public double getCurrPrice() {
            return currPrice;
        }

        public void setCurrPrice(double currPrice) {
            this.currPrice = currPrice;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPackageMdu() {
            return packageMdu;
        }

        public void setPackageMdu(String packageMdu) {
            this.packageMdu = packageMdu;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public int getMultiSpecs() {
            return multiSpecs;
        }

        public void setMultiSpecs(int multiSpecs) {
            this.multiSpecs = multiSpecs;
        }

        public int getMultiPackage() {
            return multiPackage;
        }

        public void setMultiPackage(int multiPackage) {
            this.multiPackage = multiPackage;
        }

        public boolean isPopup() {
            return popup;
        }

        public void setPopup(boolean popup) {
            this.popup = popup;
        }

        public List<GoodsSKUDTOList> getGoodsSKUDTOList() {
            return goodsSKUDTOList;
        }

        public void setGoodsSKUDTOList(List<GoodsSKUDTOList> goodsSKUDTOList) {
            this.goodsSKUDTOList = goodsSKUDTOList;
        }

        /**
         * Wraps a single name so the reply's array of objects maps by field name.
         */
        public static class ServiceNames implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class GoodsSKUDTOList implements Serializable {
            private String skuCode;

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }
        }
    }
}
