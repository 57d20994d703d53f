package com.mellavan.ddaddgas.shop.utils;

import android.content.Context;
import android.content.Intent;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.dratatec.basic.conn.ServerSetting;
import android.net.Uri;

import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

/**
 * App facts and hand-offs to the main program.
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    /**
     * Goes back to a tab of the main screen: type 2 the home tab, any other the shop tab. info, when
     * given, is passed on as the "info" extra.
     */
    public static void goIntentInfo(Context context, int type, String... info) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("index", type == 2 ? "HomePageFragmentNew" : "ShopFragment");
        if (info.length > 0) {
            intent.putExtra("info", info[0]);
        }
        context.startActivity(intent);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The customer service page of an order of the other order system, in the browser.
     */
    public static void goToContactService(Context context, String userId, String shopCode, String billno) {
        openPage(context, "/h5/contactService?userid=" + Uri.encode(userId) + "&shopCode=" + Uri.encode(shopCode)
                + "&billno=" + Uri.encode(billno));
    }

    /**
     * The refund details page of the other order system, in the browser.
     */
    public static void goToRefundDetail(Context context, String stncode, String returnbillno, double lat, double lon) {
        openPage(context, "/h5/refundDetail?stncode=" + Uri.encode(stncode) + "&returnbillno=" + Uri.encode(returnbillno)
                + "&lat=" + lat + "&lon=" + lon);
    }

    private static void openPage(Context context, String path) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerSetting.url(EW_Constant.Daoche_BASEURL + path))));
    }
}
