/*
 * Lets the user score an order on four rating bars plus a required text note, and posts them as
 * one review to the service host. The order comes in as the serializable "orderBean" extra, and
 * its number is shown in the header. Tapping submit runs commitComments, which checks the note,
 * builds a JSON body, wraps it in a command bean and posts it. Only a response code of "0" closes
 * the screen.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class OrderCommentsActivity extends BaseActivity implements View.OnClickListener{
	TextView tv_title;
	TextView orderId;
	EditText more;
	OrderListBean orderBean;
	RatingBar attitudeBar;
	RatingBar apprearenceBar;
	RatingBar cooperateBar;
	RatingBar gasAmountBar;
	Button submit;
	InfoProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() has to be non-null here, but the "orderBean" entry may be missing, which is
		// why initData checks for null.
		orderBean = (OrderListBean) getIntent().getExtras().getSerializable("orderBean");
		setContentView(R.layout.order_comments);
		StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
		//设置状态栏文字颜色及图标为深色
		StatusBarUtil.setStatusBarLightMode(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单评价");
		orderId = (TextView)findViewById(R.id.orderId);
		more = (EditText)findViewById(R.id.more);
		attitudeBar = (RatingBar) findViewById(R.id.attitudeBar);
		apprearenceBar = (RatingBar) findViewById(R.id.apprearenceBar);
		cooperateBar = (RatingBar) findViewById(R.id.cooperateBar);
		gasAmountBar = (RatingBar) findViewById(R.id.gasAmountBar);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		dialog = new InfoProgressDialog(OrderCommentsActivity.this);
		// The back area plays an 80 ms animation and only leaves the screen once that animation
		// ends.
		click(R.id.ll_back, new BasicAnimUtil.AnimParams(80L) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});
		initData();
	}
	public void initData(){
		if(orderBean!=null){
			orderId.setText("订单号："+orderBean.getOrderno());
		}
	}

	public void commitComments(){
		// A note that is blank or only whitespace, such as "   ", shows a toast and returns before
		// any JSON is built or request is sent.
		if(more.getText()==null||more.getText().toString().trim().equals("")){
			showShort("评价信息不能为空!");
			return;
		}
		JSONObject reqObject = new JSONObject();
		try {
			reqObject.put("orderId", orderBean.getOrderId());
			reqObject.put("userId", MyApplication.getInstance().mPreferencesMan.getUserId());
			// Each float rating is cast to int, which cuts off any fraction, so a 3.5-star rating
			// is sent as 3. cooperateBar fills "oilQuality" and gasAmountBar fills "oilQuantity".
			reqObject.put("service", (int)attitudeBar.getRating());
			reqObject.put("appearance", (int)apprearenceBar.getRating());
			reqObject.put("oilQuality", (int)cooperateBar.getRating());
			reqObject.put("oilQuantity", (int)gasAmountBar.getRating());
			reqObject.put("msg", more.getText().toString().trim());
			reqObject.put("tenantid", ServiceCodes.TANANT_ID);
		} catch (Exception e) {
			// If a put fails, the error is only logged, and the request still goes out with
			// whatever fields were added before the failure.
			e.printStackTrace();
		}
		// The review JSON travels as a string inside the command bean's data, and gson serializes
		// the whole bean as the POST body.
		BasicInternetCmdBean cmdBean = new BasicInternetCmdBean();
		cmdBean.setData(reqObject.toString());
		cmdBean.setServiceCode("com.ptpec.mobile.service.CustomerReviewsService,addReviews");
		DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), SystemTool.gson.toJson(cmdBean),
				new DaocheOkhttpManager.ResultCallback() {
					@Override
					public void onFailed(Request reqo, IOException e) {
						MyApplication.closeDialog(OrderCommentsActivity.this.dialog);
						ToastUtils.showShort("评价提交失败，请检查网络后重试");
					}
					@Override
					public void onSuccess(String respon) {
						// A code other than "0" goes through onFailed, so a server rejection and a
						// network error both close the dialog and show the same retry toast.
						if (!"0".equals(SystemTool.gson.fromJson(respon, CommonResponse.class).getCode())) {
							onFailed(null, null);
							return;
						}
						MyApplication.closeDialog(OrderCommentsActivity.this.dialog);
						ToastUtils.showShort("感谢您的评价，提交成功！");
						OrderCommentsActivity.this.finish();
					}
				});
	}
	/**
	 * The null check lets this be called before or after the dialog exists.
	 */
	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			commitComments();
			break;
		default:
			break;
		}
	}
	/**
	 * Closes the screen with a fade-in and push-right-out transition.
	 */
	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
