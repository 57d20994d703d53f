package com.mellavan.ddaddgas.shop.base;

/**
 * Base of the shop views: the callbacks every presenter may use.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void complete();
}
