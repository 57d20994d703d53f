/*
 * Robolectric tests that pay the unpaid order 40002 from the order list, by WeChat and by the
 * bank-card option, and check the coupon sheet on the pay screen. payway() reaches the pay screen
 * through a list row and keeps the list activity so a test can return to it. wechat() drives the
 * WeChat page up to the hand-over and back, and polls() then advances the main looper so the
 * page's status checks run. Between steps the tests edit the fake server's data (order status,
 * coupon threshold, pay modes) to choose which result screen or dialog should appear.
 */
package com.mellavan.ddaddgas.orders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.shop.shopraise.fragment.FragmentOneKeyToCar;
import com.mellavan.ddaddgas.ui.activities.FailActivity;
import com.mellavan.ddaddgas.ui.activities.OrderDetailActivity;
import com.mellavan.ddaddgas.ui.activities.OrderListActivity;
import com.mellavan.ddaddgas.ui.activities.PaywayActivity;
import com.mellavan.ddaddgas.ui.activities.SuccessActivity;
import com.mellavan.ddaddgas.ui.activities.WPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends OrdersRun {

    /**
     * Set by payway() and read again by the bank-card test, which goes back to this list after the
     * payment fails.
     */
    private OrderListActivity list;

    /** The pay screen of the unpaid order, from the "all" tab's row button. */
    private PaywayActivity payway() throws Exception {
        View mine = mine();
        list = open(main, mine, R.id.more_appointed);
        // The list is switched to the "all" tab and settled before a row is read, so the row comes
        // from that tab's reload.
        list.findViewById(R.id.all).performClick();
        settle();
        // Row 1 of the list is the order under test; its right-hand button is what leads to
        // PaywayActivity.
        return open(list, row((ListView) list.findViewById(R.id.lv_order), 1), R.id.btn_right);
    }

    /** Lets the pay page's status polling run (500 ms after resume, then every 200 ms). */
    private void polls() throws Exception {
        // Six rounds of 600 ms give 3600 ms of looper time, well past the first check at 500 ms
        // and the following ones 200 ms apart, so a page that stops on its own has time to do so.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // Settling after each step lets each poll's request be answered before the next one is
            // due.
            settle();
        }
    }

    private WPayActivity wechat(PaywayActivity pay) throws Exception {
        // The WeChat option has to be checked before submit, or the submit does not lead to
        // WPayActivity.
        pay.findViewById(R.id.ck_wpay).performClick();
        WPayActivity wpay = open(pay, null, R.id.submit);
        // The pay screen finishes once the WeChat page is opened, so back does not return to it.
        assertTrue(pay.isFinishing());
        WebView web = wpay.findViewById(R.id.web);
        assertEquals("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wxYY202440002", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://wx.tenpay.com", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // Counting requests across polls() shows that nothing is polled while the page is still
        // loading, before the hand-over.
        int before = server.requests();
        polls();
        assertEquals(before, server.requests());
        // The page hands over to the WeChat app; polling starts when the user comes back from it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wxYY202440002");
        // The override is expected to start an activity whose data is the app-scheme URL itself.
        assertEquals("weixin://wap/pay?prepayid=wxYY202440002", shadowOf(wpay).getNextStartedActivity().getDataString());
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause and then resume stand in for the user leaving for the other app and coming back; a
        // resume with no pause before it would not follow the lifecycle.
        in.callActivityOnPause(wpay);
        in.callActivityOnResume(wpay);
        return wpay;
    }

    @Test
    public void couponIsChosenFromTheSheet() throws Exception {
        // A live reference into the server's data, so the coupon can be changed later in the test
        // without reseeding.
        JsonArray coupons = server.db.getAsJsonArray("coupons");
        PaywayActivity pay = payway();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_coupons).getVisibility());
        pay.findViewById(R.id.tv_coupons).performClick();
        // The coupon chooser is the latest dialog, opened by the click on the coupon row.
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rv_shop_bottom_dialog);
        assertEquals(1, sheet.getAdapter().getItemCount());
        // Clicking the row's half-background picks the coupon; the label then shows the choice and
        // the sheet closes.
        item(sheet, 0).findViewById(R.id.ll_half_bg).performClick();
        assertEquals("已选择 50元 满1000元使用", text(pay, R.id.tv_coupons));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Raising the coupon's spending threshold to 8000 puts it out of reach, so once the pay
        // screen is returned to, the coupon row is expected to be hidden, which needs the screen
        // to reload coupons at that point.
        coupons.get(0).getAsJsonObject().addProperty("consuAmount", "8000");
        back(pay);
        assertEquals(View.GONE, pay.findViewById(R.id.ll_coupons).getVisibility());
    }

    @Test
    public void wechatPaymentConfirmedByTheServerShowsSuccessAndThePaidOrder() throws Exception {
        WPayActivity wpay = wechat(payway());
        // Marking the order paid on the server before polling is what makes the page's check
        // answer success.
        order("40002").addProperty("orderStatus", "3");
        polls();
        SuccessActivity success = go(wpay);
        success.findViewById(R.id.toHome).performClick();
        Intent home = shadowOf(success).getNextStartedActivity();
        // The home button starts the main screen with the index extra that selects the home
        // fragment.
        assertEquals("HomePageFragmentNew", home.getStringExtra("index"));
        // The order button leads to the detail of the same order, now shown as paid.
        OrderDetailActivity detail = open(success, null, R.id.toOrder);
        assertEquals("YY202440002", text(detail, R.id.order_no));
        assertEquals("已付款", text(detail, R.id.tv_order_status));
    }

    @Test
    public void unpaidWechatOrderFailsAfterThreePollsAndIsRetried() throws Exception {
        WPayActivity wpay = wechat(payway());
        int before = server.requests();
        polls();
        // With the order left unpaid, the page makes exactly three status requests in the 3600 ms
        // of polls() and then gives up.
        assertEquals(3, server.requests() - before);
        FailActivity fail = go(wpay);
        // The fail screen hosts the shop fragment under the tag "shop".
        assertTrue(fail.getSupportFragmentManager().findFragmentByTag("shop") instanceof FragmentOneKeyToCar);
        fail.findViewById(R.id.toHome).performClick();
        assertEquals("HomePageFragmentNew", shadowOf(fail).getNextStartedActivity().getStringExtra("index"));
        PaywayActivity again = open(fail, null, R.id.toPayway);
        // Retrying opens the pay screen again for the same order, passed as the orderBean extra.
        assertEquals("40002", ((OrderListBean) again.getIntent().getSerializableExtra("orderBean")).getOrderId());
    }

    @Test
    public void unionPayAnswersUnpaidAndTheListShowsTheUnpaidTab() throws Exception {
        PaywayActivity pay = payway();
        pay.findViewById(R.id.ck_yinlian).performClick();
        pay.findViewById(R.id.submit).performClick();
        settle();
        // Peeking leaves the started intent in the queue; its tn extra is the trade number the
        // server issued for this order.
        Intent started = shadowOf(pay).peekNextStartedActivityForResult().intent;
        assertEquals("TNYY202440002", started.getStringExtra("tn"));
        // The result of the started screen is delivered back to the pay screen, which then shows
        // its failure dialog.
        result(pay, go(pay));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付失败！", shadowOf(shown).getMessage().toString());
        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(shown.isShowing());
        // Dismissing the dialog leaves the order's status at "2" on the server.
        assertEquals("2", order("40002").get("orderStatus").getAsString());
        back(list);
        // Back on the list, the unpaid tab's marker is visible and the list holds only the one
        // order.
        assertEquals(View.VISIBLE, list.findViewById(R.id.unpay_hi).getVisibility());
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_order)).getAdapter().getCount());
    }

    @Test
    public void unionPayWithoutAModeLeavesNoSpinner() throws Exception {
        // Replacing the server's pay modes with an empty array leaves the bank-card submit with no
        // mode to use.
        server.db.add("payModes", new JsonArray());
        PaywayActivity pay = payway();
        pay.findViewById(R.id.ck_yinlian).performClick();
        pay.findViewById(R.id.submit).performClick();
        settle();
        // Even then the progress dialog must be closed after the request settles, not left
        // spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
