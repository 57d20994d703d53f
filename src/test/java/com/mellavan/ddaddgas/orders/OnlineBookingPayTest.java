/*
 * Tests online booking from the booking tab through the payment detail screen, to payment or
 * cancellation. book logs in, fills each form field through its picker sheet or the date dialog
 * and submits online, returning the payment detail that opens. pick checks the wanted entry in the
 * latest sheet's list and confirms. The server's stored order is read back by id to check its
 * status after each step.
 */
package com.mellavan.ddaddgas.orders;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.PaymentActivity;
import com.mellavan.ddaddgas.ui.PaymentDetailActivity;
import com.mellavan.ddaddgas.ui.activities.CouponListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineBookingPayTest extends OrdersRun {

    /** Books tomorrow at Mawei with online payment on the booking tab and returns the payment detail it opens. */
    private PaymentDetailActivity book() throws Exception {
        // mine logs in first; tab 2 is the booking tab, whose fragment is found by its tag.
        mine();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        settle();
        View form = main.getSupportFragmentManager().findFragmentByTag("预约加油").getView();
        form.findViewById(R.id.et_ship_no).performClick();
        pick("闽福州货1234");
        form.findViewById(R.id.tv_gas_level).performClick();
        pick("0#柴油");
        ((EditText) form.findViewById(R.id.et_gas_amount)).setText("1");
        form.findViewById(R.id.tv_appointed_date).performClick();
        // Tomorrow is used so the date is in the future on any run; Calendar rolls over month and
        // year ends, for example the 31st of December becomes the 1st of January.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        form.findViewById(R.id.tv_appoint_time).performClick();
        pick("10:00-12:00");
        return open(main, form, R.id.appoint_online);
    }

    /**
     * The sheet's list is the first child of llo_content; every row whose item equals the text is
     * checked, so with no match nothing is checked before confirm.
     */
    private void pick(String item) throws Exception {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = (ListView) ((android.view.ViewGroup) sheet.findViewById(R.id.llo_content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) list.setItemChecked(i, true);
        }
        sheet.findViewById(R.id.confirm).performClick();
        settle();
    }

    @Test
    public void onlineBookingIsPaidWithACouponThroughUnionPayWhichAnswersUnpaid() throws Exception {
        PaymentDetailActivity detail = book();
        // The booking just made is the first order in the fake server.
        String orderId = server.db.getAsJsonArray("orders").get(0).getAsJsonObject().get("orderId").getAsString();
        assertTrue(text(detail, R.id.order_tx1).endsWith(order(orderId).get("orderno").getAsString()));
        // An entered amount of 1 is shown with three decimals as "：1.000".
        assertTrue(text(detail, R.id.order_tx11), text(detail, R.id.order_tx11).endsWith("：1.000"));
        PaymentActivity pay = open(detail, null, R.id.payment_de_continue);
        RadioButton mode = pay.findViewById(R.id.payment_mode1);
        assertEquals("银联支付", mode.getText().toString());

        CouponListActivity coupons = open(pay, null, R.id.payment_coupon);
        RecyclerView rv = coupons.findViewById(R.id.recycler_view);
        // Coupon 1 is refused with a toast and the list stays open; coupon 0 is accepted and the
        // list finishes.
        item(rv, 1).findViewById(R.id.ll_item).performClick();
        settle();
        assertEquals("该订单不满足优惠券使用条件", toast());
        assertFalse(coupons.isFinishing());
        item(rv, 0).findViewById(R.id.ll_item).performClick();
        settle();
        assertTrue(coupons.isFinishing());
        // Resuming the payment screen makes it show the chosen coupon; 7150, the 0-10 price listed
        // for 0#柴油 at this station, less the 50 coupon gives 7100.0 for one unit.
        back(pay);
        assertEquals("优惠券金额：50", text(pay, R.id.payment_coupon_amount));
        assertEquals("应付总金额：7100.0", text(pay, R.id.payment_amount));

        mode.setChecked(true);
        pay.findViewById(R.id.payment_de_submit).performClick();
        settle();
        // peek leaves the intent queued so go can still build the payment screen from it; its "tn"
        // extra is "TN" followed by the order number.
        assertEquals("TN" + order(orderId).get("orderno").getAsString(),
                shadowOf(pay).peekNextStartedActivityForResult().intent.getStringExtra("tn"));
        // The result the payment screen set is handed back unchanged, and here it is read as
        // unpaid, giving the failure dialog.
        result(pay, go(pay));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付失败！", shadowOf(shown).getMessage().toString());
        // The negative button closes both payment screens and the order ends with status "2".
        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(pay.isFinishing() && detail.isFinishing());
        assertEquals("2", order(orderId).get("orderStatus").getAsString());
    }

    @Test
    public void onlineBookingIsCancelledFromThePaymentDetail() throws Exception {
        PaymentDetailActivity detail = book();
        String orderId = server.db.getAsJsonArray("orders").get(0).getAsJsonObject().get("orderId").getAsString();
        // Cancelling asks for no confirmation first; the success dialog's positive button closes
        // the detail and the order's status becomes "1".
        detail.findViewById(R.id.payment_de_cancel).performClick();
        settle();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单取消成功!", shadowOf(shown).getMessage().toString());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(detail.isFinishing());
        assertEquals("1", order(orderId).get("orderStatus").getAsString());
    }
}
