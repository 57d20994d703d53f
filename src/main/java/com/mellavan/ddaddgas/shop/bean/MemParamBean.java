package com.mellavan.ddaddgas.shop.bean;

/**
 * Reply of GET_MEM_PARAM: {data:{bucode, securitykey}}, the signing parameters of the coupon calls.
 */
public class MemParamBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bucode;
        private String securitykey;

        public String getBucode() {
            return bucode;
        }

        public String getSecuritykey() {
            return securitykey;
        }
    }
}
