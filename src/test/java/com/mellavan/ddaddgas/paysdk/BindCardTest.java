/*
 * Robolectric tests of binding a bank card inside the card-pay SDK, starting from the logged-in
 * wallet home. form() asks the page's bridge to open the card form, lookup() types a number and
 * moves focus away so the form looks the bank up, and step() fills the other rows and moves on to
 * the screen for the SMS code and pay password. The card number chosen decides the bank, whether
 * it is a credit card and the button's label, and each test checks the wallet row the server
 * stored, or that none was stored.
 */
package com.mellavan.ddaddgas.paysdk;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvolin.activity.FCardPaySDKWebActivity;
import com.mellavan.ddaddgas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindCardTest extends PaySdkRun {

    /**
     * Set by form() so a test could reach the wallet home page again.
     */
    private FCardPaySDKWebActivity web;

    /** The page's "绑卡": the card form. */
    private Activity form() throws Exception {
        web = home();
        js(web).bankBank();
        return next(web);
    }

    /** Types the card number; leaving its field looks the card up. */
    private void lookup(Activity form, String card) throws Exception {
        row(form, R.id.f_card_pay_bank_message_banknum, card);
        // Focus goes first to the number field and then to the ID-card field, so the number field
        // loses focus and starts its lookup.
        form.findViewById(R.id.f_card_pay_bank_message_banknum).findViewById(R.id.fcard_item_edittext).requestFocus();
        form.findViewById(R.id.f_card_pay_bank_message_idcard).findViewById(R.id.fcard_item_edittext).requestFocus();
        // Settling waits for the lookup's background task and the bank name it fills in.
        settle();
    }

    /**
     * Opens a fresh form, looks the card up and goes on to the step screen in one call.
     */
    private Activity step(String card) throws Exception {
        Activity form = form();
        lookup(form, card);
        return step(form);
    }

    /** The card form filled in and sent on: returns the step screen (SMS code, pay password). */
    private Activity step(Activity form) throws Exception {
        row(form, R.id.f_card_pay_bank_message_idcard, "350102199001011234");
        row(form, R.id.f_card_pay_bank_message_phonenumber, "13900000001");
        row(form, R.id.f_card_pay_bank_message_username, "王明");
        // The next button is pressed only after all rows are filled; with no bank type known it
        // refuses, as the last test shows.
        form.findViewById(R.id.f_card_pay_bank_message_getyzm_nextbtn).performClick();
        Activity step = next(form);
        // The pay password is typed on the step screen, so each caller only has to supply the SMS
        // code.
        type(step, R.id.f_card_pay_bank_message_step_pay_password, "123456");
        return step;
    }

    private void code(Activity step) throws Exception {
        step.findViewById(R.id.f_card_pay_bank_message_step_getyzm_getyzm).performClick();
        settle();
        // The code typed is the one the fake server recorded for the phone entered in step().
        type(step, R.id.f_card_pay_bank_message_step_getyzm_yzm, server.smsCode("13900000001"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsACardAndReturnsToTheWalletHome() throws Exception {
        // The step screen shows the bank found by the lookup and a label of bind only, with no
        // payment.
        Activity step = step("622588000000002"); // 15 digits, the shortest number the form takes
        assertEquals("招商银行", text(step, R.id.f_card_pay_bank_message_step_bankname));
        assertEquals("绑卡", text(step, R.id.f_card_pay_bank_message_step_btn_bandandpay));
        code(step);
        step.findViewById(R.id.f_card_pay_bank_message_step_btn_bandandpay).performClick();
        settle();
        // A successful bind goes back to the wallet home page for the logged-in user.
        assertEquals(HOME, url(next(step)));
        // The newest stored card with this number belongs to the logged-in user, under the name
        // typed into the form.
        JsonObject card = wallet("walletCards", "bankNum", "622588000000002");
        assertEquals("U80001", card.get("userId").getAsString());
        assertEquals("王明", card.get("userName").getAsString());
    }

    @Test
    public void bindsAndPaysOnTheChannelBankWhichChargesNothing() throws Exception {
        Activity step = step("6222020000000001");
        // For this card the button both binds and pays.
        assertEquals("绑卡并支付", text(step, R.id.f_card_pay_bank_message_step_btn_bandandpay));
        code(step);
        step.findViewById(R.id.f_card_pay_bank_message_step_btn_bandandpay).performClick();
        settle();
        // The card is bound but the charge is not done, so a toast says so and the fail page of
        // the wallet site is loaded.
        assertEquals("绑卡成功，银行卡扣款未完成", toast());
        assertEquals("http://www.walletsite.example/metapp/h5/fail?userId=U80001", url(next(step)));
        assertEquals("ICBC_B2C", wallet("walletCards", "bankNum", "6222020000000001").get("bankId").getAsString());
    }

    @Test
    public void aCreditCardNeedsAValidExpiryAndCvn() throws Exception {
        Activity step = step("4367420000000001");
        // A credit card shows the expiry and CVN fields instead of the SMS-code block, so no code
        // is requested here.
        assertEquals(View.VISIBLE, step.findViewById(R.id.f_card_pay_bank_message_step_credit_layout).getVisibility());
        assertEquals(View.GONE, step.findViewById(R.id.f_card_pay_bank_message_step_getyzm_layout).getVisibility());
        View bind = step.findViewById(R.id.f_card_pay_bank_message_step_btn_bandandpay);
        // The month "1" is refused and "12" is accepted, then the year "20" is refused while "49"
        // passes.
        type(step, R.id.f_card_pay_bank_message_step_credit_ed_validity_month, "1");
        bind.performClick();
        assertEquals("请输入合法月份", toast());
        type(step, R.id.f_card_pay_bank_message_step_credit_ed_validity_month, "12");
        type(step, R.id.f_card_pay_bank_message_step_credit_ed_validity_year, "20");
        bind.performClick();
        assertEquals("请输入合法有效期", toast());
        type(step, R.id.f_card_pay_bank_message_step_credit_ed_validity_year, "49");
        // A two-digit CVN is refused and three digits pass; none of the refusals starts a screen.
        type(step, R.id.f_card_pay_bank_message_step_credit_ed_cvn, "12");
        bind.performClick();
        assertEquals("请输入合法cvn", toast());
        assertNull(shadowOf(step).getNextStartedActivity());
        type(step, R.id.f_card_pay_bank_message_step_credit_ed_cvn, "123");
        bind.performClick();
        settle();
        assertEquals(HOME, url(next(step)));
        // The stored card carries type "02", which is how this credit card was recorded.
        assertEquals("02", wallet("walletCards", "bankNum", "4367420000000001").get("bankType").getAsString());
    }

    @Test
    public void anUnknownBankOrAWrongCodeBindsNothing() throws Exception {
        Activity form = form();
        // A number whose bank is not supported gets a toast, and the form then refuses to go on
        // with no bank type.
        lookup(form, "6200000000000000");
        assertEquals("暂不支持该银行", toast());
        form.findViewById(R.id.f_card_pay_bank_message_getyzm_nextbtn).performClick();
        assertEquals("未获取到银行卡类型", toast());
        // Looking up a supported number on the same form is enough to let it continue.
        lookup(form, "6225880000000026");
        Activity step = step(form);
        code(step);
        // The code sent is overwritten with a wrong one before the bind button is pressed.
        type(step, R.id.f_card_pay_bank_message_step_getyzm_yzm, "000000");
        step.findViewById(R.id.f_card_pay_bank_message_step_btn_bandandpay).performClick();
        assertEquals("验证码不正确", toast());
        assertNull(shadowOf(step).getNextStartedActivity());
        // After the wrong code no screen starts and no card row is stored.
        assertNull(wallet("walletCards", "bankNum", "6225880000000026"));
    }
}
