package com.mellavan.ddaddgas.shop.base;

/**
 * Base of the shop presenters written for their contracts: holds the view until it detaches.
 */
public abstract class ViewPresenter<V> implements BasePresenter {

    protected V mView;

    protected ViewPresenter(V view) {
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
