package com.mellavan.ddaddgas.bean;

import com.dratatec.basic.bean.BasicInternetRetBean;

/**
 * 应答报文 {"code", "success", "error"}，同 BasicInternetRetBean
 */
public class CommonResponse extends BasicInternetRetBean {
}
