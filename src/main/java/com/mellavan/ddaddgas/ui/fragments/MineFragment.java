/*
 * Builds and drives the "mine" screen, which shows the user's phone number, default vessel, points
 * and coupon counts, and a set of shortcuts into order, recycling, coupon, settings and web pages.
 * The view tree is inflated once and reused, and each onResume refreshes it from local login state
 * and two network requests whose callbacks write straight into the cached TextViews. onClick is
 * the single router for every tappable view; most entries send a logged-out user to LoginActivity
 * instead of their target. Tapping one of the three order-type tabs sets current_order_type, which
 * later decides where the "all orders" entry leads. An optional order-count request goes through
 * numberOfBadge, which posts to handler, which calls showBadge.
 */
package com.mellavan.ddaddgas.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.CouponsAndPoints;
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.bean.Ship;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.refund.RefundOnlyActivity;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderCommonUtils;
import com.mellavan.ddaddgas.shop.utils.ActivityTool;
import com.mellavan.ddaddgas.ui.MyBarcodeActivity;
import com.mellavan.ddaddgas.ui.activities.CouponListActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MyShipActivity;
import com.mellavan.ddaddgas.ui.activities.OrderListActivity;
import com.mellavan.ddaddgas.ui.activities.PointsListActivity;
import com.mellavan.ddaddgas.ui.activities.ReclaimListActivity;
import com.mellavan.ddaddgas.ui.activities.RecommendListActivity;
import com.mellavan.ddaddgas.ui.activities.SettingActivity;
import com.mellavan.ddaddgas.ui.activities.WebPageActivity;
import com.mellavan.ddaddgas.views.BadgeView;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class MineFragment extends Fragment implements View.OnClickListener ,TransferListener{
    private ViewGroup viewGroup;
    private LinearLayout ll_paid;

    private InfoProgressDialog mainDialog;

    private BadgeView badge;

    private LinearLayout ll_all_order;
    private LinearLayout ll_unpay;
    private LinearLayout ll_finish;
    private LinearLayout ll_refund;
    private LinearLayout privacy_ll;

    /**
     * Inflated only on the first onCreateView call, then reused, so its views, listeners and tab
     * highlight state outlive view recreation; other methods reach ll_default_ship through it with
     * findViewById.
     */
    View root;
    ImageView right_icon, ad;
    TextView tidName, mobile_number, default_ship;

    private TextView fuel_order;
    private TextView shop_order;
    private TextView reclaim_order;

    private LinearLayout ll_fuel_order;
    private LinearLayout ll_shop_order;
    private LinearLayout ll_reclaim_order;

    private LinearLayout ll_oil_waste_water, ll_waste_water, ll_rubbish;

    // 0为加油订单,1为购物订单,2为回收订单
    private int current_order_type;

    private LinearLayout ll_points, ll_cards;
    private TextView tv_points, tv_cards, tv_title;

    protected boolean isVisible;

    String currentNumberBadge;
    /**
     * Callback for getNumberOfBadge; success, error and retNull all close mainDialog through
     * MyApplication.closeDialog, while ioError dismisses it directly after a null check, and enter
     * does nothing.
     */
    private InternetEntity.RetCallBack numberOfBadge = new InternetEntity.RetCallBack() {

        @Override
        public void success(Object data) {
            MyApplication.closeDialog(mainDialog);
            // The callback's data object is cast to String, so the count arrives as text.
            currentNumberBadge = (String) data;
            // Hands the result to handler, whose handleMessage ignores msg.what, so this message
            // only triggers the dialog check and showBadge.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void error(Context context, String errorInfo) {
            MyApplication.closeDialog(mainDialog);
        }

        @Override
        public void retNull(Context context) {
            MyApplication.closeDialog(mainDialog);
        }

        @Override
        public void enter() {
        }

        @Override
        public void ioError(Context context) {
            if (null != mainDialog) {
                mainDialog.dismiss();
            }
        }
    };

    /**
     * Root creation and listener wiring happen only when root is null; the dialog is rebuilt and
     * root is detached on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == root) {
            // Inflating with a null parent means the root element's XML layout params are not
            // applied by this call; the container attaches the returned view afterwards.
            root = inflater.inflate(R.layout.activity_more, null);

            mobile_number = root.findViewById(R.id.mobile_number);
            default_ship = root.findViewById(R.id.default_ship);
            root.findViewById(R.id.setting_info).setOnClickListener(this);
            root.findViewById(R.id.setting_shipinfo).setOnClickListener(this);
            root.findViewById(R.id.setting_barcode).setOnClickListener(this);
            root.findViewById(R.id.setting_coupon).setOnClickListener(this);
            root.findViewById(R.id.setting_exchange).setOnClickListener(this);

            root.findViewById(R.id.ll_unpay).setOnClickListener(this);
            root.findViewById(R.id.ll_paid).setOnClickListener(this);
            root.findViewById(R.id.ll_finish).setOnClickListener(this);
            root.findViewById(R.id.ll_refund).setOnClickListener(this);
            fuel_order = (TextView) root.findViewById(R.id.fuel_order);
            fuel_order.setOnClickListener(this);
            reclaim_order = (TextView) root.findViewById(R.id.reclaim_order);
            reclaim_order.setOnClickListener(this);
            shop_order = (TextView) root.findViewById(R.id.shop_order);
            shop_order.setOnClickListener(this);

            ll_reclaim_order = (LinearLayout) root.findViewById(R.id.ll_reclaim_order);
            ll_shop_order = (LinearLayout) root.findViewById(R.id.ll_shop_order);
            ll_fuel_order = (LinearLayout) root.findViewById(R.id.ll_fuel_order);

            ll_oil_waste_water = (LinearLayout) root.findViewById(R.id.ll_oil_waste_water);
            ll_oil_waste_water.setOnClickListener(this);
            ll_waste_water = (LinearLayout) root.findViewById(R.id.ll_waste_water);
            ll_waste_water.setOnClickListener(this);
            ll_rubbish = (LinearLayout) root.findViewById(R.id.ll_rubbish);
            ll_rubbish.setOnClickListener(this);
            ll_all_order = (LinearLayout) root.findViewById(R.id.ll_all_order);
            ll_all_order.setOnClickListener(this);
            privacy_ll = (LinearLayout) root.findViewById(R.id.privacy_ll);
            privacy_ll.setOnClickListener(this);

            root.findViewById(R.id.ll_default_ship).setOnClickListener(this);
            root.findViewById(R.id.setting_recommend).setOnClickListener(this);

            root.findViewById(R.id.more_appointed).setOnClickListener(this);
            root.findViewById(R.id.more_paying).setOnClickListener(this);
            root.findViewById(R.id.more_paid).setOnClickListener(this);
            root.findViewById(R.id.more_finished).setOnClickListener(this);

            root.findViewById(R.id.ll_points).setOnClickListener(this);
            root.findViewById(R.id.back).setOnClickListener(this);
            // The back view is hidden, although its listener still finishes the hosting activity
            // if it is ever shown.
            root.findViewById(R.id.back).setVisibility(View.GONE);
            tv_points = (TextView) root.findViewById(R.id.tv_points);

            root.findViewById(R.id.ll_cards).setOnClickListener(this);
            tv_cards = (TextView) root.findViewById(R.id.tv_cards);

            tv_title = (TextView) root.findViewById(R.id.tv_title);
            tv_title.setText("我的");
            right_icon = root.findViewById(R.id.right_icon);
            right_icon.setVisibility(View.VISIBLE);
            // right_icon leads to SettingActivity for a logged-in user and to LoginActivity
            // otherwise.
            right_icon.setOnClickListener(this);
        }
        // Created outside the null check so the dialog is tied to the current activity even when
        // root is reused from an earlier view.
        mainDialog = new InfoProgressDialog(getActivity());
        mainDialog.setMessage("正在获取数据......");

        // 复用已创建的视图时先从旧父容器中移除
        ViewGroup p = (ViewGroup) root.getParent();
        // Returning a view that still has a parent would make the framework throw
        // IllegalStateException when it adds the view to the new container.
        if (null != p) {
            p.removeView(root);
        }

        return root;
    }


    /**
     * Returns all three order-type tabs to the unselected text colour and bg_round_light_f4f4f4
     * background and hides all three shortcut rows; the tab handlers call this first and then
     * highlight one tab and show its row, so one row is visible after any tab tap.
     */
    private void resetOrderTypeBg() {
        fuel_order.setTextColor(getActivity().getResources().getColor(R.color.text_color_333333));
        shop_order.setTextColor(getActivity().getResources().getColor(R.color.text_color_333333));
        reclaim_order.setTextColor(getActivity().getResources().getColor(R.color.text_color_333333));

        fuel_order.setBackground(getContext().getResources().getDrawable(R.drawable.bg_round_light_f4f4f4));
        shop_order.setBackground(getContext().getResources().getDrawable(R.drawable.bg_round_light_f4f4f4));
        reclaim_order.setBackground(getContext().getResources().getDrawable(R.drawable.bg_round_light_f4f4f4));

        ll_fuel_order.setVisibility(View.GONE);
        ll_shop_order.setVisibility(View.GONE);
        ll_reclaim_order.setVisibility(View.GONE);
    }

    /**
     * 获取角标显示的订单数量
     */
    public void getNumberOfBadge() {
        // Shown before the request; every numberOfBadge outcome closes it again.
        mainDialog.show();
        BasicInternetCmdBean bean = new BasicInternetCmdBean();
        // Body carries the stored user id and orderStatus as the string "2".
        bean.setData(MyApplication.twoParamsJson("userId",
                MyApplication.getInstance().mPreferencesMan.getUserId(),
                "orderStatus","2"));
        bean.setServiceCode("com.ptpec.mobile.service.FuelOrderService,getOrderCountByStatus");
        // The bean is serialized with Gson, and InternetEntity.conn reports the outcome to
        // numberOfBadge.
        InternetEntity.conn(getActivity(), SystemTool.gson.toJson(bean), numberOfBadge);

    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Runs on every resume, so returning from login, settings or vessel screens refreshes phone
     * number, vessel and points without rebuilding the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // badge is hidden here if it exists; only showBadge, reached through handler, could show
        // it again.
        if (badge != null) {
            badge.hide();
        }

        // Logged-out path: placeholder text, empty vessel name, hidden vessel row, and no vessel
        // request.
        if (!MyApplication.isLogin()) {
            mobile_number.setText("未登录");
            default_ship.setText("");
            root.findViewById(R.id.ll_default_ship).setVisibility(View.GONE);
        } else {
            // If no saved user or no phone number is found, mobile_number keeps whatever text it
            // held before.
            CrmUsers user = AutoLoginHelper.findLastUserInfo();
            if (user != null) {
                if (user.getMobilephone() != null) {
                    mobile_number.setText(user.getMobilephone().trim());
                }
            }
            getShipList();
        }

        // Requested whether or not the user is logged in, keyed by MyApplication.getUserId_2
        // rather than the preferences user id used elsewhere.
        getCurrentCouponsAndPoints();
    }

    /**
     * Posts {"userid": id} as a fastjson object to POINTS_COUPONS_AMOUNT and parses the reply into
     * CouponsAndPoints; the same toast appears on transport failure and on a non-"0" code.
     */
    private void getCurrentCouponsAndPoints(){
        JSONObject obj = new JSONObject();
        obj.put("userid",MyApplication.getUserId_2());
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.POINTS_COUPONS_AMOUNT, obj, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                Log.d("okhttp","getCurrentCouponsAndPoints fail :" + e.getMessage());
                ToastUtils.showShort("未取到当前积分卡券数量信息");
            }

            @Override
            public void onSuccess(String objStr) {
                Log.d("okhttp","getCurrentCouponsAndPoints success :" + objStr);
                CouponsAndPoints couponsAndPoints = SystemTool.gson.fromJson(objStr,CouponsAndPoints.class);
                String code = couponsAndPoints.getCode();
                // isEmpty guards a null code before equals; any code other than "0", including a
                // missing one, counts as failure and leaves the previous values on screen.
                if(!TextUtils.isEmpty(code) && code.equals("0")){
                    // Remaining amount goes to the points field and the coupon count to the cards
                    // field, both as returned in the success object.
                    tv_points.setText(couponsAndPoints.getSuccess().getRemantAmount());
                    tv_cards.setText(couponsAndPoints.getSuccess().getCoupons());
                }else{
                    ToastUtils.showShort("未取到当前积分卡券数量信息");
                }
            }
        });
    }

    /**
     * Loads the user's vessels and shows one of them in the default-vessel row; called from
     * onResume only when logged in.
     */
    public void getShipList() {
        String serviceCode = "com.ptpec.mobile.service.StnInfoService,getVesselsList";

        org.json.JSONObject json2 = new org.json.JSONObject();
        try {
            json2.put("page", "1");
            // 2147483647 is Integer.MAX_VALUE, so page 1 is asked to hold every vessel.
            json2.put("pageSize", "2147483647");
            json2.put("userid", MyApplication.getInstance().mPreferencesMan
                    .getUserId());
            // org.json's put with a null value removes the key, so tenantid does not appear in the
            // request body.
            json2.put("tenantid", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        BasicInternetCmdBean bean = new BasicInternetCmdBean();
        // The parameters travel as a JSON string inside the bean, so the body is JSON that
        // contains escaped JSON.
        bean.setData(json2.toString());
        bean.setServiceCode(serviceCode);

        // Unlike the points request, this one goes to the host from ServiceCodes.getServiceHost
        // with the serialized bean as the body.
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(getContext()), SystemTool.gson.toJson(bean), new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                ToastUtils.showShort("获取船只信息失败："+ e.getMessage());
            }

            @Override
            public void onSuccess(String objStr) {
                CommonResponse commonResponse = SystemTool.gson.fromJson(objStr, CommonResponse.class);
                String code = commonResponse.getCode();
                if(!TextUtils.isEmpty(code) && code.equals("0")){
                    // The success payload is turned back into text with toString and parsed again
                    // as a Gson List of Ship.
                    List<Ship> list = SystemTool.gson.fromJson( commonResponse.getSuccess().toString(), new TypeToken<List<Ship>>(){}.getType());
                    // An empty list changes nothing, so the row keeps its earlier visibility and
                    // text.
                    if(list.size()>0){
                        root.findViewById(R.id.ll_default_ship).setVisibility(View.VISIBLE);
                        // The first vessel is the fallback, and the loop then overrides it with
                        // each vessel whose defaultVessel parses to 1. For example, with [A(0),
                        // B(1), C(1)] the row ends up showing C, because the last match wins.
                        default_ship.setText(list.get(0).getVesselName());
                        for (Ship item : list) {
                            if(!TextUtils.isEmpty(item.getDefaultVessel())){
                                if(Integer.parseInt(item.getDefaultVessel()) == 1){
                                    root.findViewById(R.id.ll_default_ship).setVisibility(View.VISIBLE);
                                    default_ship.setText(item.getVesselName());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes every click by view id. The back button, the three order-type tabs and the privacy
     * entry work without login; every other branch first checks MyApplication.isLogin and opens
     * LoginActivity when it is false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.more_appointed:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // 登录后进入
                    Intent intent1 = new Intent(getActivity(), OrderListActivity.class);
                    // The four more_* entries open the same list and differ only in the page
                    // extra: 0, 1, 2 or 3.
                    intent1.putExtra("page", 0);
                    startActivity(intent1);
                }
                break;
            case R.id.more_paying: // 待支付
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // 登录后进入
                    Intent intent1 = new Intent(getActivity(), OrderListActivity.class);
                    intent1.putExtra("page", 1);
                    startActivity(intent1);
                }
                break;
            case R.id.more_paid:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // 登录后进入
                    Intent intent1 = new Intent(getActivity(), OrderListActivity.class);
                    intent1.putExtra("page", 2);
                    startActivity(intent1);
                }
                break;
            case R.id.more_finished:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // 登录后进入
                    Intent intent1 = new Intent(getActivity(), OrderListActivity.class);
                    intent1.putExtra("page", 3);
                    startActivity(intent1);
                }
                break;

            case R.id.right_icon:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // 登录后进入
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.setting_info:
                // For a logged-in user this entry does nothing; only the logged-out redirect
                // happens.
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                }
                break;
            case R.id.setting_shipinfo:
            // Both the settings row and the default-vessel row open MyShipActivity.
            case R.id.ll_default_ship:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // 登录后进入
                    startActivity(new Intent(getActivity(), MyShipActivity.class));
                }
                break;

            case R.id.setting_coupon:// 领券中心
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // 登录后进入
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("title", "领券中心");
                    // The URL is joined by concatenation as base + "?userid=" + id + "&tenantid="
                    // + TANANT_ID; the points mall entry below builds its URL the same way.
                    intent.putExtra("url",  ServiceCodes.TICKET_CENTER+ "?userid=" + MyApplication.getUserId_2()
                            + "&tenantid=" + ServiceCodes.TANANT_ID);
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.setting_exchange: // 积分商城
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // 登录后进入
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("title", "积分商城");
                    intent.putExtra("url",  ServiceCodes.POINTS_MALL+ "?userid=" + MyApplication.getUserId_2()
                            + "&tenantid=" + ServiceCodes.TANANT_ID);
                    getActivity().startActivity(intent);
                }

                break;

            case R.id.setting_recommend:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    startActivity(new Intent(getActivity(), RecommendListActivity.class));
                }
                break;

            case R.id.setting_barcode:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // 登录后进入
                    startActivity(new Intent(getActivity(), MyBarcodeActivity.class));
                }

                break;

            case R.id.ll_unpay:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // These three entries and the shop branch of ll_all_order call the same helper
                    // with second argument 1 and third argument 1, 2, 3 or 0; the last three
                    // string arguments are always empty here.
                    EW_OrderCommonUtils.skipToOrderListActivity(getContext(),1,1,"","","");
                }
                break;
            case R.id.ll_paid:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    EW_OrderCommonUtils.skipToOrderListActivity(getContext(),1,2,"","","");
                }
                break;

            case R.id.ll_finish:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    EW_OrderCommonUtils.skipToOrderListActivity(getContext(),1,3,"","","");
                }
                break;
            // 退款
            case R.id.ll_refund:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    ActivityTool.skipActivity(getContext(), RefundOnlyActivity.class);
                }
                break;

            // Order matters: the reset runs after the type is stored but before the highlight,
            // since running it afterwards would undo the highlight and hide the row just shown.
            case R.id.fuel_order:
                current_order_type = 0;
                resetOrderTypeBg();
                ll_fuel_order.setVisibility(View.VISIBLE);

                fuel_order.setTextColor(getActivity().getResources().getColor(R.color.white));
                fuel_order.setBackground(getContext().getResources().getDrawable(R.drawable.bg_round_light_f89311));
                break;
            case R.id.shop_order:
                current_order_type = 1;
                resetOrderTypeBg();

                ll_shop_order.setVisibility(View.VISIBLE);
                shop_order.setTextColor(getActivity().getResources().getColor(R.color.white));
                shop_order.setBackground(getContext().getResources().getDrawable(R.drawable.bg_round_light_f89311));
                break;
            case R.id.reclaim_order:
                current_order_type = 2;
                resetOrderTypeBg();

                ll_reclaim_order.setVisibility(View.VISIBLE);
                reclaim_order.setTextColor(getActivity().getResources().getColor(R.color.white));
                reclaim_order.setBackground(getContext().getResources().getDrawable(R.drawable.bg_round_light_f89311));
                break;

            case R.id.ll_oil_waste_water://废油
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    Intent intent = new Intent(getActivity(), ReclaimListActivity.class);
                    // The three recycling rows open the same list and differ only in
                    // pollutantType: 0, 1 or 2.
                    intent.putExtra("pollutantType", 0);
                    getActivity().startActivity(intent);
                }
                break;

            case R.id.ll_waste_water://废水
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    Intent intent = new Intent(getActivity(), ReclaimListActivity.class);
                    intent.putExtra("pollutantType", 1);
                    getActivity().startActivity(intent);
                }
                break;

            case R.id.ll_rubbish://废弃物
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    Intent intent = new Intent(getActivity(), ReclaimListActivity.class);
                    intent.putExtra("pollutantType", 2);
                    getActivity().startActivity(intent);
                }
                break;
            // current_order_type starts at the int default 0, so the fuel list opens until another
            // tab is tapped. Because root is reused, the choice survives view recreation within
            // this fragment instance.
            case R.id.ll_all_order:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    // 根据加油，购物，回收分类tab入口，跳转二级页面
                    if (current_order_type == 0) {// 加油
                        // 所有订单
                        Intent intent1 = new Intent(getActivity(), OrderListActivity.class);
                        intent1.putExtra("page", 0);
                        startActivity(intent1);
                    } else if (current_order_type == 1) {
                        EW_OrderCommonUtils.skipToOrderListActivity(getContext(),1,0,"","","");
                    } else if (current_order_type == 2) {// 回收
                        Intent intent = new Intent(getActivity(),
                                ReclaimListActivity.class);
                        // The recycling branch opens ReclaimListActivity without a pollutantType
                        // extra, unlike the three recycling rows.
                        getActivity().startActivity(intent);
                    }
                }
                break;

            case R.id.ll_points:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    startActivity(new Intent(getActivity(), PointsListActivity.class));
                }
                break;
            case R.id.ll_cards:
                if (!MyApplication.isLogin()) {
                    goLoginPage();
                } else {
                    startActivity(new Intent(getActivity(), CouponListActivity.class));
                }
                break;


            // The privacy page opens without a login check and uses getContext rather than
            // getActivity to start the activity.
            case R.id.privacy_ll:
                Intent intent = new Intent(getContext(), WebPageActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", ServiceCodes.PRIVACY);
                getContext().startActivity(intent);
                break;



        }

    }

    /**
     * Always opens LoginActivity from the hosting activity; every login-gated branch of onClick
     * goes through here.
     */
    private void goLoginPage() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that builds the fragment, which lets the network callback reach UI code. Any message
     * dismisses the dialog if it is showing and then calls showBadge.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mainDialog.isShowing()) {
                mainDialog.dismiss();
            }
            showBadge();
        }
    };

    /**
     * Empty here; being protected, a subclass can override it to show the count held in
     * currentNumberBadge.
     */
    protected void showBadge() {
    }

    /**
     * All three TransferListener methods have empty bodies, so messages passed through that
     * interface change nothing on this screen.
     */
    @Override
    public void transfermsg(String msg, int type) {

    }

    @Override
    public void transferGasStationMsg(String data, int type) {

    }
    @Override
    public void transferMoreMsg(String data, int type) {

    }


}
