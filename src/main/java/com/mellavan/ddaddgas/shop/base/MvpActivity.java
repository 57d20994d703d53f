/*
 * Adds presenter cleanup and EventBus registration to activities built on MyBaseActivity. onCreate
 * registers on the default EventBus only when useEventBus() is true and the activity is not
 * already registered, and onDestroy repeats that check before it unregisters. Each BaseView
 * callback that ends loading closes the loading dialog.
 */
package com.mellavan.ddaddgas.shop.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * MyBaseActivity (AppCompatActivity) with a presenter: applies the status bar, registers on the
 * EventBus when useEventBus() says so, and detaches the presenter on destroy.
 */
public abstract class MvpActivity<P> extends MyBaseActivity implements BaseView {

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // The isRegistered check avoids a second register, which EventBus rejects with an
        // exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void initRecyclerView() {
    }

    protected boolean onClickBtnReload(View view) {
        return true;
    }

    @Override
    public void showLoading() {
        showLoaddingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoaddingDialog();
    }

    @Override
    public void showError(String msg) {
        // Only the dialog is closed and msg is not displayed; subclasses that want it shown
        // override this method.
        dismissLoaddingDialog();
    }

    @Override
    public void complete() {
        dismissLoaddingDialog();
    }

    @Override
    protected void onDestroy() {
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The view is detached before super.onDestroy, so a ViewPresenter that answers late finds
        // mView null.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).detachView();
        }
        super.onDestroy();
    }
}
