/*
 * Tests for the older station screens, the web and native home pages and the micro-shop web page,
 * run on top of the started program and its fake server's seeded data. Each test starts the
 * program, logging the seeded user in when the screen needs one, then builds the screen by intent
 * or hosts a fragment, reads its visible text with shown and follows started intents with next or
 * tap. Page scripts are stood in for by calling the registered JavaScript interface objects
 * directly, and the tests then check the intent or screen each call opens.
 */
package com.mellavan.ddaddgas.oldui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.AdPicture;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.ui.GasStationBaseActivity;
import com.mellavan.ddaddgas.ui.GasStationMapActivity;
import com.mellavan.ddaddgas.ui.GasStationOilProductActivity;
import com.mellavan.ddaddgas.ui.GasStationPicActivity;
import com.mellavan.ddaddgas.ui.GasStationPriceOffActivity;
import com.mellavan.ddaddgas.ui.GasStationPriceOffDetailActivity;
import com.mellavan.ddaddgas.ui.HomePageFragment;
import com.mellavan.ddaddgas.ui.HomePageFragment1;
import com.mellavan.ddaddgas.ui.activities.GasStationActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.views.SlideShowView;
import com.mellavan.ddaddgas.wxapi.HomeMeumJumpWebActivity;
import com.mellavan.ddaddgas.wxapi.NewWXPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** V4 web and native home, V6 old station screens, V8 micro-shop page with the WeChat pay hand-off. */
@RunWith(RobolectricTestRunner.class)
public class StationHomeTest extends OldRun {

    /**
     * The first seeded station, the one named 马尾船舶加油站 in these assertions.
     */
    private Intent station() {
        return station(0);
    }

    /**
     * deepCopy lets the services and prices members be removed without changing the fake server's
     * stored station; Gson then maps only the remaining fields into the GasStation bean passed as
     * the "bean" extra.
     */
    private Intent station(int index) {
        JsonObject st = server.db.getAsJsonArray("stations").get(index).getAsJsonObject().deepCopy();
        st.remove("services");
        st.remove("prices");
        return new Intent().putExtra("bean", new Gson().fromJson(st, GasStation.class));
    }

    @Test
    public void stationScreensShowInfoCallPicturesPricesMapAndOffers() throws Exception {
        startLoggedIn();
        GasStationBaseActivity base = launch(GasStationBaseActivity.class, station());
        String info = shown(base);
        assertTrue(info, info.contains("马尾船舶加油站") && info.contains("林站长") && info.contains("24小时营业"));
        // The phone field opens a confirmation dialog, and only its positive button starts the
        // call, so settle must run before the started intent is read.
        base.findViewById(R.id.contactPhone).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent dial = shadowOf(base).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0591-83680001", dial.getDataString());

        // tap clicks and builds the next screen; a pager count of 2 means the first station yields
        // two pictures.
        Activity pics = tap(base, base.findViewById(R.id.rightBtn));
        assertTrue(pics instanceof GasStationPicActivity);
        assertEquals(2, ((ViewPager) pics.findViewById(R.id.viewpage)).getAdapter().getCount());

        // Prices are listed per oil type as a quantity range followed by a price, for example
        // "0-10吨  7150" and an open range "不限  7450".
        String prices = shown(launch(GasStationOilProductActivity.class, station()));
        assertTrue(prices, prices.contains("0#柴油") && prices.contains("0-10吨  7150") && prices.contains("不限  7450"));
        assertTrue(shown(launch(GasStationMapActivity.class, station())).contains("马尾船舶加油站"));

        GasStationPriceOffActivity offers = launch(GasStationPriceOffActivity.class, station());
        ListView list = offers.findViewById(R.id.listview);
        assertTrue(shown(offers), shown(offers).contains("苹果促销0"));
        // Position 1 is clicked, not 0, so the detail opens from a row other than the first.
        shadowOf(list).performItemClick(1);
        assertTrue(next(offers) instanceof GasStationPriceOffDetailActivity);
    }

    /**
     * Runs without login; the second station's picture links make the screen show this toast
     * instead of pictures.
     */
    @Test
    public void pictureScreenWithoutLinksSaysSo() throws Exception {
        start();
        launch(GasStationPicActivity.class, station(1));
        assertEquals("图片链接不正确！", toast());
    }

    @Test
    public void webHomeLoadsTheUsersPageAndItsBridgeOpensBookingAndTheShop() throws Exception {
        startLoggedIn();
        FragmentActivity host = host(new HomePageFragment());
        WebView web = host.findViewById(R.id.webinfo);
        // Only the end of the URL is compared, so the service host set by the splash is not fixed
        // here; the query carries the user id, phone, URL-encoded user name and sourceFlag=1.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .endsWith("toHomePage.action?userid=10001&phone=" + PHONE + "&username=%E9%99%88%E8%88%B9%E9%95%BF&sourceFlag=1"));
        // The object registered as "appointOil" is the fragment itself, so its bridge methods are
        // called here in place of the page's script.
        HomePageFragment bridge = (HomePageFragment) shadowOf(web).getJavascriptInterface("appointOil");
        // Both codes come from the page; the booking intent goes to the main tab with index
        // "AppointmentFragment" and a GasStation whose station code is the first argument.
        bridge.performClick("35000001", "35950101");
        Intent book = shadowOf(host).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("AppointmentFragment", book.getStringExtra("index"));
        assertEquals("35000001", ((GasStation) book.getSerializableExtra("bean")).getStnCode());
        // homeClick appends the same user query, without sourceFlag, to the given address and
        // shows the second argument as the title.
        bridge.homeClick("https://efom.fuel-service.example/efom/page/news.html", "行业动态");
        Activity page = next(host);
        assertTrue(shown(page).contains("行业动态"));
        assertEquals("https://efom.fuel-service.example/efom/page/news.html?userid=10001&phone=" + PHONE + "&username=%E9%99%88%E8%88%B9%E9%95%BF",
                shadowOf((WebView) page.findViewById(R.id.webinfo)).getLastLoadedUrl());
        bridge.weiShangCheng("http://shop.example/goods/1", "船用品");
        assertTrue(shown(next(host)).contains("船用品"));
    }

    @Test
    public void webHomeBridgeAsksAGuestToLogIn() throws Exception {
        // A guest calling the no-argument performClick is sent to the login screen instead of
        // booking.
        start();
        FragmentActivity host = host(new HomePageFragment());
        ((HomePageFragment) shadowOf((WebView) host.findViewById(R.id.webinfo)).getJavascriptInterface("appointOil")).performClick();
        assertTrue(next(host) instanceof LoginActivity);
    }

    @Test
    public void nativeHomeShowsTheAdsAndHotStations() throws Exception {
        // The native home needs no login; the slide show's first child is its pager, one page for
        // the single ad, and the same ad is stored once through LitePal.
        start();
        FragmentActivity host = host(new HomePageFragment1());
        String shown = shown(host);
        assertTrue(shown, shown.contains("马尾船舶加油站") && shown.contains("石湖港加油站"));
        assertEquals(1, ((ViewPager) ((SlideShowView) host.findViewById(R.id.slideshowView)).getChildAt(0)).getAdapter().getCount());
        assertEquals(1, DataSupport.findAll(AdPicture.class).size());
        ListView stations = host.findViewById(R.id.gas_listview);
        shadowOf(stations).performItemClick(0);
        assertTrue(next(host) instanceof GasStationActivity);
    }

    @Test
    public void microShopPassesTheUserAndHandsPaymentToWeChat() throws Exception {
        startLoggedIn();
        HomeMeumJumpWebActivity shop = launch(HomeMeumJumpWebActivity.class,
                new Intent().putExtra("url", "http://shop.example/goods/1"));
        WebView web = shop.findViewById(R.id.webview);
        // The shop address is passed URL-encoded as redirectUrl after the user id, for example ":"
        // as %3A and "/" as %2F.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .endsWith("userid=10001&redirectUrl=http%3A%2F%2Fshop.example%2Fgoods%2F1"));
        HomeMeumJumpWebActivity.JavaScriptObject wsc =
                (HomeMeumJumpWebActivity.JavaScriptObject) shadowOf(web).getJavascriptInterface("WSCObject");
        // The six pay arguments are handed unchanged to the WeChat pay screen, which finishes at
        // once after starting.
        wsc.pay("1900000109", "wx201410272009395522657a690389285100", "5K8264ILTKCH16CQ", "1412000000", "Sign=WXPay", "C380BEC2");
        settle();
        Activity pay = next(shop);
        assertTrue(pay instanceof NewWXPayActivity);
        assertTrue(pay.isFinishing());
        // WeChat's answer comes back through its entry screen to this page
        com.tencent.mm.opensdk.modelpay.PayResp paid = new com.tencent.mm.opensdk.modelpay.PayResp();
        paid.errCode = 0;
        org.robolectric.Robolectric.buildActivity(com.mellavan.ddaddgas.wxapi.WXPayEntryActivity.class).setup().get().onResp(paid);
        settle();
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功"));
    }

    @Test
    public void microShopLoginFromThePageOpensLoginForAResult() throws Exception {
        start();
        HomeMeumJumpWebActivity shop = launch(HomeMeumJumpWebActivity.class, new Intent());
        WebView web = shop.findViewById(R.id.webview);
        // With no user and no url extra, both query values are empty.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("userid=&redirectUrl="));
        ((HomeMeumJumpWebActivity.JavaScriptObject) shadowOf(web).getJavascriptInterface("WSCObject")).applogin("http://shop.example/cart");
        settle();
        // applogin starts the login screen for a result rather than a plain start.
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
