/*
 * Shows the order-filling screen for items passed in by intent and keeps a price quote in step
 * with what the user picks. initView reads the item map, station info, order type and delivery
 * address. initData picks a single-item or multi-item layout and asks the presenter for a quote
 * built by setDataBean. The quantity buttons, coupon and voucher dialogs, coin switch,
 * shopping-bag dialog and time dialog all edit shared fields (mapCarList, couList, vouList,
 * isYiJB, currentShopNum) and then request a new quote, which getData turns into discount, total,
 * slot and freight views. Submit builds a request with setOnOrder, and getPlaceAnOrder opens the
 * payment or success screen; codes 201 and 202 in either response remove goods through
 * deleteInvalidGoods and rerun initData.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.adapter.daocheshopfillorder.DaoCheShopFillOrderAdapter;
import com.mellavan.ddaddgas.shop.adapter.daocheshopfillorder.DaoCheShoppingBagAdapter;
import com.mellavan.ddaddgas.shop.adapter.daocheshopfillorder.ShopFillOrderCouponDialogAdapter;
import com.mellavan.ddaddgas.shop.base.BaseRefshActivity;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.Event;
import com.mellavan.ddaddgas.shop.bean.MapSerializable;
import com.mellavan.ddaddgas.shop.bean.MyCarNoInfo;
import com.mellavan.ddaddgas.shop.bean.MyInvoiceInfo;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.PlaceOnOrderBackBean;
import com.mellavan.ddaddgas.shop.bean.PlaceOnOrderBean;
import com.mellavan.ddaddgas.shop.bean.RequestResultInfo;
import com.mellavan.ddaddgas.shop.bean.ShopCouponBean;
import com.mellavan.ddaddgas.shop.bean.ShopingBagBean;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.event.DaoAddressBean;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.utils.AppUtils;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;
import com.mellavan.ddaddgas.shop.utils.DeviceUtils;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;
import com.mellavan.ddaddgas.shop.utils.LogUtil;
import com.mellavan.ddaddgas.shop.utils.MyUtils;
import com.mellavan.ddaddgas.shop.utils.OilStationUtil;
import com.mellavan.ddaddgas.shop.utils.StationUtils;
import com.mellavan.ddaddgas.shop.utils.SystemUtil;
import com.mellavan.ddaddgas.shop.view.NoDoubleClickButton;
import com.mellavan.ddaddgas.shop.view.dialog.BottomFullDialog;
import com.mellavan.ddaddgas.shop.view.materialrefreshlayout.MaterialRefreshLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 填写订单页面
 */

public class DaoCheShopFillOrderActivity extends BaseRefshActivity<DaoCheShopFillOrderPresenter, AddressBean> implements DaoCheShopFillOrderContract.View {
    //一级总布局
    private LinearLayout ll_container;
    //车牌号布局
    private RelativeLayout rlPlateNum;
    //车牌号
    private TextView tvPlateNum;

    /**
     * Station details from the intent. They supply the shop name, address, station code and tenant
     * id. setDataBean and setOnOrder read the tenant id and station code straight from it, so
     * every request needs it present.
     */
    private AddOilPullinInfo addOilPullinInfo;
    //页面参数
    private MapSerializable mShopList;
    /**
     * The items the page was opened with, keyed like mapCarList. The bag dialog's confirm rebuilds
     * mapCarList from this map, so it must never hold bag entries of its own.
     */
    Map<String, NewGoodList2.NewGoodData.NewGoodItems> mShoppingList;
    //商户（自提点）
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private TextView tv_shop_tip;
    //时间
    private LinearLayout ll_time;
    private TextView tv_time;
    private TextView tv_time_tv;
    /**
     * Date of the chosen pickup or delivery slot, paired with pickuptimeid. getData fills both
     * from the default slot and the time dialog's confirm replaces them. Submit for types 2 and 4
     * stops while this is empty.
     */
    private String pickupdate;
    private String pickuptimeid;
    //单种商品信息
    private TextView selfShopName;
    private ImageView selfImg;

    private TextView selfGoodsName, selfGoodsNum, selfContainer, tvGoodsMoney;
    private EditText selfRemarks;
    //商品数量加减
    private Button img_add, img_del;
    //多种商品信息
    private TextView thirdShopName;
    private ImageView thirdImg, thirdImg2,thirdImg3,thirdImg4;
    private TextView thirdGoodsNum;
    private LinearLayout thirdLvShowGoods;
    private EditText thirdRemarks;
    private View inSelfe, inThire;

    private NestedScrollView nsvBody;
    private DaoCheShopFillOrderAdapter shopFillOrderAdapter;

    //订单信息
    private RelativeLayout rlCoupon;
    private LinearLayout llCoupon;
    private TextView tvCoupon;

    private RelativeLayout rlYijie;
    private Switch switchYijie;
    private LinearLayout llCoin;
    private TextView tvHaveYijiebi, tvUseYijiebi, tvBackYijiebi;

    private TextView tvNotUseCoin;

    private RelativeLayout rlVoucher;
    private LinearLayout llVoucher;
    private TextView tvVoucher;

    private RelativeLayout rlYijieCard;
    private TextView tvUseYijieCardNum;
    private LinearLayout llYijieCard;
    private TextView tvYijieCard;

    private LinearLayout llInvoiceAll, llInvoice;
    private TextView tvInvoice;
    private LinearLayout llShoppingBag;
    private RelativeLayout rlShoppingBag;
    private TextView tvShoppingBag;
    private TextView tvOrderMoney;
    private LinearLayout llCouDiscounts;
    private TextView tvCouDiscounts;

    private LinearLayout llYijieDeduction;
    private TextView tvYijieDeduction;

    private LinearLayout llVouDeduction;
    private TextView tvVouDeduction;

    private LinearLayout llYijieCardDeduction;
    private TextView tvCardDeduction;
    private TextView tv_fee, tv_freight_fee, tv_freight_fee_tip, tv_self_freight_fee, tv_self_freight_fee_tip;
    private LinearLayout ll_fee, ll_freight_fee, ll_self_freight_fee;
    //支付金额
    private TextView tvMoney;
    //确认订单
    private NoDoubleClickButton btnSubmitOrder;
    private TextView tvHint;
    private LinearLayout llNoNetwork;
    private FrameLayout fl;
    //底部弹窗
    private BottomFullDialog bottomFullDialog;
    private int ticket = 0;

    /**
     * Working item map keyed by product id. Its size picks the single or multi layout, and both
     * request bodies are built by walking its keys. The quantity buttons, bag confirm and
     * invalid-goods removal all edit it in place.
     */
    private Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList = new HashMap<>();

    private List<ShopFillOrderBackBean.Coupons> coupons = new ArrayList<>();//券集合
    private List<ShopFillOrderBackBean.CashCoupons> voupons = new ArrayList<>();//代金券集合
    private List<ShopDataBean.OrderCoupons> cou = new ArrayList<>();
    private List<PlaceOnOrderBean.OrderCoupons> couOrder = new ArrayList<>();
    private String mRemark = null;//备注
    private String mInvoiceId = null;//发票id
    /**
     * Payable amount from the last successful quote. It is sent as sstotal on submit, handed to
     * the payment screen, and passed to MyUtils.canUserCon whenever a coupon row is tapped.
     */
    private BigDecimal sstotal = new BigDecimal(0);//
    private BigDecimal discountamount = new BigDecimal(0);//

    //发票实体
    private MyInvoiceInfo invoiceInfo;
    private PlaceOnOrderBean.OrderInvoice orderInvoice;
    //判断是否需要含发票
    private boolean isUseInvoice = false;
    //商户名称
    private String shopName;
    //订单类型，2为自提，4为配送
    private int oneKey = 1;
    private List<ShopCouponBean> shopCouponBeans;
    private List<ShopCouponBean> vouList = new ArrayList<>();//代金卷使用集合
    private List<ShopCouponBean> couList = new ArrayList<>();//优惠券使用集合
    private boolean isYiJB = false;//判断是否使用一节币
    private boolean isChoice = false;//判断是否选中购物袋中的商品
    /**
     * Product id of the last bag confirmed in the bag dialog. It is kept after the bag is unchosen
     * so the next confirm can remove that entry from mapCarList. initShelfData closes the page
     * when this bag is the only item left.
     */
    private String shopBagId = null;//判断购物袋号
    /**
     * Default coupon code from the last quote, or null when there is none. It goes to
     * MyUtils.setCou to mark the dialog rows and to MyUtils.setPlaceCou when the order is built.
     */
    private String conId = null;//判断优惠劵号
    /**
     * Product id of the bag that is now in the order, or null. Both request builders flag the
     * matching item as a shopping bag. The two-item quantity buttons only change the entry whose
     * id differs from it.
     */
    private String shoppingBagId = null;
    private String mCarNum = null;
    private String stnCode = null;
    /**
     * Gate for the coin switch listener. Code that flips the switch itself sets this false so the
     * listener skips its quote request. The listener then sets it back to true, so the gate covers
     * a single change.
     */
    private boolean isAccord = true;
    //数据返回集合
    private ShopFillOrderBackBean.DataBean data = null;
    private PlaceOnOrderBackBean.DataBean place = null;
    //购物袋商品sku
    private String shoppingBagSkuCode = "";
    private String custinvid;
    /**
     * Last quote that came back with code 200. The time dialog reads its slot list and the coupon
     * dialog reads its two combine flags, so both need a successful quote first.
     */
    private ShopFillOrderBackBean.DataBean dataBean = null;
    private boolean isFromCart = false;
    /**
     * True only until initData sends its first quote. Later runs, such as those after invalid
     * goods are removed, send false.
     */
    private boolean isLoadDicount = true;
    private int lube; // 为1时隐藏数量加减
    /**
     * Set by the quantity buttons so that the next coin-off change seen by the listener sends one
     * extra quote. The listener clears it once it has been used.
     */
    private boolean isChangeNum = false;

    //选择车辆
    private final int CHOOSE_VEHICLE_INFO = 2000;
    private DaoAddressBean.DaoAddressItem daoAddressItem;//选择送达信息
    /**
     * Quantity used while mapCarList holds a single item. Both request builders send it in place
     * of the item's own count, and the quantity buttons update both together.
     */
    private int currentShopNum = 1;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Set here because initData and nearly every click path call the presenter.
        mPresenter = new DaoCheShopFillOrderPresenter(this);
    }

    /**
     * The int cast on getExtras().get means the intent must carry an extras bundle with oneKey in
     * it, or unboxing a null throws.
     */
    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_titlebar_center);
        RelativeLayout layout_titlebar_left = findViewById(R.id.layout_titlebar_left);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setText(getString(R.string.shop_fill_order));
        findViewById(R.id.view_top).setVisibility(View.GONE);
        layout_titlebar_left.setOnClickListener((v)-> {
                finish();
        });
        EventBus.getDefault().register(this);

        mShopList = (MapSerializable) getIntent().getSerializableExtra("map");
        addOilPullinInfo = getIntent().getParcelableExtra("addOilPullinInfo");
        oneKey = (int) getIntent().getExtras().get("oneKey");
        isFromCart = getIntent().getBooleanExtra("isFromCart", false);
        lube = getIntent().getIntExtra("lube", 0);
        daoAddressItem = (DaoAddressBean.DaoAddressItem) getIntent().getSerializableExtra("address");
        // mapCarList gets a shallow copy, so the item objects are shared with mShoppingList. A
        // count set on one is seen in both, but adding or removing keys in one leaves the other
        // alone.
        if (EmptyUtils.isNotEmpty(mShopList)) {
            mShoppingList = new HashMap<>(mShopList.getMapCarList());
            mapCarList.putAll(mShoppingList);
        }
        if (EmptyUtils.isNotEmpty(addOilPullinInfo)) {
            shopName = addOilPullinInfo.getShortName();
            //车牌号
            mCarNum = addOilPullinInfo.getCarNum();
            stnCode = addOilPullinInfo.getStncode();
        }
        findView();

        // Type 2 shows the station as the pickup point and reads its address from
        // addOilPullinInfo, so that extra is needed for this type.
        if (oneKey == 2) {
            tv_time_tv.setText(getString(R.string.dao_che_time));
            tv_time.setText(getString(R.string.dao_che_select_time));

            tv_shop_address.setTextSize(13);
            tv_shop_name.setText("自提点：" + shopName);
            tv_shop_address.setText("地址：" + addOilPullinInfo.getStationAddress());
            tv_shop_tip.setVisibility(View.VISIBLE);
            rlPlateNum.setVisibility(View.GONE);
        } else if (oneKey == 4) {
            // The delivery address joins province, city, area, street and address with no
            // separator. Empty parts are skipped, and so is a street stored as the text "null".
            if (daoAddressItem != null) {
                tv_shop_name.setText(daoAddressItem.getName() + "   " + daoAddressItem.getMobilephone());
                StringBuilder builder = new StringBuilder();
                if (EmptyUtils.isNotEmpty(daoAddressItem.getProvince())) {
                    builder.append(daoAddressItem.getProvince());
                }
                if (EmptyUtils.isNotEmpty(daoAddressItem.getCity())) {
                    builder.append(daoAddressItem.getCity());
                }
                if (EmptyUtils.isNotEmpty(daoAddressItem.getArea())) {
                    builder.append(daoAddressItem.getArea());
                }
                if (EmptyUtils.isNotEmpty(daoAddressItem.getStreet()) && !"null".equals(daoAddressItem.getStreet())) {
                    builder.append(daoAddressItem.getStreet());
                }
                if (EmptyUtils.isNotEmpty(daoAddressItem.getAddress())) {
                    builder.append(daoAddressItem.getAddress());
                }
                tv_shop_address.setText(builder.toString());
            }

            tv_shop_address.setTextSize(12);
            tv_time_tv.setText(getString(R.string.dao_che_send_time));
            tv_time.setText(getString(R.string.dao_che_select_send_time));
            tv_shop_tip.setVisibility(View.GONE);
            rlPlateNum.setVisibility(View.GONE);
            ll_fee.setVisibility(View.VISIBLE);
            ll_freight_fee.setVisibility(View.VISIBLE);
            ll_self_freight_fee.setVisibility(View.VISIBLE);
        } else {
            // This layout shows the plate row even when mCarNum is still null. setDefaultCarInfo
            // can fill it in later.
            ll_container.setVisibility(View.GONE);
            rlPlateNum.setVisibility(View.VISIBLE);
            tvPlateNum.setText(mCarNum);
        }
        // With lube 1 the buttons are hidden, so currentShopNum keeps the count passed in.
        // initShelfData then shows it with an "x" prefix.
        if (lube == 1) {
            img_add.setVisibility(View.GONE);
            img_del.setVisibility(View.GONE);
            selfGoodsNum.setBackground(null);
            selfGoodsNum.setTextColor(getResources().getColor(R.color.color_4a4a4a));
            selfGoodsNum.setTypeface(Typeface.DEFAULT);
        }
    }

    private void findView() {
        ll_container = (LinearLayout) findViewById(R.id.dao_che_ll_container);
        tv_shop_name = (TextView) findViewById(R.id.dao_che_tv_shop);
        tv_shop_address = (TextView) findViewById(R.id.dao_che_tv_address);
        tv_shop_tip = (TextView) findViewById(R.id.dao_che_tv_tip);
        ll_time = (LinearLayout) findViewById(R.id.dao_che_ll_time);
        tv_time = (TextView) findViewById(R.id.dao_che_tv_time);
        tv_time_tv = (TextView) findViewById(R.id.dao_che_time_textView);
        tv_time.setOnClickListener(this);

        //单种商品信息
        selfShopName = (TextView) findViewById(R.id.tv_shopType);
        selfImg = (ImageView) findViewById(R.id.iv_shopPic);

        selfGoodsName = (TextView) findViewById(R.id.tv_commodityName);
        selfContainer = (TextView) findViewById(R.id.tv_container);
        selfGoodsNum = (TextView) findViewById(R.id.tv_shop_num);
        selfRemarks = (EditText) findViewById(R.id.et_remarks_message);

        tvGoodsMoney = (TextView) findViewById(R.id.tv_shop_money);
        //商品数量加减
        img_add = findViewById(R.id.img_shop_num_add);
        img_del = findViewById(R.id.img_shop_num_del);
        img_del.setOnClickListener(this);
        img_add.setOnClickListener(this);
        //多种商品信息
        thirdShopName = (TextView) findViewById(R.id.tv_third_shopType);
        thirdImg = (ImageView) findViewById(R.id.iv_pic_firstCommodity);
        thirdImg2 = (ImageView) findViewById(R.id.iv_pic_secondCommodity);
        thirdImg3 = (ImageView) findViewById(R.id.iv_thirdCommodity);
        thirdImg4 = (ImageView) findViewById(R.id.iv_fourthCommodity);
        thirdGoodsNum = (TextView) findViewById(R.id.tv_commodityNum);

        thirdLvShowGoods = (LinearLayout) findViewById(R.id.lv_third_detailed);
        // Both included layouts use the id et_remarks_message. This lookup is therefore scoped to
        // include_third, while selfRemarks uses the activity-wide lookup.
        thirdRemarks = (EditText) findViewById(R.id.include_third).findViewById(R.id.et_remarks_message);
        inSelfe = findViewById(R.id.include_selfe);
        inThire = findViewById(R.id.include_third);

        rlCoupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        llCoupon = (LinearLayout) findViewById(R.id.ll_coupon);
        tvCoupon = (TextView) findViewById(R.id.tv_coupon);

        rlYijie = (RelativeLayout) findViewById(R.id.rl_yijie);
        switchYijie = (Switch) findViewById(R.id.switch_yijie);
        llCoin = (LinearLayout) findViewById(R.id.ll_coin);
        tvHaveYijiebi = (TextView) findViewById(R.id.tv_Information_money);
        tvUseYijiebi = (TextView) findViewById(R.id.tv_for_now_money);
        tvBackYijiebi = (TextView) findViewById(R.id.tv_for_back_money);
        tvNotUseCoin = (TextView) findViewById(R.id.tv_coin);

        rlVoucher = (RelativeLayout) findViewById(R.id.rl_voucher);
        llVoucher = (LinearLayout) findViewById(R.id.ll_voucher);
        tvVoucher = (TextView) findViewById(R.id.tv_voucher);
        rlYijieCard = (RelativeLayout) findViewById(R.id.rl_tv_yijieCard);
        tvUseYijieCardNum = (TextView) findViewById(R.id.tv_yijieCard_num);
        llYijieCard = (LinearLayout) findViewById(R.id.ll_yijiecard);
        tvYijieCard = (TextView) findViewById(R.id.tv_yijieCard);
        llInvoiceAll = (LinearLayout) findViewById(R.id.ll_invoice_all);
        llInvoice = (LinearLayout) findViewById(R.id.ll_invoice);
        tvInvoice = (TextView) findViewById(R.id.tv_invoice);
        rlShoppingBag = (RelativeLayout) findViewById(R.id.rl_shopping_bag);
        llShoppingBag = (LinearLayout) findViewById(R.id.ll_shopping_bag);
        tvShoppingBag = (TextView) findViewById(R.id.tv_shopping_bag);

        rlPlateNum =  findViewById(R.id.rl_plate_num);
        tvPlateNum = findViewById(R.id.tv_plate_num);

        tvOrderMoney = (TextView) findViewById(R.id.tv_orderMoney);
        llCouDiscounts = (LinearLayout) findViewById(R.id.ll_discounts);
        tvCouDiscounts = (TextView) findViewById(R.id.tv_discounts);

        llYijieDeduction = (LinearLayout) findViewById(R.id.ll_yijie_deduction);
        tvYijieDeduction = (TextView) findViewById(R.id.tv_yijie_deduction);
        llVouDeduction = (LinearLayout) findViewById(R.id.ll_yijie_deduction_ticket);
        tvVouDeduction = (TextView) findViewById(R.id.tv_yijie_deduction_ticket);
        llYijieCardDeduction = (LinearLayout) findViewById(R.id.ll_yijieCard_deduction);
        tvCardDeduction = (TextView) findViewById(R.id.tv_yijieCard_deduction);
        tvMoney = (TextView) findViewById(R.id.tv_order_money);

        ll_fee = (LinearLayout) findViewById(R.id.ll_fee);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        ll_freight_fee = (LinearLayout) findViewById(R.id.ll_freight_fee);
        tv_freight_fee = (TextView) findViewById(R.id.tv_freight_fee);
        tv_freight_fee_tip = (TextView) findViewById(R.id.tv_freight_fee_tip);
        ll_self_freight_fee = (LinearLayout) findViewById(R.id.self_ll_freight_fee);
        tv_self_freight_fee = (TextView) findViewById(R.id.self_tv_freight_fee);
        tv_self_freight_fee_tip = (TextView) findViewById(R.id.self_tv_freight_fee_tip);

        //确定支付
        btnSubmitOrder = (NoDoubleClickButton) findViewById(R.id.btn_submit_order);

        tvHint = (TextView) findViewById(R.id.tv_hint);

        // Discount rows start hidden. getData shows the coupon, coin and voucher rows when their
        // amounts are non-zero. Nothing in this class shows the card row or its deduction line.
        llCouDiscounts.setVisibility(View.GONE);
        llVouDeduction.setVisibility(View.GONE);
        llYijieCardDeduction.setVisibility(View.GONE);
        rlYijieCard.setVisibility(View.GONE);
        //查看商品详情
        thirdLvShowGoods.setOnClickListener(this);
        llCoupon.setOnClickListener(this);
        llVoucher.setOnClickListener(this);
        llYijieCard.setOnClickListener(this);
        llInvoice.setOnClickListener(this);
        llShoppingBag.setOnClickListener(this);
        btnSubmitOrder.setOnClickListener(this);
        tvPlateNum.setOnClickListener(this);

        // This runs before the listener is attached, so the starting state sends no quote.
        switchYijie.setChecked(false);
        switchYijie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isYiJB = isChecked;
                // Turning coin on drops the chosen coupon and resets the coupon label to
                // "available" or "none", depending on whether coupons exist. It also drops every
                // chosen voucher that cannot be combined with coin.
                if (isYiJB) {
                    if (EmptyUtils.isNotEmpty(couList)) {
                        couList.clear();
                        if (EmptyUtils.isNotEmpty(coupons)) {
                            tvCoupon.setText(getString(R.string.shop_discount_have));
                            tvCoupon.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            tvCoupon.setText(getString(R.string.shop_discount_empty));
                            tvCoupon.setTextColor(getResources().getColor(R.color.color_898989));
                        }
                    }
                    if (EmptyUtils.isNotEmpty(vouList)) {
                        for (int i = 0; i < vouList.size(); i++) {
                            if (!vouList.get(i).isUsedWithCoin()) {
                                // A removal shifts later entries left, so i steps back to test the
                                // entry that moved into this index. With [A usable, B not, C not],
                                // B is removed at index 1, then C moves to index 1 and is removed
                                // too.
                                vouList.remove(i);
                                i--;
                            }
                        }
                    }
                } else {
                    // Quantity changes reset isYiJB and turn the switch off. When coin is turned
                    // off again after a quantity change, reload once with coin off and clear the
                    // marker.
                    if (isChangeNum) {
                        mPresenter.getData(setDataBean(false));
                        isChangeNum = false;
                    }
                }
                // Every change made by the user sends a quote with the new coin flag and selection
                // lists. When code flipped the switch with isAccord false, the request is skipped
                // and the gate reopened.
                if (isAccord) {
                    mPresenter.getData(setDataBean(false));
                } else {//切换后默认对象为true需要把值赋为false
                    isAccord = true;
                }
            }
        });
        getRemark();
        tvInvoice.setText(getString(R.string.invoice_head));
    }

    /**
     * The one watcher is attached to both remark boxes below. setOnOrder sends whatever mRemark
     * holds at submit time.
     */
    private void getRemark(){
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves both remark boxes. When both have text, the multi-item box
                // wins because it is checked last. When both boxes are empty, no remark is kept.
                mRemark = null;
                if (EmptyUtils.isNotEmpty(selfRemarks.getText().toString().trim())) {
                    mRemark = selfRemarks.getText().toString().trim();
                }
                if (EmptyUtils.isNotEmpty(thirdRemarks.getText().toString().trim())) {
                    mRemark = thirdRemarks.getText().toString().trim();
                }
            }
        };
        selfRemarks.addTextChangedListener(watcher);
        thirdRemarks.addTextChangedListener(watcher);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        //判断单种商品还是多种商品
        if (EmptyUtils.isNotEmpty(mapCarList) && mapCarList.size() == 1) {//单种商品
            // initData runs at start and again after deleteInvalidGoods trims mapCarList, so the
            // layout always follows the current item count. Once no item is left, the page closes.
            initShelfData();
        } else if (EmptyUtils.isNotEmpty(mapCarList) && mapCarList.size() > 1) {//多种商品
            initThireData();
        } else {
            finish();
        }

        // Chosen coupons and vouchers are dropped on every run. Each quote from here starts with
        // nothing selected, and the server's default coupon can come back in getData.
        if (EmptyUtils.isNotEmpty(couList)) {
            couList.clear();
        }
        if (EmptyUtils.isNotEmpty(vouList)) {
            vouList.clear();
        }
        if (EmptyUtils.isNotEmpty(mapCarList)) {
            // The first run asks for discounts to be loaded and then clears the flag. Later runs
            // ask without loading them.
            if (!isLoadDicount) {
                mPresenter.getData(setDataBean(false));
            } else {
                mPresenter.getData(setDataBean(true));
                isLoadDicount = false;
            }
        }
        // The bag list is fetched only when a station code is known. Until setShoppingList stores
        // a list, tapping the bag row does nothing.
        if (EmptyUtils.isNotEmpty(addOilPullinInfo) && EmptyUtils.isNotEmpty(addOilPullinInfo.getStncode())) {
            mPresenter.getShoppingBagList(addOilPullinInfo.getTenantid(), addOilPullinInfo.getStncode());//获取购物袋
        }
        // Only type 1 needs a plate, so the default car is looked up only for that type and only
        // when the station info brought no plate.
        if (TextUtils.isEmpty(mCarNum) && oneKey == 1) {
            mPresenter.getDefaultCarInfo(MellavanSpUtils.getUserId(), MellavanSpUtils.getUnionid(), "");
        }
    }


    /**
     * Receives invoice choices on the main thread. Type 1 with info selects that invoice and marks
     * the order as needing one. Type 1 without info, and type 2, reset the label to its default.
     * Type 3 shows the no-invoice label instead. Either drawType shows the tax name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invoiceBean(Event event) {
        if (EmptyUtils.isNotEmpty(event)) {
            invoiceInfo = event.getInfo();
            if (event.getType() == 1) {
                if (EmptyUtils.isNotEmpty(invoiceInfo)) {
                    if (invoiceInfo.getDrawType() == 0) {
                        tvInvoice.setText(invoiceInfo.getTaxName());
                    } else {
                        tvInvoice.setText(invoiceInfo.getTaxName());
                    }
                    orderInvoice = MyUtils.setOrderInvoice(invoiceInfo);
                    custinvid = invoiceInfo.getCustinvId();
                    isUseInvoice = true;
                } else {
                    custinvid = null;
                    isUseInvoice = false;
                    tvInvoice.setText(getString(R.string.invoice_head));
                }
            } else if (event.getType() == 2) {
                custinvid = null;
                isUseInvoice = false;
                tvInvoice.setText(getString(R.string.invoice_head));
            } else if (event.getType() == 3) {
                custinvid = null;
                isUseInvoice = false;
                tvInvoice.setText(getString(R.string.invoice_head_no));
            }
        }
    }

    //单种商品展示
    private void initShelfData() {
        // Fills the single-item card from the one entry in mapCarList and loads currentShopNum
        // from that entry's count.
        inSelfe.setVisibility(View.VISIBLE);
        inThire.setVisibility(View.GONE);
        if (EmptyUtils.isNotEmpty(shopName)) {
            selfShopName.setText(shopName);
        }
        // The loop leaves key on the last entry, which is the only entry when the map holds one
        // item.
        String key = null;
        Iterator iterator = mapCarList.keySet().iterator();
        while (iterator.hasNext()) {
            key = (String) iterator.next();
        }
        if (key != null) {
            // When the only remaining item is the last chosen bag, no page item is left to order,
            // so the page closes.
            if (!TextUtils.isEmpty(shopBagId) && shopBagId.equals(key)) {
                finish();
                return;
            }
            if (EmptyUtils.isNotEmpty(mapCarList.get(key).getImage())) {
                ImageUtils.loadImageWithError(mapCarList.get(key).getImage(), R.drawable.daoche_icon_default, selfImg);
            } else {
                selfImg.setImageResource(R.drawable.daoche_icon_default);
            }
            StationUtils.setText4GoodsTile(this, selfGoodsName, mapCarList.get(key).getName());
            if (EmptyUtils.isNotEmpty(mapCarList.get(key).getPackageMdu())) {
                selfContainer.setText("1x" + mapCarList.get(key).getPackageMdu());
            } else {
                selfContainer.setText("1x1");
            }
            currentShopNum = mapCarList.get(key).getShopNum();
            if (lube != 1) {
                selfGoodsNum.setText("" + currentShopNum);
            } else {
                selfGoodsNum.setText("x" + currentShopNum);
            }
            // The price shows unit price times package count, not times quantity: a price of 12.5
            // with package count 6 shows 75. The package text after AppsUtils.slimstr must be a
            // whole number, or Integer.valueOf throws.
            int packageMdu = Integer.valueOf(AppsUtils.slimstr(mapCarList.get(key).getPackageMdu()));
            SpannableString mPrice = MyUtils.changTVsize(StationUtils.getYen()
                    + MyUtils.MoneyToString(mapCarList.get(key).getCurrPrice() * packageMdu));
            tvGoodsMoney.setText(mPrice);
        }
    }

    //多种商品展示，最多显示四张图片
    private void initThireData() {
        // Fills the multi-item card with up to four pictures and a total count.
        inSelfe.setVisibility(View.GONE);
        inThire.setVisibility(View.VISIBLE);
        if (mapCarList.size() >= 2) {
            ImageView[] images = {thirdImg, thirdImg2, thirdImg3, thirdImg4};
            List<String> keyList = new ArrayList<>();
            // Keys come from HashMap iteration, so which four items get pictures does not follow
            // the order they were added.
            Iterator iterator = mapCarList.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                keyList.add(key);
            }
            // Picture slots past the item count are hidden: three items show three pictures, and
            // six items show four.
            int showCount = Math.min(keyList.size(), images.length);
            for (int i = 0; i < images.length; i++) {
                images[i].setVisibility(i < showCount ? View.VISIBLE : View.GONE);
            }
            for (int i = 0; i < showCount; i++) {
                if (EmptyUtils.isNotEmpty(mapCarList.get(keyList.get(i)).getImage())) {
                    ImageUtils.loadImageWithError(mapCarList.get(keyList.get(i)).getImage(),
                            R.drawable.daoche_icon_default, images[i]);
                } else {
                    images[i].setImageResource(R.drawable.daoche_icon_default);
                }
            }
        }
        if (EmptyUtils.isNotEmpty(shopName)) {
            thirdShopName.setText(shopName);
        }
        // The count line sums quantities, not entries. Two items with counts 2 and 3 show 共5件.
        int total = 0;
        for (String key : mapCarList.keySet()) {
            total += mapCarList.get(key).getShopNum();
        }
        thirdGoodsNum.setText("共" + total + "件");
    }

    /**
     * 点击事件
     */
    @Override
    protected void onClickEvent(View v) {
        // All clicks on this screen arrive here and are told apart by view id.
        if (v.getId() == R.id.lv_third_detailed) {
            if (EmptyUtils.isNotEmpty(mapCarList) && mapCarList.size() > 1) {
                showGoods(mapCarList);
            }
        } else if (v.getId() == R.id.img_shop_num_del) {
            //商品数量减一
            if (mapCarList.size() == 1) {
                String key = null;
                Iterator iterator = mapCarList.keySet().iterator();
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                }
                if (key != null) {
                    if (currentShopNum == 1) {
                        return;
                    }
                    --currentShopNum;
                    mapCarList.get(key).setShopNum(currentShopNum);
                    selfGoodsNum.setText("" + currentShopNum);
                    // A new quantity can change which discounts apply. So the chosen coupon,
                    // vouchers and coin are dropped, the switch turned off without a reload of its
                    // own, and the request goes out with isLoadDicount true. isAccord true lets a
                    // later switch change reload. isChangeNum lets a later coin-off reload.
                    if (EmptyUtils.isNotEmpty(couList)) {
                        couList.clear();
                    }
                    if (EmptyUtils.isNotEmpty(vouList)) {
                        vouList.clear();
                    }
                    isChangeNum = false;
                    isAccord = false;
                    switchYijie.setChecked(false);
                    isAccord = true;
                    isYiJB = false;
                    isChangeNum = true;
                    mPresenter.getData(setDataBean(true));
                }
            } else if (mapCarList.size() == 2) {
                List<String> keyList = new ArrayList<>();
                Iterator iterator = mapCarList.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    keyList.add(key);
                }
                for (int i = 0; i < keyList.size(); i++) {
                    String key = keyList.get(i);
                    if (shoppingBagId.equals(mapCarList.get(key).getId())) {

                    } else {
                        if (currentShopNum == 1) {
                            return;
                        }
                        --currentShopNum;
                        mapCarList.get(key).setShopNum(currentShopNum);
                        selfGoodsNum.setText("" + currentShopNum);
                        if (EmptyUtils.isNotEmpty(couList)) {
                            couList.clear();
                        }
                        if (EmptyUtils.isNotEmpty(vouList)) {
                            vouList.clear();
                        }
                        isChangeNum = false;
                        isAccord = false;
                        switchYijie.setChecked(false);
                        isAccord = true;
                        isYiJB = false;
                        isChangeNum = true;
                        mPresenter.getData(setDataBean(true));
                    }
                }
            }
        } else if (v.getId() == R.id.img_shop_num_add) {
            //商品数量加一
            if (mapCarList.size() == 1) {
                String key = null;
                Iterator iterator = mapCarList.keySet().iterator();
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                }
                if (key != null) {
                    // Plus has no upper bound here; only the quote response can refuse a count.
                    ++currentShopNum;
                    mapCarList.get(key).setShopNum(currentShopNum);
                    selfGoodsNum.setText("" + currentShopNum);
                    if (EmptyUtils.isNotEmpty(couList)) {
                        couList.clear();
                    }
                    if (EmptyUtils.isNotEmpty(vouList)) {
                        vouList.clear();
                    }
                    isChangeNum = false;
                    isAccord = false;
                    switchYijie.setChecked(false);
                    isAccord = true;
                    isYiJB = false;
                    isChangeNum = true;
                    mPresenter.getData(setDataBean(true));
                }
            } else if (mapCarList.size() == 2) {
                List<String> keyList = new ArrayList<>();
                Iterator iterator = mapCarList.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    keyList.add(key);
                }
                for (int i = 0; i < keyList.size(); i++) {
                    String key = keyList.get(i);
                    if (shoppingBagId.equals(mapCarList.get(key).getId())) {

                    } else {
                        ++currentShopNum;
                        mapCarList.get(key).setShopNum(currentShopNum);
                        selfGoodsNum.setText("" + currentShopNum);
                        if (EmptyUtils.isNotEmpty(couList)) {
                            couList.clear();
                        }
                        if (EmptyUtils.isNotEmpty(vouList)) {
                            vouList.clear();
                        }
                        isChangeNum = false;
                        isAccord = false;
                        switchYijie.setChecked(false);
                        isAccord = true;
                        isYiJB = false;
                        isChangeNum = true;
                        mPresenter.getData(setDataBean(true));
                    }
                }
            }
        } else if (v.getId() == R.id.dao_che_tv_time) {
            // The time dialog opens only after a successful quote that offered at least one date.
            if (dataBean != null && dataBean.getOrderPickUpDateList() != null) {
                if (dataBean.getOrderPickUpDateList().size() > 0) {
                    showSelectTime();
                }
            }
        } else if (v.getId() == R.id.ll_coupon) {
            // The coupon and voucher dialogs open only when the last quote listed any.
            if (EmptyUtils.isNotEmpty(coupons)) {
                showCouponList(0);
            }
        } else if (v.getId() == R.id.ll_voucher) {
            if (EmptyUtils.isNotEmpty(voupons)) {
                showCouponList(1);
            }
        } else if (v.getId() == R.id.ll_yijiecard) {
            showCardList();
        } else if (v.getId() == R.id.tv_plate_num) {
            // 点击车牌号不做处理
        }else if (v.getId() == R.id.ll_invoice) {
            Intent intent = new Intent();
            intent.setClass(DaoCheShopFillOrderActivity.this, DaoCheInvoiceActivity.class);
            intent.putExtra("invoiceInfo", invoiceInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_shopping_bag) {
            if (shopBagList != null) {
                showShoppingbag();
            }
        } else if (v.getId() == R.id.btn_submit_order) {

            // Type 1 needs a plate, and types 2 and 4 need a slot date. getData fills pickupdate
            // from the first offered slot, so a quote that listed slots is enough to pass.
            if (oneKey == 1 ) {
                if(TextUtils.isEmpty(mCarNum)) {
                    ToastUtils.showShort("请选择车辆！");
                    return;
                }
            }

            if (oneKey == 2||oneKey == 4) {
                if (TextUtils.isEmpty(pickupdate)) {
                    if (oneKey == 2) {
                        ToastUtils.showShort("请选择自提时间");
                    } else if (oneKey == 4) {
                        ToastUtils.showShort("请选择配送时间");
                    }
                    return;
                }
            }
            // setOnOrder is called twice, once for the log line and once for the request. Each
            // call builds a fresh bean from the same fields and shows the loading dialog again.
            showLoaddingDialog();
            LogUtil.getInstance().e("setOnOrder--:" + new Gson().toJson(setOnOrder()));
            mPresenter.getPlaceAnOrder(setOnOrder());
        }else if(v.getId() == R.id.ew_btnReload){
            // The reload button asks for the quote again without loading discounts.
            mPresenter.getData(setDataBean(false));
        }
    }

    private void showGoods(Map<String, NewGoodList2.NewGoodData.NewGoodItems> map) {
        // Shows every item in a read-only bottom dialog. The adapter can close it through its
        // CloseDialog callback.
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this).dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(this, 1));
        bottomFullDialog.show();

        bottomFullDialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomFullDialog.dismiss();
            }
        });
        ShopGoodsBottomDialogAdapter adapter = new ShopGoodsBottomDialogAdapter(this, map);
        RecyclerView rv_shop_bottom_dialog = bottomFullDialog.findViewById(R.id.rv_shop_bottom_dialog);
        rv_shop_bottom_dialog.setLayoutManager(new LinearLayoutManager(this));
        rv_shop_bottom_dialog.setAdapter(adapter);
        adapter.setCloseDialog(new ShopGoodsBottomDialogAdapter.CloseDialog() {
            @Override
            public void closeDialog() {
                bottomFullDialog.dismiss();
            }
        });
    }

    private void showShoppingbag() {
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        // A new dialog is built on every open from the current shopBagList.
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this).dismissOnTouchOutside(true)
                .dismissOnBackPressed(true).asCustom(new BottomFullDialog(this, 4, 1, 3));
        bottomFullDialog.setTitle(getString(R.string.shopping_bag));
        bottomFullDialog.show();

        DaoCheShoppingBagAdapter adapters = new DaoCheShoppingBagAdapter(shopBagList);

        final RecyclerView rv_shopping_bottom_dialog = bottomFullDialog.findViewById(R.id.rv_shopping_bottom_dialog);

        rv_shopping_bottom_dialog.setLayoutManager(new LinearLayoutManager(this));
        rv_shopping_bottom_dialog.setAdapter(adapters);


        // When the dialog opens, only the first bag marked chosen is highlighted, and shopBagPos
        // points at it.
        isChoice = false;
        for (int i = 0; i < shopBagList.size(); i++) {
            if (shopBagList.get(i).isChoice()) {
                shopBagPos = i;
                isChoice = true;
                adapters.setCheckPos(shopBagPos, true);
                break;
            }
        }


        rv_shopping_bottom_dialog.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                // Counts and choices are written onto the shared shopBagList entries, so they
                // persist even when the dialog is closed without confirm.
                if (view.getId() == R.id.bag_subtract) {
                    shopBagList.get(position).setShopBagNum(shopBagList.get(position).getShopBagNum() - 1);
                    if (shopBagList.get(position).getShopBagNum() == 0) {
                        shopBagList.get(position).setChoice(false);
                    }
                    adapters.notifyDataSetChanged();
                } else if (view.getId() == R.id.bag_add) {
                    shopBagList.get(position).setShopBagNum(shopBagList.get(position).getShopBagNum() + 1);
                    adapters.notifyDataSetChanged();
                } else if (view.getId() == R.id.iv_yijieka_choice || view.getId() == R.id.tv_maney) {

                    // Choosing a bag sets its count to 1, and unchoosing sets it to 0. Pressing
                    // minus until the count reaches 0 also unchooses it.
                    shopBagList.get(position).setChoice(!shopBagList.get(position).isChoice());

                    if (shopBagList.get(position).isChoice()) {
                        shopBagList.get(position).setShopBagNum(1);
                    } else {
                        shopBagList.get(position).setShopBagNum(0);
                    }
                    shopBagPos = position;
                    adapters.notifyDataSetChanged();
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        bottomFullDialog.findViewById(R.id.btn_close).setOnClickListener((v) -> {
                bottomFullDialog.dismiss();
        });
        // Confirm turns each chosen bag into an item keyed by its product id, with its package
        // count, price, sku and count. When several bags are chosen, shoppingBagId and
        // shoppingBagSkuCode end up holding the last one.
        bottomFullDialog.findViewById(R.id.btn_comfirm).setOnClickListener((v) -> {
            Map<String, NewGoodList2.NewGoodData.NewGoodItems> map = new HashMap<>();
            // Removing through keySet() edits mShoppingList itself. Page items that mapCarList
            // lost to invalid-goods handling therefore stay out of every later rebuild.
            mShoppingList.keySet().retainAll(mapCarList.keySet());
            int i = 0;
            for (ShopingBagBean.DataBean bean : shopBagList) {
                if (bean.isChoice()) {
                    tvShoppingBag.setText(getResources().getString(R.string.shop_fill_go_select));
                    tvShoppingBag.setTextColor(getResources().getColor(R.color.black));
                    NewGoodList2.NewGoodData.NewGoodItems bean1 = new NewGoodList2.NewGoodData.NewGoodItems();
                    bean1.setId(bean.getProductid() + "");
                    bean1.setPackageMdu(bean.getPackingcoef());
                    bean1.setCurrPrice(bean.getCurrPrice().doubleValue());
                    bean1.setSkuCode(bean.getSkuCode());
                    bean1.setShopNum(bean.getShopBagNum());
                    shoppingBagId = bean.getProductid() + "";
                    map.put(bean.getProductid() + "", bean1);
                    shopBagId = bean.getProductid() + "";
                    shoppingBagSkuCode = bean.getSkuCode();
                } else {
                    i++;
                }
                //全部未选中时移除购物袋商品
                if (i == shopBagList.size()) {
                    if (shopBagId != null) {
                        Iterator iterator = mapCarList.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            if(shopBagId.equals(key)){
                                iterator.remove();
                            }
                        }
                    }
                    shoppingBagSkuCode = "";
                    shoppingBagId = null;
                    tvShoppingBag.setText(getString(R.string.shop_fill_order_goChoice));
                }
            }
            // Start again from the items the page was opened with, less any removed as invalid,
            // then add the chosen bags. A bag
            // picked earlier and now unchosen drops out. Bag keys are product ids, so a bag
            // sharing an id with a page item replaces that entry.
            mapCarList.clear();
            mapCarList.putAll(mShoppingList);
            mapCarList.putAll(map);
            // Asks for the quote again without loading discounts, using the rebuilt map and the
            // current coupon and voucher lists.
            mPresenter.getData(setDataBean(false));
            bottomFullDialog.dismiss();
        });
    }

    /**
     * Index of the highlighted or last tapped bag, or -1 until there is one.
     */
    private int shopBagPos = -1;//选中的购物袋位置
    private List<ShopingBagBean.DataBean> bagList = new ArrayList<>();

    /**
     * Pending day and slot text in the time dialog. getData also sets them from the default slot.
     */
    private String selectDay = "";
    private String selectHour = "";
    /**
     * Positions of the last confirmed day and slot. The dialog opens on them, and getData reuses
     * them for the default slot, resetting each to 0 when the new list is shorter.
     */
    private int posOldDay = 0;
    private int posOldDayHour = 0;

    //选择自提或配送时间弹窗
    private void showSelectTime() {
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this).dismissOnTouchOutside(true).
                dismissOnBackPressed(true).asCustom(new BottomFullDialog(this, 5, 1, 2));

        if (oneKey == 2) {
            bottomFullDialog.setTitle(getString(R.string.dao_che_select_time));
        } else if (oneKey == 4) {
            bottomFullDialog.setTitle(getString(R.string.dao_che_select_send_time));
        }
        bottomFullDialog.show();
        bottomFullDialog.findViewById(R.id.btn_close).setOnClickListener((v) -> {
                bottomFullDialog.dismiss();
        });

        RecyclerView rv_day = (RecyclerView) bottomFullDialog.findViewById(R.id.dialog_dao_che_time_day);
        RecyclerView rv_hour = (RecyclerView) bottomFullDialog.findViewById(R.id.dialog_dao_che_time_hour);

        // The lists open on the last confirmed day. posOldDay was already checked against this
        // same dataBean when getData stored it.
        BottomDialogDay adapter_day = new BottomDialogDay(dataBean.getOrderPickUpDateList());
        rv_day.setAdapter(adapter_day);
        adapter_day.setPos(posOldDay);
        selectDay = dataBean.getOrderPickUpDateList().get(posOldDay).getDateString();

        BottomDialogDayHour adapter_hour = new BottomDialogDayHour(dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList());
        rv_hour.setAdapter(adapter_hour);
        if (dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList() != null &&
                dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList().size() > 0) {
            // The slot position is checked again because the chosen day may have fewer slots; a
            // saved slot 4 on a day with 3 slots opens on slot 0.
            if (posOldDayHour >= dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList().size()) {
                posOldDayHour = 0;
            }
            adapter_hour.setPos(posOldDayHour);
            selectHour = dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList().get(posOldDayHour).getTimeString();
        }
        adapter_day.setOnItemClickListener((adapter, view1, position) -> {
                ShopFillOrderBackBean.OrderPickUpDateList bean = (ShopFillOrderBackBean.OrderPickUpDateList)adapter.getData().get(position);
                adapter_day.setPos(position);
                selectDay = bean.getDateString();
                // pickupdate and pickuptimeid only change on confirm.
                adapter_hour.setNewData(bean.getTimeList());
                // A newly tapped day always starts on its first slot. If that day has no slots,
                // selectHour is cleared, so confirm changes nothing.
                if (bean.getTimeList() != null && bean.getTimeList().size() > 0) {
                    adapter_hour.setPos(0);
                    selectHour = bean.getTimeList().get(0).getTimeString();
                } else {
                    selectHour = "";
                }
        });
        adapter_hour.setOnItemClickListener((adapter, view12, position) -> {
            adapter_hour.setPos(position);
            selectHour = ((ShopFillOrderBackBean.OrderPickUpDateList.TimeList)adapter.getData().get(position)).getTimeString();
        });


        // The dialog closes first, so an incomplete choice just closes it and changes nothing. A
        // full choice saves both positions and takes pickupdate and pickuptimeid from dataBean at
        // those positions.
        bottomFullDialog.findViewById(R.id.btn_comfirm).setOnClickListener((v) -> {
                bottomFullDialog.dismiss();
                if (TextUtils.isEmpty(selectDay) || TextUtils.isEmpty(selectHour)) {
                    return;
                }
                tv_time.setText(selectDay + " " + selectHour);

                posOldDay = adapter_day.getPos();
                posOldDayHour = adapter_hour.getPos();

                pickupdate = dataBean.getOrderPickUpDateList().get(posOldDay).getDate();
                pickuptimeid = dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList().get(posOldDayHour).getPickupTimeId();

        });
    }

    /**
     * Card dialog with a title and two buttons. Confirm only closes it, and nothing is stored.
     */
    private void showCardList() {
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this).dismissOnTouchOutside(true).
                dismissOnBackPressed(true).asCustom(new BottomFullDialog(this, 3));
        bottomFullDialog.setTitle(getString(R.string.shop_fill_yijiecard));
        bottomFullDialog.show();
        bottomFullDialog.findViewById(R.id.btn_close).setOnClickListener((v) -> {
                bottomFullDialog.dismiss();
        });
        bottomFullDialog.findViewById(R.id.btn_comfirm).setOnClickListener((v -> {
                bottomFullDialog.dismiss();
        }));
    }

    //上次选中的代金券位置
    int oldPos = -1;

    private void showCouponList(int i) {
        if (i == 0) {
            // i picks the list: 0 builds coupon rows from coupons, couList and conId, and 1 builds
            // voucher rows from voupons and vouList. Row isChick flags change in the dialog and
            // reach couList or vouList only on confirm.
            shopCouponBeans = MyUtils.setCou(coupons, couList, conId);
        } else if (i == 1) {
            shopCouponBeans = MyUtils.setVou(voupons, vouList);
        }
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this).dismissOnTouchOutside(true).
                dismissOnBackPressed(true).asCustom(new BottomFullDialog(this, 2));
        if (i == 0) {
            bottomFullDialog.setTitle(getString(R.string.coupon));
        } else if (i == 1) {
            bottomFullDialog.setTitle(getString(R.string.voupon));
        }
        bottomFullDialog.show();
        bottomFullDialog.findViewById(R.id.btn_close).setOnClickListener((v) -> {
                bottomFullDialog.dismiss();
        });
        bottomFullDialog.findViewById(R.id.btn_comfirm).setOnClickListener((v) -> {
            // Confirm copies checked coupon rows into couList; a checked row clears isYiJB and
            // shows its amount. If dataBean.isCashCouponUsed() is false, vouchers are dropped and
            // a quote is sent. With isYiJB false, a switch that is on gets turned off so its
            // listener sends a quote; otherwise a quote is sent here. One confirm can send several
            // quote requests.
            if (i == 0) { //优惠券只有一选
                if (EmptyUtils.isNotEmpty(couList)) {
                    couList.clear();
                }
                if (EmptyUtils.isNotEmpty(shopCouponBeans)) {
                    int ncheck_conponds = 0;
                    for (int j = 0; j < shopCouponBeans.size(); j++) {
                        if (shopCouponBeans.get(j).isChick()) {
                            couList.add(shopCouponBeans.get(j));
                            tvCoupon.setText("优惠 " + StationUtils.getYen() +
                                    new DecimalFormat("0.00").format(Double.parseDouble(shopCouponBeans.get(j).getMoney())));
                            isYiJB = false;
                        } else {
                            ncheck_conponds++;
                        }
                    }
                    if (!dataBean.isCashCouponUsed()) {
                        if (EmptyUtils.isNotEmpty(vouList)) {
                            vouList.clear();
                        }
                        mPresenter.getData(setDataBean(false));
                    }
                    if (!isYiJB) {
                        if (switchYijie.isChecked()) {
                            switchYijie.setChecked(false);
                        } else {
                            mPresenter.getData(setDataBean(false));
                        }
                    }
                    // When no row is checked, the coupon choice is cleared, the label goes back to
                    // "available" and one more quote is sent.
                    if (ncheck_conponds == shopCouponBeans.size()) {
                        if (EmptyUtils.isNotEmpty(couList)) {
                            couList.clear();
                        }
                        tvCoupon.setText(getString(R.string.shop_discount_have));
                        mPresenter.getData(setDataBean(false));
                    }
                }

            } else if (i == 1) {//代金券
                // Every checked voucher goes into vouList, and oldPos ends on the last checked
                // index. A single voucher that cannot be combined with coin clears isYiJB and
                // turns the switch off. When dataBean.isCashCouponUsed() is false, the chosen
                // coupon is dropped.
                if (EmptyUtils.isNotEmpty(vouList)) {
                    vouList.clear();
                }
                if (EmptyUtils.isNotEmpty(shopCouponBeans)) {
                    int ncheck_vou = 0;
                    for (int j = 0; j < shopCouponBeans.size(); j++) {
                        if (shopCouponBeans.get(j).isChick()) {
                            oldPos = j;
                            vouList.add(shopCouponBeans.get(j));
                        } else {
                            ncheck_vou++;
                        }
                    }
                    if (vouList != null && vouList.size() > 0) {
                        for (int k = 0; k < vouList.size(); k++) {
                            if (!vouList.get(k).isUsedWithCoin()) {
                                isYiJB = false;
                                break;
                            }
                        }
                    }
                    if (!dataBean.isCashCouponUsed()) {
                        if (EmptyUtils.isNotEmpty(couList)) {
                            couList.clear();
                        }
                    }
                    if (!isYiJB) {
                        if (switchYijie.isChecked()) {
                            switchYijie.setChecked(false);
                        }
                    }
                    // Both branches ask for a new quote. With nothing checked, the voucher and
                    // coupon labels go back to "available" first.
                    if (ncheck_vou == shopCouponBeans.size()) {
                        tvVoucher.setText(getString(R.string.shop_discount_have));
                        if (EmptyUtils.isNotEmpty(vouList)) {
                            vouList.clear();
                        }
                        tvCoupon.setText(getString(R.string.shop_discount_have));
                        mPresenter.getData(setDataBean(false));
                    } else {
                        mPresenter.getData(setDataBean(false));
                    }
                }
            }
            bottomFullDialog.dismiss();
        });

        final ShopFillOrderCouponDialogAdapter adapter = new ShopFillOrderCouponDialogAdapter(this, shopCouponBeans, i);
        RecyclerView rv_shop_bottom_dialog = bottomFullDialog.findViewById(R.id.rv_shop_bottom_dialog);
        rv_shop_bottom_dialog.setLayoutManager(new LinearLayoutManager(this));
        rv_shop_bottom_dialog.setAdapter(adapter);
        final int finalTicket = i;
        // Coupons are single-choice, and a tap counts only while MyUtils.canUserCon(couList,
        // sstotal) allows it. Checking a coupon unchecks the rest, and unchecking clears all. With
        // dataBean.isCashCashUsed(), each voucher row toggles alone. Otherwise the tapped row
        // takes isCheck and the previously tapped row takes the opposite: with row 0 checked,
        // tapping row 2 turns 0 off and 2 on, and remembers 2.
        adapter.setOnClickListenterModel(new ShopFillOrderCouponDialogAdapter.OnClickListenterModel() {
            @Override
            public void onItemClick(boolean isCheck, View view, ShopCouponBean bean, int oldPos) {
                if (finalTicket == 0) { //优惠券只有一选
                    if (MyUtils.canUserCon(couList, sstotal)) {
                        if (isCheck) {
                            if (EmptyUtils.isNotEmpty(shopCouponBeans)) {
                                shopCouponBeans.get(oldPos).setChick(true);
                                for (int j = 0; j < shopCouponBeans.size(); j++) {
                                    if (j != oldPos) {
                                        shopCouponBeans.get(j).setChick(false);
                                    }
                                }
                            }
                        } else {
                            for (int j = 0; j < shopCouponBeans.size(); j++) {
                                shopCouponBeans.get(j).setChick(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (finalTicket == 1) {//代金
                    if (dataBean != null) {
                        if (dataBean.isCashCashUsed()) {
                            shopCouponBeans.get(oldPos).setChick(isCheck);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (DaoCheShopFillOrderActivity.this.oldPos != -1) {
                                if (DaoCheShopFillOrderActivity.this.oldPos != oldPos) {
                                    shopCouponBeans.get(DaoCheShopFillOrderActivity.this.oldPos).setChick(!isCheck);
                                    shopCouponBeans.get(oldPos).setChick(isCheck);
                                } else {
                                    shopCouponBeans.get(oldPos).setChick(isCheck);
                                }
                            } else {
                                shopCouponBeans.get(oldPos).setChick(isCheck);
                            }
                            adapter.notifyDataSetChanged();
                            DaoCheShopFillOrderActivity.this.oldPos = oldPos;
                        }
                    }
                }
            }
        });
    }

    public PlaceOnOrderBean setOnOrder() {
        showLoaddingDialog();
        // Builds the order request from the current screen state. It reads the station code and
        // tenant id from addOilPullinInfo directly and shows the loading dialog that
        // getPlaceAnOrder dismisses.
        PlaceOnOrderBean placeOnOrderBean = new PlaceOnOrderBean();
        //tab传参
        if (EmptyUtils.isNotEmpty(addOilPullinInfo) && !TextUtils.isEmpty(addOilPullinInfo.getOptiontype())) {
            placeOnOrderBean.setLatitude(addOilPullinInfo.getLatitude());
            placeOnOrderBean.setLongitude(addOilPullinInfo.getLongitude());
            placeOnOrderBean.setOptiontype(addOilPullinInfo.getOptiontype());
        }

        // The receiver address is sent only for delivery orders that have a chosen address.
        if (oneKey == 4) {
            //送达地址
            if (daoAddressItem != null) {
                placeOnOrderBean.setAddress(daoAddressItem.getAddress());
                placeOnOrderBean.setProvince(daoAddressItem.getProvince());
                placeOnOrderBean.setCity(daoAddressItem.getCity());
                placeOnOrderBean.setDistrict(daoAddressItem.getArea());
                placeOnOrderBean.setStreet(daoAddressItem.getStreet());
                placeOnOrderBean.setReceiptname(daoAddressItem.getName());
                placeOnOrderBean.setReceiptmobile(daoAddressItem.getMobilephone());
            }
        }

        placeOnOrderBean.setFromshoppingcart(isFromCart);

        placeOnOrderBean.setStncode(addOilPullinInfo.getStncode());
        placeOnOrderBean.setCardNo(mCarNum);// 车牌号
        placeOnOrderBean.setPickupdate(pickupdate);
        placeOnOrderBean.setPickuptimeid(pickuptimeid);
        placeOnOrderBean.setIdentitycard(MellavanSpUtils.getCertNo());
        placeOnOrderBean.setDeviceid(DeviceUtils.getUniqueId(this));
        placeOnOrderBean.setMobilesystemversion(SystemUtil.getSystemVersion());//系统版本
        LogUtil.getInstance().e("SystemModel--:" + SystemUtil.getSystemModel());
        placeOnOrderBean.setMobilemodel(SystemUtil.getSystemModel());//设备型号
        placeOnOrderBean.setAppversion(AppUtils.getVersionName(this));//当前app版本
        placeOnOrderBean.setCardnumber("000000");
        placeOnOrderBean.setTenantId(addOilPullinInfo.getTenantid());//租户Id
        placeOnOrderBean.setTransId("TransId");
        placeOnOrderBean.setOrdertype(String.valueOf(oneKey));//订单类型
        placeOnOrderBean.setUserid(MyApplication.getUserId_2());
        placeOnOrderBean.setMobile(MyApplication.getMobilePhoe());//电话号
        placeOnOrderBean.setSstotal(sstotal);//实际支付金额**
        placeOnOrderBean.setDiscountamount(discountamount);//总折扣**

        placeOnOrderBean.setIsinvoice(isUseInvoice);//判断是否需要发票
        placeOnOrderBean.setName(MyApplication.getUserName());
        placeOnOrderBean.setSysType("Android");
        placeOnOrderBean.setDataSource("2");//商品来源
        if (EmptyUtils.isNotEmpty(custinvid)) {//发票id
            placeOnOrderBean.setInvoiceId(custinvid);
        }
        if (EmptyUtils.isNotEmpty(orderInvoice)) {//发票实体
            placeOnOrderBean.setOrderInvoice(orderInvoice);
        }
        // Types 1 and 4 send pickup type "00", and every other type sends "01".
        if (oneKey == 1 || oneKey ==4) {//配送取货方式
            placeOnOrderBean.setPickuptype("00");
        } else {
            placeOnOrderBean.setPickuptype("01");
        }

        // isYiJB is synced from the switch so the order matches what the screen shows.
        if (switchYijie.isChecked()) {//是否使用一接币
            isYiJB = true;
        } else {
            isYiJB = false;
        }
        placeOnOrderBean.setIsUseYJB(isYiJB);

        placeOnOrderBean.setRemark(mRemark);//填写的备注
        if (EmptyUtils.isNotEmpty(mapCarList)) {
            List<PlaceOnOrderBean.CommoditysBean> commoditysBeans = new ArrayList<>();
            List<String> keyList = new ArrayList<>();
            Iterator iterator = mapCarList.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                keyList.add(key);
            }
            // Each item becomes one commodity line. Ids and package counts go through
            // Integer.parseInt, so both must be whole-number text; an empty package count is sent
            // as 1.
            for (int i = 0; i < keyList.size(); i++) {
                PlaceOnOrderBean.CommoditysBean commoditysBean = new PlaceOnOrderBean.CommoditysBean();
                commoditysBean.setProductid(Integer.parseInt(mapCarList.get(keyList.get(i)).getId()));
                if(EmptyUtils.isEmpty(mapCarList.get(keyList.get(i)).getPackageMdu())) {
                    commoditysBean.setPackingcoef(1);
                }else{
                    commoditysBean.setPackingcoef(Integer.parseInt(mapCarList.get(keyList.get(i)).getPackageMdu()));
                }
                if (shoppingBagId != null&&shoppingBagId.equals(mapCarList.get(keyList.get(i)).getId())) {
                    commoditysBean.setShoppingBag(true);
                }
                commoditysBean.setQuantity(mapCarList.get(keyList.get(i)).getShopNum());
                // The plain setQuantity above is only a default, and this choice replaces it.
                // Single-item orders use currentShopNum, which the quantity buttons keep equal to
                // the item's count.
                if (mapCarList.size() == 1) {
                    commoditysBean.setQuantity(currentShopNum);
                } else {
                    commoditysBean.setQuantity(mapCarList.get(keyList.get(i)).getShopNum());
                }
                commoditysBean.setSkuCode(mapCarList.get(keyList.get(i)).getSkuCode());
                if (!TextUtils.isEmpty(mapCarList.get(keyList.get(i)).getCartid())) {
                    commoditysBean.setCartid(mapCarList.get(keyList.get(i)).getCartid());
                }

                commoditysBeans.add(commoditysBean);
            }
            placeOnOrderBean.setCommoditys(commoditysBeans);
            // Coupons and vouchers are attached only when items exist, and conId is passed along
            // with them.
            placeOnOrderBean.setOrderCoupons(MyUtils.setPlaceCou(couList, vouList, conId));
        }
        return placeOnOrderBean;
    }

    public ShopDataBean setDataBean(boolean isLoadDicount) {
        showLoaddingDialog();
        // Builds the quote request and shows the loading dialog that getData dismisses. The
        // parameter hides the field of the same name, and its value replaces the true set just
        // before. MyUtils.setOrderCou turns the current coupon and voucher lists into the
        // request's coupon list.
        ShopDataBean beanData = new ShopDataBean();
        if(EmptyUtils.isNotEmpty(addOilPullinInfo)) {
            beanData.setStncode(addOilPullinInfo.getStncode());
        }else if(stnCode != null){
            beanData.setStncode(addOilPullinInfo.getStncode());
        }

        beanData.setCardnumber("000000");
        beanData.setTenantId(addOilPullinInfo.getTenantid());
        beanData.setUserid(MyApplication.getUserId_2());
        beanData.setUseYJB(isYiJB);
        beanData.setLoadDicount(true);
        beanData.setLoadDicount(isLoadDicount);
        beanData.setOrdertype(String.valueOf(oneKey));//订单类型
        beanData.setMobilephone(MyApplication.getMobilePhoe());//电话号

        if (EmptyUtils.isNotEmpty(mapCarList)) {
            List<ShopDataBean.Commoditys> commoditysBeans = new ArrayList<>();
            List<String> keyList = new ArrayList<>();
            Iterator iterator = mapCarList.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                keyList.add(key);
            }
            for (int i = 0; i < keyList.size(); i++) {
                ShopDataBean.Commoditys commoditysBean = new ShopDataBean.Commoditys();
                commoditysBean.setProductid(Integer.parseInt(mapCarList.get(keyList.get(i)).getId()));
                if(EmptyUtils.isNotEmpty(mapCarList.get(keyList.get(i)).getPackageMdu())) {
                    commoditysBean.setPackingcoef(Integer.parseInt(mapCarList.get(keyList.get(i)).getPackageMdu()));
                }else{
                    commoditysBean.setPackingcoef(Integer.parseInt("1"));
                }
                // As in setOnOrder, a single item is sent with currentShopNum rather than its
                // stored count.
                if(mapCarList.size() == 1) {
                    commoditysBean.setQuantity(currentShopNum);
                }else {
                    commoditysBean.setQuantity(mapCarList.get(keyList.get(i)).getShopNum());
                }
                commoditysBean.setSkuCode(mapCarList.get(keyList.get(i)).getSkuCode());
                if(shoppingBagId != null&&shoppingBagId.equals(mapCarList.get(keyList.get(i)).getId())) {
                    commoditysBean.setShoppingBag(true);
                }

                commoditysBeans.add(commoditysBean);
            }
            beanData.setCommoditys(commoditysBeans);
            beanData.setOrderCoupons(MyUtils.setOrderCou(couList, vouList));
        }
        return beanData;
    }

    @Override
    public void getData(ShopFillOrderBackBean shopFillOrderBackBean) {
        // Codes 201 and 202 both list the affected products in a dialog, then remove them and
        // rerun initData when it closes. Code 200 fills the screen, and any other code or a null
        // response closes the page.
        dismissLoaddingDialog();
        if (shopFillOrderBackBean != null) {
            if (shopFillOrderBackBean.getCode() == 201) {
                OilStationUtil.ShowDialogNotShop(DaoCheShopFillOrderActivity.this, MyUtils.productStockLists(shopFillOrderBackBean, null), new OilStationUtil.DialogDismissListener() {
                    @Override
                    public void dismiss() {
                        deleteInvalidGoods(shopFillOrderBackBean.getData(), null);
                    }
                });
            } else if (shopFillOrderBackBean.getCode() == 202) {
                OilStationUtil.ShowDialogNotShop(DaoCheShopFillOrderActivity.this, MyUtils.productStockLists(shopFillOrderBackBean, null), new OilStationUtil.DialogDismissListener() {
                    @Override
                    public void dismiss() {
                        deleteInvalidGoods(shopFillOrderBackBean.getData(), null);
                    }
                });
            } else if (shopFillOrderBackBean.getCode() == 200) {
                dataBean = shopFillOrderBackBean.getData();
//优惠券数据返回
                if (EmptyUtils.isNotEmpty(shopFillOrderBackBean.getData().getDefaultSelectionCoupon())) { //如果有优惠券就添加入优惠券集合证明第一次进来默认使用了特定优惠券(这个逻辑与前面switchYijie控件关联，所以要在前面)
                    conId = shopFillOrderBackBean.getData().getDefaultSelectionCoupon();
                    couList.clear();
                    tvCoupon.setText("优惠 " + StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getCouponDiscount().doubleValue())));
                    //防止接口里的券下架，所以把默认选中的券做一个判断
                    if (EmptyUtils.isNotEmpty(shopFillOrderBackBean.getData().getCoupons())) {
                        for (ShopFillOrderBackBean.Coupons coupon : shopFillOrderBackBean.getData().getCoupons()) {
                            if (conId.equals(coupon.getRechargePwd())) {
                                ShopCouponBean bean = new ShopCouponBean();
                                bean.setCouponCode(conId);
                                couList.add(bean);
                            }
                        }
                    }
                } else {
                    conId = null;
                }
                // While a coupon is in force, coin is turned off. Unless isAccord is false, the
                // switch listener then sends another quote.
                if (!TextUtils.isEmpty(conId)) {
                    if (switchYijie.isChecked()) {
                        switchYijie.setChecked(false);
                    }
                }
                // Default coin is turned on with isAccord false. The listener then updates isYiJB
                // and drops the coupon and any non-combinable vouchers, but sends no quote. If the
                // switch was already on, no listener runs and isYiJB is set here.
                if (EmptyUtils.isNotEmpty(shopFillOrderBackBean.getData().isDefaultSelectionYJB())) {
                    if (shopFillOrderBackBean.getData().isDefaultSelectionYJB()) {
                        isAccord = false;//默认使用一节币(这个逻辑与前面switchYijie控件关联，所以要在前面)
                        switchYijie.setChecked(true);
                        isAccord = true;
                        if(switchYijie.isChecked() ){
                            isYiJB = true;
                        }
                    }
                }
                // The coupon label reads "available" when nothing is chosen and no default exists,
                // and shows the coupon discount otherwise. With no coupons the list is emptied, so
                // the dialog will not open.
                if (EmptyUtils.isNotEmpty(shopFillOrderBackBean.getData().getCoupons())) {
                    coupons = shopFillOrderBackBean.getData().getCoupons();
                    if (EmptyUtils.isEmpty(couList) && conId == null) {
                        tvCoupon.setText(getString(R.string.shop_discount_have));
                        tvCoupon.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        tvCoupon.setText("优惠 " + StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getCouponDiscount().doubleValue())));
                        tvCoupon.setTextColor(getResources().getColor(R.color.black));
                    }
                } else {
                    coupons.clear();
                    tvCoupon.setText(getString(R.string.shop_discount_empty));
                    tvCoupon.setTextColor(getResources().getColor(R.color.color_898989));
                }
                Log.e("okhttp", "conid=" + conId);
                if (EmptyUtils.isNotEmpty(shopFillOrderBackBean.getData().getCashCoupons())) {
                    voupons = shopFillOrderBackBean.getData().getCashCoupons();
                    if (EmptyUtils.isEmpty(vouList)) {
                        tvVoucher.setText(getString(R.string.shop_discount_have));
                        tvVoucher.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        tvVoucher.setText("优惠 " + StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getCashCouponDiscount().doubleValue())));
                        tvVoucher.setTextColor(getResources().getColor(R.color.black));
                    }
                } else {
                    voupons.clear();
                    tvVoucher.setText(getString(R.string.shop_discount_empty));
                    tvVoucher.setTextColor(getResources().getColor(R.color.color_898989));
                }
                //        初始化数据返回
                SpannableString mLastPrice = MyUtils.changTVsize(StationUtils.getYen() + MyUtils.MoneyToString(shopFillOrderBackBean.getData().getSstotal().doubleValue()));
                tvMoney.setText(mLastPrice);
                // The payable amount and total discount are kept for the order request and the
                // payment screen.
                sstotal = shopFillOrderBackBean.getData().getSstotal();
                discountamount = shopFillOrderBackBean.getData().getDiscountAmount();
                tvOrderMoney.setText(StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getTotalAmount().doubleValue())));
                // Each deduction row appears only when its amount is non-zero.
                if (shopFillOrderBackBean.getData().getCouponDiscount().doubleValue() != 0.0) {
                    llCouDiscounts.setVisibility(View.VISIBLE);
                    tvCouDiscounts.setText("-" + StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getCouponDiscount().doubleValue())));
                } else {
                    llCouDiscounts.setVisibility(View.GONE);
                }

                if (shopFillOrderBackBean.getData().getYjbDiscount().doubleValue() != 0.0) {
                    llYijieDeduction.setVisibility(View.VISIBLE);
                    tvYijieDeduction.setText("-" + StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getYjbDiscount().doubleValue())));
                } else {
                    llYijieDeduction.setVisibility(View.GONE);
                }

                // The coin panel shows the held, back and used amounts from this response.
                tvHaveYijiebi.setText(MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getYjbTotalAmount().doubleValue())));
                tvBackYijiebi.setText(MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getYjbBackAmount().doubleValue())));
                tvUseYijiebi.setText(MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getYjbDiscount().doubleValue())));


                if (shopFillOrderBackBean.getData().getCashCouponDiscount().doubleValue() != 0.0) {
                    llVouDeduction.setVisibility(View.VISIBLE);
                    tvVouDeduction.setText("-" + StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getCashCouponDiscount().doubleValue())));
                } else {
                    llVouDeduction.setVisibility(View.GONE);
                }

                // The default slot uses the last confirmed positions, each reset to 0 past the new
                // list's end; a saved day 3 with two days offered gives day 0. pickupdate and
                // pickuptimeid are set too, so submit passes without the dialog.
                if (shopFillOrderBackBean.getData().getOrderPickUpDateList() != null && shopFillOrderBackBean.getData().getOrderPickUpDateList().size() > 0) {
                    if (posOldDay >= dataBean.getOrderPickUpDateList().size()) {
                        posOldDay = 0;
                    }
                    selectDay = dataBean.getOrderPickUpDateList().get(posOldDay).getDateString();
                    pickupdate = dataBean.getOrderPickUpDateList().get(posOldDay).getDate();
                    if (dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList() != null &&
                            dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList().size() > 0) {
                        if (posOldDayHour >= dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList().size()) {
                            posOldDayHour = 0;
                        }
                        selectHour = dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList().get(posOldDayHour).getTimeString();
                        pickuptimeid = dataBean.getOrderPickUpDateList().get(posOldDay).getTimeList().get(posOldDayHour).getPickupTimeId();
                    }
                    tv_time.setText(selectDay + " " + selectHour);
                }

                // A non-zero freight shows its amount, and zero shows 包邮. With no freight value at
                // all, the views keep their earlier text.
                if (shopFillOrderBackBean.getData().getFreightfee() != null) {
                    if (shopFillOrderBackBean.getData().getFreightfee().doubleValue() != 0.0) {
                        tv_fee.setText("+" + StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getFreightfee().doubleValue())));
                        tv_freight_fee.setText("运费  " + StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getFreightfee().doubleValue())));
                        tv_self_freight_fee.setText("运费  " + StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getFreightfee().doubleValue())));
                    } else {
                        tv_fee.setText("+" + StationUtils.getYen() + MyUtils.MoneyToString(Double.valueOf(shopFillOrderBackBean.getData().getFreightfee().doubleValue())));
                        tv_freight_fee.setText("包邮");
                        tv_self_freight_fee.setText("包邮");
                    }
                }
                // The tip is cleared when missing so an earlier tip does not linger.
                if (!TextUtils.isEmpty(shopFillOrderBackBean.getData().getFreeshippinginfo())) {
                    tv_freight_fee_tip.setText(shopFillOrderBackBean.getData().getFreeshippinginfo());
                    tv_self_freight_fee_tip.setText(shopFillOrderBackBean.getData().getFreeshippinginfo());
                } else {
                    tv_freight_fee_tip.setText("");
                    tv_self_freight_fee_tip.setText("");
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void deleteInvalidGoods(ShopFillOrderBackBean.DataBean data, PlaceOnOrderBackBean.DataBean place) {
        // Quote payloads match invalid goods to items by product id, and order payloads match them
        // by sku code. The payload is kept for updateShoppingBag, and removal goes through the
        // iterator to avoid a ConcurrentModificationException.
        if (data != null) {
            this.data = data;
            for (ShopFillOrderBackBean.InvalidCommodity invalidCommodity : data.getInvalidCommodity()) {
                String key = invalidCommodity.getProductId();
                if (EmptyUtils.isNotEmpty(mapCarList)) {
                    Iterator iterator = mapCarList.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key1 = (String) iterator.next();
                        if(key.equals(mapCarList.get(key1).getId())){
                            iterator.remove();
                        }
                    }
                }
            }
        } else if (place != null) {
            this.place = place;
            for (PlaceOnOrderBackBean.InvalidCommodity invalidCommodity : place.getInvalidCommodity()) {
                String key = invalidCommodity.getSkuCode();
                if (EmptyUtils.isNotEmpty(mapCarList)) {
                    Iterator iterator = mapCarList.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key1 = (String) iterator.next();
                        if (key.equals(mapCarList.get(key1).getSkuCode())) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // initData then rebuilds the layout, clears the selections and sends a new quote; if no
        // item is left, it closes the page.
        initData();
    }

    @Override
    public void getPlaceAnOrder(PlaceOnOrderBackBean placeOnOrderBackBean) {
        // Codes 201 and 202 remove the listed goods as getData does. Any other code apart from 200
        // only closes the loading dialog, and the page stays.
        dismissLoaddingDialog();
        if (placeOnOrderBackBean != null) {
            if (placeOnOrderBackBean.getCode() == 201) {
                OilStationUtil.ShowDialogNotShop(this, MyUtils.productStockLists(null, placeOnOrderBackBean), new OilStationUtil.DialogDismissListener() {
                    @Override
                    public void dismiss() {
                        deleteInvalidGoods(null, placeOnOrderBackBean.getData());
                    }
                });
            }   else if (placeOnOrderBackBean.getCode() == 202) {
                OilStationUtil.ShowDialogNotShop(this, MyUtils.productStockLists(null, placeOnOrderBackBean), new OilStationUtil.DialogDismissListener() {
                    @Override
                    public void dismiss() {
                        deleteInvalidGoods(null, placeOnOrderBackBean.getData());
                    }
                });
            } else if (placeOnOrderBackBean.getCode() == 200) {
                // On success, the cleared item map is posted as a type 1 EventStationBean. A
                // zero-price order opens the success screen with its bill number, and any other
                // order opens the payment screen with the response and sstotal. Either way this
                // page finishes.
                if (EmptyUtils.isNotEmpty(mapCarList)) {
                    EventStationBean stationBean = new EventStationBean();
                    stationBean.setType(1);
                    mapCarList.clear();
                    stationBean.setGoodsCarList(mapCarList);
                    EventBus.getDefault().post(stationBean);
                }
                Intent intent = new Intent();
                if (placeOnOrderBackBean.getData().isZeroPurchase()) {
                    intent.setClass(this, PaySuccessActivity.class);
                    intent.putExtra("billNo", placeOnOrderBackBean.getData().getBillno());
                    intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                    intent.putExtra("isZeroPurchaseFlag", true);
                    intent.putExtra("payTypeFlag", oneKey);
                } else {
                    intent.setClass(this, DaoChePayActivity.class);
                    intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                    intent.putExtra("placeBean", placeOnOrderBackBean);
                    intent.putExtra("place", sstotal);
                    intent.putExtra("payTypeFlag", oneKey);
                }
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * Returns true when a bag sku is recorded and the bag appears in a stored invalid list. The
     * quote list is matched on product id against shoppingBagId, and the order list on sku code.
     */
    private boolean updateShoppingBag() {
        if (!TextUtils.isEmpty(shoppingBagSkuCode)) {
            if (data != null && data.getInvalidCommodity() != null) {
                for (int i = 0; i < data.getInvalidCommodity().size(); i++) {
                    if (data.getInvalidCommodity().get(i).getProductId().equals(shoppingBagId)) {
                        return true;
                    }
                }
            }
            if (place != null && place.getInvalidCommodity() != null) {
                for (int i = 0; i < place.getInvalidCommodity().size(); i++) {
                    if (place.getInvalidCommodity().get(i).getSkuCode().equals(shoppingBagSkuCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are only passed to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册 和 上面配套使用
    }

    //购物袋列表
    private List<ShopingBagBean.DataBean> shopBagList;

    @Override
    public void setShoppingList(List<ShopingBagBean.DataBean> shoppingList) {
        // A null or empty list only marks the row as unavailable and leaves shopBagList as it was,
        // which is null at first, so tapping the row does nothing. Otherwise a bag found invalid
        // disables the row, and a copy of the list is stored for the dialog.
        if (shoppingList == null || shoppingList.size() == 0) {
            tvShoppingBag.setText("已下架");
            tvShoppingBag.setTextColor(getResources().getColor(R.color.color_898989));
        } else {
            if (updateShoppingBag()) {//购物袋商品是否已失效
                llShoppingBag.setEnabled(false);
                tvShoppingBag.setText("已售罄");
                tvShoppingBag.setTextColor(getResources().getColor(R.color.color_898989));
            } else {
                tvShoppingBag.setText(getString(R.string.shop_fill_order_goChoice));
                tvShoppingBag.setTextColor(getResources().getColor(R.color.black));
            }
            shopBagList = new ArrayList<>();
            shopBagList.addAll(shoppingList);
        }
    }

    @Override
    public void setDefaultCarInfo(RequestResultInfo result) {
        // The data text is parsed by Gson as a car list, and the first entry with isdefault 1
        // fills mCarNum and shows the plate row. Any other result code changes nothing.
        if (result != null && result.getCode().equals("0000")) {
            Gson gson = new Gson();
            List<MyCarNoInfo> myCarNoInfos;
            myCarNoInfos = gson.fromJson(result.getData(), new TypeToken<List<MyCarNoInfo>>() {
            }.getType());
            if (myCarNoInfos != null && myCarNoInfos.size() > 0) {
                for (int i = 0; i < myCarNoInfos.size(); i++) {
                    if (myCarNoInfos.get(i).getIsdefault() == 1) {
                        MyCarNoInfo myCarNoInfo = myCarNoInfos.get(i);
                        if(myCarNoInfo!=null){
                            mCarNum = myCarNoInfo.getCarNum();
                            tvPlateNum.setText(mCarNum);
                            rlPlateNum.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Nothing here closes the loading dialog; in this class that happens in getData and
     * getPlaceAnOrder.
     */
    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void complete() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daoche_shop_fill_order;
    }

    /**
     * The refresh and finish callbacks do nothing on this screen.
     */
    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

    }

    @Override
    public void onfinish() {

    }
}
