/*
 * Tests the order list screen's status filters and row buttons on the seeded orders. The first
 * test moves through the unpaid, paid and all filters, using the row buttons to pay, cancel and
 * rate and a row click to open the detail. The second shows all five orders and checks, row by
 * row, which buttons the row shows and which label and buttons its detail shows for that status.
 */
package com.mellavan.ddaddgas.orders;

import android.view.View;
import android.widget.ListView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.ui.activities.OrderCommentsActivity;
import com.mellavan.ddaddgas.ui.activities.OrderDetailActivity;
import com.mellavan.ddaddgas.ui.activities.OrderListActivity;
import com.mellavan.ddaddgas.ui.activities.PaywayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends OrdersRun {

    @Test
    public void ordersByStatusWithRowButtons() throws Exception {
        View mine = mine();
        OrderListActivity list = open(main, mine, R.id.more_paying);
        ListView lv = list.findViewById(R.id.lv_order);
        // Only order 40002 is unpaid, so the list has one row.
        assertEquals(1, lv.getAdapter().getCount());
        View row = row(lv, 0);
        assertEquals("待付款\n", texts(row.findViewById(R.id.tv_status)));
        PaywayActivity pay = open(list, row, R.id.btn_right);
        assertEquals("40002", ((OrderListBean) pay.getIntent().getSerializableExtra("orderBean")).getOrderId());

        // The row is fetched again after returning from the pay screen; cancelling from it sets
        // status "1" and empties the unpaid list.
        row(lv, 0).findViewById(R.id.btn_left).performClick();
        settle();
        assertEquals("1", order("40002").get("orderStatus").getAsString());
        assertEquals("订单取消成功！", toast());
        assertEquals(0, lv.getAdapter().getCount());

        list.findViewById(R.id.paid).performClick();
        settle();
        OrderCommentsActivity comments = open(list, row(lv, 0), R.id.btn_right);
        assertEquals("订单号：YY202440003", text(comments, R.id.orderId));

        list.findViewById(R.id.all).performClick();
        settle();
        // The all filter shows all five orders; row 3 is order 40004.
        assertEquals(5, lv.getAdapter().getCount());
        lv.performItemClick(row(lv, 3), 3, 3);
        OrderDetailActivity detail = go(list);
        assertEquals("40004", ((OrderListBean) detail.getIntent().getSerializableExtra("orderBean")).getOrderId());
    }

    @Test
    public void statusDecidesTheButtonsOfRowAndDetail() throws Exception {
        View mine = mine();
        OrderListActivity list = open(main, mine, R.id.more_appointed);
        list.findViewById(R.id.all).performClick();
        settle();
        ListView lv = list.findViewById(R.id.lv_order);
        // Per row: detail status label, detail left button, detail right button; an empty string
        // means the button is not visible.
        String[][] expected = {{"已预约", "取消订单", ""}, {"待付款", "取消订单", "立即付款"}, {"已付款", "再来一单", "评价"},
                {"已完成", "再来一单", "评价"}, {"已取消", "再来一单", ""}};
        // Row buttons differ from the detail's for paid, completed and cancelled orders, where the
        // row hides its left button.
        String[][] rows = {{"取消订单", ""}, {"取消订单", "立即付款"}, {"", "评价"}, {"", "评价"}, {"", ""}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(lv, i);
            assertEquals(rows[i][0], shown(row.findViewById(R.id.btn_left)));
            assertEquals(rows[i][1], shown(row.findViewById(R.id.btn_right)));
            lv.performItemClick(row, i, i);
            OrderDetailActivity detail = go(list);
            assertEquals(expected[i][0], text(detail, R.id.tv_order_status));
            assertEquals(expected[i][1], shown(detail.findViewById(R.id.tv_left_btn)));
            assertEquals(expected[i][2], shown(detail.findViewById(R.id.tv_right_btn)));
        }
    }

    /**
     * Any view that is not VISIBLE reads as "", so a hidden button compares equal to an empty
     * expected label.
     */
    private static String shown(View v) {
        return v.getVisibility() == View.VISIBLE ? ((android.widget.TextView) v).getText().toString() : "";
    }
}
