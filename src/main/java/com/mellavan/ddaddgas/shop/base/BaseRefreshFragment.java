package com.mellavan.ddaddgas.shop.base;

/**
 * BaseFragment for list pages of items T: initRecyclerView() runs after initView().
 */
public abstract class BaseRefreshFragment<P, T> extends BaseFragment<P> {

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
    }

    protected void initRecyclerView() {
    }
}
