/*
 * Shows the current user's pollutant reclaim orders in a list filtered by one of four tabs: three
 * pollutant types and an all tab. The filter lives in pollutantType. onResume takes it from the
 * launching intent and tab clicks replace it; both paths highlight one tab and call
 * getReclaimList. That method posts a paged query with the user id and an optional type. Its
 * callback replaces the adapter's rows only when the reply succeeds and still matches the selected
 * tab. initView must run before the other methods because it binds every view they touch.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.ReclaimListAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.PollutionListCmd;
import com.mellavan.ddaddgas.bean.ReclaimItem;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class ReclaimListActivity extends BaseActivity implements View.OnClickListener {

    // pollutant types; -1 means all
    public static final int OIL_WASTE_WATER = 0;
    public static final int WASTE_WATER = 1;
    public static final int RUBBISH = 2;

    /**
     * The currently selected filter, one of the three constants or -1. onResume overwrites it from
     * the intent and each tab click sets it. getReclaimList reads it both when building a request
     * and again when that request's response arrives.
     */
    private int pollutantType;

    /**
     * Null until the first accepted response; after that it holds the last parsed result and is
     * handed to the adapter.
     */
    private List<ReclaimItem> list;

    private ReclaimListAdapter reclaimListAdapter;
    private RecyclerView recycler_view;
    private TextView tv_title;
    private TextView radio_app1, radio_app2, radio_app3, radio_app4;
    private View radio_app1_hi, radio_app2_hi, radio_app3_hi, radio_app4_hi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reclaim_list);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);
        this.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not only at creation, so returning to this screen resets the
        // filter to the launching intent's value and discards a tab chosen earlier; a missing
        // extra gives -1, the all tab.
        pollutantType = getIntent().getIntExtra("pollutantType",-1);
        setCurrentTab();
        getReclaimList();
    }

    private void setCurrentTab() {
        // Clears every tab first so exactly one ends up highlighted. Any value other than 0, 1 or
        // 2 falls into the default branch: for an extra of 5 the all tab lights up, yet
        // getReclaimList still sends 5 as the type because it only skips -1.
        resetTabbg();
        switch (pollutantType) {
            case OIL_WASTE_WATER:
                radio_app1.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app1_hi.setVisibility(View.VISIBLE);
                break;
            case WASTE_WATER:
                radio_app2.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app2_hi.setVisibility(View.VISIBLE);
                break;
            case RUBBISH:
                radio_app3.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app3_hi.setVisibility(View.VISIBLE);
                break;
            default:
                radio_app4.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app4_hi.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_title.setText("污染物回收订单");

        radio_app1 = (TextView) findViewById(R.id.radio_app1);
        radio_app2 = (TextView) findViewById(R.id.radio_app2);
        radio_app3 = (TextView) findViewById(R.id.radio_app3);
        radio_app4 = (TextView) findViewById(R.id.radio_app4);
        radio_app1.setOnClickListener(this);
        radio_app2.setOnClickListener(this);
        radio_app3.setOnClickListener(this);
        radio_app4.setOnClickListener(this);

        radio_app1_hi = findViewById(R.id.radio_app1_hi);
        radio_app2_hi = findViewById(R.id.radio_app2_hi);
        radio_app3_hi = findViewById(R.id.radio_app3_hi);
        radio_app4_hi = findViewById(R.id.radio_app4_hi);

        // The back button finishes the activity only after its click animation has ended, through
        // back().
        super.click(R.id.ll_back, new BasicAnimUtil.AnimParams(80) {
            @Override
            public void onAnimationEnd() {
                back();
            }
        });

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);

        // list is still null at this point; rows reach the adapter later through setData in the
        // response handler.
        reclaimListAdapter = new ReclaimListAdapter(this, list);
        recycler_view.setAdapter(reclaimListAdapter);
    }

    @Override
    public void onClick(View view) {
        // Each tab repeats what setCurrentTab does for its value, then stores the new filter and
        // reloads; the fourth tab maps back to -1.
        switch (view.getId()) {
            case R.id.radio_app1:
                resetTabbg();
                radio_app1.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app1_hi.setVisibility(View.VISIBLE);
                pollutantType = OIL_WASTE_WATER;
                getReclaimList();
                break;
            case R.id.radio_app2:
                resetTabbg();
                radio_app2.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app2_hi.setVisibility(View.VISIBLE);
                pollutantType = WASTE_WATER;
                getReclaimList();
                break;
            case R.id.radio_app3:
                resetTabbg();
                radio_app3.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app3_hi.setVisibility(View.VISIBLE);
                pollutantType = RUBBISH;
                getReclaimList();
                break;
            case R.id.radio_app4:
                resetTabbg();
                radio_app4.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app4_hi.setVisibility(View.VISIBLE);
                pollutantType = -1;
                getReclaimList();
                break;
            default:
                break;
        }
    }

    private void getReclaimList() {
        PollutionListCmd reclaimCmd = new PollutionListCmd();
        // The filter is copied at request time so the callback can tell whether the user switched
        // tabs in the meantime. Tapping tab 2 (type 1) and then tab 4 (-1) before the first reply
        // arrives leaves requestedType 1 against pollutantType -1, so that stale reply is dropped.
        final int requestedType = pollutantType;
        // One request asks for page 0 with up to 100 rows; no later pages are fetched, so at most
        // 100 items are shown.
        reclaimCmd.setPage(String.valueOf(0));
        reclaimCmd.setPageSize(String.valueOf(100));
        reclaimCmd.setUserid(MyApplication.getInstance().mPreferencesMan.getUserId());
        // For the all filter the type is left unset on the command rather than sent as -1.
        if (pollutantType != -1) {
            reclaimCmd.setPollutantType(String.valueOf(pollutantType));
        }
        BasicInternetCmdBean basicInternetCmdBean = new BasicInternetCmdBean();
        basicInternetCmdBean.setData(SystemTool.gson.toJson(reclaimCmd));
        basicInternetCmdBean.setServiceCode(ServiceCodes.RECLAIN_LIST);

        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), SystemTool.gson.toJson(basicInternetCmdBean), new DaocheOkhttpManager.ResultCallback() {

            @Override
            public void onFailed(Request request, IOException e) {
                // Failures are only logged; the list keeps its previous rows.
                Log.d("okhttp", "getReclaimList failed -- " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                Log.d("okhttp", "getReclaimList success -- " + response);
                CommonResponse commonResponse = SystemTool.gson.fromJson(response, CommonResponse.class);
                String code = commonResponse.getCode();

                // Rows are replaced only when the code is present, equals "0" and the reply still
                // matches the current tab; any other reply is ignored without feedback.
                if (!TextUtils.isEmpty(code) && code.equals("0") && requestedType == pollutantType) {
                    String success = commonResponse.getSuccess();
                    // The success field is parsed as a JSON array with fastjson, while the
                    // envelope around it was parsed with Gson.
                    list = JSONArray.parseArray(success, ReclaimItem.class);
                    reclaimListAdapter.setData(list);
                    reclaimListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Finishes with the fade-in and push-right-out transition pair; reached from the back button.
     */
    private void back() {
        this.finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

    /**
     * Returns all four tabs to the default text colour and hides their indicators with INVISIBLE,
     * which keeps their layout space; callers then highlight exactly one tab.
     */
    private void resetTabbg() {

        radio_app1.setTextColor(getResources().getColor(R.color.mine_text_color));
        radio_app2.setTextColor(getResources().getColor(R.color.mine_text_color));
        radio_app3.setTextColor(getResources().getColor(R.color.mine_text_color));
        radio_app4.setTextColor(getResources().getColor(R.color.mine_text_color));

        radio_app1_hi.setVisibility(View.INVISIBLE);
        radio_app2_hi.setVisibility(View.INVISIBLE);
        radio_app3_hi.setVisibility(View.INVISIBLE);
        radio_app4_hi.setVisibility(View.INVISIBLE);
    }

}
