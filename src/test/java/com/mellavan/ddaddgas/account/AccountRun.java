package com.mellavan.ddaddgas.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.mellavan.ddaddgas.AppRun;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Account screens from the start; screens opened here are destroyed after the test, so no countdown outlives it. */
abstract class AccountRun extends AppRun {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc12345";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** As next(), keeping the screen to destroy it after the test. */
    Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        return launch(intent);
    }

    /** Builds the screen the intent names, as Android would. */
    Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        settle();
        return screen.get();
    }

    /** The Mine tab of a logged-out user opens the login screen. */
    LoginActivity openLogin(MainTabActivity main) throws Exception {
        mineTab(main);
        return (LoginActivity) open(main);
    }

    /** Starts the program and logs in with the seeded user's password. */
    MainTabActivity loggedIn() throws Exception {
        MainTabActivity main = start();
        logIn(tab(openLogin(main), 0), PHONE, PASSWORD);
        return main;
    }

    void logIn(View form, String phone, String password) throws Exception {
        fill(form, R.id.memberPhone, phone, R.id.password, password);
        ((CheckBox) form.findViewById(R.id.ck_agreement)).setChecked(true);
        click(form, R.id.loginBtn);
    }

    /** Shows tab i of a FragmentTabHost screen and returns its fragment's view. */
    View tab(FragmentActivity screen, int i) throws Exception {
        TabHost tabs = screen.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(i);
        settle();
        return screen.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView();
    }

    /** Comes back to the Mine tab (it refreshes on resume) and returns what it shows. */
    String mineTab(MainTabActivity main) throws Exception {
        tab(main, 0);
        return texts(tab(main, 3));
    }

    void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        settle();
    }

    static void fill(View root, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) root.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() != null ? text(t.getView()) : ShadowToast.getTextOfLatestToast();
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        String found = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += text(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
