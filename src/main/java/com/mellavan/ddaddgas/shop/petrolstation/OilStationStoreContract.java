/*
 * Pairs the petrol-station screen's presenter requests with the view callbacks that take their
 * results, in the MVP style of BasePresenter and BaseView. Each request method has a matching
 * setter: getStnStatus feeds setStnStatus, getOrderInfo feeds setOrderInfo, getUserIdInfo feeds
 * setUserIdInfo, getUserInfo feeds setUserInfo, getBanner feeds setBannerResult, and
 * isSupportSendToCarByPhone feeds setSupportSendToCarByPhone.
 */
package com.mellavan.ddaddgas.shop.petrolstation;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.BannerInfos;
import com.mellavan.ddaddgas.shop.bean.BaseResultInfo;
import com.mellavan.ddaddgas.shop.bean.MemberInboxInfoNew;
import com.mellavan.ddaddgas.shop.bean.RequestResultInfo;
import com.mellavan.ddaddgas.shop.bean.SendToCardResult;
import com.mellavan.ddaddgas.shop.bean.StationOrderInfo;
import com.mellavan.ddaddgas.shop.bean.StnStatusBean;

import java.util.List;

public interface OilStationStoreContract {
    interface Presenter extends BasePresenter {
        void getStnStatus(String stnCode, String tenantId);

        void getOrderInfo(String userId);

        /**
         * OilStationStorePresenter does not send this first argument; it sends the phone number
         * stored in MellavanSpUtils.
         */
        void getUserIdInfo(String mobilePhone, String stnCode);

        void getUserInfo(String mchcode, String sysusercode);

        //获取广告标签 轮播图
        void getBanner(String adverttype, String attributionorgcode);
        //是否支持到车上门Mobile
        void isSupportSendToCarByPhone(String ename, String tenantid);
    }

    /**
     * Loading and error display come from BaseView; the presenter calls showLoading, hideLoading
     * and showError through it.
     */
    interface View extends BaseView {
        //显示轮播图
        void setBannerResult(List<BannerInfos.BannerData> data);


        void getAddOilStation(String mchcode, MemberInboxInfoNew data3);

        void setStnStatus(StnStatusBean.StnStatusItemBean data);

        void setOrderInfo(StationOrderInfo stationOrderInfo);

        void setUserIdInfo(BaseResultInfo baseResultInfo);

        void setUserInfo(RequestResultInfo requestResultInfo);

        void setSupportSendToCarByPhone(SendToCardResult data);

        //传给认领消息结果
        void checkUserAccessInfo(boolean success);

        void confrimOrderInfo(boolean success, String message);

        void cancelWait(boolean success, String message);
    }
}
