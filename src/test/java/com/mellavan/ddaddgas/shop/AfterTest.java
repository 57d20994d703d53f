/*
 * Robolectric tests of the shop's after-sale side: order lists by status, order details and their
 * buttons, cancelling, confirming receipt, deleting, refund and after-sale applications with
 * photos, arrival notices and urging, and the refund list. Tests reach a screen as a user would,
 * from the Mine tab through list(), page() and open(), or from the shop tab. go() picks up the
 * activity a click started. Outcomes are checked on screen and in server.db, whose shopOrders and
 * shopRefunds records are read by bill number or by position. A few tests edit those records first
 * to put an order into the state under test.
 */
package com.mellavan.ddaddgas.shop;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoChePayActivity;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DpLogisticsActivity;
import com.mellavan.ddaddgas.shop.orderlist.OrderListActivity;
import com.mellavan.ddaddgas.shop.orderlist.fragment.AllOrderFragment;
import com.mellavan.ddaddgas.shop.refund.RefundOnlyActivity;
import com.mellavan.ddaddgas.shop.ui.applyaftersale.EW_ApplyAfterSaleActivity;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderDetailsActivity;
import com.mellavan.ddaddgas.shop.ui.refunddetail.EW_RefundDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class AfterTest extends ShopRun {

    @Test
    public void ordersByStatusListOnlyTheirOrdersAndOpenTheDetails() throws Exception {
        OrderListActivity list = list(R.id.ll_unpay);
        // The unpaid list must show the oil order but not the water order; the page's texts()
        // double as the assertion message, so a failure prints what was shown.
        String unpaid = texts(page(list));
        assertTrue(unpaid, unpaid.contains("昆仑润滑油4L  x1") && !unpaid.contains("矿泉水550ml"));
        EW_OrderDetailsActivity details = open(list, "昆仑润滑油4L  x1");
        String shown = texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("SO2024010101") && shown.contains("马尾船舶加油站"));
        // An unpaid order offers pay and cancel but neither delete nor confirm receipt; isShown()
        // is false if the view or any parent is hidden.
        assertTrue(details.findViewById(R.id.ew_tv_toPay).isShown() && details.findViewById(R.id.ew_tv_cancleOrder).isShown());
        assertFalse(details.findViewById(R.id.ew_tv_deleteOrder).isShown() || details.findViewById(R.id.ew_tv_sure_receive).isShown());
    }

    @Test
    public void unpaidOrderGoesOnToPaymentAndCancelsWithAReason() throws Exception {
        EW_OrderDetailsActivity details = open(list(R.id.ll_unpay), "昆仑润滑油4L  x1");
        click(details.findViewById(R.id.ew_tv_toPay));
        Activity pay = go(details);
        assertTrue(pay instanceof DaoChePayActivity && texts(pay.getWindow().getDecorView()).contains("120"));
        click(details.findViewById(R.id.ew_tv_cancleOrder));
        // Picking a reason in the cancel dialog is enough to cancel: the stored order then has
        // orderstatus "09".
        click(find(dialog().getWindow().getDecorView(), "不想买了"));
        assertEquals("09", order("SO2024010101").get("orderstatus").getAsString());
    }

    @Test
    public void shippedOrderTracksLogisticsRefundsLessTheFeeAndConfirmsReceipt() throws Exception {
        EW_OrderDetailsActivity details = open(list(R.id.ll_paid), "防冻玻璃水  x2");
        assertTrue(texts(details.getWindow().getDecorView()).contains("已发货，运输中"));
        click(details.findViewById(R.id.dp_detail_logistics));
        Activity logistics = go(details);
        assertTrue(logistics instanceof DpLogisticsActivity && texts(logistics.getWindow().getDecorView()).contains("JD0001"));
        click(details.findViewById(R.id.ew_tv_applyRefundMoney));
        // The refund application for this shipped order of two items opens with ¥25.00 filled in.
        EW_ApplyAfterSaleActivity refund = go(details);
        assertEquals("¥25.00", ((android.widget.TextView) refund.findViewById(R.id.ew_tvRefundMoney)).getText().toString());
        assertTrue(details.findViewById(R.id.ew_tv_sure_receive).isShown());
        click(details.findViewById(R.id.ew_tv_sure_receive));
        ((android.support.v7.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("06", order("SO2024010103").get("orderstatus").getAsString());
    }

    @Test
    public void refundApplicationIsListedWithItsDetails() throws Exception {
        EW_OrderDetailsActivity details = open(list(R.id.ll_paid), "矿泉水550ml  x1");
        click(details.findViewById(R.id.ew_tv_applyRefundMoney));
        EW_ApplyAfterSaleActivity apply = go(details);
        click(apply.findViewById(R.id.ew_rlRefundReason));
        click(find(dialog().getWindow().getDecorView(), "商品破损"));
        click(apply.findViewById(R.id.ew_btn_commit));
        // Committing with a reason closes the application screen and stores a refund naming bill
        // SO2024010102 and the chosen reason.
        assertTrue(apply.isFinishing());
        JsonObject refund = server.db.getAsJsonArray("shopRefunds").get(0).getAsJsonObject();
        assertEquals("SO2024010102", refund.get("billno").getAsString());
        assertEquals("商品破损", refund.get("returncause").getAsString());

        // The Mine tab's fragment is found by its tag because list() already opened that tab in
        // main; its refund entry leads to the list where the station's row opens the detail.
        View mine = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        click(mine.findViewById(R.id.ll_refund));
        RefundOnlyActivity refunds = go(main);
        View row = row(refunds.getWindow().getDecorView(), "马尾船舶加油站");
        click(row.findViewById(R.id.item_refund_order_ll));
        EW_RefundDetailActivity detail = go(refunds);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("退款金额：¥12") && shown.contains("商品破损"));
    }

    @Test
    public void finishedOrderIsDeletedAndTheAppraiseScreenOpens() throws Exception {
        OrderListActivity list = list(R.id.ll_finish);
        EW_OrderDetailsActivity details = open(list, "昆仑润滑油4L  x1");
        assertFalse(details.findViewById(R.id.ew_tv_toPay).isShown());
        click(details.findViewById(R.id.ew_tv_deleteOrder));
        ((android.support.v7.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // After the positive button, order() finds no record for the deleted bill and the details
        // screen finishes.
        assertEquals(null, order("SO2024010104"));
        assertTrue(details.isFinishing());

        // The appraise screen is built on its own and only checked to inflate something into its
        // content view.
        Activity appraise = org.robolectric.Robolectric.buildActivity(
                com.mellavan.ddaddgas.shop.orderlist.appraise.EW_OrderAppraiseActivity.class).setup().get();
        assertTrue(((android.view.ViewGroup) appraise.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    @Test
    public void afterSaleSendsThePickedPhotoOnceCompressedAndUploaded() throws Exception {
        EW_OrderDetailsActivity details = open(list(R.id.ll_finish), "昆仑润滑油4L  x1");
        click(details.findViewById(R.id.ew_tv_applyService));
        EW_ApplyAfterSaleActivity apply = go(details);
        // With camera and storage granted beforehand, the photo button goes on to start the
        // picker, whose intent must ask for ACTION_GET_CONTENT.
        org.robolectric.Shadows.shadowOf(apply.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(apply.findViewById(R.id.ew_rl_takePic));
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
        android.content.ClipData photos = null;
        // Two real 8×8 PNG files are written to the cache so there are bytes to compress and
        // upload. The first becomes a raw-URI ClipData and the second is added as another item, as
        // a multi-select picker returns them.
        for (String name : new String[]{"scratch.png", "damage.png"}) {
            java.io.File photo = new java.io.File(apply.getCacheDir(), name);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            android.net.Uri uri = android.net.Uri.parse(photo.getAbsolutePath());
            if (photos == null) photos = android.content.ClipData.newRawUri(name, uri);
            else photos.addItem(new android.content.ClipData.Item(uri));
        }
        click(apply.findViewById(R.id.ew_rlRefundReason));
        click(find(dialog().getWindow().getDecorView(), "与描述不符"));
        android.content.Intent picked = new android.content.Intent();
        picked.setClipData(photos);
        // receiveResult returns the photos with RESULT_OK to the same request the picker was
        // started with.
        org.robolectric.Shadows.shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, picked);
        // The first photo is taken out again while both still upload.
        android.support.v7.widget.RecyclerView shown = apply.findViewById(R.id.ew_rv_pics);
        // measure(0, 0) passes UNSPECIFIED specs and layout gives a 400×400 box, so the
        // RecyclerView creates its rows; without this, getChildAt(0) would be null.
        shown.measure(0, 0);
        shown.layout(0, 0, 400, 400);
        shown.getChildAt(0).findViewById(R.id.ew_iv_delete).performClick();
        // Submitted while the photo is still being compressed and uploaded: the application waits for it.
        apply.findViewById(R.id.ew_btn_commit).performClick();
        settle();
        JsonObject refund = server.db.getAsJsonArray("shopRefunds").get(0).getAsJsonObject();
        String pics = refund.get("returnPics").getAsString();
        // Splitting on the upload prefix counts its occurrences: "a PREFIXx b PREFIXy" splits into
        // three pieces, two occurrences. Limit -1 keeps a trailing empty piece, so a prefix at the
        // very end still counts. Exactly one upload must remain, the damage photo.
        assertEquals(pics, 1, pics.split("https://img.shop.example/upload/", -1).length - 1);
        assertTrue(pics, pics.contains("damage"));
        assertEquals("1", refund.get("ordertype").getAsString());
    }

    @Test
    public void orderToPickUpAnnouncesArrivalWithAPlateThenUrges() throws Exception {
        OrderListActivity list = list(R.id.ll_paid);
        // Only the water order offers the arrival button; the shipped order's row hides it.
        assertFalse(row(page(list), "防冻玻璃水  x2").findViewById(R.id.ew_tv_order_arrive).isShown());
        click(row(page(list), "矿泉水550ml  x1").findViewById(R.id.ew_tv_order_arrive));
        Fragment shown = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // The arrival dialog is a DialogFragment held in the child fragment manager of the
            // visible order page under the tag "AllOrderFragment"; the loop keeps the last visible
            // page's match.
            if (f instanceof AllOrderFragment && f.getUserVisibleHint()) shown = f.getChildFragmentManager().findFragmentByTag("AllOrderFragment");
        }
        View arrive = ((android.support.v4.app.DialogFragment) shown).getDialog().getWindow().getDecorView();
        click(arrive.findViewById(R.id.sb_n2_arrived));
        // Turning arrived on reveals the default plate, which confirming stores as the order's
        // carno.
        assertTrue(find(arrive, "闽A12345").isShown());
        click(arrive.findViewById(R.id.btn_n2_sure));
        assertEquals("闽A12345", order("SO2024010102").get("carno").getAsString());
        android.widget.TextView urge = row(page(list), "矿泉水550ml  x1").findViewById(R.id.ew_tv_order_arrive);
        // Once arrival is announced, the same button reads urge; one tap leaves urgentservice at 2
        // and shows the urged toast.
        assertEquals("催单", urge.getText().toString());
        click(urge);
        assertEquals(2, order("SO2024010102").get("urgentservice").getAsInt());
        assertEquals("已催促油站尽快送达", toast());
    }

    @Test
    public void pendingRefundIsRevokedAndAClosedOneDeleted() throws Exception {
        View mine = tab(3, "我的");
        click(mine.findViewById(R.id.ll_refund));
        RefundOnlyActivity refunds = go(main);
        View root = refunds.getWindow().getDecorView();
        // A pending refund has no delete button but can be revoked. Afterwards the first stored
        // refund has orderstatus "04", its row reads revoked, and its detail says refund closed.
        assertFalse(row(root, "RT2023120101").findViewById(R.id.item_refund_delete).isShown());
        click(row(root, "RT2023120101").findViewById(R.id.item_refund_apply_back));
        click(find(dialog().getWindow().getDecorView(), "确认"));
        assertEquals("04", server.db.getAsJsonArray("shopRefunds").get(0).getAsJsonObject().get("orderstatus").getAsString());
        assertTrue(texts(row(root, "RT2023120101")).contains("已撤销"));
        assertEquals("退款关闭", refundState(refunds, "RT2023120101"));
        assertEquals("退款成功", refundState(refunds, "RT2023120102"));
        click(row(root, "RT2023120102").findViewById(R.id.item_refund_delete));
        click(find(dialog().getWindow().getDecorView(), "确认"));
        // Deleting the closed refund leaves one refund stored and removes its row, so find()
        // returns null.
        assertEquals(1, server.db.getAsJsonArray("shopRefunds").size());
        assertEquals(null, find(root, "RT2023120102"));
    }

    @Test
    public void orderPlacedInTheAppShowsHowItWasPaidOnceFinishedAndTakesAnAfterSale() throws Exception {
        View shop = shop();
        click(row(shop, "船舶清洗券").findViewById(R.id.img_add));
        DaoCheShopFillOrderActivity form = go(main);
        click(form.findViewById(R.id.ll_voucher));
        View pick = dialog().getWindow().getDecorView();
        click(row(pick, "无门槛"));
        click(pick.findViewById(R.id.btn_comfirm));
        click(form.findViewById(R.id.btn_submit_order));
        // The new order is marked finished ("06") directly in server.db, then the TabHost switches
        // to tab 3 and settles so the finished list can show it.
        server.db.getAsJsonArray("shopOrders").get(0).getAsJsonObject().addProperty("orderstatus", "06");
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        click(main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.ll_finish));
        EW_OrderDetailsActivity details = open(go(main), "船舶清洗券  x1");
        String shown = texts(details.getWindow().getDecorView());
        // %tF formats today as yyyy-MM-dd, so the pay time must be today, shown with the
        // voucher-deduction pay method.
        assertTrue(shown, shown.contains("支付方式：优惠抵扣") && shown.contains(String.format("付款时间：%tF", new java.util.Date())));
        click(details.findViewById(R.id.ew_tv_applyService));
        assertTrue(go(details) instanceof EW_ApplyAfterSaleActivity);
    }

    /** The state a refund's detail screen opens with, from its row in the refund list. */
    private String refundState(RefundOnlyActivity refunds, String number) throws Exception {
        // Opens the detail from the row holding this refund number and reads its status with
        // BuyTest.text on the activity that click started.
        click(row(refunds.getWindow().getDecorView(), number).findViewById(R.id.item_refund_order_ll));
        return BuyTest.text(go(refunds), R.id.ew_tv_refund_status);
    }

    /** Logs in and opens the shop orders from this entry of the Mine tab. */
    private OrderListActivity list(int entry) throws Exception {
        // Tab index 3 with tag "我的" is the Mine tab; entry is one of its order-status views, such
        // as R.id.ll_unpay or R.id.ll_finish.
        View mine = tab(3, "我的");
        click(mine.findViewById(entry));
        return go(main);
    }

    /** The order page shown now. */
    private static View page(FragmentActivity list) {
        // Several AllOrderFragment pages can be attached; the one with the user-visible hint set
        // is on screen. If none is, the test fails with an AssertionError.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllOrderFragment && f.getUserVisibleHint()) return f.getView();
        }
        throw new AssertionError("no order page shown");
    }

    /**
     * Clicks the row holding this goods text on the visible page and returns the details activity
     * it starts.
     */
    private EW_OrderDetailsActivity open(OrderListActivity list, String goods) throws Exception {
        click(row(page(list), goods));
        return go(list);
    }

    /**
     * Returns the stored order with this bill number, or null once it has been deleted, which the
     * delete test relies on.
     */
    private JsonObject order(String billno) {
        return server.find("shopOrders", "billno", billno);
    }
}
