/*
 * Tests the settings reached from the Mine tab's right icon: the phone shown, the about page,
 * logout, two ways of changing the password, and the terms and privacy pages. A password change
 * walks settings, account safety, the identity choice and the chosen check in order. Each screen
 * is started from the one before and taken with open(). Afterwards logInAgain() clears the cached
 * login and proves the new password works.
 */
package com.mellavan.ddaddgas.account;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.ui.AboutActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.ui.activities.PwdEditActivity;
import com.mellavan.ddaddgas.ui.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountRun {

    SettingActivity openSettings(MainTabActivity main) throws Exception {
        // The Mine fragment must already exist with a view, so callers show the Mine tab before
        // opening settings.
        click(main.getSupportFragmentManager().findFragmentByTag("我的").getView(), R.id.right_icon);
        return (SettingActivity) open(main);
    }

    /** Setting → account safety → change password → the chosen check (row id). */
    Activity changePassword(MainTabActivity main, int check) throws Exception {
        SettingActivity settings = openSettings(main);
        click(root(settings), R.id.safety);
        Activity safety = open(settings);
        assertTrue(texts(root(safety)).contains(PHONE));
        click(root(safety), R.id.ll_change_pwd);
        Activity identify = open(safety);
        click(root(identify), check);
        return open(identify);
    }

    void logInAgain(MainTabActivity main, String password) throws Exception {
        // Clearing the cache logs the user out, so the Mine tab opens the login screen again. This
        // login uses tab 1.
        MyApplication.clearCache();
        logIn(tab(openLogin(main), 1), PHONE, password);
        assertTrue(MyApplication.isLogin());
    }

    @Test
    public void settingsShowThePhoneAndAboutAndLogOutEverywhere() throws Exception {
        MainTabActivity main = loggedIn();
        mineTab(main);
        SettingActivity settings = openSettings(main);
        assertTrue(texts(root(settings)).contains(PHONE));
        click(root(settings), R.id.setting_about);
        Activity about = open(settings);
        assertTrue(about instanceof AboutActivity);
        assertTrue(texts(root(about)).contains("关于我们"));

        click(root(settings), R.id.logout);
        // After confirming, every login store is empty, and the logged-out Mine tab starts the
        // login screen that open(main) takes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(MyApplication.isLogin());
        assertEquals("", MellavanSpUtils.getUserId());
        assertEquals("", MyApplication.getCrmBean().getMobilephone());
        assertTrue(mineTab(main).contains("未登录"));
        assertTrue(open(main) instanceof LoginActivity);
    }

    @Test
    public void passwordChangedWithTheOldOneLogsInAfterwards() throws Exception {
        MainTabActivity main = loggedIn();
        mineTab(main);
        Activity edit = changePassword(main, R.id.ll_pwd_identify);
        View form = root(edit);
        // The wrong old password is refused and the screen stays open. Only the old-password field
        // is then corrected; the new fields keep their text.
        fill(form, R.id.oldPwd, "wrong999", R.id.newPwd, "second22", R.id.pwdConfirm, "second22");
        click(form, R.id.submitBtn);
        assertEquals("原密码错误", toast());
        assertFalse(edit.isFinishing());
        fill(form, R.id.oldPwd, PASSWORD);
        click(form, R.id.submitBtn);
        assertEquals("修改密码成功！", toast());
        assertTrue(edit.isFinishing());
        logInAgain(main, "second22");
    }

    @Test
    public void passwordChangedAfterAnSmsCheckLogsInAfterwards() throws Exception {
        MainTabActivity main = loggedIn();
        mineTab(main);
        Activity check = changePassword(main, R.id.ll_phone_identify);
        View form = root(check);
        fill(form, R.id.memberPhone, PHONE);
        click(form, R.id.vcodeBtn);
        // A wrong code must keep the check screen in place. peekNextStartedActivity shows that no
        // intent was started, without consuming one.
        fill(form, R.id.vcode, server.smsCode(PHONE) + "0");
        click(form, R.id.submit);
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(check).peekNextStartedActivity());
        fill(form, R.id.vcode, server.smsCode(PHONE));
        click(form, R.id.submit);
        Activity edit = open(check);
        assertTrue(edit instanceof PwdEditActivity);
        // After the SMS check, the edit screen hides the old-password field, so only the new
        // password and its confirmation are filled.
        assertFalse(edit.findViewById(R.id.oldPwd).isShown());
        fill(root(edit), R.id.newPwd, "third333", R.id.pwdConfirm, "third333");
        click(root(edit), R.id.submitBtn);
        assertEquals("修改密码成功！", toast());
        logInAgain(main, "third333");
    }

    @Test
    public void termsAndPrivacyPagesAskTheWebViewForTheirAddresses() throws Exception {
        LoginActivity login = openLogin(start());
        View form = tab(login, 0);
        click(form, R.id.agreement);
        // Each link opens a page whose WebView last loaded the terms address or the privacy
        // address. url() reads that address from the shadow.
        assertEquals("http://crm.provider.example/mobile/mobile/ServiceTerms.html", url(open(login)));
        click(form, R.id.agreement1);
        assertEquals(ServiceCodes.PRIVACY, url(open(login)));
    }

    static String url(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webinfo)).getLastLoadedUrl();
    }
}
