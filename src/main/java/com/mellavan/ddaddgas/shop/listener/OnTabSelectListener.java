package com.mellavan.ddaddgas.shop.listener;

/**
 * Tab selection of CommonTabLayout.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
