package com.mellavan.ddaddgas.shop.bean.order;

import java.io.Serializable;

/**
 * A discount applied to a shop order.
 */
public class OcOrderdiscountsBean implements Serializable {
}
