/*
 * Only nests DaoAddressItem, which is Serializable and so fits intent extras.
 */
package com.mellavan.ddaddgas.shop.shopraise.bean;

import java.io.Serializable;

/**
 * A delivery address.
 */
public class DaoAddressBean {

    public static class DaoAddressItem implements Serializable {
    }
}
