package com.mellavan.ddaddgas.bean;

/**
 * 请求报文，同 com.dratatec.basic.bean.BasicInternetCmdBean
 */
public class BasicInternetCmdBean extends com.dratatec.basic.bean.BasicInternetCmdBean {
}
