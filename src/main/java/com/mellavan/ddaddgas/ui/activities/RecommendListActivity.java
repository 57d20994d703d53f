/*
 * Lists the referrals the current user has made and lets them add a new one. onCreate sends
 * logged-out users to login. For others it shows a progress dialog, posts a statistics event and,
 * once that succeeds, calls getRecommonedList. That method fetches every referral and passes it to
 * freshRecommend, which switches between the list and an empty view. The add button opens
 * RecommendActivity for a result, and a RESULT_OK return triggers another fetch.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.RecommendListAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.UserRecommend;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RecommendListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reset to false each time this screen is created.
     */
    public static boolean unusedCoupon;
    private LinearLayout ll_empty;
    private ListView listView;
    Button submit;
    InfoProgressDialog dialog;

    Button recommendLink;
    /**
     * Starts empty and is handed to the adapter before any data arrives; freshRecommend later
     * gives the adapter the parsed list instead.
     */
    List<UserRecommend> list = new ArrayList<>();
    RecommendListAdapter adapter;
    /**
     * Request code for RecommendActivity, matched in onActivityResult to reload after a confirmed
     * recommendation.
     */
    public static final int TORECOMMEND = 1001;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_list);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);
        unusedCoupon = false;

        listView = (ListView) findViewById(R.id.listview);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        recommendLink = (Button) findViewById(R.id.recommendLink);
        recommendLink.setOnClickListener(this);

        tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_title.setText("推荐信息");

        dialog = new InfoProgressDialog(this);
        //返回
        super.click(R.id.ll_back, new BasicAnimUtil.AnimParams(80) {
            @Override
            public void onAnimationEnd() {
                back();
            }
        });
        adapter = new RecommendListAdapter(this, list);
        listView.setAdapter(adapter);
        // A logged-out user is sent to LoginActivity and this screen finishes without loading
        // anything.
        if (MyApplication.isLogin()) {
            dialog.setMessage("数据正在努力加载中...");
            dialog.show();

            // Without a stored profile or mobile number, the progress dialog is closed and
            // creation stops here. The list stays empty, and neither the list nor the empty view
            // is toggled.
            if (MyApplication.getCrmBean() == null || MyApplication.getCrmBean().getMobilephone() == null) {
                dialog.dismiss();
                showShort("无个人信息，请重新登陆。");
                return;
            }
            // A statistics record for this visit is posted first, with activity type "04". The
            // referral list is requested only after that call succeeds, so if it fails the list is
            // never loaded.
            JSONObject json = new JSONObject();
            json.put("tenantid", ServiceCodes.TANANT_ID);
            json.put("userName", MyApplication.getCrmBean().getMobilephone().trim());
            json.put("userId", MyApplication.getInstance().mPreferencesMan.getUserId());
            json.put("activeType", "04");
            json.put("cname", "我的-推荐有礼");
            json.put("actDesc", "");
            BasicInternetCmdBean basicInternetCmdBean = new BasicInternetCmdBean();
            basicInternetCmdBean.setData(SystemTool.gson.toJson(json));
            basicInternetCmdBean.setServiceCode(ServiceCodes.CRM_STATISTICS);
            DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), SystemTool.gson.toJson(basicInternetCmdBean), new DaocheOkhttpManager.ResultCallback() {
                @Override
                public void onFailed(Request request, IOException e) {
                    ToastUtils.showShort("获取信息失败： " + e.getMessage());
                    closeDialog();
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("okhttp", "get user info : " + response);
                    // The statistics response is only logged; its code is not checked before the
                    // list is fetched.
                    getRecommonedList();
                }
            });

        } else {
            intent(LoginActivity.class, IntentUtil.FINISH_DEFAULT_ENTER_ANIM, IntentUtil.FINISH_DEFAULT_EXIT_ANIM);
            finish();
        }

    }

    public void getRecommonedList() {
        // org.json is fully qualified here because the fastjson JSONObject is imported for the
        // statistics payload.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("start", "0");
            // Start 0 with a limit of Integer.MAX_VALUE, sent as the string "2147483647", asks for
            // every record in one request.
            json.put("limit",  String.valueOf(Integer.MAX_VALUE));
            json.put("ruserId", MyApplication.getInstance().mPreferencesMan.getUserId());
            json.put("tenantid", ServiceCodes.TANANT_ID);
        } catch (Exception e) {

            e.printStackTrace();
        }
        BasicInternetCmdBean basicInternetCmdBean =new BasicInternetCmdBean();
        basicInternetCmdBean.setData(json.toString());
        basicInternetCmdBean.setServiceCode("com.ptpec.mobile.service.StnInfoService,recommendList");

        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this),SystemTool.gson.toJson(basicInternetCmdBean),new DaocheOkhttpManager.ResultCallback(){
            @Override
            public void onFailed(Request request, IOException e) {
                ToastUtils.showShort("获取推荐列表失败： " + e.getMessage());
                closeDialog();
            }

            @Override
            public void onSuccess(String s) {
                // The dialog is closed before parsing, so it also goes away when the reply carries
                // an error code.
                closeDialog();
                Log.d("okhttp", "getRecommonedList  success ==> " + s);
                CommonResponse commonResponse = SystemTool.gson.fromJson(s, CommonResponse.class);
                String code = commonResponse.getCode();
                if (!TextUtils.isEmpty(code) && code.equals("0")) {

                    // The TypeToken keeps the element type, so Gson builds UserRecommend objects
                    // rather than generic maps.
                    List<UserRecommend> data = SystemTool.gson.fromJson(commonResponse.getSuccess(), new TypeToken<List<UserRecommend>>(){}.getType());

                    freshRecommend(data);
                }else{
                    // On an error code, the empty view replaces the list and the server's error
                    // text is shown.
                    ll_empty.setVisibility(View.VISIBLE); listView.setVisibility(View.GONE);
                    ToastUtils.showShort(commonResponse.getError());
                }
            }
        });

    }

    /**
     * A null or empty list shows the empty view; otherwise the list is shown and the adapter gets
     * the new data. For example, an empty array [] from the server shows the empty view rather
     * than a blank list.
     */
    public void freshRecommend(List<UserRecommend> remo) {
        if (remo != null && remo.size() > 0) {
            listView.setVisibility(View.VISIBLE); ll_empty.setVisibility(View.GONE);
            adapter.setData(remo);
            adapter.notifyDataSetChanged();
        }else{
            listView.setVisibility(View.GONE); ll_empty.setVisibility(View.VISIBLE);
        }
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommendLink:
                // Opened for a result so that a confirmed recommendation can trigger a reload.
                startActivityForResult(new Intent(this, RecommendActivity.class), TORECOMMEND);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TORECOMMEND:
                // Only RESULT_OK, set by RecommendActivity's confirm button, reloads; backing out
                // without confirming leaves the list unchanged. The reload skips both the
                // statistics call and the progress dialog.
                if (resultCode == RESULT_OK) {
                    getRecommonedList();
                }
                break;
            default:
        }
    }

    /**
     * Finishes with the same fade-in and push-right-out transition as the other screens here.
     */
    private void back() {
        this.finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

}
