/*
 * Robolectric tests of the SDK's login screen: the amount of the order it was opened for, a
 * successful login, the refusals for a short password, a wrong password and a missing merchant
 * signature, and fetching the signature again.
 */
package com.mellavan.ddaddgas.paysdk;

import android.app.Activity;
import android.widget.TextView;

import com.ixvolin.utils.Constants;
import com.mellavan.ddaddgas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PaySdkRun {

    @Test
    public void opensForTheOrderShowingItsAmount() throws Exception {
        Activity login = open();
        // The order's 7150 yuan is shown with a currency sign, a thousands separator and two
        // decimals.
        assertEquals("￥7,150.00", ((TextView) login.findViewById(R.id.pay_number_cash)).getText().toString());
    }

    @Test
    public void logsInToTheWalletHome() throws Exception {
        assertEquals(HOME, url(home()));
    }

    @Test
    public void loginRefusesAShortOrWrongPasswordAndAnUnsignedOrder() throws Exception {
        Activity login = open();
        type(login, R.id.f_card_pay_login_text, "wangming");
        type(login, R.id.f_card_pay_login_password, "12345");
        login.findViewById(R.id.f_card_pay_login_btn).performClick();
        // Five characters fall short of the six-to-24 rule, so this is refused on the screen with
        // no request sent.
        assertEquals("请输入6到24位密码", toast());
        type(login, R.id.f_card_pay_login_password, "pay12346");
        login.findViewById(R.id.f_card_pay_login_btn).performClick();
        settle();
        assertEquals("用户名或密码错误", toast());
        // With the signature blanked, even the right password is refused as an illegal call and no
        // screen starts.
        Constants.setSignature("");
        type(login, R.id.f_card_pay_login_password, "pay12345");
        login.findViewById(R.id.f_card_pay_login_btn).performClick();
        settle();
        assertEquals("非法调用", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void fetchesTheMerchantSignature() throws Exception {
        Activity login = open();
        // The signature is saved, blanked and fetched again by the button; the toast and the
        // stored value must both match the saved one.
        String signed = Constants.getSignature();
        Constants.setSignature("");
        login.findViewById(R.id.btn_signget).performClick();
        settle();
        assertEquals(signed, toast());
        assertEquals(signed, Constants.getSignature());
    }
}
