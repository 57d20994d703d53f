package com.mellavan.ddaddgas.shop.bean;

/**
 * A shop order row of the older order page.
 */
public class OrderBean {
}
