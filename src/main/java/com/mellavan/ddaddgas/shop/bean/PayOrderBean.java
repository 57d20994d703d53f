/*
 * Adds the pay data to the inherited envelope; every field here has a getter only, so values
 * arrive through direct field writes such as reflective JSON parsing, and data is null when
 * absent.
 */
package com.mellavan.ddaddgas.shop.bean;

/**
 * Reply of PAY_NOW_URL: {code:200, message, data:{preBillno, web (pay page), msg}}.
 */
public class PayOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String preBillno;
        private String web;
        private String msg;

        public String getPreBillno() {
            return preBillno;
        }

        public String getWeb() {
            return web;
        }

        public String getMsg() {
            return msg;
        }
    }
}
