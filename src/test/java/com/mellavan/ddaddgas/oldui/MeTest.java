/*
 * Robolectric tests for the older Me tab and the screens it reaches: profile editing, a finished
 * order's detail, setting a new password, the wallet and the points list. Each test either logs in
 * first or starts without a login, then checks the text shown, the screen each tap opens and the
 * records in server.db. order() fetches a seeded order from the backend, which becomes the order a
 * detail screen is launched with. server.requests() counts backend calls, so a test can show that
 * a form refused locally sent nothing.
 */
package com.mellavan.ddaddgas.oldui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.ui.ForgetPwdNewActivity;
import com.mellavan.ddaddgas.ui.IntegralListActivity;
import com.mellavan.ddaddgas.ui.MoreFragment;
import com.mellavan.ddaddgas.ui.MyInfoActivity;
import com.mellavan.ddaddgas.ui.MyWalletActivity;
import com.mellavan.ddaddgas.ui.OrderDoneDetailActivity;
import com.mellavan.ddaddgas.ui.activities.CouponListActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.OrderCommentsActivity;
import com.mellavan.ddaddgas.ui.activities.WebInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** V3 old Me tab, V5 edit profile, V7 order-done detail, new password, wallet, points list. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends OldRun {

    /** The seeded order with this id, as the backend holds it. */
    private JsonObject order(String id) {
        // find returns null when no order has this id; throwing an AssertionError that carries the
        // id makes a missing record fail with a clear message.
        JsonObject order = server.find("orders", "orderId", id);
        if (order == null) throw new AssertionError(id);
        return order;
    }

    @Test
    public void meTabShowsTheUserTheUnpaidCountAndOpensItsEntries() throws Exception {
        startLoggedIn();
        // The unpaid count is taken from the backend's orders whose orderStatus is "2", so the
        // check follows the data and not a fixed number.
        int unpaid = server.where("orders", "orderStatus", "2").size();
        FragmentActivity host = host(new MoreFragment());
        String shown = shown(host);
        assertTrue(shown, shown.contains("陈船长") && shown.contains(PHONE) && shown.contains("注销") && !shown.contains("未登录"));
        // The count must stand on its own line in the shown text. Requiring unpaid > 0 keeps the
        // check from passing on an empty count.
        assertTrue(shown, unpaid > 0 && shown.contains("\n" + unpaid + "\n"));
        assertTrue(tap(host, host.findViewById(R.id.setting_info)) instanceof MyInfoActivity);
        host.findViewById(R.id.loginLayout).performClick();
        // Logging out needs the alert's positive button; after that the app reports no login and
        // shows the logged-out toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(MyApplication.isLogin());
        assertEquals("您已注销", toast());
        // Once logged out, the orders entry opens the login screen instead of the orders.
        assertTrue(tap(host, host.findViewById(R.id.setting_order)) instanceof LoginActivity);
    }

    @Test
    public void profileLoadsAndSavesToTheServer() throws Exception {
        startLoggedIn();
        MyInfoActivity info = launch(MyInfoActivity.class, new Intent());
        assertEquals("陈船长", ((EditText) info.findViewById(R.id.et_set_name)).getText().toString());
        assertTrue(shown(info).contains("手机号：" + PHONE));
        Spinner province = info.findViewById(R.id.proSpinner);
        // Selecting province 0 and settling lets the city choices load; the province and city ids
        // stored below follow from this choice.
        province.setSelection(0);
        settle();
        ((EditText) info.findViewById(R.id.et_set_address)).setText("福州市马尾区");
        ((EditText) info.findViewById(R.id.et_set_birth)).setText("1980");
        ((EditText) info.findViewById(R.id.et_set_birth1)).setText("05");
        ((EditText) info.findViewById(R.id.et_set_birth2)).setText("20");
        info.findViewById(R.id.save).performClick();
        settle();
        // Entry 0 of the users array is the logged-in user the profile is saved to.
        JsonObject user = server.db.getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("福州市马尾区", user.get("address").getAsString());
        assertEquals("350000", user.get("provid").getAsString());
        assertEquals("350100", user.get("cityid").getAsString());
        assertTrue(info.isFinishing());
        // A fresh launch loads the profile again from the server; the month keeps its leading
        // zero, "05".
        MyInfoActivity again = launch(MyInfoActivity.class, new Intent());
        assertEquals("05", ((EditText) again.findViewById(R.id.et_set_birth1)).getText().toString());
        assertEquals("福州市马尾区", ((EditText) again.findViewById(R.id.et_set_address)).getText().toString());
    }

    @Test
    public void profileSaveNeedsAnAddressAndAValidBirthday() throws Exception {
        startLoggedIn();
        MyInfoActivity info = launch(MyInfoActivity.class, new Intent());
        // With the address empty, saving is refused before the birthday is checked.
        info.findViewById(R.id.save).performClick();
        assertEquals("请输入正确地址！", toast());
        ((EditText) info.findViewById(R.id.et_set_address)).setText("福州");
        ((EditText) info.findViewById(R.id.et_set_birth)).setText("19x0");
        ((EditText) info.findViewById(R.id.et_set_birth1)).setText("05");
        ((EditText) info.findViewById(R.id.et_set_birth2)).setText("20");
        // "19x0" is not a valid year, so saving must be refused on the device, and the unchanged
        // request count shows nothing reached the backend.
        int before = server.requests();
        info.findViewById(R.id.save).performClick();
        settle();
        assertEquals("请输入正确的生日期格式！", toast());
        assertEquals(before, server.requests());
    }

    @Test
    public void doneOrderShowsItsFieldsAndOpensTheReview() throws Exception {
        startLoggedIn();
        // Gson turns the backend's order into an OrderListBean, which is passed to the detail
        // screen under the "orderBean" extra.
        OrderListBean bean = new Gson().fromJson(order("40003"), OrderListBean.class);
        OrderDoneDetailActivity done = launch(OrderDoneDetailActivity.class, new Intent().putExtra("orderBean", bean));
        String shown = shown(done);
        assertTrue(shown, shown.contains("YY202440003") && shown.contains("马尾船舶加油站") && shown.contains("1吨"));
        // On a finished order the order_cancel view opens the review screen.
        assertTrue(tap(done, done.findViewById(R.id.order_cancel)) instanceof OrderCommentsActivity);
    }

    @Test
    public void newPasswordIsSetOnTheServerThenLoginOpens() throws Exception {
        start();
        ForgetPwdNewActivity pwd = launch(ForgetPwdNewActivity.class, new Intent().putExtra("phone", PHONE));
        ((EditText) pwd.findViewById(R.id.newPwd)).setText("newpass1");
        ((EditText) pwd.findViewById(R.id.pwdConfirm)).setText("newpass2");
        pwd.findViewById(R.id.submitBtn).performClick();
        // Two different passwords are refused on the device with a mismatch toast.
        assertEquals("两次输入的密码不一致！", toast());
        ((EditText) pwd.findViewById(R.id.pwdConfirm)).setText("newpass1");
        pwd.findViewById(R.id.submitBtn).performClick();
        settle();
        // After a matching submit, the backend's user 0 holds the new password, and the screen
        // goes on to the login screen.
        assertEquals("newpass1", server.db.getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
        assertTrue(next(pwd) instanceof LoginActivity);
    }

    @Test
    public void walletOpensPointsAndCouponsAndThePointsListComesFromTheServer() throws Exception {
        startLoggedIn();
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent());
        Activity exchange = tap(wallet, wallet.findViewById(R.id.integral));
        assertTrue(exchange instanceof WebInfoActivity && shown(exchange).contains("我的兑换"));
        // the page's home link reaches the screen through its script bridge
        ((WebInfoActivity) org.robolectric.Shadows.shadowOf((android.webkit.WebView) exchange.findViewById(R.id.webinfo))
                .getJavascriptInterface("appointOil")).homeClick();
        assertTrue(exchange.isFinishing());
        assertTrue(tap(wallet, wallet.findViewById(R.id.coupon)) instanceof CouponListActivity);
        String points = shown(launch(IntegralListActivity.class, new Intent()));
        assertTrue(points, points.contains("注册赠送") && points.contains("加油奖励"));
    }

    @Test
    public void walletWithoutLoginOpensLogin() throws Exception {
        start();
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent());
        // Without a login the wallet finishes straight away and starts the login screen in its
        // place.
        assertTrue(wallet.isFinishing());
        assertTrue(next(wallet) instanceof LoginActivity);
    }
}
