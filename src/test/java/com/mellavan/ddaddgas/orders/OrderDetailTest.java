/*
 * Tests the order detail screen reached from an order list tab on the Mine screen, checking that
 * each order status gives the matching actions: pay or cancel for an unpaid order, ordering again
 * for a cancelled one and rating for a paid one. detail opens the list for a tab id, keeps it in
 * list and clicks a row to build the detail. back(list) then resumes that list, as after the
 * detail closed, so its refreshed rows can be checked.
 */
package com.mellavan.ddaddgas.orders;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.ui.activities.OrderCommentsActivity;
import com.mellavan.ddaddgas.ui.activities.OrderDetailActivity;
import com.mellavan.ddaddgas.ui.activities.OrderListActivity;
import com.mellavan.ddaddgas.ui.activities.PaywayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrdersRun {

    private OrderListActivity list;

    /**
     * The tab argument is the id of the Mine-screen entry that opens the list; the row's view,
     * position and id all use the same number.
     */
    private OrderDetailActivity detail(int tab, int row) throws Exception {
        View mine = mine();
        list = open(main, mine, tab);
        ListView lv = list.findViewById(R.id.lv_order);
        lv.performItemClick(row(lv, row), row, row);
        return go(list);
    }

    @Test
    public void unpaidOrderIsPaidOrCancelledFromItsDetail() throws Exception {
        OrderDetailActivity detail = detail(R.id.more_paying, 0);
        assertEquals("YY202440002", text(detail, R.id.order_no));
        // The right button opens the pay screen for the unpaid order, whose amount label includes
        // a leading space and the yuan sign.
        PaywayActivity pay = open(detail, null, R.id.tv_right_btn);
        assertEquals(" ¥ 7150", text(pay, R.id.tv_amount));

        // The left button cancels at once and closes the detail, so the resumed unpaid list is
        // empty and the order appears under the cancelled filter.
        detail.findViewById(R.id.tv_left_btn).performClick();
        settle();
        assertTrue(detail.isFinishing());
        back(list);
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_order)).getAdapter().getCount());
        list.findViewById(R.id.cancel).performClick();
        settle();
        assertTrue(texts(row(list.findViewById(R.id.lv_order), 0)).contains("YY202440002\n已取消"));
    }

    @Test
    public void cancelledOrderIsOrderedAgainOnTheBookingTab() throws Exception {
        // The booked order is cancelled first, then reopened from the cancelled filter, where its
        // left button starts booking again on the main tab.
        OrderDetailActivity detail = detail(R.id.more_appointed, 0);
        detail.findViewById(R.id.tv_left_btn).performClick();
        settle();
        back(list);
        list.findViewById(R.id.cancel).performClick();
        settle();
        ListView lv = list.findViewById(R.id.lv_order);
        lv.performItemClick(row(lv, 0), 0, 0);
        detail = go(list);
        assertEquals("YY202440001", text(detail, R.id.order_no));
        assertEquals("已取消", text(detail, R.id.tv_order_status));
        detail.findViewById(R.id.tv_left_btn).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("AppointmentFragment", again.getStringExtra("index"));
    }

    @Test
    public void paidOrderIsRated() throws Exception {
        OrderDetailActivity detail = detail(R.id.more_paid, 0);
        // Opening the rating screen finishes the detail behind it.
        OrderCommentsActivity rate = open(detail, null, R.id.tv_right_btn);
        assertTrue(detail.isFinishing());
        // The request count is taken before submitting, so an empty rating can be shown to send
        // nothing.
        int requests = server.requests();
        rate.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("评价信息不能为空!", toast());
        assertEquals(requests, server.requests());

        ((RatingBar) rate.findViewById(R.id.attitudeBar)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.apprearenceBar)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.cooperateBar)).setRating(3);
        ((RatingBar) rate.findViewById(R.id.gasAmountBar)).setRating(2);
        ((EditText) rate.findViewById(R.id.more)).setText(" 加油很快 ");
        rate.findViewById(R.id.submit).performClick();
        settle();
        JsonObject review = server.db.getAsJsonArray("reviews").get(0).getAsJsonObject();
        // The four bars map to service, appearance, oilQuality and oilQuantity as 5, 4, 3, 2; the
        // numbers print without quotes because the elements are used as they stand, and the spaces
        // around the message are trimmed.
        assertEquals("40003 5 4 3 2 加油很快 35000001", review.get("orderId").getAsString() + " " + review.get("service") + " "
                + review.get("appearance") + " " + review.get("oilQuality") + " " + review.get("oilQuantity") + " "
                + review.get("msg").getAsString() + " " + review.get("stnCode").getAsString());
        assertEquals("1", order("40003").get("reviewStatus").getAsString());
        assertEquals("感谢您的评价，提交成功！", toast());
        assertTrue(rate.isFinishing());
    }
}
