/*
 * Drives the app from launch through its four main tabs with Robolectric and checks each screen
 * against the data in server.db. Each test gets the main screen from start() and reaches a tab's
 * content through tab(), which selects the tab, calls settle() and looks the fragment up by its
 * TABS tag. agreement() finds the agreement dialog by the activity that owns it, because both the
 * splash and the main screen can show one. deliver() replays the calls a running activity gets for
 * a new intent, and assertStarted() consumes the next started intent to check which class it
 * targets.
 */
package com.mellavan.ddaddgas;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;
import com.mellavan.ddaddgas.shop.view.banner.Banner;
import com.mellavan.ddaddgas.ui.activities.LoadingActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.views.MyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    /**
     * Fragment tags in tab order: TABS[i] must be the tag of tab i, or tab() looks up the wrong
     * fragment or a null one.
     */
    private static final String[] TABS = {"首页", "购物", "预约加油", "我的"};

    @Test
    public void splashOpensMainTabsEachShowingBackendData() throws Exception {
        MainTabActivity main = start();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        String agreement = texts(agreement(main).getWindow().getDecorView());
        assertTrue(agreement, agreement.contains("《隐私政策》"));
        // Accepting the agreement leads straight to a permission request, and fine location must
        // be the first permission asked for.
        agreement(main).findViewById(R.id.dialog_right_btn).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull("version 4.0.0 is not newer: no update offered", ShadowAlertDialog.getLatestAlertDialog());

        View home = tab(main, 0);
        String shown = texts(home);
        assertTrue(shown, shown.contains("春节期间各加油站照常营业") && shown.contains("石湖港加油站"));
        assertEquals(1, ((Banner) home.findViewById(R.id.mybanner)).getAdapter().getCount());
        AMap map = ((MapView) home.findViewById(R.id.station_map)).getMap();
        // Zoomed out to level 6 around 25.2 N, 118.7 E, the visible marker count must equal the
        // number of stored stations.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(25.2, 118.7), 6));
        assertEquals(server.db.getAsJsonArray("stations").size(), map.getMapScreenMarkers().size());

        shown = texts(tab(main, 1));
        assertTrue(shown, shown.contains("马尾船舶加油站") && shown.contains("福州市马尾区港口路1号"));
        // The shop tab of a logged-out user starts the login screen. assertStarted consumes that
        // intent, so the check at tab 2 sees only what that tab starts.
        assertStarted(main, LoginActivity.class);

        tab(main, 2);
        assertStarted(main, LoginActivity.class);
        shown = texts(tab(main, 3));
        // No user was stored before start(), so the Mine tab shows the logged-out label with zero
        // points and zero coupons, one per line.
        assertTrue(shown, shown.contains("未登录\n0\n积分\n0\n卡券"));
    }

    @Test
    public void disagreeingClosesTheSplashAndTheMainScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        agreement(splash).findViewById(R.id.dialog_left_btn).performClick();
        // Both the wall clock and the main looper clock move past two seconds, so a delayed close
        // or launch on the splash has run whichever clock it uses.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        MainTabActivity main = start();
        agreement(main).findViewById(R.id.dialog_left_btn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void intentWithIndexAndBeanSwitchesToThatTabAndStation() throws Exception {
        // Storing a user id and phone before start() makes the app start logged in, which the Mine
        // tab confirms at the end with the seeded points and coupons.
        EWSharedPreferencesUtil.putData("uni_userid", "10001");
        EWSharedPreferencesUtil.putData("uni_mobilephone", "13800000001");
        MainTabActivity main = start();
        RecyclerView hot = tab(main, 0).findViewById(R.id.rv_hot_station);
        // Tapping the second hot station starts an intent that carries the station as the bean
        // extra. The test reuses that intent instead of launching its target.
        hot.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        GasStation station = (GasStation) intent.getSerializableExtra("bean");
        // Delivered unchanged to the running main screen, the intent switches to tab 1, and the
        // shop fragment shows the station's short name.
        deliver(main, intent);
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        String shown = texts(main.getSupportFragmentManager().findFragmentByTag("购物").getView());
        assertTrue(shown, station.getShortName().equals("石湖港加油站") && shown.contains(station.getShortName()));

        // Adding index AppointmentFragment to the same intent sends it to tab 2, where the booking
        // form shows the station's name and address.
        intent.putExtra("index", "AppointmentFragment").putExtra("bean", station);
        deliver(main, intent);
        assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        shown = texts(main.getSupportFragmentManager().findFragmentByTag("预约加油").getView());
        assertTrue(shown, shown.contains(station.getShortName()) && shown.contains(station.getAddress()));
        shown = texts(tab(main, 3));
        assertTrue(shown, shown.contains("13800000001") && shown.contains("120\n积分\n2\n卡券"));
    }

    @Test
    public void newerVersionFileOffersTheUpdate() throws Exception {
        server.db.getAsJsonObject("files").addProperty("/mobile/mobile/shipfuel/shiprefuel.txt",
                "10.1.0\nhttp://bucket.storage.example/mobile/mobile/shipfuel/shiprefuel.apk\n修复问题||优化体验");
        start();
        String offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(offer, offer.contains("发现新版本 10.1.0\n修复问题\n优化体验"));
    }

    /** A singleTask activity already running gets the intent as Android delivers it: paused, onNewIntent, resumed. */
    private void deliver(Activity activity, Intent intent) throws InterruptedException {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnNewIntent(activity, intent);
        instrumentation.callActivityOnResume(activity);
        settle();
    }

    private View tab(MainTabActivity main, int index) throws InterruptedException {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        settle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(TABS[index]);
        return fragment.getView();
    }

    /**
     * Searches every shown dialog for the MyDialog whose base context is the owner. ShadowDialog
     * keeps the splash's dialog and the main screen's dialog side by side, so checking the owner
     * picks the right one. Throws if no dialog matches.
     */
    private static Dialog agreement(Activity owner) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MyDialog && ((ContextWrapper) dialog.getContext()).getBaseContext() == owner) return dialog;
        }
        throw new AssertionError("no agreement dialog on " + owner);
    }

    private static void assertStarted(Activity from, Class<?> type) {
        // A null intent is compared as a null class name, so the assertion reports the expected
        // class instead of throwing.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started == null ? null : started.getComponent().getClassName());
    }
}
