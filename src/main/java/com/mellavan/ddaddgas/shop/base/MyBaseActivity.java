/*
 * Provides an abstract base screen on AppCompatActivity. It inflates the layout a subclass names,
 * makes the status bar translucent with light mode, and then runs fixed setup hooks in order:
 * presenter, views, hiding the no-network banner, widget loading, data, then listeners. Clicks
 * routed to this activity go to the subclass's onClickEvent and then to the repeated-click
 * handler. Two loading dialogs are created lazily and kept for reuse, and both are dismissed
 * whenever the screen stops or is destroyed.
 */
package com.mellavan.ddaddgas.shop.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.utils.RepeatedClickHandler;
import com.mellavan.ddaddgas.shop.view.BaseLoadingDialog;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

/**
 * Only views whose listener is set to this activity reach onClickEvent through onClick.
 */
public abstract class MyBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;
    private Dialog loadingDialog;
    private RepeatedClickHandler repeatedClickHandler;
    protected TextView tvTitle;
    protected ImageView backImg;
    protected View backLayout;
    protected View rlToolBar;
    protected ImageView iv_titlebar_right;
    protected LinearLayout llNoNetOrWeakNet;// 无网，网络延迟使用

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before every hook so that each later findViewById call can resolve
        // views.
        setContentView(getLayoutId());
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);


        // Created before any hook runs, so views wired in addListener already have a handler when
        // clicked.
        repeatedClickHandler = new RepeatedClickHandler();
        initPresenter();

        initView();
        initNoNet();
        // initWidget by default calls loadData, so loadData runs before initData, not after it.
        initWidget();
        initData();
        addListener();

    }



    /**
     * Also hides the top view and caches the back image and toolbar. Any lookup returns null when
     * the layout lacks that id, and only the back area and title are checked before use.
     */
    protected void initTitleBar(final String title) {

        goneTitleTop();
        backImg = (ImageView) this.findViewById(R.id.iv_titlebar_left);
        backLayout = this.findViewById(R.id.layout_titlebar_left);
        tvTitle = (TextView) this.findViewById(R.id.tv_titlebar_center);
        rlToolBar = findViewById(R.id.rl_toolbar);

        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void initStatusBar() {
        ImmersionBar.with(this).
                navigationBarColor(R.color.colorPrimary).
                statusBarDarkFont(true, 0.2f);
    }

    //带有返回事件
    public void setTitleName(String title) {
        // This local shadows the tvTitle field, so the field is left unchanged. There is no null
        // check, so the layout must contain the title and back-area ids.
        TextView tvTitle = (TextView) findViewById(R.id.tv_titlebar_center);
        tvTitle.setText(title);
        View backRl = findViewById(R.id.layout_titlebar_left);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is the only assignment of iv_titlebar_right, so setRightImage works only after
        // setTitleName has run.
        iv_titlebar_right = (ImageView) findViewById(R.id.iv_titlebar_right);
    }

    protected void goneTitleTop() {
        gone(R.id.view_top);
    }

    @Override
    public void onClick(View v) {
        // The subclass handles the click before the repeated-click handler receives the same view.
        this.onClickEvent(v);
        repeatedClickHandler.handleRepeatedClick(v);
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleBar(final String title, final boolean showBackView, final View.OnClickListener rightClickLs) {

        // Unlike the one-argument version, this keeps the top view visible and does not cache
        // backImg or rlToolBar.
        backLayout = this.findViewById(R.id.layout_titlebar_left);
        tvTitle = (TextView) this.findViewById(R.id.tv_titlebar_center);

        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    abstract protected void onClickEvent(View v);


    /**
     * 初始化presenter
     */
    protected void initPresenter() {

    }


    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();


    protected boolean useEventBus() {
        return false;
    }

    /**
     * 隐藏视图
     */
    protected void gone(View... views) {
        // A null or empty argument returns at once. Null entries are skipped, so a failed lookup
        // can be passed straight in.
        if (null == views || views.length <= 0) {
            return;
        }
        for (View v : views) {
            if (null != v) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏视图
     */
    protected void gone(@IdRes int... ids) {
        if (null == ids || ids.length <= 0) {
            return;
        }
        for (int id : ids) {
            // An id missing from the layout yields null and is ignored. For example, goneTitleTop
            // does nothing on a layout without view_top.
            View v = findView(id);
            if (null != v) {
                gone(v);
            }
        }
    }

    private View findView(@IdRes int id) {
        return findViewById(id);
    }

    protected void addListener() {

    }


    /**
     * 显示
     */
    public void showLoaddingDialog(String msg) {
        // The message is fixed when the dialog is first built. If the first call passes "A" and a
        // later one passes "B", the dialog still shows "A".
        if (progressDialog == null && !isFinishing()) {
            progressDialog = new ProgressDialog(this);
            if (TextUtils.isEmpty(msg)) {
                progressDialog.setMessage("请稍后...");
            } else {
                progressDialog.setMessage(msg);
            }
        }
        if (!isFinishing()) {
            progressDialog.show();
        }

    }

    /**
     * 显示加载动画
     */
    public void showLoaddingDialog() {
        if (loadingDialog == null && !isFinishing()) {
            loadingDialog = new BaseLoadingDialog().createLoadingDialog(this, "正在加载");
        }
        // The isShowing check keeps show from being called again on a dialog already on screen.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭
     */
    public void dismissLoaddingDialog() {
        // Each dialog is dismissed only if it exists and is showing, so a call with nothing
        // visible has no effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoaddingDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialogs are closed once the screen leaves view, but the instances stay in their fields
        // and are reused by the next show call.
        dismissLoaddingDialog();
    }

    protected void initNoNet() {
        // The banner may be absent from the layout; gone ignores the resulting null.
        llNoNetOrWeakNet = findViewById(R.id.ew_llNoNetwork);
        gone(llNoNetOrWeakNet);
    }


    //子类的数据请求类放在这个方法里
    protected void loadData() {

    }

    protected void initWidget() {
        // A subclass that overrides initWidget without calling super skips loadData.
        loadData();
    }

    protected void setRightImage(int resId, View.OnClickListener rightClickLs) {
        // This throws if iv_titlebar_right was never set through setTitleName.
        iv_titlebar_right.setVisibility(View.VISIBLE);
        iv_titlebar_right.setImageResource(resId);
        iv_titlebar_right.setOnClickListener(rightClickLs);
    }
}
