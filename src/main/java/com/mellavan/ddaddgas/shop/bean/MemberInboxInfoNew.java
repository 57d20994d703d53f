/*
 * Read-only shape of an inbox message: the text msg and a nested data part that holds an authcode
 * and a sale number, both as strings. data is null when the reply has no data part.
 */
package com.mellavan.ddaddgas.shop.bean;

/**
 * A fueling message of the member inbox: {msg, data:{authcode, saleno}}.
 */
public class MemberInboxInfoNew {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String authcode;
        private String saleno;

        public String getAuthcode() {
            return authcode;
        }

        public String getSaleno() {
            return saleno;
        }
    }
}
