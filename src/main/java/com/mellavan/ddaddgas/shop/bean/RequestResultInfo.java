/*
 * Getter-only envelope; values arrive by direct field writes, and sign has no getter at all.
 */
package com.mellavan.ddaddgas.shop.bean;

/**
 * Envelope of the user-center replies: {code:"0000", msg, data (text), sysKey, sign}.
 */
public class RequestResultInfo {
    private String code;
    private String msg;
    private String data;
    private String sysKey;
    private String sign;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public String getSysKey() {
        return sysKey;
    }

    @Override
    public String toString() {
        // Prints only code and msg, leaving data, sysKey and sign out of logs and debugger text.
        return "RequestResultInfo{code=" + code + ", msg=" + msg + "}";
    }
}
