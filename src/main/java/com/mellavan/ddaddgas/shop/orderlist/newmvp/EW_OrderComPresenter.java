/*
 * Ties an EW_OrderComContract.View to the ViewPresenter base without adding any requests of its
 * own.
 */
package com.mellavan.ddaddgas.shop.orderlist.newmvp;

import com.mellavan.ddaddgas.shop.base.ViewPresenter;

/**
 * Presenter of EW_OrderComContract.
 */
public class EW_OrderComPresenter extends ViewPresenter<EW_OrderComContract.View> implements EW_OrderComContract.Presenter {

    public EW_OrderComPresenter(EW_OrderComContract.View view) {
        super(view);
    }
}
