/*
 * Shows the logged-in user's points history in a list, filtered by one of three tabs. Each tab
 * click highlights that tab and calls getPointsList with its type: -1 for all, or 1 or 0. onResume
 * reloads whichever tab is highlighted, using shownType to read the indicator visibility.
 * getPointsList shows the shared progress dialog and posts a query. Its callback switches between
 * the list and the empty view and hands the rows to pointsAdapter.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.PointsAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.PointsBean;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class PointsListActivity extends BaseActivity implements View.OnClickListener {
    private TextView radio_app1;
    private TextView radio_app2;
    private TextView radio_app3;
    private View radio_app1_hi;
    private View radio_app2_hi;
    private View radio_app3_hi;
    private RecyclerView recycler_view;
    private LinearLayout empty;
    private PointsAdapter pointsAdapter;
    /**
     * Holds the rows of the most recently accepted response; it is null when the adapter is
     * created in initView.
     */
    private List<PointsBean.Success.Item> list;
    private TextView tv_title;
    InfoProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_list);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);

        this.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the data is reloaded each
        // time. initView has already highlighted the first tab by then, so the first load uses -1.
        getPointsList(shownType());
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("积分明细");

        this.radio_app1 = (TextView) findViewById(R.id.radio_app1);
        this.radio_app2 = (TextView) findViewById(R.id.radio_app2);
        this.radio_app3 = (TextView) findViewById(R.id.radio_app3);
        this.radio_app1.setOnClickListener(this);
        this.radio_app2.setOnClickListener(this);
        this.radio_app3.setOnClickListener(this);
        this.radio_app1_hi = findViewById(R.id.radio_app1_hi);
        this.radio_app2_hi = findViewById(R.id.radio_app2_hi);
        this.radio_app3_hi = findViewById(R.id.radio_app3_hi);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        pointsAdapter = new PointsAdapter(this, list);
        recycler_view.setAdapter(pointsAdapter);

        empty = (LinearLayout) findViewById(R.id.empty);

        this.click(
                R.id.ll_back, new BasicAnimUtil.AnimParams(80) {

                    @Override
                    public void onAnimationEnd() {
                        back();
                    }
                });

        // The first tab starts highlighted, which matches the -1 query that onResume sends first.
        resetTabbg();
        radio_app1.setTextColor(getResources().getColor(R.color.tv_orange));
        radio_app1_hi.setVisibility(View.VISIBLE);

        // Created at the end of initView, which runs before onResume calls getPointsList;
        // getPointsList shows the dialog whenever it is not already visible.
        dialog = new InfoProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_app1:
                resetTabbg();
                radio_app1.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app1_hi.setVisibility(View.VISIBLE);
                getPointsList(-1);
                break;
            case R.id.radio_app2:
                resetTabbg();
                radio_app2.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app2_hi.setVisibility(View.VISIBLE);
                getPointsList(1);
                break;
            case R.id.radio_app3:
                resetTabbg();
                radio_app3.setTextColor(getResources().getColor(R.color.tv_orange));
                radio_app3_hi.setVisibility(View.VISIBLE);
                getPointsList(0);
                break;
            default:

                break;
        }
    }

    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

    /**
     * Unhighlights all three tabs so the caller can highlight one. shownType depends on exactly
     * one indicator being VISIBLE and falls back to -1 when none is.
     */
    private void resetTabbg() {
        radio_app1.setTextColor(getResources().getColor(R.color.mine_text_color));
        radio_app2.setTextColor(getResources().getColor(R.color.mine_text_color));
        radio_app3.setTextColor(getResources().getColor(R.color.mine_text_color));
        radio_app1_hi.setVisibility(View.INVISIBLE);
        radio_app2_hi.setVisibility(View.INVISIBLE);
        radio_app3_hi.setVisibility(View.INVISIBLE);
    }

    /** The type of the highlighted tab, as onClick asks for it: 1, 0, or -1 for all. */
    private int shownType() {
        return radio_app2_hi.getVisibility() == View.VISIBLE ? 1
                : radio_app3_hi.getVisibility() == View.VISIBLE ? 0 : -1;
    }

    //获取积分列表
    private void getPointsList(int i) {
        // Skips show when a dialog from an earlier request is still up, so quick tab switching
        // reuses the same dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        JSONObject json = new JSONObject();
        // Only page 1 with up to 100 rows is requested; no later pages are fetched.
        json.put("page", 1);
        json.put("pageSize", 100);
        json.put("userId", MyApplication.getInstance().mPreferencesMan.getUserId());
        // For the all tab the type key is left out rather than sent as -1.
        if (i != -1) {
            json.put("type", i);
        }
        String url = ServiceCodes.POINTS_LIST;
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(url, json, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                Log.d("okhttp", "getPointsList failed --" + e.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                Log.d("okhttp", "getPointsList response --" + response);
                // A reply for a tab that is no longer highlighted is dropped, so a slow earlier
                // request cannot overwrite the list of the tab now shown. For example, if the user
                // clicks the 1 tab and then the 0 tab, a late reply for 1 is discarded.
                if (shownType() != i) {
                    return;
                }
                PointsBean fromJson = SystemTool.gson.fromJson(response, PointsBean.class);

                list = fromJson.getSuccess().getRows();
                // A null or empty row list hides the list and shows the empty view; in that case
                // the adapter keeps its previous data.
                if (list == null || list.size() == 0) {
                    recycler_view.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                } else {
                    recycler_view.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    pointsAdapter.setData(list);
                    pointsAdapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * The null check matters because dialog stays null until initView runs.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
