/*
 * Plain holder for the reply; code is a primitive int, so a missing key reads as 0, and data with
 * its billno is null when absent, so check data before getBillno.
 */
package com.mellavan.ddaddgas.shop.bean;

/**
 * Reply of GET_STATION_ORDER_INFO: {code:200, data:{billno}} for the user's open station order.
 */
public class StationOrderInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String billno;

        public String getBillno() {
            return billno;
        }

        public void setBillno(String billno) {
            this.billno = billno;
        }
    }
}
