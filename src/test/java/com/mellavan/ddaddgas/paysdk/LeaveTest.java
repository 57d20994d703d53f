/*
 * Robolectric tests of leaving the card-pay SDK and of the result code and message PaymentActivity
 * then receives. One test declines the cancel dialog twice, once from the page's bridge and once
 * from the back key, before confirming it. The other logs the same user in from another device so
 * the next balance payment is refused, then checks that a later attempt does not show that error
 * again.
 */
package com.mellavan.ddaddgas.paysdk;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dratatec.basic.conn.ServerSetting;
import com.ixvolin.activity.FCardPaySDKWebActivity;
import com.ixvolin.entity.GetKeyBoardKeyRequest;
import com.ixvolin.entity.KeyBoardKeyResponse;
import com.ixvolin.entity.UserLoginRequest;
import com.ixvolin.network.ApiClient;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.Constants;
import com.mellavan.ddaddgas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.passguard.PassGuardEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends PaySdkRun {

    @Test
    public void leavingTheSdkTellsPaymentActivityItWasCancelled() throws Exception {
        FCardPaySDKWebActivity web = home();
        // The bridge's off call runs on its own thread like a real page call, and the cancel
        // dialog it shows is declined.
        fromPage(js(web)::off);
        dialog().findViewById(R.id.f_card_pay_cancel_dialog_cancel).performClick();
        // The back key shows the same dialog; declining it again keeps the SDK open.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog().findViewById(R.id.f_card_pay_cancel_dialog_cancel).performClick();
        assertFalse(web.isFinishing());
        cancel(web);
        // Confirming the cancel sets the SDK's request code to 113 before the screen finishes.
        assertEquals(113, Constants.REQUEST_CODE);
        assertTrue(web.isFinishing());
        assertEquals("用户取消了支付", result());
        int requests = server.requests();
        // Pressing the negative button of PaymentActivity's result dialog sends no request and
        // closes that activity too.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(requests, server.requests());
        assertTrue(payment.isFinishing());
    }

    @Test
    public void aLoginElsewhereEndsTheSdkWith119AndLeavesNoStaleError() throws Exception {
        FCardPaySDKWebActivity web = home();
        // The device token is swapped for another device's value only for the duration of this
        // direct login, then put back.
        String device = ApiConfig.token;
        ApiConfig.token = "358240051111110|02:00:00:00:00:01";
        PassGuardEdit password = new PassGuardEdit(web);
        password.setText("pay12345");
        // The password field's output is made with the keyboard key fetched from the server, as
        // the login screen would send it.
        password.setCipherKey(((KeyBoardKeyResponse) ApiClient.getKeyBoardKey(new GetKeyBoardKeyRequest())).getMsgExt());
        ApiClient.loginUser(new UserLoginRequest("13900000001", password.getOutput1()));
        ApiConfig.token = device;

        js(web).accountConsume();
        // The balance payment dialog opens once the bridge call's work reaches the UI thread.
        until(() -> dialog() != null && dialog().isShowing());
        type(dialog(), R.id.ed_fcard_remainder_payment_pwd, "123456");
        dialog().findViewById(R.id.f_card_remainder_payment_nextbtn).performClick();
        settle();
        assertEquals("您的账号在另一台设备登陆。如非本人操作，则密码可能已泄露",
                ((TextView) dialog().findViewById(R.id.f_card_pay_cancel_dialog_textview)).getText().toString());
        dialog().findViewById(R.id.f_card_pay_cancel_dialog_sure).performClick();
        // Confirming the login-elsewhere message ends the SDK with code 119, and the balance stays
        // at 1000000 since nothing was charged.
        assertEquals(119, Constants.REQUEST_CODE);
        assertEquals("该用户已登录！", result());
        assertEquals("1000000", wallet("walletUsers", "userId", "U80001").get("balance").getAsString());

        System.clearProperty(ServerSetting.PROPERTY);
        js(web).accountConsume();
        until(() -> dialog().isShowing());
        type(dialog(), R.id.ed_fcard_remainder_payment_pwd, "123456");
        dialog().findViewById(R.id.f_card_remainder_payment_nextbtn).performClick();
        settle();
        // On a second attempt the payment dialog closes without the login-elsewhere error being
        // shown again.
        assertFalse(dialog().isShowing());
        assertEquals("", toast());
    }
}
