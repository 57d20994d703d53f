/*
 * Fetches a list of goods for the order view. getOrderList sends two form parameters to the
 * GOODSAPP_PAGES endpoint through the DaocheOkhttpManager singleton and hands the parsed items, or
 * null, back to the view. The view reference is held from construction until detachView clears it.
 * Each callback checks it first, so a reply arriving after detach is dropped.
 */
package com.mellavan.ddaddgas.shop.ui.order.details;

import android.support.annotation.NonNull;
import android.util.Log;

import com.mellavan.ddaddgas.shop.bean.NewGoodsList;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class EW_ShopOrderPresenter implements EW_ShopOrderContract.Presenter {

    @NonNull
    private EW_ShopOrderContract.View mView;

    public EW_ShopOrderPresenter(EW_ShopOrderContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Clearing mView is what both response callbacks test, so call this when the view goes
        // away to make late replies do nothing.
        if(mView!=null){
            mView=null;
        }
    }

    @Override
    public void getOrderList(String page, String status) {

        DaocheOkhttpManager.Param param1 = new DaocheOkhttpManager.Param("stncode", page);
        DaocheOkhttpManager.Param param2 = new DaocheOkhttpManager.Param("userid", status);

        List<DaocheOkhttpManager.Param> params = new ArrayList<>();

        params.add(param1);
        params.add(param2);
        DaocheOkhttpManager.getInstance().postNetNoEncryptParams(EW_Constant.GOODSAPP_PAGES, params, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {

                if(mView==null){
                    return;
                }
                // A network failure is passed on as a null list, the same signal as an unusable
                // reply, so the view cannot tell the two apart.
                mView.getOrderList(null);
            }

            @Override
            public void onSuccess(String json) {

                if(mView==null){
                    return;
                }
                Log.e("bugtest11", "onSuccessrequestGoodsInfo: " + json);
                NewGoodsList fundDetails = JsonUtil.parseJsonToBean(json, NewGoodsList.class);
                // Each level of the parsed reply is null-checked, so a null result from JsonUtil
                // or a reply without data or items reaches the view as null rather than throwing.
                if (fundDetails != null && fundDetails.getData()!=null &&
                        fundDetails.getData().getItems()!=null) {
                    mView.getOrderList(fundDetails.getData().getItems());

                } else {
                    mView.getOrderList(null);
                }


            }
        });
    }



    @Override
    public void start() {

    }
}
