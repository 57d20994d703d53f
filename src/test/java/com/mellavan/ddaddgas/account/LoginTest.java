/*
 * Tests login on the LoginActivity opened from the Mine tab: password login on tab 0, SMS-code
 * login on tab 1, refusals from the server and local checks for empty fields. After a login, every
 * place that stores the user is checked to agree.
 */
package com.mellavan.ddaddgas.account;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountRun {

    @Test
    public void passwordLoginShowsThePhoneOnTheMineTabAndEveryReaderSeesTheUser() throws Exception {
        MainTabActivity main = start();
        LoginActivity login = openLogin(main);
        logIn(tab(login, 0), PHONE, PASSWORD);
        assertTrue(login.isFinishing());
        assertEquals("登录成功", toast());
        // Each store must hold the seeded user: the application state, its preferences manager,
        // the CRM bean and MellavanSpUtils, whose union id is the same user id.
        assertTrue(MyApplication.isLogin());
        assertEquals("10001", MyApplication.getUserId_2());
        assertEquals("10001", MyApplication.getInstance().mPreferencesMan.getUserId());
        assertEquals(PHONE, MyApplication.getCrmBean().getMobilephone());
        assertEquals("10001", MellavanSpUtils.getUserId());
        assertEquals("10001", MellavanSpUtils.getUnionid());
        assertEquals(PHONE, MellavanSpUtils.getMobilePhone());
        String mine = mineTab(main);
        assertTrue(mine, mine.contains(PHONE));
    }

    @Test
    public void smsCodeCountsDownAndLogsInOnTheEnterpriseTab() throws Exception {
        MainTabActivity main = start();
        LoginActivity login = openLogin(main);
        View form = tab(login, 1);
        // login_type switches the form to code entry, which the code button and the vcode field
        // below rely on.
        click(form, R.id.login_type);
        fill(form, R.id.memberPhone, PHONE);
        click(form, R.id.vcodeBtn);
        assertEquals("验证码发送成功", toast());
        // A second of real time passes and the looper is idled so the countdown's first tick is
        // applied. The button then shows the remaining time and stays disabled.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        Button countdown = form.findViewById(R.id.vcodeBtn);
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("剩余："));
        assertFalse(countdown.isEnabled());

        // server.smsCode returns the code the server issued for the phone, so the form gets the
        // matching code.
        fill(form, R.id.vcode, server.smsCode(PHONE));
        form.<android.widget.CheckBox>findViewById(R.id.ck_agreement).setChecked(true);
        click(form, R.id.loginBtn);
        assertTrue(login.isFinishing());
        assertEquals("10001", MyApplication.getUserId_2());
        assertEquals(PHONE, MellavanSpUtils.getMobilePhone());
        String mine = mineTab(main);
        assertTrue(mine, mine.contains(PHONE));
    }

    @Test
    public void wrongPasswordOrCodeShowsTheServersErrorAndStaysLoggedOut() throws Exception {
        LoginActivity login = openLogin(start());
        View form = tab(login, 0);
        logIn(form, PHONE, "wrong999");
        assertEquals("手机号或密码错误", toast());

        click(form, R.id.login_type);
        click(form, R.id.vcodeBtn);
        // Appending a digit makes the code differ from the issued one, so the server refuses it.
        fill(form, R.id.vcode, server.smsCode(PHONE) + "0");
        click(form, R.id.loginBtn);
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.isLogin());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnythingIsSent() throws Exception {
        LoginActivity login = openLogin(start());
        View form = tab(login, 0);
        // Comparing the request count before and after proves that each refusal below happens in
        // the form, before any request is sent.
        int sent = server.requests();
        logIn(form, "", PASSWORD);
        assertEquals("请输入手机号码", toast());
        logIn(form, PHONE, "");
        assertEquals("请输入密码", toast());

        click(form, R.id.login_type);
        click(form, R.id.loginBtn);
        assertEquals("验证码不能为空", toast());
        assertEquals(sent, server.requests());
        assertFalse(MyApplication.isLogin());
    }
}
