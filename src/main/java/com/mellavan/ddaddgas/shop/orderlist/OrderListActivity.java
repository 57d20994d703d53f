/*
 * Shows the shop's orders in four tabs. initView reads the launch extras, builds one
 * AllOrderFragment per entry in tabNames, gives them to OrderListVPAdapter and links the TabLayout
 * to the ViewPager. It then opens the page chosen by the "status" extra. The activity registers on
 * EventBus in initView and unregisters in onDestroy. While registered, payResult can jump back to
 * the first page. A top popup, built once and then reused, offers three destinations; two of them
 * finish this screen.
 */
package com.mellavan.ddaddgas.shop.orderlist;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.adapter.OrderListVPAdapter;
import com.mellavan.ddaddgas.shop.base.MvpActivity1;
import com.mellavan.ddaddgas.shop.event.EventFinishActivityBean;
import com.mellavan.ddaddgas.shop.event.EventOrderListBean;
import com.mellavan.ddaddgas.shop.orderlist.fragment.AllOrderFragment;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderCommonUtils;
import com.mellavan.ddaddgas.shop.utils.AppUtils;
import com.mellavan.ddaddgas.shop.view.CustomFromTopPopupView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends MvpActivity1 implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>{

    private LinearLayout layout_center;
    private LinearLayout lay_home;
    private TextView tv_popu_home,title_bar_text;
    private ImageView iv_popu_home, iv_menu_arrow;
    private LinearLayout lay_shop;
    private LinearLayout lay_yj_flash;
    private ImageView iv_popu_shop, iv_popu_yj_flash;
    private TextView tv_popu_shop, tv_popu_yj_flash;
    private PopupWindow popupWindow;
    public CustomFromTopPopupView popupView;
    private LinearLayout topbar;

    private TabLayout tabLayout;
    private ViewPager vp_order_list;
    private OrderListVPAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The order of these titles fixes the page order. Index 0 is all orders, and the index matches
     * both the fragment's page index and the "status" extra.
     */
    private String[] tabNames = {"全部", "待付款", "待提货", "已完成"};
    public double mLatitude;
    public double mLongtitude;
    /**
     * These values come from the launch Intent and stay null when the extra is absent. They are
     * public so other code holding this activity can read them.
     */
    public String at,rt;
    private int status,tab;
    public String applicationId;

    public OrderListActivity() {
        popupView = null;
    }

    @Override
    public void initView() {
        // Defaults to 1 when the extra is missing, and is passed unchanged to every fragment.
        tab = getIntent().getIntExtra("tab",1);
        // Defaults to 0 and is used as the page to open. For example, status 2 opens the third
        // page.
        status = getIntent().getIntExtra("status",0);
        at = getIntent().getStringExtra("at");
        rt = getIntent().getStringExtra("rt");
        applicationId = getIntent().getStringExtra("applicationId");

        // The setTitleName override below ignores its argument, so this resource string never
        // shows. The title is always the fixed text set there.
        setTitleName(getResources().getString(R.string.menu_shop));

        topbar = (LinearLayout) findViewById(R.id.topbar);
        findViewById(R.id.view_top_line).setVisibility(View.GONE);
        findViewById(R.id.view_top).setVisibility(View.GONE);
        iv_menu_arrow = (ImageView) findViewById(R.id.iv_menu_arrow);
        iv_menu_arrow.setVisibility(View.GONE);
        layout_center = (LinearLayout)findViewById(R.id.layout_center);
        // Clicks on the centre area reach onClickEvent, which only closes the popup if it is open.
        layout_center.setOnClickListener(this);

        tabLayout = findViewById(R.id.tablayout);
        // These four tabs are untitled. setupWithViewPager below rebuilds the tabs from the
        // adapter, so the visible titles come through the adapter.
        for (int i = 0; i < tabNames.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        // All three tab callbacks are empty. Page switching comes from the TabLayout–ViewPager
        // link, not from this listener.
        tabLayout.addOnTabSelectedListener(this);

        vp_order_list = (ViewPager) findViewById(R.id.vp_order_list);

        // Must run before the adapter is built, because the adapter receives the filled fragments
        // list.
        initFragment();
        adapter = new OrderListVPAdapter(getSupportFragmentManager(),fragments, tabNames);
        vp_order_list.setAdapter(adapter);

        tabLayout.setupWithViewPager(vp_order_list);
        // This comes after setupWithViewPager so the selected tab follows the chosen page.
        vp_order_list.setCurrentItem(status);

        //预加载3个
        vp_order_list.setOffscreenPageLimit(3);

        // Registered only after vp_order_list is set, because payResult reads it. Every initView
        // must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Android M and newer go to showCheckPermissions; older versions go straight to
        // initLocation.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            showCheckPermissions();
        } else {
            initLocation();

        }
    }

    /**
     * Appends one fragment per tab name, each built with the launch tab value and its own index.
     * With four names this gives pages 0 to 3. The list is never cleared, so a second call would
     * add duplicates.
     */
    private void initFragment() {
        for(int i=0; i<tabNames.length;i++) {
            fragments.add(new AllOrderFragment(tab, i));
        }
    }


    @SuppressLint("NewApi")
    public void showCheckPermissions() {

    }



    @Override
    public void setTitleName(String title) {
        title_bar_text = (TextView)findViewById(R.id.tv_titlebar_center);
        // The text is fixed whatever title is passed in. The left title-bar area simply finishes
        // the activity.
        title_bar_text.setText("商品订单");
        findViewById(R.id.layout_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    public void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.layout_center:
                // popupView stays null until showPopu builds it, so the null check keeps this
                // click harmless before then.
                if (popupView != null && popupView.isShow()) {
                    popupView.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the popup only on the first call, anchored under topbar, and later calls reuse it.
     * The home choice opens target 2 through AppUtils and finishes. The car choice posts
     * EventOrderListBean(1, 0) and stays on this screen. The third choice opens the YJSF order
     * list at 0 and finishes.
     */
    private void showPopu() {
        if (popupView == null) {
            CustomFromTopPopupView view = new CustomFromTopPopupView(OrderListActivity.this, 1);

            view.setOnArriveHomeCLickListener(new CustomFromTopPopupView.OnSelectOnClickListener() {
                @Override
                public void onClick(int position, String name) {
                    // The listeners use the popupView field rather than the local view. The field
                    // is assigned below, before the popup is shown, so it is set whenever a choice
                    // is clicked.
                    popupView.dismiss();
                    AppUtils.goIntentInfo(OrderListActivity.this, 2);
                    finish();
                }
            });
            view.setOnArriveCarCLickListener(new CustomFromTopPopupView.OnSelectOnClickListener() {
                @Override
                public void onClick(int position, String name) {
                    EventBus.getDefault().post(new EventOrderListBean(1, 0));
                    popupView.dismiss();
                }
            });
            view.setOnYjsfCLickListener(new CustomFromTopPopupView.OnSelectOnClickListener() {
                @Override
                public void onClick(int position, String name) {
                    popupView.dismiss();

                    EW_OrderCommonUtils.skipToYJSFOrderListActivity(OrderListActivity.this,0);
                    finish();
                }
            });
            popupView = (CustomFromTopPopupView) new XPopup.Builder(OrderListActivity.this)
                    .atView(topbar)
                    .autoOpenSoftInput(true)
                    .asCustom(view);
        }

        popupView.show();
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void complete() {

    }

    /**
     * Runs on the main thread. It acts only when the event has a non-empty message and the static
     * isFromOrder flag is true, and then moves the pager to page 0, all orders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(EventFinishActivityBean bean) {
        if (!TextUtils.isEmpty(bean.getMessage())) {
            if (isFromOrder) {
                vp_order_list.setCurrentItem(0);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_menulist;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Static, so its value is shared by every instance of this activity and survives after one
     * closes. It starts as false.
     */
    public static boolean isFromOrder = false;

    private void initLocation() {

    }




}
