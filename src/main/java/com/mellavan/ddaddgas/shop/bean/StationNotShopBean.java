/*
 * Adds stock data to the envelope inherited from BaseBean; it holds a list of the products that
 * fail the check, each with its SKU code and name.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.util.List;

/**
 * Stock check reply: {code, message, data:{productStockList:[{skuCode}]}}; an empty list means all in stock.
 */
public class StationNotShopBean extends BaseBean {
    /**
     * Null when the reply has no data object.
     */
    private NotShopBean data;

    public NotShopBean getData() {
        return data;
    }

    public void setData(NotShopBean data) {
        this.data = data;
    }

    public static class NotShopBean {
        /**
         * A missing key leaves this null, which differs from an empty list; test for null before
         * checking isEmpty.
         */
        private List<ProductStockList> productStockList;

        public List<ProductStockList> getProductStockList() {
            return productStockList;
        }

        public void setProductStockList(List<ProductStockList> productStockList) {
            this.productStockList = productStockList;
        }

        public static class ProductStockList {
            private String skuCode;
            private String name;

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
