package com.mellavan.ddaddgas.shop.bean;

/**
 * A goods line of an order to submit.
 */
public class CommitGoodsBean {
}
