/*
 * Holds the WeChat app id and account id used by shop and payment code.
 */
package com.mellavan.ddaddgas.wxapi;

public class Constants {
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";//微信appid
    public static final String ACCOUNT_ID = "YOUR_ACCOUNT_ID"; //微信原始id
}
