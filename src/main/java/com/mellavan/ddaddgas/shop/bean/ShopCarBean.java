package com.mellavan.ddaddgas.shop.bean;

/**
 * Cart of the older store page (kept, not filled).
 */
public class ShopCarBean {
}
