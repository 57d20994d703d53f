/*
 * Robolectric tests of the account screens opened from the "mine" view: coupons filtered by status
 * with a detail page, points history filtered by type, and recommending a friend. Each test opens
 * its screen from the main activity, switches tabs or fills a form, and settles the looper before
 * checking what the fake server's data produced.
 */
package com.mellavan.ddaddgas.orders;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.activities.CouponDetailActivity;
import com.mellavan.ddaddgas.ui.activities.CouponListActivity;
import com.mellavan.ddaddgas.ui.activities.PointsListActivity;
import com.mellavan.ddaddgas.ui.activities.RecommendActivity;
import com.mellavan.ddaddgas.ui.activities.RecommendListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends OrdersRun {

    @Test
    public void couponsByStatusAndTheDetailKeepTheChosenTab() throws Exception {
        View mine = mine();
        // The coupon list is opened from the cards entry of the "mine" view.
        CouponListActivity coupons = open(main, mine, R.id.ll_cards);
        RecyclerView rv = coupons.findViewById(R.id.recycler_view);
        // The first tab lists both seeded coupons; the second tab narrows this to one.
        assertEquals(2, rv.getAdapter().getItemCount());
        coupons.findViewById(R.id.radio_app2).performClick();
        settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        CouponDetailActivity detail = open(coupons, item(rv, 0), R.id.ll_item);
        // The detail's name, expiry and threshold are joined with newlines so one assertion checks
        // all three.
        assertEquals("加油满500元减20元\n有效期至2024-06-30\n满500元使用",
                text(detail, R.id.name) + "\n" + text(detail, R.id.end) + "\n" + text(detail, R.id.consu));
        // Coming back from the detail must keep the second tab's single item, not reload the first
        // tab.
        back(coupons);
        assertEquals(1, rv.getAdapter().getItemCount());
        coupons.findViewById(R.id.radio_app3).performClick();
        settle();
        // The expired tab has no coupons, so the empty view shows with its message.
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.empty).getVisibility());
        assertEquals("暂无已过期优惠券～", text(coupons, R.id.tv_empty_info));
    }

    @Test
    public void pointsDetailByType() throws Exception {
        View mine = mine();
        PointsListActivity points = open(main, mine, R.id.ll_points);
        RecyclerView rv = points.findViewById(R.id.recycler_view);
        // All four point records are on the first tab; the third tab keeps one and the second
        // keeps three, and 1 + 3 = 4.
        assertEquals(4, rv.getAdapter().getItemCount());
        points.findViewById(R.id.radio_app3).performClick();
        settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("积分兑换\n2024-02-10 15:00:00\n-20\n", texts(item(rv, 0)));
        points.findViewById(R.id.radio_app2).performClick();
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void recommendedFriendJoinsTheList() throws Exception {
        View mine = mine();
        RecommendListActivity list = open(main, mine, R.id.setting_recommend);
        // No one has been recommended yet, so the empty view is shown first.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        RecommendActivity form = open(list, null, R.id.recommendLink);
        ((EditText) form.findViewById(R.id.rname)).setText("王船东");
        ((EditText) form.findViewById(R.id.rphone)).setText("13900000002");
        form.findViewById(R.id.submitBtn).performClick();
        settle();
        // With name and phone filled but no ship number, the form refuses to submit.
        assertEquals("船号不能为空！", toast());
        ((EditText) form.findViewById(R.id.rshipId)).setText("闽厦门货88");
        form.findViewById(R.id.submitBtn).performClick();
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        // Confirming the success dialog finishes the form.
        done.findViewById(R.id.dialog_right_btn).performClick();
        assertTrue(form.isFinishing());
        // The form's result is handed back to the list, which then reloads and shows the new phone
        // number in its first row.
        result(list, form);
        settle();
        ListView lv = list.findViewById(R.id.listview);
        assertTrue(texts(row(lv, 0)).contains("13900000002"));

        // The same phone recommended a second time is refused by the server with the reason shown
        // in a toast.
        form = open(list, null, R.id.recommendLink);
        ((EditText) form.findViewById(R.id.rname)).setText("王船东");
        ((EditText) form.findViewById(R.id.rphone)).setText("13900000002");
        ((EditText) form.findViewById(R.id.rshipId)).setText("闽厦门货88");
        form.findViewById(R.id.submitBtn).performClick();
        settle();
        assertEquals("推荐失败原因：该手机号已注册或已被推荐", toast());
    }
}
