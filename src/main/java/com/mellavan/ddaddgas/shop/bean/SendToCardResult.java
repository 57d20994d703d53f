package com.mellavan.ddaddgas.shop.bean;

/**
 * Reply of REQUEST_FINDPARAMDATA (deliver-to-car support): {code, data}.
 */
public class SendToCardResult {
    private String code;
    private String data;
}
