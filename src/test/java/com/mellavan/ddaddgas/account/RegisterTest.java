/*
 * Tests registration reached from the login screen's register link: a personal account on tab 0,
 * and a company account on tab 1 that first picks its branch. It also covers refusals for a known
 * phone, a bad code and a refused code request, a referrer passed in the intent, and resetting a
 * forgotten password. Results are checked against the user record the server stored, found by
 * mobile phone.
 */
package com.mellavan.ddaddgas.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.ui.activities.ForgetPwdPhoneActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountRun {

    /**
     * Opens the register screen by tapping register on the login form and taking the intent that
     * tap starts.
     */
    RegisterActivity openRegister() throws Exception {
        LoginActivity login = openLogin(start());
        tab(login, 0).findViewById(R.id.register).performClick();
        return (RegisterActivity) open(login);
    }

    /**
     * The code button is tapped before the vcode field is filled, so when code is null,
     * server.smsCode gives the code just issued for that phone. Any other code is typed as given.
     * Both password fields get the same value.
     */
    void register(View form, String phone, String code) throws Exception {
        fill(form, R.id.memberPhone, phone);
        click(form, R.id.vcodeBtn);
        fill(form, R.id.vcode, code == null ? server.smsCode(phone) : code, R.id.pwd, "pass1234", R.id.pwdConfirm, "pass1234");
        ((CheckBox) form.findViewById(R.id.ck_agreement)).setChecked(true);
        click(form, R.id.registerBtn);
    }

    JsonObject user(String phone) {
        return server.find("users", "mobilePhone", phone);
    }

    @Test
    public void personRegistersAndIsThenLoggedIn() throws Exception {
        RegisterActivity screen = openRegister();
        assertEquals(null, tab(screen, 0).findViewById(R.id.realName));
        register(tab(screen, 0), "13900000002", null);
        assertTrue(screen.isFinishing());
        assertTrue(MyApplication.isLogin());
        assertEquals(user("13900000002").get("userid").getAsString(), MyApplication.getUserId_2());
        assertEquals("13900000002", MyApplication.getCrmBean().getMobilephone());
    }

    @Test
    public void companyPicksItsBranchRegistersAndIsThenLoggedIn() throws Exception {
        RegisterActivity screen = openRegister();
        View form = tab(screen, 1);
        fill(form, R.id.company_code, "91350100MA");
        click(form, R.id.tv_org_code);
        // Confirming the branch dialog fills the branch label, and the server then stores that
        // branch's org code with the new user.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("厦门分公司", ((TextView) form.findViewById(R.id.tv_org_code)).getText().toString());
        register(form, "13900000003", null);
        assertTrue(screen.isFinishing());
        assertEquals("3502", user("13900000003").get("orgcode").getAsString());
        assertEquals("13900000003", MyApplication.getCrmBean().getMobilephone());
    }

    @Test
    public void refusedRegistrationSaysSoAndLogsNobodyIn() throws Exception {
        RegisterActivity screen = openRegister();
        View form = tab(screen, 0);
        // PHONE belongs to the seeded user, so the server refuses it. The toast adds the server's
        // reason after a fixed prefix.
        register(form, PHONE, null);
        assertEquals("注册失败：该手机号已注册", toast());
        register(form, "13900000004", "000000x");
        assertEquals("注册失败：验证码错误", toast());
        assertFalse(screen.isFinishing());
        assertFalse(MyApplication.isLogin());
    }

    @Test
    public void refusedCodeRequestSaysSoAndStartsNoCountdown() throws Exception {
        // The code service is replaced before the screen opens, so the first code request is
        // refused with this reason.
        server.service("captchaNew", d -> {
            throw new backend.BackendServer.Refusal("发送过于频繁");
        });
        View form = tab(openRegister(), 0);
        fill(form, R.id.memberPhone, "13900000006");
        click(form, R.id.vcodeBtn);
        assertEquals("获取验证码失败：发送过于频繁", toast());
        // The button keeps its original label, which shows that no countdown began after the
        // refusal.
        assertEquals("获取验证码", ((TextView) form.findViewById(R.id.vcodeBtn)).getText().toString());
    }

    @Test
    public void referrerHandedToTheScreenIsSentWithTheRegistration() throws Exception {
        // The screen is launched directly with a mobilekey extra, and the stored user's
        // recommendCode must equal it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("mobilekey", PHONE);
        register(tab((RegisterActivity) launch(intent), 0), "13900000005", null);
        assertEquals(PHONE, user("13900000005").get("recommendCode").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = openLogin(start());
        tab(login, 0).findViewById(R.id.forgetPwd).performClick();
        Activity reset = open(login);
        assertTrue(reset instanceof ForgetPwdPhoneActivity);
        View form = root(reset);
        fill(form, R.id.phone, PHONE);
        click(form, R.id.vcodePhoneBtn);
        // An extra digit makes the first code wrong, so the reset is refused before the correct
        // code is tried.
        fill(form, R.id.vcode, server.smsCode(PHONE) + "0", R.id.newPwd, "newpass88", R.id.pwdConfirm, "newpass88");
        click(form, R.id.submitBtn);
        assertEquals("短信验证码不正确！", toast());
        fill(form, R.id.vcode, server.smsCode(PHONE));
        click(form, R.id.submitBtn);
        assertEquals("修改密码成功！", toast());

        // After a successful reset the screen starts the login screen, where the new password must
        // log in.
        LoginActivity again = (LoginActivity) open(reset);
        logIn(tab(again, 0), PHONE, "newpass88");
        assertTrue(again.isFinishing());
        assertTrue(MyApplication.isLogin());
    }
}
