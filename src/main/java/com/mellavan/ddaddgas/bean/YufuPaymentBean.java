/*
 * Holds the card-pay channel's order parameters as strings with getters only: merchant id, amount,
 * currency, order id, time, description, user id, notify address, extra message and signature.
 * Nothing here computes or checks the signature; every value is read out exactly as it was filled.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Order parameters of the card-pay (Yufu) channel.
 */
public class YufuPaymentBean implements Serializable {
    private String merchantId;
    /**
     * Amount is a string, so its unit and format are whatever the reply carries.
     */
    private String merchantOrderAmt;
    private String merchantOrderCurrency;
    private String merchantOrderId;
    private String merchantOrderTime;
    private String merchantOrderDesc;
    private String merchantUserId;
    private String notifyURL;
    private String msgExt;
    private String signature;

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantOrderAmt() {
        return merchantOrderAmt;
    }

    public String getMerchantOrderCurrency() {
        return merchantOrderCurrency;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public String getMerchantOrderTime() {
        return merchantOrderTime;
    }

    public String getMerchantOrderDesc() {
        return merchantOrderDesc;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public String getMsgExt() {
        return msgExt;
    }

    public String getSignature() {
        return signature;
    }
}
