/*
 * Shows a payment screen titled "支付" for a failed order and embeds a FragmentOneKeyToCar built for
 * that order's station. onCreate sets the layout and status bar, then initView reads the
 * "orderBean" extra, wires the click targets and calls initFragment, which builds the fragment's
 * arguments through getBundle from that order. The done button and back area close the screen with
 * an animation. The other two buttons open either the home tab of MainTabActivity or
 * PaywayActivity with the same order, and both finish this activity.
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
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.shopraise.fragment.FragmentOneKeyToCar;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

public class FailActivity extends BasicFragmentActivity implements View.OnClickListener {

    private ImageView back;
    private TextView tv_title,tv_right,toHome,toPayway;
    /**
     * Filled in by getBundle each time it runs and handed to the fragment as a Parcelable
     * argument.
     */
    private AddOilPullinInfo addOilPullinInfo;

    /**
     * Fragment 管理
     */
    private FragmentManager mFragmentManager;
    // 一键到车
    private FragmentOneKeyToCar mFragmentOneKeyToCar;
    /**
     * Must be set before initFragment runs, because getBundle calls getOilstationNo on it.
     */
    private OrderListBean orderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fail_activity);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0 , null);
        StatusBarUtil.setStatusBarLightMode(this);
        initView();
    }

    private void initView(){
        // Read before anything else because initFragment at the end of this method depends on it;
        // a missing extra yields null here and getBundle would then throw a NullPointerException.
        orderBean = (OrderListBean) getIntent().getSerializableExtra("orderBean");
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("支付");
        tv_right = (TextView)findViewById(R.id.tv_right);
        tv_right.setText("完成");
        tv_right.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        // Only the icon is hidden; the surrounding ll_back view stays clickable and still leads to
        // back().
        back.setVisibility(View.GONE);
        findViewById(R.id.ll_back).setOnClickListener(this);
        toHome = (TextView) findViewById(R.id.toHome);
        toHome.setOnClickListener(this);
        toPayway = (TextView) findViewById(R.id.toPayway);
        toPayway.setOnClickListener(this);
        initFragment();
    }


    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mFragmentOneKeyToCar = new FragmentOneKeyToCar();
        mFragmentOneKeyToCar.setArguments(getBundle());
        mFragmentOneKeyToCar.setRecommendedUI(true);

        // After the activity is recreated, the fragment manager restores a fragment already added
        // under "shop", so this check avoids stacking a second copy; the freshly built instance is
        // added only when no FragmentOneKeyToCar holds that tag.
        Fragment fragment = mFragmentManager.findFragmentByTag("shop");
        if (fragment == null || !(fragment instanceof FragmentOneKeyToCar)) {
            transaction.add(R.id.container_shop, mFragmentOneKeyToCar, "shop");
            transaction.commit();
        }
    }

    /**
     * Packs the order's station number, the fixed tenant id and pickup type "01" under the key
     * "mAddOilPullinInfoFlag", which the fragment reads from its arguments.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        addOilPullinInfo = new AddOilPullinInfo();
        addOilPullinInfo.setStncode(orderBean.getOilstationNo());
        addOilPullinInfo.setTenantid(ServiceCodes.TANANT_ID);
        addOilPullinInfo.setPickupType("01");
        bundle.putParcelable("mAddOilPullinInfoFlag", addOilPullinInfo);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
            // The done button and the back area share one behaviour.
            case R.id.ll_back:
                back();
                break;
            case R.id.toHome:
                Intent intent = new Intent(this, MainTabActivity.class);
                intent.putExtra("index", "HomePageFragmentNew");
                startActivity(intent);
                FailActivity.this.finish();
                break;
            case R.id.toPayway:
                Intent intent2 = new Intent(this, PaywayActivity.class);
                // Forwards the same order under the same "orderBean" key this activity reads, and
                // finishes so this screen is not left on the back stack.
                intent2.putExtra("orderBean", orderBean);
                startActivity(intent2);
                FailActivity.this.finish();
                break;
        }
    }

    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

}
