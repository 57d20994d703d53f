/*
 * Exercises the home dashboard under Robolectric through the StationsRun helpers: the station
 * titles, banner, hot stations, notice and default ship, for guests and logged-in users. Further
 * tests cover search and the area filter, and how the marker window and hot stations route to the
 * booking and shop tabs. Others check that gated entries send guests to login, and which URLs the
 * web entries open. The page bridge in WebPageActivity and the two shortcuts are also covered.
 * home() is fetched again after each change of tab or login, so each check reads the current view.
 */
package com.mellavan.ddaddgas.stations;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.shop.view.banner.Banner;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.ui.activities.PointsListActivity;
import com.mellavan.ddaddgas.ui.activities.ReclaimAppointActivity;
import com.mellavan.ddaddgas.ui.activities.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StationsRun {

    @Test
    public void dashboardShowsStationsBannerHotStationsNoticeAndTheDefaultShip() throws Exception {
        // Started without logging in, so the first checks see the guest dashboard.
        main = start();
        View home = home();
        assertEquals(Arrays.asList("马尾船舶加油站", "海沧水上加油站", "石湖港加油站"), titles(home));
        assertEquals(1, ((Banner) home.findViewById(R.id.mybanner)).getAdapter().getCount());
        RecyclerView hot = home.findViewById(R.id.rv_hot_station);
        // The hot list has two entries, and the second one shows 石湖港加油站.
        assertEquals(2, hot.getAdapter().getItemCount());
        assertTrue(texts(hot.findViewHolderForAdapterPosition(1).itemView).contains("石湖港加油站"));
        assertEquals("春节期间各加油站照常营业", text(home, R.id.tv_news_info));
        assertEquals("您尚未登录,请先登录", text(home, R.id.default_ship));
        loggedIn();
        // After login the dashboard is read again, and the default ship shows its plate and fuel
        // type.
        assertEquals("闽福州货1234 | 0#柴油", text(home(), R.id.default_ship));
    }

    @Test
    public void searchByNameAndFilterByArea() throws Exception {
        loggedIn();
        search(home(), "海沧");
        assertEquals(Arrays.asList("海沧水上加油站"), titles(home()));
        search(home(), "不存在的站");
        // A search with no match leaves a toast instead of an empty list.
        assertEquals("未查询到油站", toast());
        area(home(), "泉州港");
        assertEquals("泉州港", text(home(), R.id.tv_location));
        assertEquals(Arrays.asList("石湖港加油站"), titles(home()));
        // Choosing "全部" removes the area filter, and all three stations come back.
        area(home(), "全部");
        assertEquals(3, titles(home()).size());
    }

    @Test
    public void markerWindowAndHotStationOpenTheBookingAndShopTabsForTheStation() throws Exception {
        loggedIn();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The info window of the first marker belongs to 马尾船舶加油站; its oil button books at that
        // station.
        window(home(), 0).findViewById(R.id.bt_oil).performClick();
        // started asserts that the next activity launched from main is MainTabActivity and returns
        // its intent.
        Intent booking = started(main, MainTabActivity.class);
        assertEquals("马尾船舶加油站", station(booking));
        // Delivering the intent back to main switches it to tab 2, the booking tab, filled in for
        // the station.
        resume(main, booking);
        assertEquals(2, tabs.getCurrentTab());
        String form = texts(main.getSupportFragmentManager().findFragmentByTag("预约加油").getView());
        assertTrue(form, form.contains("马尾船舶加油站"));
        // Switched back to the home tab first, so that home() returns the dashboard again.
        tabs.setCurrentTab(0);
        settle();
        ((RecyclerView) home().findViewById(R.id.rv_hot_station)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent shop = started(main, MainTabActivity.class);
        // The "index" extra names the fragment to show; "ShopFragment" selects tab 1.
        assertEquals("ShopFragment", shop.getStringExtra("index"));
        resume(main, shop);
        assertEquals(1, tabs.getCurrentTab());
        String shown = texts(main.getSupportFragmentManager().findFragmentByTag("购物").getView());
        assertTrue(shown, shown.contains("石湖港加油站"));
    }

    @Test
    public void guestsAreSentToLoginFromTheGatedEntries() throws Exception {
        main = start();
        View window = window(home(), 1);
        // A guest's window for the second station hides the shop button but keeps it in the
        // layout.
        assertEquals(View.INVISIBLE, window.findViewById(R.id.bt_shop).getVisibility());
        window.findViewById(R.id.bt_oil).performClick();
        started(main, LoginActivity.class);
        // Each gated entry must start LoginActivity for a guest, one click at a time.
        for (int id : new int[]{R.id.ll_location, R.id.img_appoint, R.id.tv_appointment_others, R.id.tv_round_random,
                R.id.tv_scores, R.id.tv_ticketsCenter, R.id.tv_wasterecovery}) {
            home().findViewById(id).performClick();
            started(main, LoginActivity.class);
        }
    }

    @Test
    public void webEntriesOpenTheirPagesAndThePageBridgeWorks() throws Exception {
        loggedIn();
        // Logged-in web entries get the user's id and the tenant appended as a query string.
        String query = "?userid=10001&tenantid=" + ServiceCodes.TANANT_ID;
        List<String> urls = new ArrayList<>();
        // The click order matches the expected list below; the news-info entry gets a title
        // parameter instead of the query.
        for (int id : new int[]{R.id.ll_news, R.id.tv_news, R.id.tv_round_random, R.id.tv_scores, R.id.tv_ticketsCenter,
                R.id.tv_typhoon}) {
            home().findViewById(id).performClick();
            urls.add(started(main, WebPageActivity.class).getStringExtra("url"));
        }
        ((Banner) home().findViewById(R.id.mybanner)).getChildAt(0).performClick();
        Intent banner = started(main, WebPageActivity.class);
        urls.add(banner.getStringExtra("url"));
        assertEquals(Arrays.asList(ServiceCodes.NEWS_INFO + "?titleName=最新公告", ServiceCodes.NEWS + query,
                ServiceCodes.ROUND_RANDON + query, ServiceCodes.POINTS_MALL + query, ServiceCodes.TICKET_CENTER + query,
                "http://typhoon.nmc.cn/mobile.html", "https://efom.fuel-service.example/efom/appCommon/toHomeNewMessagePage.action"), urls);

        Intent mall = new Intent(main, WebPageActivity.class).putExtra("title", "积分商城").putExtra("url", urls.get(3));
        // The points mall page is built directly from the URL collected above.
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, mall).setup().get();
        WebView web = page.findViewById(R.id.webinfo);
        assertEquals(urls.get(3), shadowOf(web).getLastLoadedUrl());
        assertEquals("积分商城", text(page, R.id.tv_title));
        // A second page is loaded so the WebView has history to go back over.
        web.loadUrl(urls.get(3) + "detail");
        WebPageActivity.JsObject bridge = (WebPageActivity.JsObject) shadowOf(web).getJavascriptInterface("android");
        bridge.backHome(null);
        // 600 ms of main-looper time lets the bridge's posted work run before history is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After backHome the WebView has no page to go back to.
        assertFalse(web.canGoBack());
        bridge.checkOrder(null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // checkOrder must open the points order list from the web page.
        started(page, PointsListActivity.class);
    }

    @Test
    public void shortcutsOpenTheReclaimBookingOrSayTheShopIsComing() throws Exception {
        loggedIn();
        home().findViewById(R.id.tv_wasterecovery).performClick();
        started(main, ReclaimAppointActivity.class);
        home().findViewById(R.id.tv_yijieHaigou).performClick();
        // The cross-border shop shortcut shows only a "coming soon" toast.
        assertEquals("升级优化中，敬请期待！", toast());
    }
}
