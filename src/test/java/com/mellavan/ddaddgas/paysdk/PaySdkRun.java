package com.mellavan.ddaddgas.paysdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dratatec.basic.utils.SystemTool;
import com.google.gson.JsonObject;
import com.ixvolin.activity.FCardPaySDKWebActivity;
import com.ixvolin.activity.PaySdkJsBridge;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.Constants;
import com.mellavan.ddaddgas.AppRun;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.ui.PaymentActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The card-pay SDK opened from PaymentActivity (payType "2") for the seeded unpaid order, with helpers for its screens. */
abstract class PaySdkRun extends AppRun {

    static final String HOME = "http://www.walletsite.example/metapp/h5?userId=U80001";

    PaymentActivity payment;
    private Intent sdk;

    /** The SDK's AsyncTasks run one after another on a worker thread, as on a device; this counts those not done. */
    private static final AtomicInteger BUSY = new AtomicInteger();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AsyncTask");
        t.setDaemon(true);
        return t;
    });

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ApiConfig.payerName = "";
        Constants.REQUEST_CODE = -1;
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            BUSY.incrementAndGet();
            WORKER.execute(() -> {
                try {
                    r.run();
                } finally {
                    BUSY.decrementAndGet();
                }
            });
        });
    }

    /** Also waits for the SDK's background tasks and what their results start. */
    @Override
    protected void settle() throws InterruptedException {
        until(() -> BUSY.get() == 0);
        super.settle();
        until(() -> BUSY.get() == 0);
    }

    /** Runs the main looper until the condition holds (at most 60 s, for loaded machines). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The program started, PaymentActivity for order 40002 (7150 yuan) pays with the card-pay mode: returns the SDK's login screen. */
    Activity open() throws Exception {
        JsonObject order = server.find("orders", "orderId", "40002");
        Intent intent = new Intent(start(), PaymentActivity.class)
                .putExtra("orderBean", SystemTool.gson.fromJson(order, OrderListBean.class));
        payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        TextView mode = payment.findViewById(R.id.payment_mode2);
        until(() -> mode.getVisibility() == View.VISIBLE);
        assertEquals("预付卡支付", mode.getText().toString());
        mode.performClick();
        payment.findViewById(R.id.payment_de_submit).performClick();
        until(() -> shadowOf(payment).peekNextStartedActivity() != null);
        sdk = shadowOf(payment).peekNextStartedActivity();
        return next(payment);
    }

    /** Logs in as the seeded wallet user: returns the wallet home. */
    FCardPaySDKWebActivity home() throws Exception {
        Activity login = open();
        type(login, R.id.f_card_pay_login_text, "13900000001");
        type(login, R.id.f_card_pay_login_password, "pay12345");
        login.findViewById(R.id.f_card_pay_login_btn).performClick();
        settle();
        return (FCardPaySDKWebActivity) next(login);
    }

    /** The SDK has closed: PaymentActivity gets its login screen's result, and shows the message of its result dialog. */
    String result() {
        shadowOf(payment).receiveResult(sdk, Activity.RESULT_CANCELED, null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Presses back on a screen and confirms the cancel dialog. */
    static void cancel(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.f_card_pay_cancel_dialog_sure).performClick();
    }

    static WebView web(Activity web) {
        return (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    static String url(Activity web) {
        return shadowOf(web(web)).getLastLoadedUrl();
    }

    /** The page's JS bridge, called as the outside H5 page would (after the SDK's 300 ms double-click guard). */
    static PaySdkJsBridge js(Activity web) throws InterruptedException {
        Thread.sleep(310);
        return (PaySdkJsBridge) shadowOf(web(web)).getJavascriptInterface("Android");
    }

    /** Calls the bridge as WebView does, on a thread of its own, then runs what the call posted to the UI thread. */
    static void fromPage(Runnable call) throws Exception {
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        if (thrown[0] != null) {
            throw new AssertionError("bridge call failed off the UI thread", thrown[0]);
        }
        until(() -> true);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Types into the edit text of an SDK input row. */
    static void row(Activity a, int id, String text) {
        View row = a.findViewById(id);
        ((EditText) (row.findViewById(R.id.fcard_item_edittext) != null ? row.findViewById(R.id.fcard_item_edittext)
                : row.findViewById(R.id.fcard_item_key_edittext))).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The last row of a wallet table with this field value (rows are appended, so the newest). */
    JsonObject wallet(String table, String field, String value) {
        java.util.List<JsonObject> rows = server.where(table, field, value);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }
}
