/*
 * Shows the result screen after a payment or a fuel reservation, and intent extras decide which
 * variant appears. initView reads the order, the reservation flag, the station and a reservation
 * order id. When the flag is set, it switches the texts to reservation wording, shows the back
 * icon and the recommendation header, and embeds a FragmentOneKeyToCar whose arguments carry an
 * AddOilPullinInfo built by getBundle. onClick then routes to home, to the order list or to the
 * order detail screen, finishing this activity each time it leaves.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatec.basic.BasicFragmentActivity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.shopraise.fragment.FragmentOneKeyToCar;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

/**
 * 支付成功页面
 *
 */
public class SuccessActivity extends BasicFragmentActivity implements
        View.OnClickListener {

    /**
     * Read only in the non-reservation branch of onClick, where the order id is taken from it, so
     * it must be present in the intent whenever isAppoint is false.
     */
    private OrderListBean orderBean;
    private TextView tv_title, tv_right, toHome, toOrder, tv_success_info, tv_notice_info;
    private ImageView back;
    /**
     * Defaults to false when the extra is missing, which gives the plain payment variant with no
     * recommendations.
     */
    private boolean isAppoint = false;  //是否是预约加油成功

    // 推荐商品列表
    private FragmentOneKeyToCar mFragmentOneKeyToCar;
    /**
     * Set only on the reservation path, since initFragment is called only when isAppoint is true.
     */
    private FragmentManager mFragmentManager;
    private AddOilPullinInfo addOilPullinInfo;
    private GasStation gasStation;
    private String appointOrderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_activity);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);

        initView();
    }

    private void initView() {
        orderBean = (OrderListBean) getIntent().getSerializableExtra("orderBean");
        isAppoint = getIntent().getBooleanExtra("isAppoint",false);
        gasStation = (GasStation) getIntent().getSerializableExtra("gasStation");
        appointOrderid = getIntent().getStringExtra("appointOrderid");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("支付");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("完成");
        tv_right.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        findViewById(R.id.ll_back).setOnClickListener(this);
        // The back icon is hidden by default and shown only for reservations, but ll_back receives
        // clicks in both cases.
        back.setVisibility(View.GONE);
        if (isAppoint) {
            back.setVisibility(View.VISIBLE);
        }
        toHome = (TextView) findViewById(R.id.toHome);
        toHome.setOnClickListener(this);
        toOrder = (TextView) findViewById(R.id.toOrder);
        toOrder.setOnClickListener(this);

        tv_success_info = (TextView) findViewById(R.id.tv_success_info);
        tv_notice_info = (TextView) findViewById(R.id.tv_notice_info);
        // Only this branch adds the recommendation fragment. The payment variant keeps the
        // layout's default texts apart from the title.
        if (isAppoint){
            // 显示 为您推荐
            findViewById(R.id.tv_recommended).setVisibility(View.VISIBLE);
            tv_title.setText("预约加油");
            tv_success_info.setText("预约成功");
            tv_notice_info.setText("订单有效期7天，请及时到站提油～");

            initFragment();
        }
    }

    /**
     * 初始化 Fragment
     */
    private void initFragment() {
        /**
         * 实例化FragmentManager
         */
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        mFragmentOneKeyToCar = new FragmentOneKeyToCar();
        // 推荐的数据携带
        Bundle bundle = getBundle();
        mFragmentOneKeyToCar.setArguments(bundle);
        // The recommended-UI flag and the arguments are set before the fragment is added, so both
        // are in place when the transaction commits.
        mFragmentOneKeyToCar.setRecommendedUI(true);

        // A fragment already tagged "shop" keeps a second copy from being added. That includes one
        // restored by the fragment manager after recreation, and in that case the newly built
        // instance and its arguments are simply dropped.
        Fragment fragment = mFragmentManager.findFragmentByTag("shop");
        if (fragment == null || !(fragment instanceof FragmentOneKeyToCar)) {
            fragmentTransaction
                    .add(R.id.container_shop, mFragmentOneKeyToCar, "shop");

            fragmentTransaction.commit();
        }
    }

    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        // A fresh object is built on each call and also kept in the addOilPullinInfo field.
        addOilPullinInfo = new AddOilPullinInfo();
        addOilPullinInfo.setTenantid(ServiceCodes.TANANT_ID);
        addOilPullinInfo.setPickupType("01"); // 01是预约加油
        // Without a station, only the tenant id and pickup type are set, and the station fields
        // keep AddOilPullinInfo's defaults.
        if(gasStation != null){  // 预约加油需要
            addOilPullinInfo.setShortName(gasStation.getShortName());
            addOilPullinInfo.setStationAddress(gasStation.getAddress());
            addOilPullinInfo.setLatitude(gasStation.getLatitude());
            addOilPullinInfo.setLongitude(gasStation.getLongitude());
            addOilPullinInfo.setShopPhone(gasStation.getContactphone());
            addOilPullinInfo.setStncode(gasStation.getStnCode());
        }

        // putParcelable requires AddOilPullinInfo to be Parcelable, and the fragment receives it
        // under this key inside its arguments.
        bundle.putParcelable("mAddOilPullinInfoFlag", addOilPullinInfo);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back row and the done text on the right finish this screen with the exit
            // animation and start nothing new.
            case R.id.ll_back:
            case R.id.tv_right:
                back();
                break;
            case R.id.toHome:
                // The index extra passes a fragment name string to MainTabActivity, and this
                // screen then finishes so that going back does not return to it.
                Intent goHome = new Intent(this, MainTabActivity.class);
                goHome.putExtra("index",
                        "HomePageFragmentNew");
                startActivity(goHome);
                finish();
                break;
            case R.id.toOrder:
                // 是否是预约加油的数据
                if (isAppoint){
                    Intent toPost = new Intent(this, OrderListActivity.class);
                    toPost.putExtra("page", 0);
                    startActivity(toPost);
                    finish();
                }else {
                    Intent goOrder = new Intent(this, OrderDetailActivity.class);
                    // orderBean must be non-null here, because a missing orderBean extra makes
                    // this line throw NullPointerException.
                    goOrder.putExtra("appointOrderid", orderBean.getOrderId());
                    startActivity(goOrder);
                    finish();
                }
                break;
        }
    }

    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

}
