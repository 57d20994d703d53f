package com.mellavan.ddaddgas.booking;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mellavan.ddaddgas.AppRun;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Starts the program and logs in as the stand-in's user 13800000001 through the login screen. */
abstract class BookingRun extends AppRun {

    protected MainTabActivity loggedIn() throws Exception {
        MainTabActivity main = start();
        tab(main, 3);
        main.findViewById(R.id.setting_shipinfo).performClick();
        Activity login = next(main);
        logIn(login);
        while (shadowOf(main).getNextStartedActivity() != null) continue;
        return main;
    }

    protected void tab(MainTabActivity main, int index) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        settle();
    }

    /** Another screen covers {@code main} (it pauses). */
    protected static void cover(Activity main) {
        new Instrumentation().callActivityOnPause(main);
    }

    /** Back to {@code main} by an intent handed to it (singleTask): it gets the intent and resumes. */
    protected void uncover(Activity main, Intent intent) throws Exception {
        new Instrumentation().callActivityOnNewIntent(main, intent);
        new Instrumentation().callActivityOnResume(main);
        settle();
    }

    /** Picks the row showing {@code item} in the open picker sheet and confirms it. */
    protected void pick(String item) throws Exception {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = (ListView) ((android.view.ViewGroup) sheet.findViewById(R.id.llo_content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) list.setItemChecked(i, true);
        }
        sheet.findViewById(R.id.confirm).performClick();
        settle();
    }

    protected static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) return ShadowToast.getTextOfLatestToast();
        return String.valueOf(((TextView) (view instanceof TextView ? view : view.findViewById(android.R.id.message))).getText());
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
