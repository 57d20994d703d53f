/*
 * Works like the AppCompat base screen but extends FragmentActivity. onCreate inflates the
 * subclass layout, adjusts the status bar, and calls the setup hooks in a fixed order ending with
 * addListener. Clicks go to the subclass's onClickEvent first and then to the repeated-click
 * handler. A progress dialog and a loading dialog are each built once on demand, reused afterward,
 * and dismissed in both onStop and onDestroy.
 */
package com.mellavan.ddaddgas.shop.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
 * onClickEvent is reached only for views that register this activity as their click listener.
 */
public abstract class MyBaseActivity1 extends FragmentActivity implements View.OnClickListener {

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
        // Inflation comes first because every hook below looks views up by id.
        setContentView(getLayoutId());
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);


        // The handler exists before addListener wires any view, so onClick never sees it unset.
        repeatedClickHandler = new RepeatedClickHandler();
        initPresenter();

        initView();
        initNoNet();
        // The default initWidget runs loadData, which therefore precedes initData.
        initWidget();
        initData();
        addListener();

    }



    /**
     * Besides setting the title and the back action, this hides the top view and caches the back
     * image and toolbar. Missing ids give null, and only the back area and title are null-checked.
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
        // This local hides the tvTitle field, which stays as it was. Nothing is null-checked, so
        // both ids must exist in the layout.
        TextView tvTitle = (TextView) findViewById(R.id.tv_titlebar_center);
        tvTitle.setText(title);
        View backRl = findViewById(R.id.layout_titlebar_left);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setRightImage depends on this assignment, which is the only one for iv_titlebar_right.
        iv_titlebar_right = (ImageView) findViewById(R.id.iv_titlebar_right);
    }

    protected void goneTitleTop() {
        gone(R.id.view_top);
    }

    @Override
    public void onClick(View v) {
        // onClickEvent runs before the repeated-click handler is given the view.
        this.onClickEvent(v);
        repeatedClickHandler.handleRepeatedClick(v);
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleBar(final String title, final boolean showBackView, final View.OnClickListener rightClickLs) {

        // This variant leaves the top view visible and sets neither backImg nor rlToolBar.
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
        // Null or empty input returns at once, and null elements are skipped.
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
            // An id not found in the layout gives null and is ignored, so hiding an absent
            // view_top does nothing.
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
        // The message applies only on first creation. Later calls reuse the same dialog and ignore
        // the new text.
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
        // Skipping show while the dialog is already visible avoids a repeated show call.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭
     */
    public void dismissLoaddingDialog() {
        // Both checks require the dialog to exist and be showing, so calling this with nothing on
        // screen does nothing.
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
        // Dismissal on stop closes any dialog left open, while the kept instances serve the next
        // show call.
        dismissLoaddingDialog();
    }

    protected void initNoNet() {
        // The banner view may be null if the layout lacks it; gone tolerates that.
        llNoNetOrWeakNet = findViewById(R.id.ew_llNoNetwork);
        gone(llNoNetOrWeakNet);
    }


    //子类的数据请求类放在这个方法里
    protected void loadData() {

    }

    protected void initWidget() {
        // Overriding initWidget without calling super means loadData is never called.
        loadData();
    }

    protected void setRightImage(int resId, View.OnClickListener rightClickLs) {
        // iv_titlebar_right is set only by setTitleName, so that call must come first or this line
        // throws.
        iv_titlebar_right.setVisibility(View.VISIBLE);
        iv_titlebar_right.setImageResource(resId);
        iv_titlebar_right.setOnClickListener(rightClickLs);
    }
}
