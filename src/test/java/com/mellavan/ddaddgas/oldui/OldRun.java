package com.mellavan.ddaddgas.oldui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mellavan.ddaddgas.AppRun;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** Base of the older-screen tests: the program is started (splash sets the service host), screens are launched by intent. */
public abstract class OldRun extends AppRun {

    protected static final String PHONE = "13800000001";

    /** Starts the program and logs the seeded user in through the app's login helper. */
    protected void startLoggedIn() throws Exception {
        start();
        new AutoLoginHelper(RuntimeEnvironment.getApplication(), new AutoLoginHelper.CallBack() {
            public void enter() {
            }

            public void cancel() {
            }

            public void callBack() {
            }
        }).login(MyApplication.getLoginBean(PHONE, "abc12345", true), "", "");
        settle();
        assertTrue(MyApplication.isLogin());
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Shows the fragment in a plain FragmentActivity, as a tab host would. */
    protected FragmentActivity host(Fragment fragment) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return host;
    }

    /** Clicks the view and builds the activity it started from the given one. */
    protected Activity tap(Activity from, View view) throws Exception {
        view.performClick();
        return next(from);
    }

    protected static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : texts(ShadowToast.getLatestToast().getView());
    }
}
