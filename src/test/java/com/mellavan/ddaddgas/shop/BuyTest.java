/*
 * Robolectric tests of the shop's buying side: the shop tab and station change, the cart, product
 * details, the order form's pricing, and placing and paying orders. Most tests start from cart(),
 * which puts two oil cans and one water case in the cart, and reach the order form with
 * checkOut(). formDropping(), payScreen() and station() build on that path. Activities a click
 * started are picked up with go(), and delivered intents go through deliver(). Results are checked
 * on screen, in dialogs and toasts, and in server.db's shopOrders, goods and shopBags records.
 */
package com.mellavan.ddaddgas.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.MapSerializable;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoChePayActivity;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.PaySuccessActivity;
import com.mellavan.ddaddgas.shop.pay.WXWebOderPayActivity;
import com.mellavan.ddaddgas.shop.shopdatil.DaoProductDetailsAactivity;
import com.mellavan.ddaddgas.shop.shopdatil.NewDaoProductDetailsActivity;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderDetailsActivity;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;
import com.mellavan.ddaddgas.ui.activities.GasStationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class BuyTest extends ShopRun {

    @Test
    public void shopTabShowsTheStationsGoodsFlipsBackFromAClosedModeAndChangesStation() throws Exception {
        View shop = shop();
        String shown = texts(shop);
        assertTrue(shown, shown.contains("马尾船舶加油站") && shown.contains("昆仑润滑油4L") && shown.contains("热销"));
        // The banner holds one page. Tapping deliver-to-car at a station without it shows the
        // refusal dialog, and dismissing it must leave oilOneKey stored as 2.
        assertEquals(1, ((com.mellavan.ddaddgas.shop.view.banner.Banner) shop.findViewById(R.id.mybanner)).getAdapter().getCount());
        click(shop.findViewById(R.id.tvDaoCar));
        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("本站暂不支持配送到车", shadowOf(closed).getMessage().toString());
        closed.dismiss();
        settle();
        assertEquals(2, EWSharedPreferencesUtil.getData("oilOneKey", 1));

        // Once the station list's choice is delivered back to main, the same shop view shows the
        // new station's goods and none of the old station's.
        Activity list = station(shop, "海沧水上加油站");
        assertTrue(list instanceof GasStationListActivity && list.getIntent().getBooleanExtra("isShop", false));
        shown = texts(shop);
        assertTrue(shown, shown.contains("海沧水上加油站") && shown.contains("机油滤芯") && !shown.contains("昆仑润滑油4L"));
    }

    @Test
    public void cartCountsUnitsAndPricesPackagesThenChecksOut() throws Exception {
        View shop = cart();
        // The badge counts three add clicks, two oil and one water; the total is 2 × 120 + 6 × 2 =
        // ¥252.00, as water comes in packages of six at ¥2.
        assertEquals("3", ((TextView) shop.findViewById(R.id.car_shop_badge)).getText().toString());
        assertEquals("¥252.00", ((TextView) shop.findViewById(R.id.tv_amount)).getText().toString());
        click(shop.findViewById(R.id.car_rl));
        android.support.v7.widget.RecyclerView lines = recycler(dialog().getWindow().getDecorView());
        // The cart popup lists two lines, one per distinct goods rather than one per unit.
        assertEquals(2, lines.getAdapter().getItemCount());
        dialog().dismiss();
        click(shop.findViewById(R.id.car_limit));
        // Checkout starts the order form with the cart's two lines in the "map" extra and oneKey
        // 2.
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(DaoCheShopFillOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(2, ((MapSerializable) form.getSerializableExtra("map")).getMapCarList().size());
        assertEquals(2, form.getIntExtra("oneKey", 0));
    }

    @Test
    public void productDetailsShowTheGoodsAndBuyNowOpensTheForm() throws Exception {
        View shop = shop();
        click(row(shop, "昆仑润滑油4L"));
        Activity old = go(main);
        // The oil opens the older details screen and the wash voucher the newer one, where two
        // taps lead to the order form.
        assertTrue(old instanceof DaoProductDetailsAactivity);
        String shown = texts(old.getWindow().getDecorView());
        assertTrue(shown, shown.contains("昆仑润滑油4L"));

        click(row(shop, "船舶清洗券"));
        Activity details = go(main);
        assertTrue(details instanceof NewDaoProductDetailsActivity);
        click(details.findViewById(R.id.tv_jia_shop));
        click(details.findViewById(R.id.tv_li_shop));
        DaoCheShopFillOrderActivity form = go(details);
        assertTrue(texts(form.getWindow().getDecorView()).contains("船舶清洗券"));
    }

    @Test
    public void orderFormPricesVoucherAndCoinAndDropsGoodsOutOfStock() throws Exception {
        View shop = cart();
        // Two more water clicks make the form drop water, leaving the two oil cans at ¥240.
        click(row(shop, "矿泉水550ml").findViewById(R.id.img_add));
        click(row(shop, "矿泉水550ml").findViewById(R.id.img_add));
        DaoCheShopFillOrderActivity form = formDropping(shop, "矿泉水550ml");

        click(form.findViewById(R.id.ll_voucher));
        View pick = dialog().getWindow().getDecorView();
        click(row(pick, "无门槛"));
        click(pick.findViewById(R.id.btn_comfirm));
        android.widget.Switch coin = form.findViewById(R.id.switch_yijie);
        boolean on = coin.isChecked();
        // With the no-threshold voucher the form shows ¥230.00 without coin and ¥227.00 with it.
        // Whichever way the switch starts, toggling it must swap the two.
        assertEquals(on ? "¥227.00" : "¥230.00", text(form, R.id.tv_order_money));
        coin.setChecked(!on);
        settle();
        assertEquals(on ? "¥230.00" : "¥227.00", text(form, R.id.tv_order_money));
        // Coin is forced on here so the next assertion can show that changing the quantity turns
        // it off.
        if (!coin.isChecked()) {
            coin.setChecked(true);
            settle();
        }
        // a new quantity is priced without coin, so the switch goes off with it
        click(form.findViewById(R.id.img_shop_num_add));
        assertFalse(coin.isChecked());
    }

    @Test
    public void placingTheOrderRecordsItAndOpensPaymentOrTheResultWhenNothingIsDue() throws Exception {
        View shop = cart();
        DaoCheShopFillOrderActivity form = checkOut(shop);
        click(form.findViewById(R.id.btn_submit_order));
        Activity pay = go(form);
        assertTrue(pay instanceof DaoChePayActivity);
        // The placed order is stored with orderstatus "00" and sstotal "252", and good 101's stock
        // reads 18.
        JsonObject order = server.db.getAsJsonArray("shopOrders").get(0).getAsJsonObject();
        assertEquals("00", order.get("orderstatus").getAsString());
        assertEquals("252", order.get("sstotal").getAsString());
        assertEquals(18, good("101").get("stockNum").getAsInt());

        // A second order, for the wash voucher with the no-threshold voucher applied, opens the
        // pay-success screen straight away instead of payment.
        click(row(shop, "船舶清洗券").findViewById(R.id.img_add));
        form = go(main);
        click(form.findViewById(R.id.ll_voucher));
        View pick = dialog().getWindow().getDecorView();
        click(row(pick, "无门槛"));
        click(pick.findViewById(R.id.btn_comfirm));
        click(form.findViewById(R.id.btn_submit_order));
        PaySuccessActivity done = go(form);
        assertTrue(texts(done.getWindow().getDecorView()).contains(done.getString(R.string.str_paysuccess_title)));
    }

    @Test
    public void paymentHandsOutTheWebPayAndTheResultPollsUntilFailedThenShowsTheOrder() throws Exception {
        DaoChePayActivity pay = payScreen();
        assertTrue(texts(pay.getWindow().getDecorView()), texts(pay.getWindow().getDecorView()).contains("252"));
        click(pay.findViewById(R.id.btn_confirm_pay));
        WXWebOderPayActivity web = go(pay);
        // The web pay activity gets a URL for WXPAY. Calling payResult on a ResponseH5 bound to
        // that activity reports the payment done, as the page would, and opens the result screen.
        assertTrue(web.getIntent().getStringExtra("url").startsWith("https://pay.example/h5pay?payment=WXPAY"));
        web.new ResponseH5().payResult();
        PaySuccessActivity result = go(web);
        // The result screen keeps checking after delays; three rounds of a one-second idle plus
        // settle let it reach payment failed, after which its bill button opens the order details.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            settle();
        }
        assertTrue(texts(result.getWindow().getDecorView()).contains(result.getString(R.string.str_pay_failed)));
        click(result.findViewById(R.id.tv_go_bill));
        Activity details = go(result);
        assertTrue(details instanceof EW_OrderDetailsActivity);
        assertTrue(texts(details.getWindow().getDecorView()).contains("昆仑润滑油4L"));
    }

    @Test
    public void orderFormDropsGoodsOffTheShelfAndClosesWithoutAReply() throws Exception {
        View shop = cart();
        // Removing good 102 from goods takes it off the shelf, so the form's dialog names 102 and
        // prices only the rest.
        server.db.getAsJsonArray("goods").remove(good("102"));
        DaoCheShopFillOrderActivity form = formDropping(shop, "102");

        click(row(shop, "昆仑润滑油4L").findViewById(R.id.img_add));
        click(shop.findViewById(R.id.car_limit));
        // Pointing the server setting at port 1 on the loopback address makes the form's requests
        // fail, and a form created after that must finish by itself.
        System.setProperty(com.dratatec.basic.conn.ServerSetting.PROPERTY, "http://127.0.0.1:1");
        // The form is built from the checkout click's intent rather than through go(), because the
        // server property has to change between the click and the form's creation.
        form = (DaoCheShopFillOrderActivity) build(shadowOf(main).getNextStartedActivity());
        settle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void pickupFormTakesABagATimeACouponAndAnInvoiceTitleAndTheOrderRecordsThem() throws Exception {
        View shop = cart();
        DaoCheShopFillOrderActivity form = checkOut(shop);
        click(form.findViewById(R.id.ll_shopping_bag));
        View bags = dialog().getWindow().getDecorView();
        // The bag list reacts to touches, not clicks, hence touch(). Choosing the ¥0.5 bag and
        // adding one more makes two bags, ¥1, lifting ¥252 to ¥253; after the order the bag stock
        // reads 98.
        touch(row(bags, "环保购物袋（0.5元）").findViewById(R.id.iv_yijieka_choice));
        touch(row(bags, "环保购物袋（0.5元）").findViewById(R.id.bag_add));
        click(bags.findViewById(R.id.btn_comfirm));
        assertEquals("¥253.00", text(form, R.id.tv_orderMoney));

        click(form.findViewById(R.id.dao_che_tv_time));
        View times = dialog().getWindow().getDecorView();
        click(row(times, "明天"));
        click(row(times, "14:00-18:00"));
        click(times.findViewById(R.id.btn_comfirm));
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DATE, 1);
        // Tomorrow's month and day, zero-padded by %tm and %td, must be shown before the chosen
        // slot.
        assertEquals(String.format("%tm月%<td日 14:00-18:00", tomorrow), text(form, R.id.dao_che_tv_time));

        click(form.findViewById(R.id.ll_coupon));
        View pick = dialog().getWindow().getDecorView();
        click(row(pick, "满100元可用"));
        click(pick.findViewById(R.id.btn_comfirm));
        // The over-¥100 coupon takes 20 off: ¥253 − 20 = ¥233, and the order later records
        // coupondiscount 20.
        assertEquals("¥233.00", text(form, R.id.tv_order_money));

        click(form.findViewById(R.id.ll_invoice));
        Activity invoices = go(form);
        click(invoices.findViewById(R.id.tv_add_invoice));
        Activity add = go(invoices);
        ((TextView) add.findViewById(R.id.et_personal_name)).setText("陈船长");
        ((TextView) add.findViewById(R.id.et_company_address)).setText("陈海");
        ((TextView) add.findViewById(R.id.et_phone_num)).setText("13800000001");
        ((TextView) add.findViewById(R.id.et_email_address)).setText("chen@ship.example");
        click(add.findViewById(R.id.tv_titlebar_right));
        // Saving a new invoice title closes both the add screen and the invoice list and puts the
        // personal name on the form.
        assertTrue(add.isFinishing() && invoices.isFinishing());
        assertEquals("陈船长", text(form, R.id.tv_invoice));

        click(form.findViewById(R.id.btn_submit_order));
        JsonObject order = server.db.getAsJsonArray("shopOrders").get(0).getAsJsonObject();
        // The four recorded fields are joined as date/time id/coupon/title: tomorrow's yyyy-MM-dd,
        // slot id 2, discount 20 and the invoice title, so one assertion covers them all.
        assertEquals(String.format("%tF/2/20/陈船长", tomorrow), order.get("pickupdate").getAsString() + "/" + order.get("pickuptimeid").getAsString()
                + "/" + order.get("coupondiscount").getAsInt() + "/" + order.getAsJsonObject("ocInvoiceinfo1").get("title").getAsString());
        assertEquals(98, server.db.getAsJsonArray("shopBags").get(0).getAsJsonObject().get("stockNum").getAsInt());
    }

    @Test
    public void deliverToCarFormTakesTheDefaultPlateAndTheOrderRecordsIt() throws Exception {
        View shop = shop();
        station(shop, "海沧水上加油站");
        click(shop.findViewById(R.id.tvDaoCar));
        click(row(shop, "机油滤芯").findViewById(R.id.img_add));
        DaoCheShopFillOrderActivity form = checkOut(shop);
        assertEquals("闽A12345", text(form, R.id.tv_plate_num));
        click(form.findViewById(R.id.btn_submit_order));
        assertTrue(go(form) instanceof DaoChePayActivity);
        JsonObject order = server.db.getAsJsonArray("shopOrders").get(0).getAsJsonObject();
        // At the second station with deliver-to-car on, the form takes the default plate. The
        // order is stored with that station's code, ordertype 1, pickuptype 00 and the plate.
        assertEquals("35000002 1 00 闽A12345", order.get("stncode").getAsString() + " " + order.get("ordertype").getAsString()
                + " " + order.get("pickuptype").getAsString() + " " + order.get("carno").getAsString());
    }

    /** Checks out; the form says it drops the goods named {@code named} and prices the rest of the cart (¥240). */
    private DaoCheShopFillOrderActivity formDropping(View shop, String named) throws Exception {
        // The dialog's message must name the dropped goods, and the total is read only after the
        // dialog is dismissed and settled.
        DaoCheShopFillOrderActivity form = checkOut(shop);
        AlertDialog dropped = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dropped).getMessage().toString(), shadowOf(dropped).getMessage().toString().contains(named));
        dropped.dismiss();
        settle();
        assertEquals("¥240.00", text(form, R.id.tv_orderMoney));
        return form;
    }

    /** Changes the shop's station through the station list; returns the list. */
    private Activity station(View shop, String name) throws Exception {
        // Opens the station list from the shop, submits the named station's row, and passes the
        // intent that row starts back to main through deliver().
        click(shop.findViewById(R.id.ll_more_station));
        Activity list = go(main);
        row(list.getWindow().getDecorView(), name).findViewById(R.id.appoint_submit).performClick();
        deliver(shadowOf(list).getNextStartedActivity());
        return list;
    }

    /** Taps a child of a list row the way a finger does (lists that watch touches, not clicks). */
    private void touch(View child) throws InterruptedException {
        // Advancing the main looper by a second first runs anything posted with a delay up to that
        // long before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View list = child;
        while (!(list instanceof android.support.v7.widget.RecyclerView)) list = (View) list.getParent();
        android.graphics.Rect r = new android.graphics.Rect();
        child.getDrawingRect(r);
        ((android.view.ViewGroup) list).offsetDescendantRectToMyCoords(child, r);
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        settle();
    }

    /** Checks the cart out and places the order; returns the pay screen it opens. */
    private DaoChePayActivity payScreen() throws Exception {
        DaoCheShopFillOrderActivity form = checkOut(cart());
        click(form.findViewById(R.id.btn_submit_order));
        return go(form);
    }

    /** Checks the shop's cart out; returns the order form it opens. */
    private DaoCheShopFillOrderActivity checkOut(View shop) throws Exception {
        click(shop.findViewById(R.id.car_limit));
        return go(main);
    }

    /** Shop tab with two cans of oil (1 unit packages at 120) and a case of water (6 at 2) in the cart. */
    private View cart() throws Exception {
        View shop = shop();
        click(row(shop, "昆仑润滑油4L").findViewById(R.id.img_add));
        click(row(shop, "昆仑润滑油4L").findViewById(R.id.img_add));
        click(row(shop, "矿泉水550ml").findViewById(R.id.img_add));
        return shop;
    }

    /**
     * Depth-first search returning the first RecyclerView in child order, or null if the tree
     * holds none; a leaf view fails the ViewGroup test, so its loop ends at once.
     */
    private static android.support.v7.widget.RecyclerView recycler(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) return (android.support.v7.widget.RecyclerView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView r = recycler(((android.view.ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    private JsonObject good(String id) {
        return server.find("goods", "id", id);
    }

    /**
     * Follows the framework's order for giving a running activity a new intent: main is paused,
     * receives onNewIntent, is resumed, and then settle() runs.
     */
    private void deliver(Intent intent) throws InterruptedException {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(main);
        in.callActivityOnNewIntent(main, intent);
        in.callActivityOnResume(main);
        settle();
    }

    /**
     * Reads a TextView's text by id; it is package-visible so AfterTest can use it too.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cartPopupOpensAboveTheBarAndItsRowsChangeTheCart() throws Exception {
        View shop = cart();
        click(shop.findViewById(R.id.car_rl));
        // A popup row's add button changes the cart itself: the badge goes to 4 and the total to
        // 252 + 12 = ¥264.00.
        click(row(dialog().getWindow().getDecorView(), "矿泉水550ml").findViewById(R.id.img_add));
        assertEquals("4", ((TextView) shop.findViewById(R.id.car_shop_badge)).getText().toString());
        assertEquals("¥264.00", ((TextView) shop.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void walletSaysTheOrderIsUnpaidAndAlipayOpensTheResult() throws Exception {
        DaoChePayActivity pay = payScreen();
        click(row(pay.getWindow().getDecorView(), "钱包支付"));
        click(pay.findViewById(R.id.btn_confirm_pay));
        // Wallet pay shows a failure toast and starts nothing; Alipay, after half a second of
        // idle, opens the result screen instead.
        assertEquals("支付失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());

        click(row(pay.getWindow().getDecorView(), "支付宝支付"));
        click(pay.findViewById(R.id.btn_confirm_pay));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PaySuccessActivity result = go(pay);
        String billno = server.db.getAsJsonArray("shopOrders").get(0).getAsJsonObject().get("billno").getAsString();
        // The result's bill number extra must start with "P" followed by the stored order's
        // billno.
        assertTrue(result.getIntent().getStringExtra(PaySuccessActivity.PRE_BILL_NO_FLAG).startsWith("P" + billno));
    }
}
