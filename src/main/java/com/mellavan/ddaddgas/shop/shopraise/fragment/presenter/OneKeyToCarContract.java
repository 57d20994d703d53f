/*
 * Defines the requests the station goods page makes and the View callbacks their results arrive
 * through. The presenter answers each request only through the View, and reports failures with the
 * BaseView error display.
 */
package com.mellavan.ddaddgas.shop.shopraise.fragment.presenter;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;
import com.mellavan.ddaddgas.shop.bean.StationNotShopBean;
import com.mellavan.ddaddgas.shop.bean.StationWenAnBean;
import com.mellavan.ddaddgas.shop.bean.StnStatusBean;
import com.mellavan.ddaddgas.shop.shopraise.bean.CategoryListBean;

import java.util.Map;

/**
 * MVP contract of the station goods page (categories, pickup-mode texts, station status, stock).
 */
public interface OneKeyToCarContract {

    interface Presenter extends BasePresenter {
        void getCategoryList(String tenantId);

        void getStationWenAnInfo();

        void getStnStatus(String stncode, String tenantId);

        /**
         * productCodes goes out as one string; map is not sent but returned with the result so the
         * view can relate it to its goods items.
         */
        void testingRedBaoShop(String stncode, String tenantId, String productCodes,
                               Map<String, NewGoodList2.NewGoodData.NewGoodItems> map);
    }

    interface View extends BaseView {
        void setStationWenAnInfo(StationWenAnBean bean);

        void setCategoryList(CategoryListBean bean);

        void setRedBaoStnStatus(StnStatusBean.StnStatusItemBean item, String quantityInputNum);

        /**
         * The map is the one passed to testingRedBaoShop, handed back unchanged.
         */
        void setTestingRedBaoShopResult(StationNotShopBean bean, Map<String, NewGoodList2.NewGoodData.NewGoodItems> map);

        void setStnStatus(StnStatusBean.StnStatusItemBean item);

        void setProductDetails(NewGoodsBase bean);
    }
}
