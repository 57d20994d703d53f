package com.mellavan.ddaddgas.shop.orderlist.newmvp;

/**
 * Presenter of EW_OrderComContract.
 */
public class EW_OrderComPresenter implements EW_OrderComContract.Presenter {

    private EW_OrderComContract.View mView;

    public EW_OrderComPresenter(EW_OrderComContract.View view) {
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
