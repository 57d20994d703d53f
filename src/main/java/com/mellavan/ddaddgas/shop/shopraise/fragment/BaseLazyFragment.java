/*
 * Postpones subclass data loading until the fragment is both visible to the user and has its view
 * set up, as with fragments that receive setUserVisibleHint. onCreateView inflates the layout,
 * stores the host activity and runs initData. onActivityCreated then marks the view ready and
 * tries a first load. Because the visibility hint can arrive before the view exists, every entry
 * point goes through prepareFetchData, so the load runs on whichever condition is met last.
 */
package com.mellavan.ddaddgas.shop.shopraise.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends Fragment {
    public View view;
    public Activity mContext;

    protected boolean isVisibleToUser;//fragment是否可见
    protected boolean isViewInitiated;//控件是否初始化
    protected boolean isDataInitiated;//数据是否加载过

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned view is attached by the
        // fragment manager.
        view = inflater.inflate(getLayoutId(), container, false);
        mContext = getActivity();
        // initData runs before onActivityCreated, so subclasses can look up child views from view
        // here before any load has started.
        initData();
        return view;
    }

    /**
     * 初始化实例对象
     */
    protected abstract void initData();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //控件初始化完毕
        isViewInitiated = true;
        //尝试加载数据
        prepareFetchData();
    }

    /**
     * Unlike prepareFetchData(), this calls loadData every time the fragment becomes visible
     * once the view is initiated, regardless of isDataInitiated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            prepareFetchData(true);
        }
    }


    /**
     * 当Fragment可见、视图已初始化且数据未请求时，请求数据
     */
    public void prepareFetchData() {
        // isDataInitiated is set after the first load, so later calls to this overload do nothing.
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            loadData();
            isDataInitiated = true;
        }
    }

    /**
     * 当Fragment可见且视图已初始化时，若数据未请求或者是强制更新，则请求数据
     *
     * @param forceUpdate 是否强制当视图可用时就请求网络
     */
    public void prepareFetchData(boolean forceUpdate) {
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            loadData();
            isDataInitiated = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses must not use view after onDestroy.
        view = null;
    }
}
