package com.mellavan.ddaddgas.shop.base;

import com.mellavan.ddaddgas.shop.view.materialrefreshlayout.MaterialRefreshLayout;

/**
 * MvpActivity of a screen with a pull-to-refresh list of T: a refresh or load-more calls
 * onRefreshLoadMore, and onfinish ends it.
 */
public abstract class BaseRefshActivity<P, T> extends MvpActivity<P> {

    public abstract void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);

    public abstract void onfinish();
}
