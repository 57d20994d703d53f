/*
 * Shows a station's overall score and a paged list of its reviews, fetched LIMIT at a time from
 * the reviewList service, with pull-to-refresh and load-more. A progress dialog opens at once.
 * Logged-in users with a phone on record first send a statistics request, and every outcome of
 * statisticsCallback runs initData. A logged-in user without CRM data gets only a message, and the
 * list never loads. Users who are not logged in run initData directly. initData sets the score,
 * attaches the adapter to the shared list and requests the first page. dataList merges each reply
 * into list and advances page, and freshType, set before each request, decides whether a reply
 * replaces or extends the list. Tapping a row opens CommentScoresActivity for that review.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.GasStationCommentsAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.bean.GasStationComments;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.AutoListView;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 评论
 *
 */
public class GasStationCommentsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    /**分页请求数据量*/
    public static final int LIMIT = 10;

    // View
    TextView tcomment;
    RatingBar ratingbar;
    Spinner basin;
    GasStationCommentsAdapter adapter;

    AutoListView listView;
    /**
     * The one list shared with the adapter; dataList clears it on refresh and appends each page to
     * it.
     */
    List<GasStationComments> list = new ArrayList<GasStationComments>();
    /**
     * Zero-based page index that becomes the request's start offset. It rises by one after each
     * reply that parses.
     */
    int page;// 页数
    InfoProgressDialog dialog;
    /**
     * 本次请求到的评论总数
     */
    int resultsize;

    /**
     * Read from the "bean" extra; supplies the score and the station ids for every request.
     */
    GasStation gs;
    /**
     * 判断是刷新还是加载
     */
    public int freshType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gs = (GasStation) getIntent().getSerializableExtra("bean");
        setContentView(R.layout.gas_station_comments);


        tcomment = (TextView) findViewById(R.id.tcomment);
        ratingbar = (RatingBar) findViewById(R.id.ratingBar);
        listView = (AutoListView) findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);

        click(R.id.back, new BasicAnimUtil.AnimParams(80L) {

			@Override
			public void onAnimationEnd() {
				back();
			}
		});

        // Shown for every user and closed by dataList, or by statisticsCallback on failure.
        dialog = new InfoProgressDialog(GasStationCommentsActivity.this);
        dialog.setMessage("正在加载数据...");
        dialog.show();
        // Logged-in users get the comment list once the statistics call answers, when
        // statisticsCallback runs initData. Everyone else loads it straight away.
        if(MyApplication.isLogin()){
            if(MyApplication.getCrmBean()!=null&&MyApplication.getCrmBean().getMobilephone()!=null){
                conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson("tenantid", ServiceCodes.TANANT_ID,"userName",MyApplication.getCrmBean().getMobilephone().trim(),"userId",
                        MyApplication.getInstance().mPreferencesMan.getUserId(),"activeType","04","cname","加油站-站点评价","actDesc",""), statisticsCallback);
            }else{
                dialog.dismiss();
                showShort("无个人信息，请重新登陆。");
            }
        }else{
            initData();
        }

    }

    /**
     * Sets the score header, builds a fresh adapter over list and fetches the current page.
     */
    public		void	initData(){

        if(gs!=null){
            //判断评论是否有数据
            if(!RegexUtils.isNull(gs.getScoreVal())){
                tcomment.setText("总体评价 "+gs.getScoreVal());
                float fraction = Float.parseFloat(gs.getScoreVal());
                ratingbar.setRating(fraction);
            }else{
                tcomment.setText("总体评价 0");
                ratingbar.setRating(0);
            }
        }

        // A new adapter is made on each call but always over the same list.
        adapter = new GasStationCommentsAdapter(this, list);
        listView.setAdapter(adapter);

        getComments();// 下载评论
    }

    public		void	getComments(){

        JSONObject	json	=	new	JSONObject();
        try	{
            // Offset is page times LIMIT, e.g. page 0 gives start 0 and page 2 gives start 20.
            json.put("start",	page*LIMIT);
            json.put("limit",	LIMIT);
            // If gs is null, the NullPointerException here is caught below, so the request goes
            // out with only start and limit.
            json.put("stnId",	gs.getStnId());
            json.put("stnCode",	gs.getStnCode());
        }	catch	(Exception	e)	{
            e.printStackTrace();
        }

        BasicInternetCmdBean	bean	=	new	BasicInternetCmdBean();
        bean.setData(json.toString());
        bean.setServiceCode("com.ptpec.mobile.service.StnInfoService,reviewList");
        // page advances only when a reply has been read successfully. The next call then asks
        // for the following page.
        InternetEntity.conn(this, SystemTool.gson.toJson(bean), dataList);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // freshType 0 makes the reply clear the list before adding; page 0 restarts at offset 0.
        freshType = 0;
        page = 0;
        getComments();// 下载评论
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        // freshType 1 appends. page was already advanced by the previous successful reply.
        freshType = 1;
        getComments();// 下载评论
    }

    /**
     * 评论列表实体
     */
    class ResGasComments {

        /**
         * Gson fills these fields by name from the reply JSON; only totalRoot is read, in
         * dataList.
         */
        String start;
        String limit;
        String totalCount;
        List<GasStationComments> totalRoot;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<GasStationComments> getTotalRoot() {
            return totalRoot;
        }

        public void setTotalRoot(List<GasStationComments> totalRoot) {
            this.totalRoot = totalRoot;
        }

        @Override
        public String toString() {
            return "ResGasStation [start=" + start + ", limit=" + limit + ", totalCount=" + totalCount + ", totalRoot="
                    + totalRoot + "]";
        }
    }

    private InternetEntity.RetCallBack dataList = new InternetEntity.RetCallBack(){

        @Override
        public void success(Object back) {
            // Closed first, so the dialog goes away whether parsing succeeds or fails.
            MyApplication.closeDialog(dialog);
            String json = (String) back;
            try {
                ResGasComments rModle = SystemTool.gson.fromJson(json, ResGasComments.class);
                List<GasStationComments> totalRoot =	rModle.getTotalRoot();
                // A reply without totalRoot makes this size() call throw; the catch then reports
                // "数据解析失败" and leaves list and page unchanged.
                resultsize = totalRoot.size();
                Log.d("steven", "每页请求的评论列表大小为:"+resultsize);
                // The refresh or load state is ended before new rows are added; a refresh drops
                // the old rows first.
                if (freshType == 0) {
                    list.clear();
                    listView.onRefreshComplete();
                } else if (freshType == 1) {
                    listView.onLoadComplete();
                }

                list.addAll(totalRoot);
                // E.g. after the first page, page becomes 1, so the next load-more asks for start
                // 10.
                page++;

                adapter.setData(list);
                // Passes this page's count, not the server's totalCount, to the list view.
                listView.setResultSize(resultsize);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // Even on a parse failure, the pending refresh or load state is ended.
                if (freshType == 0) {
                    listView.onRefreshComplete();
                } else if (freshType == 1) {
                    listView.onLoadComplete();
                }
                showShort("数据解析失败");
            }
        }

        @Override
        public	void	error(Context mActivity,String	errinfo){
            // Shows a message only; list, page and the list view's refresh or load state are left
            // as they are.
            MyApplication.closeDialog(dialog);
            showShort("查询失败："+errinfo);
        }
        @Override
        public	void	retNull(Context	mActivity){
            MyApplication.closeDialog(dialog);
            showShort("服务器出错了，啥也没返回！");
        }
        @Override
        public void ioError(Context mActivity) {
            // Closes the dialog without a message.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void enter() {
        }
    };

    /**
     * Every outcome calls initData, so reviews load even when the statistics call fails. Success
     * keeps the dialog open until dataList closes it, while the failure paths close it before
     * loading.
     */
    private	InternetEntity.RetCallBack statisticsCallback =	new	InternetEntity.RetCallBack() {

        @Override
        public void success(Object back) {
            // The dialog stays up here; the first dataList reply closes it.
            initData();
        }
        @Override
        public	void	error(Context mActivity,String	errinfo){
            showShort(errinfo);
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("获取信息失败："+errinfo);
            super.error(mActivity, errinfo);
            initData();
        };
        @Override
        public void ioError(Context mActivity) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("文件读写错误！");
            super.ioError(mActivity);
            initData();
        }

        @Override
        public void retNull(Context mActivity) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("服务器没有返回任何东西！");
            super.retNull(mActivity);
            initData();
        }

        @Override
        public void enter() {

        }
    };

    /** 关闭页面等待 */
    public void closeDialog(){
        // The dialog is created in onCreate, so it is non-null here once the page is set up.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    private	void	back(){
        // Finishes with the fade_in and push_right_out transitions, the same as the other station
        // pages.
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("steven", "gas station position:"+position);
        // Row positions count one leading row, so positions 1 to list.size() map to indices 0 to
        // size-1. For example, position 3 opens list.get(2), and any other position is ignored.
        if(list.size()>0){
            if(position>=1&&position<=list.size()){
                Intent intent = new Intent(this,CommentScoresActivity.class);
                //得到评论详情
                intent.putExtra("bean", list.get(position-1));//因有listview的前段View的影响
                startActivity(intent);
            }
        }
    }
}
