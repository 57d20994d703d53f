/*
 * Shows the details of one coupon, passed in the launching intent as a serializable item under
 * "coupon". The screen shows the name, expiry, minimum spend and face value, a type badge, and a
 * fixed block of usage rules. onCreate reads the item before initView and initIntro run, and both
 * of them dereference it. The badge text and colours are chosen from the item's status and scope
 * strings, parsed as integers.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CouponsBean;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

/**
 * 卡券详情页
 */
public class CouponDetailActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_title;
	private TextView name;
	private TextView end;
	private TextView type;
	private TextView consu;
	private TextView prsentNum;
	/**
	 * Set only in onCreate, from the intent extra. It must be non-null before initView and
	 * initIntro run.
	 */
	private CouponsBean.Success.Item item;
	private TextView tv_introduction;
	/**
	 * Replaced in initIntro by the full rules text, which embeds this item's amounts.
	 */
	private String intro="";
	private TextView tv_use;
	private LinearLayout ll_half_bg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_detail);
		StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
		StatusBarUtil.setStatusBarLightMode(this); //状态栏字体设置为深色
		// The extra must be present under "coupon". Otherwise the item getters in initView throw a
		// NullPointerException.
		item = (CouponsBean.Success.Item) getIntent().getSerializableExtra("coupon");
		initView();
		initIntro();
	}
	
	
	
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("卡券详情");
		findViewById(R.id.ll_back).setOnClickListener(this);
		name = (TextView) findViewById(R.id.name);
		end = (TextView) findViewById(R.id.end);
		type = (TextView) findViewById(R.id.type);
		ll_half_bg = (LinearLayout) findViewById(R.id.ll_half_bg);
		consu = (TextView) findViewById(R.id.consu);
		prsentNum = (TextView) findViewById(R.id.prsentNum);
		tv_use = (TextView) findViewById(R.id.tv_use);

		// Each value gets a fixed prefix. For example, a consumption amount of 100 shows
		// "满100元使用", and a present-number string of 10 shows " ¥ 10".
		name.setText(item.getPresentName());
		end.setText("有效期至" + item.getEndString());
		consu.setText("满" + item.getConsuAmount() + "元使用");
		prsentNum.setText(" ¥ "+ item.getPrsentNumStr());

		tv_introduction = (TextView) findViewById(R.id.tv_introduction);
		String couponstatus = item.getCouponstatus(); //卡券状态
		String couponScope = item.getCouponScope(); //卡券类型

		// Scope picks the badge text and colour: 1 and 3 are orange, 2 is red. Status picks the
		// half background: 0 keeps the coloured background, 1 and 2 use gray, and 2 also turns the
		// badge gray. For example, status "1" with scope "2" gives "商品券" on a red badge over a
		// gray background. Numbers outside these cases leave the views as the layout set them. A
		// null or non-numeric string makes parseInt throw, and the empty catch swallows it, so the
		// views stay untouched.
		try {
			int statusInt = Integer.parseInt(couponstatus);
			switch (statusInt) {
				case 0: //待使用
					int couponScopeInt = Integer.parseInt(couponScope);
					switch (couponScopeInt) {
						case 1: //油品券
							type.setText("油品券");
							type.setBackgroundResource(R.drawable.bg_round_orange);
							ll_half_bg.setBackgroundResource(R.drawable.coupons_yellow_bg);
							break;
						case 2://商品券
							type.setText("商品券");
							type.setBackgroundResource(R.drawable.bg_round_red);
							ll_half_bg.setBackgroundResource(R.drawable.coupons_red_bg);
							break;
						case 3://油卡充值
							type.setText("油卡充值");
							type.setBackgroundResource(R.drawable.bg_round_orange);
							ll_half_bg.setBackgroundResource(R.drawable.coupons_yellow_bg);
							break;
					}
					break;
				case 1: //已使用
					int couponScopeInt1 = Integer.parseInt(couponScope);
					switch (couponScopeInt1) {
						case 1: //油品券
							type.setText("油品券");
							type.setBackgroundResource(R.drawable.bg_round_orange);
							ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
							break;
						case 2://商品券
							type.setText("商品券");
							type.setBackgroundResource(R.drawable.bg_round_red);
							ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
							break;
						case 3://油卡充值
							type.setText("油卡充值");
							type.setBackgroundResource(R.drawable.bg_round_orange);
							ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
							break;
					}
					break;
				case 2: //过期
					int couponScopeInt2 = Integer.parseInt(couponScope);
					switch (couponScopeInt2) {
						case 1: //油品券
							type.setText("油品券");
							type.setBackgroundResource(R.drawable.bg_round_gray);
							ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
							break;
						case 2://商品券
							type.setText("商品券");
							type.setBackgroundResource(R.drawable.bg_round_gray);
							ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
							break;
						case 3://油卡充值
							type.setText("油卡充值");
							type.setBackgroundResource(R.drawable.bg_round_gray);
							ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
							break;
					}
					break;
			}
		}catch (Exception e){

		}
	}
	
	private void initIntro() {
		// Only rule 1 depends on the item. A consumption amount of 100 and a present-number string
		// of 10 give "满100减10"; the other six rules are fixed text.
		intro = "1.本券在我要加油APP上购买指定商品满"+item.getConsuAmount()+"减"+item.getPrsentNumStr()+"；\n2.请点击这里进入我要加油APP下载页面，如已下载，请登录我要加油APP(使用会员账号登录即可），在【我的】－【卡券】－【已领取】，即看到相应优惠券，点击优惠券进入商品购买页面，在下单页面选择优惠券即可享受优惠；\n "+
				"3.单笔订单不可使用多张优惠券，每张优惠券仅限使用1次，订单一旦支付则视为优惠券已被成功使用。取消订单、退货优惠券不作退券处理；\n "+
				"4.使用优惠券的订单若发生退货，退款金额为所退商品的实际支付金额，因客户个人原因所造成的退货优惠券不予重新补发；\n "+
				"5.本券不支持退券、换券、兑现，优惠券是否已使用以燃料油核实为准。\n "+
				"6.本券不可与其他优惠活动同时享受；\n "+
				"7.如需了解更多，请前往我要加油APP咨询在线客服。";

		tv_introduction.setText(intro);
	}


	/**
	 * Only the back row is registered as a click target on this screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				back();
				break;
			default:
				break;
		}
	}

	/**
	 * Uses the same fade-in and right-slide-out exit animation as the other activities.
	 */
	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
