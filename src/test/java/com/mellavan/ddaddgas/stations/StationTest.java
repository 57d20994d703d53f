/*
 * Exercises the station list, the station detail and its sub-pages, and the promotions page,
 * through the StationsRun helpers. stationList() opens the list from the dashboard, and detail()
 * goes on from there to one station, so each detail check starts from the home tab. The checks
 * cover search, the area filter, booking and the shop routes into MainTabActivity, and two
 * overlapping loads. The detail's phone, reviews, scores, services and promotions are covered too.
 * Promotions must keep showing their rows when files are missing or there is no network. A guest
 * is sent to login when booking.
 */
package com.mellavan.ddaddgas.stations;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.AnnouncementActivity;
import com.mellavan.ddaddgas.ui.CommentScoresActivity;
import com.mellavan.ddaddgas.ui.GasStationCommentsActivity;
import com.mellavan.ddaddgas.ui.GasStationServicePeopleActivity;
import com.mellavan.ddaddgas.ui.NoticeDetailActivity;
import com.mellavan.ddaddgas.ui.activities.GasStationActivity;
import com.mellavan.ddaddgas.ui.activities.GasStationListActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationTest extends StationsRun {

    /** A new process: the promotions screen has seen no data version yet. */
    @Before
    public void newProcess() {
        // The static "version2" field is reset before each test, so each test starts as if no
        // promotions version had been seen.
        ReflectionHelpers.setStaticField(AnnouncementActivity.class, "version2", 0);
    }

    Activity stationList() throws Exception {
        // The "more stations" link on the dashboard opens the station list.
        home().findViewById(R.id.tv_more_station).performClick();
        return next(main);
    }

    /** From the station list, the detail of the station of that name. */
    Activity detail(String name) throws Exception {
        Activity list = stationList();
        // Clicks the left part of every row whose name matches; next(list) then builds what was
        // started.
        for (View row : rows((ListView) list.findViewById(R.id.pull_refresh_list))) {
            if (name.equals(text(row, R.id.name))) row.findViewById(R.id.ll_left).performClick();
        }
        return next(list);
    }

    @Test
    public void stationListSearchesFiltersAndOpensDetailOrBooking() throws Exception {
        loggedIn();
        Activity list = stationList();
        ListView rows = list.findViewById(R.id.pull_refresh_list);
        assertEquals(3, rows(rows).size());
        String distance = text(rows(rows).get(0), R.id.tv_distance);
        // Each row shows its distance as digits and dots followed by km.
        assertTrue(distance, distance.matches("距离: [0-9.]+km"));
        // An empty search runs first, and then a search for 石湖 leaves one row.
        search(list.getWindow().getDecorView(), "");
        search(list.getWindow().getDecorView(), "石湖");
        assertEquals(1, rows(rows).size());
        // The area filter alone leaves only the station in 厦门港.
        area(list.getWindow().getDecorView(), "厦门港");
        assertEquals("厦门港", text(list, R.id.tv_location));
        List<View> found = rows(rows);
        assertEquals(1, found.size());
        assertEquals("海沧水上加油站", text(found.get(0), R.id.name));
        // The left part of a row opens that station's detail page.
        found.get(0).findViewById(R.id.ll_left).performClick();
        assertEquals("海沧水上加油站", station(started(list, GasStationActivity.class)));
        // The row's booking button goes to MainTabActivity with the booking fragment named in
        // "index".
        found.get(0).findViewById(R.id.appoint_submit).performClick();
        Intent booking = started(list, MainTabActivity.class);
        assertEquals("AppointmentFragment", booking.getStringExtra("index"));
        resume(main, booking);
        android.widget.TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(2, tabs.getCurrentTab());
        tabs.setCurrentTab(1);
        settle();
        // The shop tab has its own "more stations" link, which opens a list whose buttons lead to
        // shopping.
        main.getSupportFragmentManager().findFragmentByTag("购物").getView().findViewById(R.id.ll_more_station).performClick();
        Activity shops = next(main);
        // The third row's button reads "去购物" and leads to the shop tab.
        View shop = rows((ListView) shops.findViewById(R.id.pull_refresh_list)).get(2).findViewById(R.id.appoint_submit);
        assertEquals("去购物", ((android.widget.TextView) shop).getText().toString());
        shop.performClick();
        assertEquals("ShopFragment", started(shops, MainTabActivity.class).getStringExtra("index"));
    }

    @Test
    public void twoLoadsInFlightListEachStationOnce() throws Exception {
        main = start();
        Activity list = stationList();
        View root = list.getWindow().getDecorView();
        android.widget.EditText key = root.findViewById(R.id.keyEdit);
        // Two searches fire with no settle between them, so both loads are in flight at once.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        // After both replies, the list and the titles still show each of the three stations once.
        assertEquals(3, rows((ListView) list.findViewById(R.id.pull_refresh_list)).size());
        assertEquals(3, titles(root).size());
    }

    @Test
    public void stationDetailShowsServicesPricesReviewsServicesPromotionsAndBooks() throws Exception {
        loggedIn();
        Activity detail = detail("马尾船舶加油站");
        String shown = texts(detail.getWindow().getDecorView());
        // Address, manager and services appear in this order, each on its own line of the joined
        // texts.
        assertTrue(shown, shown.contains("福州市马尾区港口路1号\n站长 : 林站长\n加油\n加水\n便利店\n油渣回收\n24小时营业"));
        ExpandableListView prices = detail.findViewById(R.id.expendlist);
        // The first price group is the fuel, and its first child row is a tonnage band with its
        // price.
        assertEquals("0#柴油", prices.getExpandableListAdapter().getGroup(0));
        assertEquals("0-10吨  7150", prices.getExpandableListAdapter().getChild(0, 0));

        detail.findViewById(R.id.call).performClick();
        // The dialog's right button confirms the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        // Confirming starts an ACTION_CALL intent with the station's number.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0591-83680001", call.getDataString());

        // Ten copies of the first review are added on the server, so there are at least eleven
        // reviews, yet only ten rows show when the list opens.
        for (int i = 0; i < 10; i++) server.db.getAsJsonArray("reviews").add(server.db.getAsJsonArray("reviews").get(0));
        detail.findViewById(R.id.comments).performClick();
        Activity comments = next(detail);
        assertEquals("总体评价 4.5", text(comments, R.id.tcomment));
        ListView reviews = comments.findViewById(R.id.pull_refresh_list);
        assertEquals(10, rows(reviews).size());
        assertEquals("排队稍久", text(rows(reviews).get(1), R.id.tv_row_detail));
        // ListView positions count header views, so the second row's position is the header count
        // plus one.
        reviews.performItemClick(rows(reviews).get(1), reviews.getHeaderViewsCount() + 1, 1);
        Activity scores = next(comments);
        assertEquals(CommentScoresActivity.class, scores.getClass());
        // The scores page shows that review's separate ratings: 3 for attitude and 5 for amount.
        assertEquals(3f, ((RatingBar) scores.findViewById(R.id.attitudeBar)).getRating(), 0);
        assertEquals(5f, ((RatingBar) scores.findViewById(R.id.gasAmountBar)).getRating(), 0);

        detail.findViewById(R.id.servicepeople).performClick();
        // The service-people page shows the station's service text.
        assertEquals("免费提供淡水、船舶垃圾接收", text(next(detail), R.id.sp_content));

        detail.findViewById(R.id.priceoff).performClick();
        Activity promotions = next(detail);
        assertEquals("优惠促销", text(promotions, R.id.info_title));
        List<View> rows = rows((ListView) promotions.findViewById(R.id.listview1));
        assertEquals("马尾站柴油每吨直降100元", text(rows.get(0), R.id.title));
        rows.get(0).performClick();
        Intent notice = started(promotions, NoticeDetailActivity.class);
        // A promotion row opens the notice page with the promotion's own page address.
        assertTrue(notice.getStringExtra("url").endsWith("efom/page/promo1.html"));

        detail.findViewById(R.id.tv_appointment).performClick();
        Intent booking = started(detail, MainTabActivity.class);
        assertEquals("马尾船舶加油站", station(booking));
        resume(main, booking);
        // Booking from the detail page also lands on tab 2 of the main screen.
        assertEquals(2, ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void promotionsShowTheRowsKeptWhenOfflineOrTheFilesCannotBeFetched() throws Exception {
        main = start();
        // Page 2 of AnnouncementActivity is the promotions list opened in each step below.
        Intent page2 = new Intent(main, AnnouncementActivity.class).putExtra("page", 2);
        // The first open fetches from the fake server and shows one row.
        assertEquals(1, promotions(page2));
        // With the seen version reset, the next open cannot use the version it already knows, even
        // though the data file is then removed.
        ReflectionHelpers.setStaticField(AnnouncementActivity.class, "version2", 0);
        server.db.getAsJsonObject("files").remove("/mobile/mobile/mss_msg_02_data.json");
        // With the data file gone, the row kept from before is still shown.
        assertEquals(1, promotions(page2));
        // The version file is removed as well, and the kept row must still be shown.
        server.db.getAsJsonObject("files").remove("/mobile/mobile/mss_msg_02_version_6fd38dda2bc94d8da7fe8dd25aded707.txt");
        assertEquals(1, promotions(page2));
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the kept row must still be shown.
        shadowOf(net).setActiveNetworkInfo(null);
        assertEquals(1, promotions(page2));
    }

    /** Opens the promotions page; the spinner closes and the rows shown are counted. */
    int promotions(Intent intent) throws Exception {
        // The page is built directly rather than through the detail page, so each call starts a
        // fresh instance.
        Activity page = Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
        settle();
        // The loading dialog is read from the activity's field "dialog"; it must have closed
        // whatever the outcome.
        Dialog spinner = ReflectionHelpers.getField(page, "dialog");
        assertFalse(spinner.isShowing());
        return rows((ListView) page.findViewById(R.id.listview1)).size();
    }

    @Test
    public void guestsBookingFromTheDetailAreSentToLogin() throws Exception {
        main = start();
        Activity detail = detail("马尾船舶加油站");
        // A guest's booking button on the detail page starts login instead of booking.
        detail.findViewById(R.id.tv_appointment).performClick();
        started(detail, LoginActivity.class);
    }
}
