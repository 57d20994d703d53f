package com.mellavan.ddaddgas.shop.daocheshopfillorder;

/**
 * Item type of the fill-order screen's refresh base; the screen loads no list of its own.
 */
public class AddressBean {
}
