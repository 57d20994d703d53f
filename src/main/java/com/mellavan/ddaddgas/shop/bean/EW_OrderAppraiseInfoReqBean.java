package com.mellavan.ddaddgas.shop.bean;

/**
 * An order's appraisal.
 */
public class EW_OrderAppraiseInfoReqBean {
}
