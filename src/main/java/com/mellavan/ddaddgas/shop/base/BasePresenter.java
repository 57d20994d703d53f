package com.mellavan.ddaddgas.shop.base;

/**
 * Base of the shop presenters.
 */
public interface BasePresenter {
    void start();

    void detachView();
}
