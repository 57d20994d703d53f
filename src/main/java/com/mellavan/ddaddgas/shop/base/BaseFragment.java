/*
 * Gives the shop fragments a shared creation sequence and presenter cleanup. onCreateView inflates
 * the subclass layout, stores the root view and the host activity, then calls the three init
 * hooks, and subclasses override only the hooks they need. onDestroyView releases the presenter's
 * view before the fragment's view is torn down.
 */
package com.mellavan.ddaddgas.shop.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the shop fragments with a presenter: inflates getLayoutId(), then runs initPresenter,
 * initView and initDatas in that order.
 */
public abstract class BaseFragment<P> extends Fragment implements BaseView {

    protected View mRootView;
    protected Activity mContext;
    protected P mPresenter;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false because the fragment manager attaches the returned root itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mContext = getActivity();
        // mRootView and mContext are set first so the hooks can use them. initPresenter runs
        // before initView so the views can reach mPresenter.
        initPresenter();
        initView();
        initDatas();
        return mRootView;
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initDatas() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroyView() {
        // P is unbounded, so only presenters that implement BasePresenter are detached; any other
        // presenter is left as it is.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).detachView();
        }
        super.onDestroyView();
    }
}
