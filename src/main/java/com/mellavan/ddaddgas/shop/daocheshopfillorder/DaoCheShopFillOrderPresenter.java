/*
 * Presenter for the fill-order screen: it sends four kinds of request through the
 * DaocheOkhttpManager singleton and hands each parsed response back to the attached view. The view
 * is set in the constructor and cleared by detachView. Callbacks check it for null before use, so
 * a response that arrives after detach is at most logged and otherwise dropped. The order quote
 * and order placement post JSON bodies and give the view either a bean with non-null data or null.
 * The shopping bag is fetched with a GET, and the default-car lookup posts a wrapped JSON object.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellavan.ddaddgas.shop.bean.BaseResponse;
import com.mellavan.ddaddgas.shop.bean.PlaceOnOrderBackBean;
import com.mellavan.ddaddgas.shop.bean.PlaceOnOrderBean;
import com.mellavan.ddaddgas.shop.bean.RequestResultInfo;
import com.mellavan.ddaddgas.shop.bean.ShopingBagBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.GsonUtils;
import com.mellavan.ddaddgas.shop.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 到车购商品填写订单
 */

public class DaoCheShopFillOrderPresenter implements DaoCheShopFillOrderContract.Presenter {

    @NonNull
    private DaoCheShopFillOrderContract.View mView;

    public DaoCheShopFillOrderPresenter(DaoCheShopFillOrderContract.View view) {
        mView=view;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        // Clearing the reference is what lets the pending callbacks below see null and skip the
        // view.
        if(mView!=null){
            mView=null;
        }
    }

    @Override
    public void getData(ShopDataBean shopDataBean) {
        if (mView==null){
            return;
        }

        LogUtil.getInstance().e("shopDataBean-json:"+new Gson().toJson(shopDataBean));
        // Posts shopDataBean, serialized to JSON, to ORDER_URL. While a view is attached, each
        // response leads to exactly one getData call, carrying either the parsed bean or null.
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(EW_Constant.ORDER_URL,
                GsonUtils.parseToJson(shopDataBean), new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        if (mView==null){
                            return;
                        }
                        mView.getData(null);
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.getInstance().e("Order-detail-response="+result);
                        if (mView==null){
                            return;
                        }
                        ShopFillOrderBackBean shopFillOrderBackBean = JsonUtil.parseJsonToBean(result,ShopFillOrderBackBean.class);
                        // A parsed bean whose data is null counts as failure. The view gets null
                        // first, then the server's message, if non-empty, is shown as a toast; a
                        // failed parse leaves only the null call.
                        if (shopFillOrderBackBean!=null && shopFillOrderBackBean.getData()!=null){
                            mView.getData(shopFillOrderBackBean);
                        }
                        else{
                            mView.getData(null);
                            if (shopFillOrderBackBean!=null && EmptyUtils.isNotEmpty(shopFillOrderBackBean.getMessage())){
                                ToastUtils.showShort(shopFillOrderBackBean.getMessage());
                            }

                        }
                    }
                });
    }

    @Override
    public void getPlaceAnOrder(PlaceOnOrderBean requestBody) {
        if (mView==null){
            return;
        }
        LogUtil.getInstance().e("PlaceAnOrder-url:"+EW_Constant.PLACE_AN_ORDER);
        // Writes the stored system source into the caller's request bean as its channel before
        // serializing, so the bean passed in is changed by this call.
        requestBody.setChannel(MellavanSpUtils.getSysSource());
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(EW_Constant.PLACE_AN_ORDER, GsonUtils.parseToJson(requestBody),
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        LogUtil.getInstance().e("PlaceAnOrder-error:"+e.getMessage());
                        if (mView==null){
                            return;
                        }
                        // Unlike getData, a transport failure here also toasts the exception text
                        // before the view receives null.
                        ToastUtils.showShort(e.toString());
                        mView.getPlaceAnOrder(null);
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.getInstance().e("PlaceAnOrder-:"+result);
                        if (mView==null){
                            return;
                        }
                        PlaceOnOrderBackBean placeOnOrderBackBean = JsonUtil.parseJsonToBean(result,PlaceOnOrderBackBean.class);

                        // Same rule as getData: only a bean with non-null data reaches the view;
                        // otherwise the view gets null, plus a toast of the server message when
                        // there is one.
                        if (placeOnOrderBackBean!=null && placeOnOrderBackBean.getData()!=null){
                            mView.getPlaceAnOrder(placeOnOrderBackBean);
                        }
                        else{
                            mView.getPlaceAnOrder(null);
                            if (placeOnOrderBackBean!=null && EmptyUtils.isNotEmpty(placeOnOrderBackBean.getMessage())){
                                ToastUtils.showShort(placeOnOrderBackBean.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void getShoppingBagList(String tenantid, String siteid) {
        if (mView==null){
            return;
        }

        // tenantid and siteid go out, in that order, as query parameters of a GET to
        // SHOPPING_BAG_LIST.
        ArrayList<DaocheOkhttpManager.Param> params = new ArrayList<>();
        DaocheOkhttpManager.Param param_tenantid = new DaocheOkhttpManager.Param("tenantid", tenantid);
        DaocheOkhttpManager.Param param_siteid = new DaocheOkhttpManager.Param("siteid", siteid);
        params.add(param_tenantid);
        params.add(param_siteid);
        DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.SHOPPING_BAG_LIST,
                params, new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        LogUtil.getInstance().e("ShoppingBagList-ex:"
                                +e.getMessage());
                        if (mView==null){
                            return;
                        }

                        // On transport failure the view gets a null list.
                        mView.setShoppingList(null);
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.getInstance().e("ShoppingBagList-response:"
                                +result);
                        if (mView==null){
                            return;
                        }
                        // A TypeToken is needed because the response type is generic; with
                        // BaseResponse.class alone, Gson would not know the list's element type.
                        BaseResponse<List<ShopingBagBean.DataBean>> baseResponse = new Gson()
                                .fromJson(result, new TypeToken<BaseResponse<List<ShopingBagBean.DataBean>>>(){}.getType());
                        // If Gson returns null, for example on an empty body, the view gets no
                        // call at all. Otherwise it gets the data list, which may itself be null.
                        if (baseResponse!=null && mView!=null){
                            mView.setShoppingList(baseResponse.getData());
                        }
                    }
                });
    }

    /**
     * Unlike the other requests, this one is sent even when no view is attached; mView is checked
     * only when the response arrives.
     */
    @Override
    public void getDefaultCarInfo(String userid, String unionid, String orgCode) {
        JSONObject body = new JSONObject();
        body.put("userid",userid);
        body.put("unionId",unionid);
        body.put("orgCode",orgCode);
        body.put("status", 0);//状态 0：获取默认的车辆

        // The body is nested under "data" beside a "ver" field, so the server receives {ver,
        // data:{userid, unionId, orgCode, status}}.
        JSONObject json = new JSONObject();
        json.put("ver","V4");
        json.put("data",body);

        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.REQUEST_FIND_CARACCREDIT, json,
                new DaocheOkhttpManager.ResultCallback() {
                    // A transport failure produces no view call, so the view keeps whatever
                    // default-car state it had.
                    @Override
                    public void onFailed(Request request, IOException e) {

                    }
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.getInstance().e("FindCarAccredit-response:"
                                +result);
                        // The parsed result is passed on without any check of its content,
                        // including null if parsing fails.
                        RequestResultInfo resultInfo = JsonUtil.parseJsonToBean(result, RequestResultInfo.class);
                        if (mView!=null){
                            mView.setDefaultCarInfo(resultInfo);
                        }
                    }
                });
    }
}
