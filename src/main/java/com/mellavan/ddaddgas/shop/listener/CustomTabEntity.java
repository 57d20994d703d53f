package com.mellavan.ddaddgas.shop.listener;

/**
 * A tab of CommonTabLayout.
 */
public interface CustomTabEntity {
    String getTabTitle();
}
