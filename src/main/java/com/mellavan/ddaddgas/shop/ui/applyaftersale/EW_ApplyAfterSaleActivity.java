/*
 * Screen where a user files an after-sale request for an order, either a refund only or a return
 * with refund, with up to three proof photos. The launch extras name the order and the refund
 * type. The presenter fetches the order, and the detail callback fills the goods list, order
 * number and refund amount, builds both lists and shows or hides the return-shipping rows. Photos
 * are picked with Matisse once camera and storage permission is granted; each one is compressed
 * with Luban and uploaded on its own, and the adapter, files and fileUrl lists stay index-aligned.
 * Submitting validates the form, waits through pendingUploads and bFromSubmitButton for uploads
 * still in flight, then posts the request and, on success, broadcasts a refund refresh event and
 * closes.
 */
package com.mellavan.ddaddgas.shop.ui.applyaftersale;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.adapter.refund.EW_ApplyAfterSaleGoodsAdapter;
import com.mellavan.ddaddgas.shop.base.MvpActivity1;
import com.mellavan.ddaddgas.shop.bean.ApplyAfterSaleRequestBodyBean;
import com.mellavan.ddaddgas.shop.bean.order.OcOrderdetailsBean;
import com.mellavan.ddaddgas.shop.bean.order.OrderListDomain;
import com.mellavan.ddaddgas.shop.bean.refund.RefundDetailsBean;
import com.mellavan.ddaddgas.shop.bean.refund.RefundReasonBean;
import com.mellavan.ddaddgas.shop.event.EventRefundRefresh;
import com.mellavan.ddaddgas.shop.utils.AppUtils;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;
import com.mellavan.ddaddgas.shop.utils.BitmapUtils;
import com.mellavan.ddaddgas.shop.utils.CommonUtils;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.LogUtil;
import com.mellavan.ddaddgas.shop.utils.StoragePicUtils;
import com.mellavan.ddaddgas.shop.view.EW_CancleOrderPopupView;
import com.mellavan.ddaddgas.shop.view.MyGlideEngine;
import com.mellavan.ddaddgas.shop.view.MyImageLoader;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * View side of the contract: the presenter's results come back through getOrderDetails,
 * onGetOrderRefundDetail, returnReason, fileUpload and onPostApplyAfterSale.
 */
public class EW_ApplyAfterSaleActivity extends MvpActivity1<EW_ApplyAfterSalePresenter>
        implements EW_ApplyAfterSaleContract.View {
    /**
     * Upper bound on proof photos. addLicense subtracts the shown count from it to get the picker
     * limit, and onActivityResult and onClick4Delete compare against it to hide or show the
     * add-photo cell.
     */
    public static final int COUNT_4_MULTI_PHOTO = 3;
    /**
     * Request code for the Matisse picker, matched in onActivityResult.
     */
    private static final int RC_TAKE_PHOTO_OR_SELECT_FROM_ALBUM = 2;
    private static final String TAG = EW_ApplyAfterSaleActivity.class.getSimpleName();
    /**
     * Only compared against "2" to choose between displaying the refund amount and recording
     * goodsId; it is also handed to the goods adapter.
     */
    private String type = "2";
    /**
     * Total item quantity. sum4Nums adds each item's quantity to it, and the goods adapter's add
     * and minus callbacks overwrite it with the count they report.
     */
    private int nums = 0;
    private String goodsId = "0";
    private BigDecimal frientPrice;
    private String orderNo;
    private ArrayList<OcOrderdetailsBean> goodsList;
    private EW_ApplyAfterSaleGoodsAdapter applyServiceAdapter;
    /**
     * 售后类型
     */
    private String afterType;
    /**
     * 取消原因id
     */
    private int cancelReasonId = -1;
    /**
     * Amount shown in tvRefundMoney, taken from the order or refund detail and set to 0.00 when
     * absent. getRequestBodyBean does not put it in the request.
     */
    private BigDecimal refundAmount;
    /**
     * Read from the "returntype" extra. The value "1" also makes a photo mandatory in
     * judgeIsCanCommit.
     */
    private String refundType = "0";//传进来的售后类型，0=仅退款，其他=退货退款

    /**
     * Holds the proof photo Uris. Its order is the order that files and fileUrl follow.
     */
    private EW_ApplyAfterSaleMultiPhotoAdapter uploadProofAdapter;

    /**
     * OPEN_SET_REQUEST_CODE is a final instance field, so it gets its value here. It tags the
     * permission request so that onRequestPermissionsResult can recognise the reply.
     */
    public EW_ApplyAfterSaleActivity() {
        this.OPEN_SET_REQUEST_CODE = 1001;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ew_activity_apply_after_sale;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
    }

    /**
     * 售后类型相关布局
     */
    RelativeLayout rlAfterSaleType;
    TextView tvAftersalesTypeRight;//售后类型
    RelativeLayout rlRefundReason;
    TextView tvRefundReasonRight;//退款原因
    TextView tv;//请选择退款金额
    TextView tvRefundMoney;//具体金额
    TextView tvQuedes;//请你添加确定描述
    EditText etRemark; //备注
    TextView tvScpz;
    TextView refundMoneyMode;
    RecyclerView recyclerView;//数量信息
    View v2;
    RelativeLayout rl2;//运费
    View v3;
    RelativeLayout rl3;  //提交凭证
    RelativeLayout rlRefundGoods; //商品寄回方式
    RelativeLayout rlRefundshopmobile;//商家电话
    RelativeLayout rlRefundshopadress;//商家地址
    TextView ew_tv_refund_goods;//退货寄回方式
    TextView ew_tv_refund_shop_mobile; //商家电话
    TextView ew_tv_refund_shop_address;//商家地址
    LinearLayout dp_apply_after_tip;//申请售后提示

    RecyclerView rvPics;//提交凭证列表
    ImageView ivTackPic;
    RelativeLayout rlTakePic;//凭证上传位置

    View v4;
    TextView tvFreight;//运费
    RelativeLayout rlRefundMoney;
    Button btnCommit;

    @Override
    public void initView() {
        rlAfterSaleType = findViewById(R.id.ew_rlAfterSaleType);
        rlRefundReason = findViewById(R.id.ew_rlRefundReason);
        tvAftersalesTypeRight = findViewById(R.id.ew_tvAfterSaleTypeRight);
        tvRefundReasonRight = findViewById(R.id.ew_tvRefundReasonRight);
        tv = findViewById(R.id.tv);
        tvRefundMoney = findViewById(R.id.ew_tvRefundMoney);
        tvQuedes = findViewById(R.id.ew_tv_quedes);
        tvScpz = findViewById(R.id.ew_tv_scpz);
        btnCommit = findViewById(R.id.ew_btn_commit);
        rvPics = findViewById(R.id.ew_rv_pics);
        ivTackPic = findViewById(R.id.ew_iv_tackPic);
        refundMoneyMode = findViewById(R.id.ew_refundMoneyMode);
        rlRefundMoney = findViewById(R.id.rlRefundMoney);
        etRemark = findViewById(R.id.ew_etRemark);
        // The remark input drops every character that getIsEmoji flags, through the filter built
        // further down.
        etRemark.setFilters(new InputFilter[]{getInputFilterProhibitEmoji()});

        recyclerView = findViewById(R.id.ew_rec);

        v2 = findViewById(R.id.ew_v2);
        rl2 = findViewById(R.id.ew_rl2);

        v3 = findViewById(R.id.ew_v3);
        rl3 = findViewById(R.id.ew_rl3);

        v4 = findViewById(R.id.ew_v4);
        tvFreight = findViewById(R.id.ew_tvFreight);

        rlTakePic = findViewById(R.id.ew_rl_takePic);
        rl3 = findViewById(R.id.ew_rl3);
        rlRefundGoods = findViewById(R.id.rlRefundGoods);//商品寄回方式
        rlRefundshopmobile = findViewById(R.id.rlRefundshopmobile);
        rlRefundshopadress = findViewById(R.id.rlRefundshopadress);
        ew_tv_refund_goods = findViewById(R.id.ew_tv_refund_goods);
        ew_tv_refund_shop_address = findViewById(R.id.ew_tv_refund_shop_address);
        ew_tv_refund_shop_mobile = findViewById(R.id.ew_tv_refund_shop_mobile);
        dp_apply_after_tip = findViewById(R.id.dp_apply_after_tip);


        // The activity itself is the click listener, and onClickEvent tells these three views
        // apart by id.
        rlRefundReason.setOnClickListener(this);
        rlTakePic.setOnClickListener(this);
        btnCommit.setOnClickListener(this);


    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initVariables();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new EW_ApplyAfterSalePresenter(this);
    }

    @Override
    public void initData() {

    }

    protected void initVariables() {
        initTitleBar(AppsUtils.getString(R.string.str_return_money_or_return_goods_return_money));
        // getBundle calls mPresenter, so the presenter has to exist before this runs.
        getBundle();
    }

    private void getBundle() {
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            afterType = extras.getString("key_apply_type");
            //0=仅退款，其他=退货退款
            refundType = extras.getString("returntype");
            String stringExtra = extras.getString("key_order_no");
            // Both branches make the same order-detail request, keyed by the "key_order_no" extra.
            if (afterType.equals("1")) {

                mPresenter.getOrderDetails(stringExtra);
            } else {
                //请求退货退款订单详情
                mPresenter.getOrderDetails(stringExtra);
            }
        }
    }

    /**
     * 订单状态底部布局
     *
     * @param bean
     */
    private void initOrderBottom(OrderListDomain bean) {
        // Reads only the first order record. When its order type is empty, no row changes and the
        // layout's defaults stay.
        String ordertype = bean.getOcOrder().get(0).getOrdertype();
        if (!TextUtils.isEmpty(ordertype)) {
            // Refund only hides the return-shipping rows and the tip. Any other refundType shows
            // them, with "deliver to merchant" as the return method and the store's name and phone
            // from the order.
            if (refundType.equals("0")) {
                tvAftersalesTypeRight.setText("仅退款");
                rlRefundGoods.setVisibility(View.GONE);
                rlRefundshopadress.setVisibility(View.GONE);
                rlRefundshopmobile.setVisibility(View.GONE);
                dp_apply_after_tip.setVisibility(View.GONE);
            } else {
                //退货退款--商品寄回方式,商品寄回方式
                tvAftersalesTypeRight.setText("退货退款");
                rlRefundGoods.setVisibility(View.VISIBLE);
                ew_tv_refund_goods.setText("送货至商家");
                dp_apply_after_tip.setVisibility(View.VISIBLE);
                rlRefundshopadress.setVisibility(View.VISIBLE);
                rlRefundshopmobile.setVisibility(View.VISIBLE);
                // Here the store name fills the address row, whereas initRefundBottom puts the
                // refund record's address there.
                String the_store_name = bean.getOcOrder().get(0).getStnname();//门店名称
                ew_tv_refund_shop_address.setText(the_store_name);
                String phone = bean.getOcOrder().get(0).getStnPhone();//门店电话
                ew_tv_refund_shop_mobile.setText(phone);

            }
        }

    }

    /**
     * Adds each non-empty item's quantity onto nums without resetting it first; for example, items
     * with quantities 2 and 3 raise nums from 0 to 5. A null or empty list leaves nums unchanged.
     */
    private void sum4Nums() {
        if (EmptyUtils.isEmpty(goodsList)) {
            return;
        }
        for (OcOrderdetailsBean bean : goodsList) {
            if (EmptyUtils.isNotEmpty(bean)) {
                nums += bean.getQuantity();
            }
        }
    }

    /**
     * The photo list is set up even when there are no goods. The goods list is built only when
     * there are items.
     */
    void initRecycler() {
        initUploadProofAdapter();
        if (EmptyUtils.isEmpty(goodsList)) return;
        initApplyServiceAdapter();
    }

    private void initApplyServiceAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        applyServiceAdapter = new EW_ApplyAfterSaleGoodsAdapter(goodsList, type, this);
        recyclerView.setAdapter(applyServiceAdapter);
        // After each change the adapter reports the new total count i. Only that count is kept,
        // and the second value is ignored.
        applyServiceAdapter.setOnButtonClick(new EW_ApplyAfterSaleGoodsAdapter.OnButtonClick() {
            @Override
            public void add(int i, double v) {
                nums = i;
            }

            @Override
            public void minus(int i, double v) {
                nums = i;
            }
        });
    }

    private void initUploadProofAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(linearLayoutManager);
        uploadProofAdapter = new EW_ApplyAfterSaleMultiPhotoAdapter();
        rvPics.setAdapter(uploadProofAdapter);
        // Handles child clicks inside a thumbnail: the delete icon removes that picture, and the
        // image opens the full-size viewer.
        uploadProofAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            switch (id) {
                case R.id.ew_iv_delete:
                    onClick4Delete(position);
                    break;
                case R.id.ew_iv_image:
                    onClick4PreviewBigBmp(view, position);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 点击时预览大图片
     *
     * @param view
     * @param position
     */
    private void onClick4PreviewBigBmp(View view, int position) {
        // Copies the Uris into a List<Object> because the XPopup viewer takes an object list;
        // MyImageLoader loads each entry.
        List<Uri> uriList = uploadProofAdapter.getData();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < uriList.size(); i++) {
            list.add(uriList.get(i));
        }
        ImageView imageView = view.findViewById(R.id.ew_iv_image);
        new XPopup.Builder(this)
                .asImageViewer(imageView, position, list, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        popupView.updateSrcView(imageView);
                    }
                }, new MyImageLoader())
                .show();
    }

    /**
     * 图片删除
     *
     * @param position
     */
    private void onClick4Delete(int position) {
        // Removes the same index from the adapter, StoragePicUtils, files and fileUrl so the lists
        // stay aligned; the size checks skip files or fileUrl when they are shorter. A picture
        // removed while its upload is running finds no slot in fileUpload, so its URL is dropped.
        uploadProofAdapter.remove(position);
        StoragePicUtils.getInstance().removeFromListList(position);
        if (position < files.size()) files.remove(position);
        if (position < fileUrl.size()) fileUrl.remove(position);
        List<Uri> uriList = uploadProofAdapter.getData();
        // With no pictures left, the method returns before touching the add cell. With fewer than
        // three left, the add cell is shown again; for example, deleting one of three pictures
        // brings it back.
        if (EmptyUtils.isEmpty(uriList)) {
            return;
        }
        if (uriList.size() < COUNT_4_MULTI_PHOTO) {
            setTakePicVisibleAndMargin(uriList);
        }
    }


    private void setText4RefundAmountAndFreight() {
        // Shows the amount, formatted by EmptyUtils.dealData, after the currency symbol from
        // CommonUtils.getYen. A value that EmptyUtils.isNotBigEmpty rejects leaves the text
        // untouched.
        if (EmptyUtils.isNotBigEmpty(refundAmount)) {
            String amount = EmptyUtils.dealData(refundAmount.doubleValue());
            tvRefundMoney.setText(CommonUtils.getYen() + amount);
        }
    }

    /**
     * 拍照item的显示重设margin
     *
     * @param list
     */
    private void setTakePicVisibleAndMargin(List<Uri> list) {
        // The add cell sits first with no left margin when there are no pictures; after thumbnails
        // it gets dp_6 of left spacing. The other margins are kept.
        rlTakePic.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTakePic.getLayoutParams();
        if (EmptyUtils.isEmpty(list) || list.size() == 0) {
            layoutParams.setMargins(0, layoutParams.topMargin,
                    layoutParams.rightMargin, layoutParams.bottomMargin);
        } else {
            int leftMargin = (int) AppsUtils.getDimension(R.dimen.dp_6);
            layoutParams.setMargins(leftMargin, layoutParams.topMargin,
                    layoutParams.rightMargin, layoutParams.bottomMargin);
        }
    }


    @Override
    protected void onClickEvent(View v) {
        int i = v.getId();
        // The reason row asks the presenter for the reasons, and returnReason shows them as a
        // popup.
        if (i == R.id.ew_rlRefundReason) {//退款原因
            mPresenter.cancelReson();
        } else if (i == R.id.ew_rl_takePic) {//拍照上传
            pickPic();
        } else if (i == R.id.ew_btn_commit) {//提交申请
            commit();
        }
    }


    /**
     * Checks run in order and stop at the first failure with a toast: goods are present, a reason
     * is picked (the text is neither empty nor the placeholder "请选择"), and for refundType "1" at
     * least one photo exists. Other refund types may submit without photos.
     */
    private boolean judgeIsCanCommit() {
        if (EmptyUtils.isEmpty(goodsList)) {
            ToastUtils.showShort("没有商品不能提交");
            return false;
        }
        // The chosen reason lives only in this TextView's text, which the returnReason popup sets.
        String refundCause = tvRefundReasonRight.getText().toString().trim();
        if (EmptyUtils.isEmpty(refundCause) || "请选择".equals(refundCause)) {
            ToastUtils.showShort("请选择退款原因");
            return false;
        }
        if (refundType.equals("1")) {
            if (uploadProofAdapter.getData() == null || uploadProofAdapter.getData().size() == 0) {
                ToastUtils.showShort("请提供商品图片");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the request from screen state: the order number, refundType as type, the user id, the
     * reason text, the trimmed remark when not empty, a fixed returntype "1" and an empty pickup
     * address. The caller adds the photo URLs.
     */
    private ApplyAfterSaleRequestBodyBean getRequestBodyBean() {
        ApplyAfterSaleRequestBodyBean applyAfterSaleRequestBody = new ApplyAfterSaleRequestBodyBean();
        applyAfterSaleRequestBody.setBillno(orderNo);

        //0=仅退款，其他=退货退款
        applyAfterSaleRequestBody.setType(refundType);
        //会员
        applyAfterSaleRequestBody.setUserid(MyApplication.getUserId_2());
        String refundCause = tvRefundReasonRight.getText().toString().trim();
        applyAfterSaleRequestBody.setReturncause(refundCause);
        //备注
        String remarks = etRemark.getText().toString().trim();
        if (EmptyUtils.isNotEmpty(remarks)) {
            applyAfterSaleRequestBody.setRemark(remarks);
        }
        applyAfterSaleRequestBody.setReturntype("1");
        applyAfterSaleRequestBody.setPickupaddress("");
        return applyAfterSaleRequestBody;
    }

    /**
     * 文件上传之后，往bean设置上传URL并且获取bean
     *
     * @return
     */
    private ApplyAfterSaleRequestBodyBean setPicUrls4SubmitAndGetCommitRequestBodyBean() {
        ApplyAfterSaleRequestBodyBean commitRequestBodyBean = getRequestBodyBean();
        //服务器路径列表转为JSON
        List<String> uploadedUrls = new ArrayList<>(fileUrl);
        // Drops null slots, which belong to pictures whose upload has not reported a URL; for
        // example, [a, null, c] is sent as the JSON array ["a","c"].
        uploadedUrls.removeAll(java.util.Collections.singleton(null));
        String postList = GsonUtils.toJson(uploadedUrls);
        commitRequestBodyBean.setReturnPics(postList);
        LogUtils.e(TAG + ":getRequestBodyBeanByFilePathList: " + commitRequestBodyBean.toString());
        return commitRequestBodyBean;
    }


    /**
     * Returns true as soon as any permission is not granted. An empty array gives false.
     */
    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Camera and external storage are requested together before the picker opens, since the picker
     * can also take photos.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int OPEN_SET_REQUEST_CODE;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the picker only when every result is granted. An empty result array, which Android
        // delivers when the request is interrupted, or any denial shows a toast and does nothing
        // else.
        if (requestCode == OPEN_SET_REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "未拥有相应权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                addLicense();
            } else {
                Toast.makeText(this, "未拥有相应权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void pickPic() {

        if (lacksPermission(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, OPEN_SET_REQUEST_CODE);
        } else {
            addLicense();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPostApplyAfterSale(boolean isSuccess, String msg) {
        ToastUtils.showShort(msg);
        // On success, listeners for EventRefundRefresh are told to reload and this screen closes.
        // On failure the user stays on the form and sees the message.
        if (isSuccess) {
            EventBus.getDefault().post(new EventRefundRefresh(true));
            finish();
        }
    }

    /**
     * The popup's callback writes the picked reason text into tvRefundReasonRight, which
     * validation and the request body both read.
     */
    @Override
    public void returnReason(List<RefundReasonBean> bean) {
        //退货原因列表
        new XPopup.Builder(EW_ApplyAfterSaleActivity.this)
                .asCustom(new EW_CancleOrderPopupView(this, bean, s -> {
                    tvRefundReasonRight.setText(s);
                }))
                .show();
    }

    /**
     * Server URL for each picture, index-aligned with files and the adapter. An entry stays null
     * until fileUpload fills it.
     */
    private List<String> fileUrl = new ArrayList<>();

    @Override
    public void fileUpload(List<File> uploaded, List<String> fileList) {
        // Counted down once per upload reply and never below zero.
        if (pendingUploads > 0) pendingUploads--;
        // The URL goes into its picture's place; a picture deleted meanwhile has none.
        int slot = files.indexOf(uploaded.get(0));
        // Matching works because onSuccess swapped the compressed file into files before uploading
        // it. Only the first returned URL is used.
        if (slot >= 0 && EmptyUtils.isNotEmpty(fileList)) {
            fileUrl.set(slot, fileList.get(0));
        }
        // True once submit was pressed while pictures were still uploading. The application is
        // sent after the last of them arrives; otherwise the URLs just wait in fileUrl.
        if (bFromSubmitButton && pendingUploads == 0) {
            goToCommit();
        }
    }

    /**
     * Same flow as getOrderDetails but driven by a refund record: the amount is the record's
     * total, and initRefundBottom sets the bottom rows.
     */
    @Override
    public void onGetOrderRefundDetail(RefundDetailsBean bean) {
        if (EmptyUtils.isEmpty(bean)) {
            return;
        }
        goodsList = (ArrayList) bean.getDetail();
        orderNo = bean.getBillno();
        refundAmount = bean.getTotalamount();

        if (refundAmount == null) {
            refundAmount = BigDecimal.valueOf(0).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        sum4Nums();
        // With type at "2" the amount is displayed; otherwise the first item's product id is kept
        // in goodsId.
        if (type.equals("2")) {
            setText4RefundAmountAndFreight();

        } else {
            if (EmptyUtils.isNotEmpty(goodsList)) {
                goodsId = goodsList.get(0).getProductid();
                goodsList.get(0).getQuantity();
            }
        }
        initRecycler();
        initRefundBottom(bean);
    }

    /**
     * The picker limit is three minus the pictures already shown; for example, one shown picture
     * allows two more. Capture uses the "<package>.fileprovider" authority to hand the camera a
     * file.
     */
    @SuppressLint("ResourceType")
    private void addLicense() {
        List<Uri> uriList = uploadProofAdapter.getData();
        int count = 0;
        if (EmptyUtils.isNotEmpty(uriList)) {
            count = uriList.size();
        }
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(COUNT_4_MULTI_PHOTO - count) //最大选择3张图片
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, AppUtils.getPackageName(this) + ".fileprovider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .gridExpectedSize(this.getResources().getDimensionPixelSize(R.dimen.dp_100)) //图片显示表格的大小
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_Dracula)
                .forResult(RC_TAKE_PHOTO_OR_SELECT_FROM_ALBUM);
    }

    /**
     * Takes the order number, type and totals from the first order record.
     */
    @Override
    public void getOrderDetails(OrderListDomain bean) {
        if (EmptyUtils.isEmpty(bean)) {
            return;
        }
        goodsList = (ArrayList<OcOrderdetailsBean>) bean.getOcOrderdetails();
        orderNo = bean.getOcOrder().get(0).getBillno();
        String ordertype = bean.getOcOrder().get(0).getOrdertype();
        BigDecimal bigDecimal = bean.getOcOrder().get(0).getSstotal();
        // For order type "4" in status "05" or "06", the fee is taken off the paid total; for
        // example, 50.00 minus 5.00 gives 45.00. Every other order refunds the full sstotal.
        if (ordertype.equals("4")){
            String orderstatus = bean.getOcOrder().get(0).getOrderstatus();
            if (orderstatus.equals("05")||orderstatus.equals("06")){
                refundAmount = bigDecimal.subtract(bean.getOcOrder().get(0).getFee());
            }else {
                refundAmount = bean.getOcOrder().get(0).getSstotal();
            }
        }else {
            refundAmount = bean.getOcOrder().get(0).getSstotal();
        }

        // A missing amount becomes 0 with two decimals, so the amount is not null when displayed.
        if (refundAmount == null) {
            refundAmount = BigDecimal.valueOf(0).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        sum4Nums();
        if (type.equals("2")) {
            setText4RefundAmountAndFreight();

        } else {
            if (EmptyUtils.isNotEmpty(goodsList)) {
                goodsId = goodsList.get(0).getProductid();
                goodsList.get(0).getQuantity();
            }
        }
        initRecycler();
        initOrderBottom(bean);
    }

    private void initRefundBottom(RefundDetailsBean bean) {
        // Chooses the rows by the refundType extra, not by the refund record's own type.
        String deliveryfee = refundType;
        if (!TextUtils.isEmpty(deliveryfee)) {
            if (deliveryfee.equals("0")) {
                tvAftersalesTypeRight.setText("仅退款");
                rlRefundGoods.setVisibility(View.GONE);
                rlRefundshopadress.setVisibility(View.GONE);
                rlRefundshopmobile.setVisibility(View.GONE);
                dp_apply_after_tip.setVisibility(View.GONE);
            } else {
                //退货退款--商品寄回方式,商品寄回方式
                tvAftersalesTypeRight.setText("退货退款");
                rlRefundGoods.setVisibility(View.VISIBLE);
                String returntype = bean.getReturntype();
                // An empty return method leaves the row's text as laid out.
                if(!TextUtils.isEmpty(returntype)) {
                    //1:送货至商家，其他：上门取件
                    ew_tv_refund_goods.setText(returntype.equals("1") ? "送货至商家" : "上门取件");
                }
                dp_apply_after_tip.setVisibility(View.VISIBLE);
                rlRefundshopadress.setVisibility(View.VISIBLE);
                rlRefundshopmobile.setVisibility(View.VISIBLE);
                String the_store_name = bean.getMdaddress();//门店地址
                ew_tv_refund_shop_address.setText(the_store_name);
                String phone = bean.getMdphone();//门店电话
                ew_tv_refund_shop_mobile.setText(phone);

            }
        }
    }


    /**
     * Set by commit while uploads are pending, and cleared by goToCommit or by a compression
     * error.
     */
    private boolean bFromSubmitButton = false;//从提交按钮触发图片上传

    /**
     * Clears the waiting flag first so that later upload replies do not submit again, then sends
     * the bean with the URLs known at this point.
     */
    private void goToCommit() {
        bFromSubmitButton = false;
        ApplyAfterSaleRequestBodyBean commitBean = setPicUrls4SubmitAndGetCommitRequestBodyBean();
        //0=仅退款，其他=退货退款
        if (refundType.equals("0")) {
            mPresenter.postApplyAfterSale(commitBean);
        } else {
            mPresenter.postApplyAfterSale(commitBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a cancelled picker.
        if (requestCode == RC_TAKE_PHOTO_OR_SELECT_FROM_ALBUM && resultCode == RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            if (EmptyUtils.isEmpty(uriList)) {
                return;
            }
            // Each picked picture starts its own compression and upload, so they can finish in any
            // order; the slot lists keep each result in its place.
            for (Uri uri : uriList) {
                String path = BitmapUtils.getRealeFilePath(this, uri);
                File file = new File(path);
                compressAndUploadFile(file);
            }
            // Only the first returned path is passed to updateToAlbum.
            List<String> pathList = Matisse.obtainPathResult(data);
            if (EmptyUtils.isNotEmpty(pathList)) {
                String path = pathList.get(0);
                CommonUtils.updateToAlbum(path);
            }


            // New Uris go after the existing ones, in the same order in which
            // compressAndUploadFile appended to files and fileUrl, which keeps the three lists
            // aligned.
            if (EmptyUtils.isEmpty(uploadProofAdapter.getData())) {
                uploadProofAdapter.setNewData(uriList);
            } else {
                uploadProofAdapter.addData(uriList);
            }

            List<Uri> uriListList = uploadProofAdapter.getData();
            // Reaching three pictures hides the add cell. Below that the cell stays visible and
            // its margin is reset.
            if (EmptyUtils.isEmpty(uriListList) || uriListList.size() < COUNT_4_MULTI_PHOTO) {//3
                setTakePicVisibleAndMargin(uriListList);
            } else {
                rlTakePic.setVisibility(View.GONE);
            }

        }
    }

    private List<File> files = new ArrayList<>();
    /**
     * Number of pictures still compressing or uploading. commit waits while this is above zero.
     */
    private int pendingUploads = 0;//正在压缩或上传的图片数量

    private void compressAndUploadFile(File file) {
        // Counts the picture and reserves its slot before compression starts, so commit sees it as
        // pending at once.
        pendingUploads++;
        // files and fileUrl keep one entry per shown picture, in the adapter's order.
        files.add(file);
        fileUrl.add(null);
        Luban.with(this)
                .load(file)
                .ignoreBy(100)// 忽略小于100kb的文件不压缩,
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // This predicate excludes paths that are empty or end in .gif from
                        // compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        // Replaces the original with the compressed file in its slot, so
                        // fileUpload can find the slot by the uploaded file. If the picture was
                        // deleted in the meantime, files no longer holds it and nothing is
                        // replaced.
                        if (files.contains(file)) files.set(files.indexOf(file), compressedFile);
                        // Keeps the current submit flag, so fileUpload submits only when submit
                        // was pressed and is waiting for the uploads.
                        uploadPictures(java.util.Collections.singletonList(compressedFile), bFromSubmitButton);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression no longer counts as pending and its URL slot stays
                        // null. Any waiting submit is cancelled, so the user can delete the
                        // picture and try again.
                        pendingUploads--;
                        bFromSubmitButton = false;
                        ToastUtils.showShort("图片处理失败，请删除后重新选择");
                    }
                }).launch();

    }

    /**
     * Writes the flag back before asking the presenter to upload. onSuccess passes the current
     * value, so the flag is unchanged here.
     */
    private void uploadPictures(List<File> imagePickList, boolean b) {
        bFromSubmitButton = b;
        mPresenter.fileUpload(imagePickList);
    }


    /**
     * Validates the form and requires an order number, then either submits now or, while uploads
     * are pending, marks the submit as waiting.
     */
    private void commit() {
        if (!judgeIsCanCommit()) {
            return;
        }
        if (EmptyUtils.isEmpty(orderNo)) {
            ToastUtils.showShort("订单号不能为空");
            return;
        }
        // While pictures are still compressing or uploading, submission waits and is sent from
        // fileUpload after the last one arrives.
        if (pendingUploads > 0) {
            bFromSubmitButton = true;
            ToastUtils.showShort("图片上传中，完成后将自动提交");
            return;
        }
        goToCommit();
    }

    //过滤输入中的表情字符
    public InputFilter getInputFilterProhibitEmoji() {
        // Returns the kept characters as the replacement for the typed range. A flagged char is
        // dropped together with the char after it, so an emoji made of a surrogate pair disappears
        // whole.
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                LogUtil.getInstance().e("InputFilterProhibitEmoji:" + source);
                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    //1、遍历每一个参数
                    char codePoint = source.charAt(i);
                    LogUtil.getInstance().e("InputFilterProhibitEmoji-codePoint:" + codePoint);
                    //2、使用getIsEmoji去逐一判断是否是表情
                    if (!getIsEmoji(codePoint)) {
                        //结果为不是表情，把数据放入buffer
                        buffer.append(codePoint);
                    } else {
                        //结果为是表情，说明这个字符是一个Emoji 表情字符
                        //过滤掉这个字符并跳过下一个字符
                        //提示用户
                        Toast.makeText(EW_ApplyAfterSaleActivity.this, "不能输入表情字符", Toast.LENGTH_SHORT).show();
                        // Skips the low surrogate that follows a flagged high surrogate; for
                        // example, U+1F600 arrives as 0xD83D then 0xDE00, and both are dropped.
                        i++;
                    }
                }

                //3、判断原对象是否是Spanned的子类
                if (source instanceof Spanned) {
                    // Copies spans from the source start over the new, possibly shorter, length
                    // into the rebuilt text.
                    SpannableString sp = new SpannableString(buffer);
                    //保留原有的样式
                    TextUtils.copySpansFrom((Spanned) source, start, start + buffer.length(), null, sp, 0);
                    return sp;
                } else {
                    //直接返回buffer
                    return buffer;
                }
            }
        };
    }

    /**
     * Flags any char outside the listed ranges: control chars other than 0x0, tab, newline and
     * carriage return, the surrogates 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF. A char never
     * exceeds 0xFFFF, so the last range never matches, and emoji beyond the basic plane are caught
     * through their surrogates.
     */
    public boolean getIsEmoji(char codePoint) {
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    @Override
    public void showError(String s) {

    }
}
