/*
 * Reply wrapper for a product description: a success flag and a nested item holding HTML text.
 * success is a primitive, so an absent flag reads as false. data stays null unless it is set, so
 * callers check it before calling getHtml.
 */
package com.mellavan.ddaddgas.shop.bean;

/**
 * A product's HTML description: {success, data:{html}}.
 */
public class GoodsMobileDetailBean {
    private boolean success;
    private GoodsDetailItemBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public GoodsDetailItemBean getData() {
        return data;
    }

    public void setData(GoodsDetailItemBean data) {
        this.data = data;
    }

    public static class GoodsDetailItemBean {
        private String html;

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }
    }
}
