package com.mellavan.ddaddgas.shop.bean;

/**
 * A delivery's status.
 */
public class LogisticsStatusJson {
}
