/*
 * Shows the payment screen for one fuel order and drives its payment from start to result.
 * onCreate fills the totals and calls getPaymentMode, which maps up to eight server payment modes
 * onto fixed radio buttons. payment() sends the chosen mode, the price and the coupon ids to the
 * server, then starts either the UnionPay plugin or the card SDK login screen. onActivityResult
 * turns the returned outcome into a message, and sendResultToServer reports a paid order.
 * currentCheckedID, pmList, finalpm, finalPrice and coupons are shared between these steps, and
 * onRestart updates the last two after the coupon list screen closes.
 */
package com.mellavan.ddaddgas.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvolin.activity.FCardPaySDKLoginActivity;
import com.ixvolin.entity.FCPayModel;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.SDKUtils;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.bean.PaymentModes;
import com.mellavan.ddaddgas.bean.PromotionBean;
import com.mellavan.ddaddgas.bean.YufuPaymentBean;
import com.mellavan.ddaddgas.jsonutils.JsonUtils;
import com.mellavan.ddaddgas.ui.activities.CouponListActivity;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity implements View.OnClickListener{

	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final int PLUGIN_NOT_INSTALLED = -1;

	RelativeLayout back;//返回按钮
	TextView title;
	RadioGroup radiogroup;
	/**
	 * Holds the index into pmList of the checked radio button, so button n stands for the mode at
	 * index n-1; -1 means nothing is chosen yet, and payment() refuses to go on in that case.
	 */
	private int currentCheckedID = -1;
	/**
	 * Holds the mode picked at submit time; onActivityResult reads its pay type to tell a UnionPay
	 * result from a card SDK result.
	 */
	private PaymentModes finalpm;
	StringBuilder coupons;//优惠券id的字符串，用逗号分隔
	/**
	 * Holds the transaction number for the UnionPay plugin, which is the raw body of the pay-setup
	 * response for pay type "1".
	 */
	String tn;
	
	//常用的支付方式，查找时解析
	RadioButton rb1;
	RadioButton rb2;
	RadioButton rb3;
	RadioButton rb4;
	RadioButton rb5;
	RadioButton rb6;
	RadioButton rb7;
	RadioButton rb8;
	
	//支付方式的集合，保存订单解析出的支付方式
	private List<PaymentModes> pmList = new ArrayList<PaymentModes>();
	
	Button submit;
	TextView couponTotal;
	TextView promotionTotal;
	TextView finalTotal;
	RelativeLayout couponList;
	TextView total;
	
	OrderListBean orderBean;
	String finalPrice;
	
	/**
	 * These static flags are reset in onCreate. paid is set when a payment succeeds, and refresh
	 * is set once the result dialog is acknowledged.
	 */
	public static boolean paid = false;
	public static boolean refresh = false;
	
	InfoProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		paid = false;
		refresh = false;
		Bundle b = getIntent().getExtras();
        // Every later step reads orderBean, so the order must arrive as a serializable extra under
        // this key.
        orderBean = (OrderListBean) b.getSerializable("orderBean");
		back = (RelativeLayout)findViewById(R.id.back);
		back.setOnClickListener(this);
		
		
		radiogroup = (RadioGroup)findViewById(R.id.radiogroup1);
		rb1 = (RadioButton)findViewById(R.id.payment_mode1);
		rb2 = (RadioButton)findViewById(R.id.payment_mode2);
		rb3 = (RadioButton)findViewById(R.id.payment_mode3);
		rb4 = (RadioButton)findViewById(R.id.payment_mode4);
		rb5 = (RadioButton)findViewById(R.id.payment_mode5);
		rb6 = (RadioButton)findViewById(R.id.payment_mode6);
		rb7 = (RadioButton)findViewById(R.id.payment_mode7);
		rb8 = (RadioButton)findViewById(R.id.payment_mode8);
		
		// Maps the checked button's view id to its list position so that payment() can call
		// pmList.get(currentCheckedID).
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				if(checkId == rb1.getId()){
					currentCheckedID = 0;
				}else if(checkId == rb2.getId()){
					currentCheckedID = 1;
				}else if(checkId == rb3.getId()){
					currentCheckedID = 2;
				}else if(checkId == rb4.getId()){
					currentCheckedID = 3;
				}else if(checkId == rb5.getId()){
					currentCheckedID = 4;
				}else if(checkId == rb6.getId()){
					currentCheckedID = 5;
				}else if(checkId == rb7.getId()){
					currentCheckedID = 6;
				}else if(checkId == rb8.getId()){
					currentCheckedID = 7;
				}
				
			}
			
		});
		
		//默认不选中任何支付方式
		rb1.setChecked(false);
		rb2.setChecked(false);
		rb3.setChecked(false);
		rb4.setChecked(false);
		rb5.setChecked(false);
		rb6.setChecked(false);
		rb7.setChecked(false);
		rb8.setChecked(false);
		
		total = (TextView)findViewById(R.id.payment_tx1);
		// Appends the amount to the label text from the layout, so the string resource supplies
		// the prefix.
		total.setText(total.getText().toString() + orderBean.getAmount() + "元");
		couponTotal = (TextView)findViewById(R.id.payment_coupon_amount);
		promotionTotal = (TextView)findViewById(R.id.payment_promotion_amount);
		promotionTotal.setVisibility(View.GONE);//默认不显示活动
		finalTotal = (TextView)findViewById(R.id.payment_amount);
		finalTotal.setText(finalTotal.getText().toString() + orderBean.getAmount());
		
		//如果有子列表，显示优惠券的金额
		couponList = (RelativeLayout)findViewById(R.id.payment_coupon);
		couponList.setOnClickListener(this);
		// An order with children uses the coupon amount already on the order. The coupon picker
		// row is hidden, and onRestart returns early for this case.
		if(orderBean.getChildren() != null && orderBean.getChildren().size() > 0){
			couponList.setVisibility(View.GONE);
			for(int i = 0;i < orderBean.getChildren().size();i++)
			{
				coupons = new StringBuilder();
			}
			couponTotal.setText(couponTotal.getText().toString() + orderBean.getCouponAmount());
		}else{
			couponTotal.setText(couponTotal.getText().toString() + "0");
		}
		
		submit = (Button)findViewById(R.id.payment_de_submit);
		submit.setOnClickListener(this);
		
		// Starts as the full order amount; onRestart replaces it with the discounted amount once a
		// coupon is applied.
		finalPrice = orderBean.getAmount();
		
		dialog = new InfoProgressDialog(this);
		dialog.setMessage("正在获取数据......");
		// The progress dialog must exist before this call, because the request's enter() callback
		// shows it.
		getPaymentMode();
		
		MyApplication.activityList.add(this);
	}
	
	private void getPaymentMode() {
		// Sends the tenant id and the station number of the order; the reply's "result" array
		// lists the payment modes that station accepts.
		conn(ServiceCodes.CRM_MODE,MyApplication
				.twoParamsJson("tenantid", ServiceCodes.TANANT_ID, "stncode",orderBean.getOilstationNo()),
				new InternetEntity.RetCallBack() {

					@Override
					public void success(Object ret) {
						if (dialog != null)
							dialog.dismiss();
						if (ret != null) {
							try {
								JSONArray jsonArray= JsonUtils.getJsonObjectBystr(ret.toString()).getJSONArray("result");
								// Stops at eight entries because only eight radio buttons exist;
								// any further modes from the server are ignored and never reach
								// pmList.
								for (int i = 0; i < jsonArray.length() && i < 8;i++)
								{
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									PaymentModes bean = SystemTool.gson.fromJson(jsonObject.toString(),PaymentModes.class);
									pmList.add(bean);
									if(i == 0){
										rb1.setText(bean.getPayName());
										rb1.setVisibility(View.VISIBLE);
									}
									else if(i == 1){
										rb2.setText(bean.getPayName());
										rb2.setVisibility(View.VISIBLE);
									}
									else if(i == 2){
										rb3.setText(bean.getPayName());
										rb3.setVisibility(View.VISIBLE);
									}
									else if(i == 3){
										rb4.setText(bean.getPayName());
										rb4.setVisibility(View.VISIBLE);
									}
									else if(i == 4){
										rb5.setText(bean.getPayName());
										rb5.setVisibility(View.VISIBLE);
									}
									else if(i == 5){
										rb6.setText(bean.getPayName());
										rb6.setVisibility(View.VISIBLE);
									}
									else if(i == 6){
										rb7.setText(bean.getPayName());
										rb7.setVisibility(View.VISIBLE);
									}
									else if(i == 7){
										rb8.setText(bean.getPayName());
										rb8.setVisibility(View.VISIBLE);
									}
								}
								
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(PaymentActivity.this, "获取支付方式失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
					
					@Override
					public void retNull(Context context) {
						if (dialog != null)
							dialog.dismiss();
					}
					
					@Override
					public void ioError(Context context) {
						if (dialog != null)
							dialog.dismiss();
					}
					
					@Override
					public void error(Context context,String msg) {
						Toast.makeText(context, "获取失败" + msg, Toast.LENGTH_SHORT).show();
						if (dialog != null)
							dialog.dismiss();
					}
					
					// The request layer calls enter() when the request starts; every other
					// callback dismisses the same dialog, so it never stays on screen after a
					// reply or an error.
					@Override
					public void enter() {
						dialog.show();
						
					}
				});
	}

	private void getPromotion() {

		conn(ServiceCodes.CRM_PROMOTION,orderBean.getOrderId(),
				new InternetEntity.RetCallBack() {

					@Override
					public void success(Object ret) {
						if (dialog != null)
							dialog.dismiss();
						if (ret != null) {
							try {
								JSONObject jsonObject = JsonUtils.getJsonObjectBystr(ret.toString());
								PromotionBean bean = SystemTool.gson.fromJson(jsonObject.toString(),PromotionBean.class);
								if(bean.getPromotionAmont() == null || bean.getPromotionAmont().toString().length() == 0)
									promotionTotal.setText(promotionTotal.getText().toString() + "0");
								else
									promotionTotal.setText(promotionTotal.getText().toString() + bean.getPromotionAmont());
								finalTotal.setText(finalTotal.getText().toString() + bean.getAfterPromotionAmont());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					
					@Override
					public void retNull(Context context) {
						if (dialog != null)
							dialog.dismiss();
					}
					
					@Override
					public void ioError(Context context) {
						if (dialog != null)
							dialog.dismiss();
					}
					
					@Override
					public void error(Context context,String msg) {
						Toast.makeText(context, "获取失败" + msg, Toast.LENGTH_SHORT).show();
						if (dialog != null)
							dialog.dismiss();
					}
					
					@Override
					public void enter() {
						dialog.show();
						
					}
				});
	
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// The coupon row opens CouponListActivity for this order. Its chosen coupons are read back
		// in onRestart through static fields of that activity.
		switch(v.getId()){
		case R.id.back:
			back();
			break;
		case R.id.payment_de_submit:
			payment();//提交并支付
			break;
		case R.id.payment_coupon:
			Intent intent = new Intent(PaymentActivity.this,CouponListActivity.class);
			intent.putExtra("unused", true);
			intent.putExtra("orderId", orderBean.getOrderId());
			startActivity(intent);
			break;
		default:
			break;
		}		
	}
	
	private void payment() {
		if(currentCheckedID == -1){
			Toast.makeText(PaymentActivity.this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Sends an empty coupon string when no coupon was applied, because coupons stays null
		// until onRestart builds it.
		String ids = coupons == null ? "" : coupons.toString();
		finalpm = pmList.get(currentCheckedID);
		// Sends the order identifiers, the current payable amount and four fields of the chosen
		// mode. Without this request there is no transaction number or card payment data to start
		// a payment.
		conn(ServiceCodes.CRM_APPOINT_PAY, MyApplication
				.eightParamsJson("orderno",orderBean.getOrderno(), "orderId",orderBean.getOrderId(),"amount",finalPrice,"coupon",ids,"payment",finalpm.getPayType(),"syssource",finalpm.getSyssource(),"merid",finalpm.getMerid(),"syssign",finalpm.getSyssign()),
				new InternetEntity.RetCallBack() {

					@Override
					public void success(Object ret) {
						if (dialog != null)
							dialog.dismiss();
						if (ret != null) {
							try {
								// Pay type "1" returns a plain transaction number and pay type "2"
								// returns a JSON object for the card SDK. For any other type the
								// dialog closes and nothing further happens.
								if(finalpm.getPayType().equals("1")){
									tn = ret.toString();
									doStartUnionPayPlugin(tn,"0");
								}else if(finalpm.getPayType().equals("2")){
									JSONObject jsonObject = JsonUtils.getJsonObjectBystr(ret.toString());
									YufuPaymentBean bean = SystemTool.gson.fromJson(jsonObject.toString(),YufuPaymentBean.class);
									startYufuPayment(bean);
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(PaymentActivity.this, "支付启动失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
					
					@Override
					public void retNull(Context context) {
						if (dialog != null)
							dialog.dismiss();
					}
					
					@Override
					public void ioError(Context context) {
						if (dialog != null)
							dialog.dismiss();
					}
					
					@Override
					public void error(Context context,String msg) {
						Toast.makeText(context, "获取失败" + msg, Toast.LENGTH_SHORT).show();
						if (dialog != null)
							dialog.dismiss();
					}
					
					@Override
					public void enter() {
						dialog.show();
					}
				});
		
	}
	
	/**
	 * The SDK needs the pay model and signature from initData before its login screen opens. The
	 * outcome comes back through onActivityResult under REQUEST_CODE_SDK_REQUSET.
	 */
	protected void startYufuPayment(YufuPaymentBean bean) {
		initData(bean);
		Intent intent = new Intent(PaymentActivity.this, FCardPaySDKLoginActivity.class);
		startActivityForResult(intent, Constants.REQUEST_CODE_SDK_REQUSET);
	}
	/**
	 * Optional text fields that are null become empty strings before the model is built; the other
	 * values are passed through as the server sent them.
	 */
	private void initData(YufuPaymentBean bean) {
		FCPayModel pm;
		pm = new FCPayModel(bean.getMerchantId(),
				bean.getMerchantOrderAmt(),
				bean.getMerchantOrderCurrency(),
				bean.getMerchantOrderId(),
				bean.getMerchantOrderTime(),
				bean.getMerchantOrderDesc() == null ? "" : bean.getMerchantOrderDesc(),
				bean.getMerchantUserId() == null ? "" : bean.getMerchantUserId(),
				bean.getNotifyURL(),
				bean.getMsgExt() == null ? "" : bean.getMsgExt(),
						"");
		
		SDKUtils.createPay(pm, bean.getSignature());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Tries the installed UnionPay plugin first. If startPay reports that it needs an upgrade or
	 * is missing, the embedded PayActivity from the library runs the same transaction instead.
	 */
	public void doStartUnionPayPlugin(String tn, String mode) {
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, mode);
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String msg = "用户取消了支付";
		// With a mode chosen, pay type "1" selects the UnionPay branch. With finalpm null, any
		// request code other than the SDK code is treated as UnionPay. For example, pay type "2"
		// skips this branch and is matched by the SDK request-code check below.
		if(finalpm != null ? finalpm.getPayType().equals("1") : requestCode != Constants.REQUEST_CODE_SDK_REQUSET){
	        /*
			银联业务相关
			*/
	        if (data == null) {
	            // Returns without showing a dialog, so the user gets no result message when the
	            // plugin gives back no data.
	            return;
	        }
	        
	        /*
	         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
	         */
	        String str = data.getExtras().getString("pay_result");
	        // The plugin reports its outcome as a string; an unknown value leaves the message
	        // empty.
	        if (str.equalsIgnoreCase("success")) {
	        	paid = true;
	        	msg = "支付成功！";
	        } else if (str.equalsIgnoreCase("fail")) {
	            msg = "支付失败！";
	        } else if (str.equalsIgnoreCase("cancel")) {
	            msg = "用户取消了支付";
	        } else {
	        	msg = "";
	        }
		}else if(requestCode == Constants.REQUEST_CODE_SDK_REQUSET){
	         	//玉符开启SDK后的返回结果码
	 		switch (Constants.REQUEST_CODE) {
	 			case Constants.REQUEST_CODE_SDK_LOGIN:
	 			case Constants.REQUEST_CODE_REGISTER:
	 			case Constants.REQUEST_CODE_WEB:
	 			case Constants.REQUEST_CODE_FASTPAY:
	 			case Constants.REQUEST_CODE_REMPAY:
	 			case Constants.REQUEST_CODE_BANKBAND:
	 				break;
	 			case Constants.REQUEST_CODE_PAYRESULT_OK:
	 				paid = true;
	 				msg = "支付成功!";
	 				break;
	 			case Constants.REQUEST_CODE_PAYRESULT_FAILURE:
	 				msg = "支付失败！";
	 				break;
	 			case Constants.REQUEST_CODE_Longin_Clash:
	 				msg = "该用户已登录！";
	 				break;
	 			default:
	 				msg = "";
	 				break;
	 		}
		}else{
			msg = "";
		}
		
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        // A paid order is reported to the server before the screen closes. Otherwise the dialog
        // closes and MyApplication.delete() runs right away.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	refresh = true;
            	if(paid){
                    sendResultToServer(dialog);
                	// Clears paid as soon as the report is sent, so that a later result dialog
                	// does not report the same payment twice.
                	paid = false;		
            	}else{
            		dialog.dismiss();
		            MyApplication.delete();
                }
            }
        });
        builder.create().show();
    }

	/**
	 * Receives the result dialog so that every callback can close it. Only a successful reply also
	 * calls MyApplication.delete(); on failure the dialog closes and the screen stays open.
	 */
	protected void sendResultToServer(final DialogInterface alertDialog) {
		conn(ServiceCodes.CRM_APPOINT_PAY_RESULT,orderBean.getOrderId(),
				new InternetEntity.RetCallBack() {

					@Override
					public void success(Object ret) {
						if (dialog != null)
							dialog.dismiss();
						try{
						alertDialog.dismiss();
						MyApplication.delete();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					
					@Override
					public void retNull(Context context) {
						if (dialog != null)
							dialog.dismiss();
						alertDialog.dismiss();
					}
					
					@Override
					public void ioError(Context context) {
						if (dialog != null)
							dialog.dismiss();
						alertDialog.dismiss();
					}
					
					@Override
					public void error(Context context,String msg) {
						Toast.makeText(context, "获取失败" + msg, Toast.LENGTH_SHORT).show();
						if (dialog != null)
							dialog.dismiss();
						alertDialog.dismiss();
					}
					
					@Override
					public void enter() {
						dialog.show();
					}
				});
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
	
	/**
	 * Rounds half up to two places and returns the double's string form, so trailing zeros are
	 * dropped. For example, "30.456" gives "30.46" and "79.5" stays "79.5". A non-numeric input
	 * throws NumberFormatException.
	 */
	private String transferToDecimal(String s) {
		double value =  Double.valueOf(s);
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);//保留两位小数
		double doubleScaleBD = bd.doubleValue();
		return String.valueOf(doubleScaleBD);
	}
	
	/**
	 * Runs when the user comes back to this screen, for example from the coupon list, and
	 * reapplies the coupon selection held in that activity's static fields.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		//如果有子列表，使用子列表的优惠券，不能再使用其他的
		if (orderBean.getChildren() != null && orderBean.getChildren().size() > 0) 
			return;
		// A coupon amount of zero means no coupon was chosen, so the totals and finalPrice keep
		// their current values.
		if(CouponListActivity.couponAmount == 0){
			return;
		}
		// Rejects a coupon larger than the order amount and shows an alert; finalPrice stays at
		// the previous value.
		if(Float.valueOf(orderBean.getAmount().toString()) < CouponListActivity.couponAmount){
			new AlertDialog.Builder(PaymentActivity.this)
			 .setTitle("无法使用优惠券")
			 .setMessage("因为总支付金额小于要使用的优惠券!")
			 .setPositiveButton("确定",null)
			 .show();
		}else{
			// Replaces the whole label, including its prefix, with the order amount minus the
			// coupon. For example, an amount of "100" and a coupon of 20.5 give "79.5".
			finalTotal.setText("应付总金额：" + transferToDecimal(String.valueOf(Float.valueOf(orderBean.getAmount().toString()).floatValue() - Float.valueOf(CouponListActivity.couponAmount).floatValue())));
			couponTotal.setText("优惠券金额：" + CouponListActivity.couponAmount);
			// This is the discounted amount that payment() sends to the server.
			finalPrice = transferToDecimal(String.valueOf(Float.valueOf(orderBean.getAmount().toString()).floatValue() - Float.valueOf(CouponListActivity.couponAmount).floatValue()));
			if(CouponListActivity.couponIds.size() > 0){
				// Builds the coupon list from scratch so that earlier choices are dropped. It
				// joins the ids with commas and adds no trailing comma, for example ids 3, 7 and 9
				// give "3,7,9".
				coupons = new StringBuilder();
				for(int i = 0;i < CouponListActivity.couponIds.size();i++)
				{
					if (i != (CouponListActivity.couponIds.size() - 1)) {
						coupons = coupons.append(CouponListActivity.couponIds.get(i)).append(",");
						} else {
							coupons = coupons.append(CouponListActivity.couponIds.get(i));
							}
				}
			}
		}
		
	}


}
