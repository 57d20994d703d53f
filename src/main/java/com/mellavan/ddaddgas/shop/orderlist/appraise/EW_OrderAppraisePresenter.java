/*
 * Presenter for the appraisal screen; it implements the contract's request, start and detach
 * calls.
 */
package com.mellavan.ddaddgas.shop.orderlist.appraise;

public class EW_OrderAppraisePresenter implements EW_OrderAppraiseContract.Presenter {


    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }

    @Override
    public void reqAppraiseInfo() {

    }
}
