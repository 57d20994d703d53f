/*
 * Shows a tabbed list of product categories and two buttons that set mOneKey to mode 1 (tvDaoCar)
 * or mode 2 (tvDaoShop), and sends a chosen cart on to DaoCheShopFillOrderActivity. The fragment
 * asks PresenterOneKeyToCar for data, and the presenter answers through the
 * OneKeyToCarContract.View methods. getCategoryList feeds setCategoryList, which builds one
 * DaoOilLIstFragment page per category, and getStationWenAnInfo feeds the button and title text. A
 * button press sets mOneKey and isClickShopType and then calls getStnStatus, whose reply either
 * switches to the other mode after a dialog or confirms the pressed mode over EventBus. mOneKey,
 * mAddOilPullinInfo, mapCarList and the text list are the state these callbacks share.
 */
package com.mellavan.ddaddgas.shop.shopraise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.BaseFragment;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.MapSerializable;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;
import com.mellavan.ddaddgas.shop.bean.StationNotShopBean;
import com.mellavan.ddaddgas.shop.bean.StationWenAnBean;
import com.mellavan.ddaddgas.shop.bean.StnStatusBean;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.shopraise.adapter.MyAdapter2;
import com.mellavan.ddaddgas.shop.shopraise.bean.CategoryListBean;
import com.mellavan.ddaddgas.shop.shopraise.fragment.presenter.OneKeyToCarContract;
import com.mellavan.ddaddgas.shop.shopraise.fragment.presenter.PresenterOneKeyToCar;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;
import com.mellavan.ddaddgas.shop.utils.OilStationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FragmentOneKeyToCar extends BaseFragment<PresenterOneKeyToCar> implements View.OnClickListener,OneKeyToCarContract.View {
    //一键到车
    ViewPager daoViewPage;

    TabLayout dao_table;

    List<CategoryListBean.CategoryInfo> categoryInfos;
    /**
     * Event type set on the EventBus event that sendEventPost posts after each button press.
     */
    public static final int SHOP_STATUES_CODE=199;

    List<Fragment> fragmentList;

    /**
     * Current mode: 1 for the tvDaoCar button and 2 for tvDaoShop, as onClick sets them. getData
     * overwrites it from the arguments when they exist, and Bundle.getInt yields 0 there if the
     * key is absent.
     */
    private int mOneKey=1;

    private LinearLayout lyDaoChe;
    private TextView tvTitleMiao;
    private TextView tvMiaoshu;
    private TextView tvDaoShop;
    private TextView tvDaoCar;
    private BasePopupView basePopupView;

    /**
     * Station details from the fragment arguments. Its stncode and tenantid go into each presenter
     * request, and it travels in the fill-order intent and the 409 event.
     */
    private AddOilPullinInfo mAddOilPullinInfo;
    public static final String ADD_OIL_PULLINFO_FLAG="mAddOilPullinInfoFlag";
    public static final String ONE_KEY_TO_CAR_FLAG="oneKeyFlag";
    /**
     * Cart entries keyed by string, kept in insertion order by LinkedHashMap. This map is handed
     * to testingRedBaoShop, to the add-cart dialog and to the type 1 event posted when the mode is
     * switched.
     */
    private Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList= new LinkedHashMap<>();;
    /**
     * Only read in setCategoryList, so it reaches just the pages built after setRecommendedUI is
     * called.
     */
    private boolean isRecommendedUI;

    /**
     * Adapter for the current category pages; setUpTabBadge also takes each tab's custom view from
     * it.
     */
    MyAdapter2 myAdapter2;



    @Override
    protected void initView() {
        super.initView();
        daoViewPage= (ViewPager) mRootView.findViewById(R.id.daoViewPage);
        dao_table= (TabLayout) mRootView.findViewById(R.id.dao_table);
        tvTitleMiao= (TextView) mRootView.findViewById(R.id.tvTitleMiao);
        tvMiaoshu= (TextView) mRootView.findViewById(R.id.tvMiaoShu);
        lyDaoChe= (LinearLayout) mRootView.findViewById(R.id.lyDaoChe);
        tvDaoCar= (TextView) mRootView.findViewById(R.id.tvDaoCar);
        tvDaoShop= (TextView) mRootView.findViewById(R.id.tvDaoShop);
        tvDaoCar.setOnClickListener(this);
        tvDaoShop.setOnClickListener(this);
        // Selected styling is drawn inside each tab's custom view because setCategoryList hides
        // the built-in indicator by giving it zero height.
        dao_table.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab p1) {
                // All tab views are rebuilt first, which clears the highlight from the previously
                // selected tab. Only after that is the selected tab's new custom view looked up
                // and styled, so the two steps must stay in this order.
                setUpTabBadge(myAdapter2);
                View view = p1.getCustomView().findViewById(R.id.v_line);
                TextView title = (TextView) p1.getCustomView().findViewById(R.id.tv_tab_name);
                // The selected tab gets 18sp bold red text and a visible red v_line; the other
                // tabs keep the look of their freshly built views.
                title.setTextSize(18);
                title.getPaint().setFakeBoldText(true);
                title.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                view.setVisibility(View.VISIBLE);
                view.setBackgroundColor(ContextCompat.getColor(mContext,R.color.red));
            }

            // Nothing to reset here, since the next onTabSelected replaces every tab view anyway.
            @Override
            public void onTabUnselected(TabLayout.Tab p1) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab p1) {

            }
        });
    }

    public void setRecommendedUI(boolean isRecommendedUI) {
        this.isRecommendedUI = isRecommendedUI;
    }

    /**
     * 设置tabLayout的sitem样式
     * @param myAdapter2
     */
    private void setUpTabBadge( MyAdapter2 myAdapter2) {

        // Runs over the page count held in fragmentList and skips any index for which the
        // TabLayout has no tab.
        for (int index = 0; index<fragmentList.size(); index++)
        {
            TabLayout.Tab currentTabAt = dao_table.getTabAt(index);
            if (currentTabAt == null) {
                continue;
            }
            // 如果已经存在，移除之
            View myView = currentTabAt.getCustomView();
            // The previous custom view is taken out of its parent layout before the tab is given
            // the new view below.
            if (myView != null) {
                ViewParent parent = myView.getParent();
                if (parent != null) {
                    ((ViewGroup)parent).removeView(myView);
                }
            }

            currentTabAt.setCustomView(myAdapter2.getTabItemView(index));
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Categories load once, from initDatas, while the station text is fetched again on every
        // resume.
        getData();
    }

    public void getData() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            // The arguments are read only when a bundle exists; the tenant id below and every
            // later presenter call depend on mAddOilPullinInfo.
            mAddOilPullinInfo=bundle.getParcelable(ADD_OIL_PULLINFO_FLAG);
            mOneKey=bundle.getInt(ONE_KEY_TO_CAR_FLAG);

        }
        mPresenter.getCategoryList(mAddOilPullinInfo.getTenantid());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched each time the fragment resumes, so setStationWenAnInfo can run many times over
        // the fragment's life.
        mPresenter.getStationWenAnInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_key_to_car_layout;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter=new PresenterOneKeyToCar(this);
    }

    @Override
    public void showError(String msg) {
        // Null or empty messages are dropped instead of showing an empty toast.
        if(!TextUtils.isEmpty(msg))
            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }


    private List<StationWenAnBean.StationWenAnItemBean> stationWenAnItemBeanList;
    //站点文案集合

    @Override
    public void setStationWenAnInfo(StationWenAnBean mStationWenAnBean) {
        if (mStationWenAnBean!=null){
            stationWenAnItemBeanList=mStationWenAnBean.getData();
            // Text is applied only when at least two entries arrive; with one or none the buttons
            // keep their current labels.
            if(stationWenAnItemBeanList!=null&&stationWenAnItemBeanList.size()>=2){
                for (int i=0;i<stationWenAnItemBeanList.size();i++){
                    StationWenAnBean.StationWenAnItemBean stationWenAnItemBean=stationWenAnItemBeanList.get(i);
                    // Entries are matched by their button key. button2 sets the tvDaoCar label and
                    // both description lines, and button1 sets only the tvDaoShop label. If a key
                    // appears twice, the later entry wins because it is applied last.
                    if(stationWenAnItemBean.getButton().equals("button2")){
                        tvDaoCar.setText(stationWenAnItemBean.getButtonName());
                        tvTitleMiao.setText(stationWenAnItemBean.getMainTitle());
                        tvMiaoshu.setText(stationWenAnItemBean.getSubTitle());
                    }else if(stationWenAnItemBean.getButton().equals("button1")){
                        tvDaoShop.setText(stationWenAnItemBean.getButtonName());
                    }
                }
            }

        }
    }

    @Override
    public void setCategoryList(CategoryListBean mCategoryListBean) {
        daoViewPage.removeAllViews();
        // With null or empty data nothing below runs, so fragmentList, categoryInfos and
        // myAdapter2 keep their earlier values.
        if (mCategoryListBean.getData()!=null&&mCategoryListBean.getData().size()>0){
            categoryInfos=mCategoryListBean.getData();
            fragmentList=new ArrayList<>();
            // Builds one page per category in category order, so fragmentList and categoryInfos
            // have equal length when both are given to MyAdapter2.
            for(int i=0;i<categoryInfos.size();i++){
                DaoOilLIstFragment daoOilLIstFragment=new DaoOilLIstFragment();
                daoOilLIstFragment.setRecommendedUI(isRecommendedUI);
                fragmentList.add(daoOilLIstFragment);

            }
            myAdapter2=new MyAdapter2(mContext,getChildFragmentManager(), fragmentList,categoryInfos,mAddOilPullinInfo);
            daoViewPage.setAdapter(myAdapter2);
            // Keeps one page on each side of the visible one alive. For example, while page 3 of 5
            // is shown, pages 2 and 4 stay created.
            daoViewPage.setOffscreenPageLimit(1);
            // Tabs are created from the adapter. The built-in indicator is then hidden, so the
            // custom tab views alone mark the selected tab.
            dao_table.setupWithViewPager(daoViewPage);
            dao_table.setSelectedTabIndicatorHeight(0);

        }

    }

    /**
     * Set on each button press and cleared by the first setStnStatus reply that finds the mode
     * available. Only a reply that follows a press therefore restyles the buttons and posts the
     * 409 event.
     */
    private boolean isClickShopType;
    @Override
    public void onClick(View v) {
        // The two branches differ only in the mode value. The mode is set before the status
        // request so that the reply is judged against the pressed button, and the 199 event is
        // posted at once, before that reply arrives.
        if(v.getId()==R.id.tvDaoCar){
            //一键到车
            mOneKey=1;
            isClickShopType=true;
            mPresenter.getStnStatus(mAddOilPullinInfo.getStncode(),mAddOilPullinInfo.getTenantid());
            sendEventPost(mOneKey);
        }else if (v.getId()==R.id.tvDaoShop){
            //一键到店
            mOneKey=2;
            isClickShopType=true;
            mPresenter.getStnStatus(mAddOilPullinInfo.getStncode(),mAddOilPullinInfo.getTenantid());
            sendEventPost(mOneKey);
        }
    }

    /**
     * Carries the mode and the latest station text list; the list is null until
     * setStationWenAnInfo has stored one.
     */
    private void sendEventPost(int mOneKey) {
        EventStationBean eventStationBean=new EventStationBean();
        eventStationBean.setType(SHOP_STATUES_CODE);
        eventStationBean.setOnekey(mOneKey);
        eventStationBean.setWenAnList(stationWenAnItemBeanList);
        EventBus.getDefault().post(eventStationBean);
    }
    /**
     * Wraps the cart in MapSerializable under "map" and adds the current mode as "oneKey" and the
     * station info as "addOilPullinInfo"; the receiving activity has to read these same keys.
     */
    private void navigateToFillOrder(Map<String, NewGoodList2.NewGoodData.NewGoodItems> map) {
        MapSerializable mapSerializable = new MapSerializable();
        mapSerializable.setMapCarList(map);
        Intent intent = new Intent(mContext, DaoCheShopFillOrderActivity.class);
        intent.putExtra("map", mapSerializable);
        intent.putExtra("oneKey", mOneKey);
        intent.putExtra("addOilPullinInfo", mAddOilPullinInfo);
        startActivity(intent);
    }
    /**
     * Checks the status for the current mode before calling testingRedBaoShop. A status of 0 shows
     * the station's message and stops there; any other value passes mapCarList and
     * quantityInputNum on for the stock check. Unlike setStnStatus, this method never changes the
     * mode and ignores isClickShopType.
     */
    @Override
    public void setRedBaoStnStatus(StnStatusBean.StnStatusItemBean mStnStatusItemBean,String quantityInputNum) {
        if(mStnStatusItemBean!=null){
            if(mOneKey==1){
                //到车
                if(mStnStatusItemBean.getDcstatus()==0){
                    // Nothing changes when this dialog is dismissed.
                    OilStationUtil.ShowDialogNotServer(mContext,mStnStatusItemBean.getDcmsg(), new OilStationUtil.DialogDismissListener() {
                        @Override
                        public void dismiss() {

                        }
                    });
                }else {
                    mPresenter.testingRedBaoShop(mAddOilPullinInfo.getStncode(),mAddOilPullinInfo.getTenantid(),quantityInputNum,mapCarList);

                }

            }else if (mOneKey==2){
                //到店
                if(mStnStatusItemBean.getDtstatus()==0){
                    OilStationUtil.ShowDialogNotServer(mContext,mStnStatusItemBean.getDtmsg(), new OilStationUtil.DialogDismissListener() {
                        @Override
                        public void dismiss() {

                        }
                    });
                }else {
                    mPresenter.testingRedBaoShop(mAddOilPullinInfo.getStncode(),mAddOilPullinInfo.getTenantid(),quantityInputNum,mapCarList);

                }
            }

        }


    }

    /**
     * A non-empty productStockList is shown in a dialog, and no order screen opens. An empty or
     * null list opens the fill-order screen with the map the presenter returned, and a null data
     * field does nothing.
     */
    @Override
    public void setTestingRedBaoShopResult(StationNotShopBean stationNotShopBean, Map<String, NewGoodList2.NewGoodData.NewGoodItems> map) {
        if(stationNotShopBean.getData()!=null){
            List<StationNotShopBean.NotShopBean.ProductStockList> productStockList =stationNotShopBean.getData().getProductStockList();
            if(productStockList!=null&&productStockList.size()>0){
                OilStationUtil.ShowDialogNotShop(mContext, productStockList, new OilStationUtil.DialogDismissListener() {
                    @Override
                    public void dismiss() {

                    }
                });
            }else {
                navigateToFillOrder(map);
            }

        }

    }

    /**
     * Handles getStnStatus replies. When the current mode is unavailable (status 0), the message
     * is shown, and once it is dismissed the fragment moves to the other mode, saves it under
     * "oilOneKey", posts a type 1 event with mapCarList and swaps the button styles. When the mode
     * is available, the reply acts only if a press is pending.
     */
    @Override
    public void setStnStatus(StnStatusBean.StnStatusItemBean mStnStatusItemBean) {
        if(mStnStatusItemBean!=null){
            if (mOneKey==1){
                if(mStnStatusItemBean.getDcstatus()==0){
                    //不可到车，切换到店
                    OilStationUtil.ShowDialogNotServer(mContext, mStnStatusItemBean.getDcmsg(), new OilStationUtil.DialogDismissListener() {
                        @Override
                        public void dismiss() {
                            // mOneKey turns from 1 to 2 only after the user closes the dialog;
                            // until then it still reads 1.
                            mOneKey=2;
                            EWSharedPreferencesUtil.putData("oilOneKey",mOneKey);
                            EventStationBean data=new EventStationBean();
                            data.setType(1);
                            data.setGoodsCarList(mapCarList);
                            EventBus.getDefault().post(data);
                            tvDaoShop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_new_station_dao_car));
                            tvDaoCar.setBackground(null);
                            tvDaoCar.setTextColor(mContext.getResources().getColor(R.color.open_red));
                            tvDaoShop.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                    });
                }else {
                    // Consumes the pending press, so a later reply with no new click leaves the
                    // buttons and events alone.
                    if(isClickShopType){
                        isClickShopType=false;
                        if(stationWenAnItemBeanList!=null&&stationWenAnItemBeanList.size()>0){
                            for(int i=0;i<stationWenAnItemBeanList.size();i++){
                                StationWenAnBean.StationWenAnItemBean stationWenAnItemBean=stationWenAnItemBeanList.get(i);
                                String button=stationWenAnItemBean.getButton();
                                button.equals("button2");
                            }
                        }

                        // The pressed look goes to tvDaoCar (background and white text), and
                        // tvDaoShop gets red text with no background; the mode 2 branch mirrors
                        // this.
                        tvDaoCar.setBackground(mContext.getResources().getDrawable(R.drawable.bg_new_station_dao_car));
                        tvDaoShop.setBackground(null);
                        tvDaoCar.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvDaoShop.setTextColor(mContext.getResources().getColor(R.color.open_red));
                        // The mode is saved and a type 409 event carries it with the station info.
                        // When the station info is null nothing is saved or posted, although the
                        // buttons above have already been restyled.
                        if(mAddOilPullinInfo!=null){
                            mOneKey=1;
                            EWSharedPreferencesUtil.putData("oilOneKey",mOneKey);
                            EventStationBean data=new EventStationBean();
                            data.setType(409);
                            data.setOnekey(mOneKey);
                            data.setAddOilPullinInfo(mAddOilPullinInfo);
                            EventBus.getDefault().post(data);

                        }
                    }
                }

            }else if (mOneKey==2){
                // Mirrors the mode 1 branch with the roles of the two buttons swapped, using the
                // dt status and message.
                if(mStnStatusItemBean.getDtstatus()==0){
                    //不可到店，切换到车
                    OilStationUtil.ShowDialogNotServer(mContext, mStnStatusItemBean.getDtmsg(), new OilStationUtil.DialogDismissListener() {
                        @Override
                        public void dismiss() {
                            // Returning to mode 1 saves it and posts the same type 1 event with
                            // mapCarList that the other branch uses.
                            mOneKey=1;
                            EWSharedPreferencesUtil.putData("oilOneKey",mOneKey);
                            EventStationBean data=new EventStationBean();
                            data.setType(1);
                            data.setGoodsCarList(mapCarList);
                            EventBus.getDefault().post(data);
                            tvDaoCar.setBackground(mContext.getResources().getDrawable(R.drawable.bg_new_station_dao_car));
                            tvDaoShop.setBackground(null);
                            tvDaoShop.setTextColor(mContext.getResources().getColor(R.color.open_red));
                            tvDaoCar.setTextColor(mContext.getResources().getColor(R.color.white));

                        }
                    });
                }else {
                    if(isClickShopType){
                        isClickShopType=false;
                        if(stationWenAnItemBeanList!=null&&stationWenAnItemBeanList.size()>0){
                            for(int i=0;i<stationWenAnItemBeanList.size();i++){
                                StationWenAnBean.StationWenAnItemBean stationWenAnItemBean=stationWenAnItemBeanList.get(i);
                                String button=stationWenAnItemBean.getButton();
                                button.equals("button1");
                            }
                        }

                        tvDaoShop.setBackground(mContext.getResources().getDrawable(R.drawable.bg_new_station_dao_car));
                        tvDaoCar.setBackground(null);
                        tvDaoCar.setTextColor(mContext.getResources().getColor(R.color.open_red));
                        tvDaoShop.setTextColor(mContext.getResources().getColor(R.color.white));
                        // As in mode 1, the 409 event is posted only when station info is present.
                        if(mAddOilPullinInfo!=null){
                            mOneKey=2;
                            EWSharedPreferencesUtil.putData("oilOneKey",mOneKey);
                            EventStationBean data=new EventStationBean();
                            data.setType(409);
                            data.setOnekey(mOneKey);
                            data.setAddOilPullinInfo(mAddOilPullinInfo);
                            EventBus.getDefault().post(data);

                        }
                    }
                }

            }

        }

    }

    /**
     * 设置上传商品详情
     * @param getProductDetailsBean
     */
    @Override
    public void setProductDetails(NewGoodsBase getProductDetailsBean) {
        // On failure the server's message is shown as a toast; on success the product either goes
        // straight to ordering or opens the add-cart dialog.
        if (getProductDetailsBean.isSuccess()){
            NewGoodsBase.NewGoodBean newGoodBean=getProductDetailsBean.getData();
            // Only when both multiSpecs and multiPackage are 0 does the product skip the dialog.
            // Any other value, such as multiSpecs 1, opens the add-cart dialog with mapCarList
            // instead.
            if(newGoodBean.getMultiSpecs()==0&&newGoodBean.getMultiPackage()==0){
                NewGoodList2.NewGoodData.NewGoodItems newGoodItems=getNewGoodItems(newGoodBean);
                /**
                 * 规格和包装都只能选择一种的情况下，直接界面跳转使用
                 */
                Map<String, NewGoodList2.NewGoodData.NewGoodItems> map=new HashMap<>();
                // A fresh one-entry HashMap keyed by product id is used, so this direct path
                // leaves mapCarList unchanged.
                map.put(newGoodItems.getId(),newGoodItems) ;
                navigateToFillOrder(map);

            }else {
                OilStationUtil.showAddCarDialog(mContext,1,getProductDetailsBean.getData(),mapCarList,null,1);
            }

        }else {
            Toast.makeText(mContext,getProductDetailsBean.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the product fields into a cart item with a fixed quantity of 1. The image is the
     * first entry of the images list, or an empty string when that list is null or empty.
     */
    private NewGoodList2.NewGoodData.NewGoodItems getNewGoodItems(NewGoodsBase.NewGoodBean newGoodBean) {
        NewGoodList2.NewGoodData.NewGoodItems newGoodItems=new NewGoodList2.NewGoodData.NewGoodItems();
        newGoodItems.setName(newGoodBean.getName());
        newGoodItems.setShopNum(1);
        newGoodItems.setId(newGoodBean.getId());
        newGoodItems.setMarketPrice(newGoodBean.getMarketPrice());
        newGoodItems.setCurrPrice(newGoodBean.getCurrPrice());
        newGoodItems.setCoinNum(newGoodBean.getCoinNum());
        newGoodItems.setStockNum(newGoodBean.getStockNum());
        newGoodItems.setSkuCode(newGoodBean.getSkuCode());
        newGoodItems.setPackageMdu(newGoodBean.getPackageMdu());
        newGoodItems.setUnit(newGoodBean.getUnit());
        if(newGoodBean.getImages()!=null&&newGoodBean.getImages().size()>0){
            newGoodItems.setImage(newGoodBean.getImages().get(0));
        }else {
            newGoodItems.setImage("");
        }
        return newGoodItems;

    }

}
