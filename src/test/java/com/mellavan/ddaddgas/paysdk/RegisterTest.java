/*
 * Robolectric tests of registering a wallet account from the SDK's login screen. register() opens
 * the register screen, requests an SMS code for the phone, fills the passwords and the code and
 * ticks the agreement box, so each test only presses next. Tests then check the toast and the user
 * row stored by the fake server, or that none was stored.
 */
package com.mellavan.ddaddgas.paysdk;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends PaySdkRun {

    /** The register screen with the phone's code requested and the form filled (code as given, or the one sent). */
    private Activity register(String phone, String code) throws Exception {
        Activity login = open();
        login.findViewById(R.id.f_card_pay_login_register).performClick();
        Activity register = next(login);
        // The phone is typed before the code is requested, since the code is sent to that number.
        row(register, R.id.f_card_pay_rigister_name, phone);
        register.findViewById(R.id.f_card_pay_register_getyzm).performClick();
        // Settling lets the code request finish, so the server has a code recorded for smsCode()
        // to return.
        settle();
        row(register, R.id.f_card_pay_rigister_password, "abc12345");
        row(register, R.id.f_card_pay_rigister_againpassword, "abc12345");
        row(register, R.id.f_card_pay_rigister_paypassword, "654321");
        // A null code means the one the server sent; a given code overrides it to test refusals.
        type(register, R.id.f_card_pay_register_cvn, code != null ? code : server.smsCode(phone));
        ((CheckBox) register.findViewById(R.id.f_card_pay_register_checkbox)).setChecked(true);
        return register;
    }

    @Test
    public void registersAWalletAccountAfterReadingTheAgreement() throws Exception {
        Activity register = register("13900000002", null);
        // After the request the code button shows a countdown instead of its label.
        assertTrue(((TextView) register.findViewById(R.id.f_card_pay_register_getyzm)).getText().toString().startsWith("剩余"));
        // The agreement link opens a screen whose web view loads the agreement page.
        register.findViewById(R.id.f_card_pay_register_xy).performClick();
        WebView agreement = next(register).findViewById(R.id.f_card_agreement_myWebView);
        assertEquals("http://www.agreement.example/metapp/h5/userAgreement", shadowOf(agreement).getLastLoadedUrl());

        register.findViewById(R.id.f_card_pay_register_nextbtn).performClick();
        settle();
        assertEquals("注册成功", toast());
        JsonObject user = wallet("walletUsers", "mobileNum", "13900000002");
        // The new user row keeps the pay password from the form, and the home page is loaded for
        // the new user's id.
        assertEquals("654321", user.get("payPassword").getAsString());
        assertEquals("http://www.walletsite.example/metapp/h5?userId=" + user.get("userId").getAsString(), url(next(register)));
    }

    @Test
    public void registerRefusesAWrongCodeOrATakenPhone() throws Exception {
        // A wrong code is refused first; the phone is then changed to the seeded user's number,
        // which is refused as taken.
        Activity register = register("13900000002", "000000");
        register.findViewById(R.id.f_card_pay_register_nextbtn).performClick();
        settle();
        assertEquals("短信验证码错误", toast());
        row(register, R.id.f_card_pay_rigister_name, "13900000001");
        register.findViewById(R.id.f_card_pay_register_nextbtn).performClick();
        settle();
        assertEquals("该手机号已注册", toast());
        // Neither refusal starts a screen or stores a user for the new phone.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(wallet("walletUsers", "mobileNum", "13900000002"));
    }
}
