package com.mellavan.ddaddgas.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.mellavan.ddaddgas.AppRun;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The program started and logged in (through the Mine tab) as the seeded user, with helpers to walk the shop. */
abstract class ShopRun extends AppRun {

    MainTabActivity main;
    private final java.util.Map<View, Long> clicked = new java.util.HashMap<>();

    /** Each test is a fresh process: no subscribers or cart left from an earlier one. */
    @org.junit.Before
    public void freshProcess() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        com.mellavan.ddaddgas.shop.utils.LocalCarStorage.getInstance().setMapCarList(new java.util.HashMap<>());
    }

    /** Starts, logs in and opens the shop tab; returns its view. */
    View shop() throws Exception {
        return tab(1, "购物");
    }

    /** Starts, logs in (through the Mine tab) and opens this tab; returns its view. */
    View tab(int index, String tag) throws Exception {
        main = start();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        settle();
        Activity login = next(main);
        logIn(login);
        tabs.setCurrentTab(index);
        settle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Clicks (a second after the last tap, as a user would) and lets the replies come back. */
    void click(View v) throws InterruptedException {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Long last = clicked.put(v, System.currentTimeMillis());
        if (last != null) Thread.sleep(Math.max(0, 1100 - (System.currentTimeMillis() - last)));
        clicked.put(v, System.currentTimeMillis());
        v.performClick();
        settle();
    }

    /** Builds the activity {@code from} started last and returns it (typed). */
    @SuppressWarnings("unchecked")
    <T extends Activity> T go(Activity from) throws Exception {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return (T) next(from);
    }

    /** The view showing exactly this text under root, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The list row (a direct child of a RecyclerView or list) that shows this text. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not shown", v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView || v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Text of the latest toast (utilcode's toasts carry a custom view). */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null || ShadowToast.getLatestToast() == null ? text : texts(ShadowToast.getLatestToast().getView()).trim();
    }

    static Activity build(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
