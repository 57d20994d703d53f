package com.mellavan.ddaddgas;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dratatec.basic.conn.ServerSetting;
import com.mellavan.ddaddgas.shop.net.http.OkhttpManager;
import com.mellavan.ddaddgas.ui.activities.LoadingActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test base: the backend stand-in runs and the setting points at it; the program starts from LoadingActivity. */
public abstract class AppRun {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** Starts the program as the launcher does and returns the main screen it opens after the splash. */
    protected MainTabActivity start() throws Exception {
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(splash).peekNextStartedActivity() != null) break;
        }
        return (MainTabActivity) next(splash);
    }

    /** Logs the stand-in's user 13800000001 in on this login screen and lets the replies come back. */
    protected void logIn(Activity login) throws InterruptedException {
        ((EditText) login.findViewById(R.id.memberPhone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.ck_agreement)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        settle();
    }

    /** Builds the activity that {@code from} started last, the way Android would, and lets its requests come back. */
    protected Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the backend has been quiet for a second and the app's OkHttp calls are back. */
    protected void settle() throws InterruptedException {
        quiet();
        okhttp3.OkHttpClient client = ReflectionHelpers.getField(OkhttpManager.getInstance(), "mokHttpClient");
        if (client.dispatcher().runningCallsCount() == 0) return;
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(10);
        quiet();
    }

    private void quiet() throws InterruptedException {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        for (long end = quietSince + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.requests() != seen) {
                seen = server.requests();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts shown under a view, joined by new lines. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
