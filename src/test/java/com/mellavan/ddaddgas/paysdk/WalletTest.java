/*
 * Robolectric tests drive the pay SDK's web activity through its wallet flows: a success the page
 * reports, balance payment behind a pay password, quick pay with a bound card, and a balance
 * top-up. Each test opens the page with home() and triggers page actions such as accountConsume,
 * quickPay or accountRecharge. It then answers the dialogs, toasts and follow-on activities that
 * appear, calling settle() after clicks that start work. Results are checked on screen (URLs,
 * toasts) and in the server's stored JSON, so a flow the page calls failed must leave balances and
 * orders untouched.
 */
package com.mellavan.ddaddgas.paysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvolin.activity.FCardPaySDKWebActivity;
import com.ixvolin.utils.Constants;
import com.mellavan.ddaddgas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends PaySdkRun {

    /** The page's "余额支付": the pay password dialog, answered with this password. */
    private void payFromBalance(FCardPaySDKWebActivity web, String password) throws Exception {
        // The password dialog does not exist straight after accountConsume, so until() polls for a
        // showing dialog before it is read.
        js(web).accountConsume();
        until(() -> dialog() != null && dialog().isShowing());
        Dialog pay = dialog();
        type(pay, R.id.ed_fcard_remainder_payment_pwd, password);
        pay.findViewById(R.id.f_card_remainder_payment_nextbtn).performClick();
        settle();
    }

    /**
     * Reads user U80001's wallet balance as a string; tests compare it with "1000000" to show an
     * unpaid or failed flow moved no money.
     */
    private String balance() {
        return wallet("walletUsers", "userId", "U80001").get("balance").getAsString();
    }

    @Test
    public void successReportedByThePageIsCheckedWithTheServerByPaymentActivity() throws Exception {
        FCardPaySDKWebActivity web = home();
        // Only a test confirms a payment: it marks the order paid, as the platform's notice to the backend would.
        JsonObject order = server.find("orders", "orderno", "YY202440002");
        order.addProperty("payStatus", "1");
        order.addProperty("orderStatus", "3");
        js(web).success();
        assertTrue(web.isFinishing());
        assertEquals("支付成功!", result());
        // The request count is taken after the web activity has finished with the success text.
        // The next assertion then proves that closing the result dialog sends exactly one more
        // request, the server check the test name refers to.
        int requests = server.requests();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(requests + 1, server.requests());
        assertTrue(payment.isFinishing());
    }

    @Test
    public void balancePayRefusesAWrongPasswordAndDoesNotGoThrough() throws Exception {
        FCardPaySDKWebActivity web = home();
        // A wrong password must show the error toast and keep the page on HOME; only the correct
        // second password reaches the page's fail URL.
        payFromBalance(web, "654321");
        assertEquals("支付密码错误", toast());
        assertEquals(HOME, url(web));
        payFromBalance(web, "123456");
        assertEquals("http://www.h5-portal.example/metapp/h5/fail?userId=U80001", url(web));
        // Even the right password leaves the balance at 1000000 and the order at payStatus "0",
        // since this test never marks the order paid.
        assertEquals("1000000", balance());
        assertEquals("0", server.find("orders", "orderno", "YY202440002").get("payStatus").getAsString());
        fromPage(js(web)::fail);
        assertEquals(HOME, url(web));
    }

    @Test
    public void quickPaysWithABoundCardWhichNoBankCharges() throws Exception {
        FCardPaySDKWebActivity web = home();
        js(web).quickPay("B70001://6225880000000018://01://13900000001://10://350102199001011234://王明://CMB://招商银行");
        Activity quick = next(web);
        // A code must be requested first; the wrong code "000000" is refused with a toast before
        // the real one from server.smsCode is typed.
        quick.findViewById(R.id.f_card_pay_tochange_getyzm).performClick();
        settle();
        type(quick, R.id.f_card_pay_tochange_yzm, "000000");
        type(quick, R.id.f_card_pay_tochange_payment_pwd, "123456");
        quick.findViewById(R.id.f_card_pay_tochange_btn).performClick();
        assertEquals("验证码不正确", toast());
        type(quick, R.id.f_card_pay_tochange_yzm, server.smsCode("13900000001"));
        quick.findViewById(R.id.f_card_pay_tochange_btn).performClick();
        settle();
        Activity result = next(quick);
        assertEquals("http://www.walletsite.example/metapp/h5/fail?userId=U80001", url(result));
        JsonObject trans = wallet("walletTrans", "transType", "01");
        // Submitting quick pay only records a type "01" transaction of 715000 left "unpaid"; the
        // page then shows its fail URL, and fail() leads back to HOME.
        assertEquals("715000", trans.get("amount").getAsString());
        assertEquals("unpaid", trans.get("status").getAsString());
        js(result).fail();
        assertEquals(HOME, url(result));
    }

    @Test
    public void topsUpTheBalanceFromABoundCardWhichNoBankCharges() throws Exception {
        FCardPaySDKWebActivity web = home();
        js(web).accountRecharge();
        Activity recharge = next(web);
        recharge.findViewById(R.id.f_card_pay_bank).performClick();
        settle();
        ListView cards = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A Robolectric ListView has no item views until populateItems() runs, so
        // performItemClick(0) would find no row without it; row 0 is the first bound card.
        shadowOf(cards).populateItems();
        shadowOf(cards).performItemClick(0);
        assertEquals("招商银行", ((TextView) recharge.findViewById(R.id.f_card_pay_bank_name)).getText().toString());
        type(recharge, R.id.f_card_pay_bank_money, "100");
        recharge.findViewById(R.id.f_card_pay_bank_getyzm).performClick();
        settle();
        type(recharge, R.id.f_card_pay_bank_yzm, server.smsCode("13900000001"));
        type(recharge, R.id.f_card_pay_change_payment_pwd, "123456");
        recharge.findViewById(R.id.f_card_pay_bank_next).performClick();
        settle();
        assertEquals(HOME, url(next(recharge)));
        JsonObject trans = wallet("walletTrans", "transType", "04");
        // The amount typed as "100" is stored as "10000", a factor of 100, in a type "04"
        // transaction that stays "unpaid", so the balance is still 1000000.
        assertEquals("10000", trans.get("amount").getAsString());
        assertEquals("unpaid", trans.get("status").getAsString());
        assertEquals("1000000", balance());
    }
}
