package com.mellavan.ddaddgas.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.AppRun;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The program started and logged in as the seeded user (from the Mine tab), with helpers to walk its screens. */
abstract class OrdersRun extends AppRun {

    MainTabActivity main;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Destroys the screens a test opened, so none stays subscribed to the event bus for the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> c : controllers.values()) {
            c.close();
        }
    }

    /** Starts the program, logs in through the Mine tab and returns that tab's view. */
    View mine() throws Exception {
        main = start();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        mine.findViewById(R.id.setting_barcode).performClick();
        Activity login = next(main);
        logIn(login);
        return mine;
    }

    /** Clicks the view with this id in {@code from} (or under {@code root}) and returns the screen it opens. */
    <T extends Activity> T open(Activity from, View root, int id) throws Exception {
        (root == null ? from.findViewById(id) : root.findViewById(id)).performClick();
        settle();
        return go(from);
    }

    /** Builds the activity that {@code from} started last, keeping its controller for a later return. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T go(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        controllers.put(c.get(), c);
        settle();
        return (T) c.get();
    }

    /** Comes back to a screen built by {@link #go}, as after the one on top of it closed. */
    void back(Activity to) throws Exception {
        controllers.get(to).pause().stop().restart().resume();
        settle();
    }

    /** Lays out the list and returns its row at this position. */
    static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** Lays out a recycler view (also one in a dialog) and returns its row at this position. */
    static View item(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** Hands the result {@code child} set back to {@code parent}, as when the child closes. */
    static void result(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Text of the latest toast (utilcode's toasts carry a custom view). */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null || ShadowToast.getLatestToast() == null ? text : firstText(ShadowToast.getLatestToast().getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            String t = firstText(((android.view.ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    JsonObject order(String id) {
        return server.find("orders", "orderId", id);
    }
}
