/*
 * Carries out the petrol-station screen's network requests: each method builds a payload, sends it
 * through the shared DaocheOkhttpManager instance and hands the parsed bean to the view. Four of
 * the six requests show a loading indicator before sending and hide it in both callbacks. Every
 * use of mView inside a callback is null-checked, because detachView clears it and a response can
 * arrive after the screen has gone; such responses are dropped. Payloads differ by endpoint: plain
 * JSON, JSON nested under a data key, GET query parameters, or a Base64 string put through
 * TranspositionEncryptDecrypt. Replies are parsed with Gson, fastjson or JsonUtil.
 */
package com.mellavan.ddaddgas.shop.petrolstation;

import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.mellavan.ddaddgas.shop.bean.BannerInfos;
import com.mellavan.ddaddgas.shop.bean.BaseResultInfo;
import com.mellavan.ddaddgas.shop.bean.RequestResultInfo;
import com.mellavan.ddaddgas.shop.bean.SendToCardResult;
import com.mellavan.ddaddgas.shop.bean.StationOrderInfo;
import com.mellavan.ddaddgas.shop.bean.StnStatusBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.TranspositionEncryptDecrypt;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.LogUtil;
import com.mellavan.ddaddgas.shop.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class OilStationStorePresenter implements OilStationStoreContract.Presenter {
    private static final String TAG = "OilStationStorePresente";
    /**
     * Cleared by detachView, so callbacks test it before each use.
     */
    @NonNull
    private OilStationStoreContract.View mView;

    public OilStationStorePresenter(OilStationStoreContract.View volleyLoadView) {
        mView = volleyLoadView;
    }

    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void isSupportSendToCarByPhone(String ename, String tenantid) {
        // Sent as flat JSON with postNetNoEncrypt; the parsed reply goes to the view without any
        // status check, and a network failure is only logged, so the view hears nothing then.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ename", ename);
        jsonObject.put("tenantid", tenantid);
        LogUtil.getInstance().e("isSupportSendToCarByPhone-tenantid:" + tenantid);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.REQUEST_FINDPARAMDATA, jsonObject, new DaocheOkhttpManager.ResultCallback() {
            public void onFailed(Request request, IOException exception) {
                LogUtil.getInstance().e("isSupportSendToCarByPhone-", "onError: " + exception.getMessage());
            }

            public void onSuccess(String result) {
                LogUtil.getInstance().e("isSupportSendToCarByPhone-", "onSuccess: " + result);
                SendToCardResult data = new Gson().fromJson(result, SendToCardResult.class);
                if (mView != null) {
                    mView.setSupportSendToCarByPhone(data);
                }
            }
        });
    }

    @Override
    public void getBanner(String adverttype, String attributionorgcode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("adverttype", adverttype);
        jsonObject.put("attributionorgcode", attributionorgcode);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.REQUEST_FINDADVERTINFO, jsonObject, new DaocheOkhttpManager.ResultCallback() {
            public void onFailed(Request request, IOException exception) {
                LogUtil.getInstance().e("bugtest", exception.toString());
            }

            public void onSuccess(String result) {
                Log.e(TAG, "banner-success--:" + result);
                BannerInfos bannerInfos = JsonUtil.parseJsonToBean(result, BannerInfos.class);
                if (bannerInfos != null) {
                    // Only retCode 1 delivers banners; any other code or a null parse result is
                    // dropped without telling the view, as are network failures.
                    if (bannerInfos.getRetCode() == 1) {
                        List<BannerInfos.BannerData> data = bannerInfos.getData();
                        if (mView != null) {
                            mView.setBannerResult(data);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getUserInfo(String mchcode, String sysusercode) {
        if (mView != null) {
            mView.showLoading();
        }
        JSONObject json = new JSONObject();
        json.put("mchCode", mchcode);
        json.put("sysUserCode", sysusercode);

        // The fields are nested under a data key and sent with postNet, unlike the
        // postNetNoEncrypt calls elsewhere in this class.
        JSONObject requestbody = new JSONObject();
        requestbody.put("data", json);

        DaocheOkhttpManager.getInstance().postNet(EW_Constant.REQUEST_GET_CSRINFO, requestbody, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.hideLoading();
                }
                LogUtil.getInstance().e("Userinfo-response:-:" + result);
                // The parsed result is passed on without checking its content, leaving status
                // handling to the view.
                RequestResultInfo requestResultInfo = JsonUtil.parseJsonToBean(result, RequestResultInfo.class);
                if (mView != null) {
                    mView.hideLoading();
                    mView.setUserInfo(requestResultInfo);
                }
            }
        });
    }

    @Override
    public void getStnStatus(String stnCode, String tenantId) {
        if (mView != null) {
            mView.showLoading();
        }
        JSONObject json = new JSONObject();
        json.put("stnCode", stnCode);
        json.put("tenantId", tenantId);
        // Stamps the request with the device's current local time, formatted as yyyy-MM-dd
        // HH:mm:ss.
        json.put("dateTime", TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        Log.d("okhttp", "=======================>>>" + json.toJSONString());
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.getStnStatus, json, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                // A network failure is also shown to the user, with the exception message as the
                // error text.
                LogUtil.getInstance().e("StnStatus-exception-:" + e.getMessage());
                if (mView != null) {
                    mView.hideLoading();
                    mView.showError(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.getInstance().e("StnStatus--:" + result);
                StnStatusBean stnStatusBean = JSON.parseObject(result, StnStatusBean.class);
                // Only code 200 delivers data; otherwise the view gets the bean's message, or null
                // when parsing gave no bean. Example: a reply with code 500 and message X leads to
                // hideLoading, then showError with X.
                if (stnStatusBean != null && stnStatusBean.getCode() == 200) {
                    if (mView != null) {
                        mView.hideLoading();

                        if (stnStatusBean != null) {
                            mView.setStnStatus(stnStatusBean.getData());
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.hideLoading();
                        mView.showError(stnStatusBean != null ? stnStatusBean.getMessage() : null);
                    }
                }
            }
        });
    }

    @Override
    public void getOrderInfo(String userId) {
        if (mView != null) {
            mView.showLoading();
        }

        // The user id is sent as the single query parameter of a GET request.
        DaocheOkhttpManager.Param param = new DaocheOkhttpManager.Param("userId", userId);
        List<DaocheOkhttpManager.Param> params = new ArrayList<>();
        params.add(param);

        LogUtil.getInstance().e("OrderInfo-url:" + EW_Constant.GET_STATION_ORDER_INFO);

        DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.GET_STATION_ORDER_INFO, params, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                LogUtil.getInstance().e("OrderInfo-onFailed:" + e.getMessage());
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.getInstance().e("OrderInfo-res:" + result);
                StationOrderInfo stationOrderInfo = JSON.parseObject(result, StationOrderInfo.class);

                if (mView != null) {
                    // The order bean is delivered before the loading indicator is hidden, and
                    // without any status check.
                    mView.setOrderInfo(stationOrderInfo);
                    mView.hideLoading();
                }
            }
        });
    }
    @Override
    public void getUserIdInfo(String userId, String stnCode) {
        if (mView != null) {
            mView.showLoading();
        }
        JSONObject map = new JSONObject();
        map.put("mobilephone", MellavanSpUtils.getMobilePhone());
        map.put("stncode", stnCode);
        LogUtil.getInstance().e("UserIdInfo-json-：" + map);

        // Encoding order: the map is serialised to JSON, turned into bytes in the platform default
        // charset, Base64-encoded with DEFAULT flags (which wrap long output with line breaks),
        // then passed through transpositionEncrypt. Reading it back means undoing these steps in
        // reverse.
        String json = TranspositionEncryptDecrypt.transpositionEncrypt(Base64.encodeToString(JSON.toJSONString(map).getBytes(), Base64.DEFAULT));

        JSONObject data = new JSONObject();
        // The encoded string is wrapped under a data key and sent with postNetNoEncrypt.
        data.put("data", json);

        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.FIND_MEM_DATA, data, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                // Parsed with Gson and passed on as is; a failed request only hides the loading
                // indicator, with no error shown.
                BaseResultInfo baseResultInfo = new Gson().fromJson(result, BaseResultInfo.class);

                if (mView != null) {
                    mView.hideLoading();
                    mView.setUserIdInfo(baseResultInfo);
                }
            }
        });

    }

    /**
     * Does nothing; no request is made until one of the request methods above is called.
     */
    @Override
    public void start() {

    }
}
