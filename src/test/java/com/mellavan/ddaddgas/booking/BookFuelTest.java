/*
 * Books fuel on the main screen's booking tab as the seeded logged-in user and checks the orders
 * the server stores. booking() must run first: it selects tab 2 and keeps the main screen and the
 * form's view in the fields that text(), set() and the tests use. Each test picks ship, oil, date,
 * slot, unit and amount through the form, submits, then reads the first stored order and the
 * screen started next. The last test walks the form's checks in the order the form applies them.
 */
package com.mellavan.ddaddgas.booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.PaymentDetailActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.ui.activities.MyShipActivity;
import com.mellavan.ddaddgas.ui.activities.SuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookFuelTest extends BookingRun {

    private MainTabActivity main;
    private View form;

    private void booking(MainTabActivity main) throws Exception {
        this.main = main;
        tab(main, 2);
        form = main.getSupportFragmentManager().findFragmentByTag("预约加油").getView();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void set(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Tomorrow, then the 14:00 slot (checked by the stand-in). */
    private void dateAndSlot() throws Exception {
        form.findViewById(R.id.tv_appointed_date).performClick();
        // Calendar.add carries over into the next month and year, so the last day of a month still
        // gives a valid tomorrow.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) dialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        form.findViewById(R.id.tv_appoint_time).performClick();
        pick("14:00-16:00");
    }

    @Test
    public void bookAtAnotherStationForMyShipOpensSuccessAndTheOrderList() throws Exception {
        booking(loggedIn());
        // Before any choice, the form is prefilled with the default station and with the user's
        // name and phone from the login.
        assertEquals("马尾船舶加油站", text(R.id.station_name));
        assertEquals("陈船长", text(R.id.et_name));
        assertEquals("13800000001", text(R.id.et_phone));
        assertEquals("吨", text(R.id.unitTon));

        form.findViewById(R.id.more_station).performClick();
        cover(main);
        Activity stations = next(main);
        ListView list = (ListView) stations.findViewById(R.id.pull_refresh_list);
        // Rows are built through the adapter rather than read from the list's children. The row
        // named for the target station has its book button tapped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.name);
            if (name != null && "石湖港加油站".equals(name.getText().toString())) {
                row.findViewById(R.id.appoint_submit).performClick();
            }
        }
        // The intent that tap starts from the station list is passed back together with the main
        // screen, and the form then shows the chosen station.
        uncover(main, shadowOf(stations).getNextStartedActivity());
        assertEquals("石湖港加油站", text(R.id.station_name));
        // Leaving the tab and coming back must keep the chosen station.
        tab(main, 0);
        tab(main, 2);
        assertEquals("石湖港加油站", text(R.id.station_name));

        form.findViewById(R.id.et_ship_no).performClick();
        pick("闽厦门油5678");
        form.findViewById(R.id.tv_gas_level).performClick();
        pick("-10#柴油");
        dateAndSlot();
        assertEquals("14:00-16:00", text(R.id.tv_appoint_time));
        form.findViewById(R.id.unitTon).performClick();
        set(R.id.et_gas_amount, "12.5");
        form.findViewById(R.id.appoint_submit).performClick();
        settle();

        Activity success = next(main);
        assertTrue(success instanceof SuccessActivity);
        JsonObject order = server.db.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(order.get("orderId").getAsString(), success.getIntent().getStringExtra("appointOrderid"));
        assertEquals("20002", order.get("appointshipid").getAsString());
        assertEquals("35000003", order.get("oilstationNo").getAsString());
        // 12.5 tons is stored with three decimals as 12.500, and the amount is price times
        // quantity: 7380 × 12.5 = 92250.
        assertEquals("12.500", order.get("appointQuantity").getAsString());
        assertEquals("7380 92250", order.get("price").getAsString() + " " + order.get("amount").getAsString());
        assertEquals("吨", order.get("unitstr").getAsString());
        success.findViewById(R.id.toOrder).performClick();
        String shown = texts(next(success).getWindow().getDecorView());
        // The order list row shows the order number, the booked status and the station name, one
        // per line.
        assertTrue(shown, shown.contains(order.get("orderno").getAsString() + "\n已预约\n石湖港加油站"));
    }

    @Test
    public void bookWithOnlinePaymentOpensThePaymentDetail() throws Exception {
        booking(loggedIn());
        // With the seeded station data the online-pay button is visible. The third test hides it
        // by setting reserve2 to 0.
        assertEquals(View.VISIBLE, form.findViewById(R.id.appoint_online).getVisibility());
        form.findViewById(R.id.et_ship_no).performClick();
        pick("闽福州货1234");
        form.findViewById(R.id.tv_gas_level).performClick();
        pick("0#柴油");
        dateAndSlot();
        form.findViewById(R.id.unitRMB).performClick();
        set(R.id.et_gas_amount, "1000");
        form.findViewById(R.id.appoint_online).performClick();
        settle();

        Activity detail = next(main);
        assertTrue(detail instanceof PaymentDetailActivity);
        JsonObject order = server.db.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("2", order.get("orderStatus").getAsString());
        assertEquals("1", order.get("onlinePaySource").getAsString());
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains(order.get("orderno").getAsString()) && shown.contains("马尾船舶加油站"));
        // Booked in yuan, the detail shows 1000 for both the booked amount and the actual amount.
        assertTrue(shown, shown.contains("预约数量：1000元") && shown.contains("实际加注：1000元"));
    }

    @Test
    public void formRulesOnBehalfFieldsRefusedSlotAndRefusedBooking() throws Exception {
        // Both are set before login: reserve2 at 0 on the first station hides online payment, and
        // an empty ships list makes the ship picker offer to bind a ship instead.
        server.db.getAsJsonArray("stations").get(0).getAsJsonObject().addProperty("reserve2", "0");
        server.db.add("ships", new JsonArray());
        main = loggedIn();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(2);
        main.getSupportFragmentManager().executePendingTransactions();
        tab(main, 0);
        booking(main);
        assertEquals(View.GONE, form.findViewById(R.id.appoint_online).getVisibility());
        form.findViewById(R.id.et_ship_no).performClick();
        // bind_ship starts the ship management screen rather than filling the field.
        dialog().findViewById(R.id.bind_ship).performClick();
        assertEquals(MyShipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        set(R.id.et_ship_no, "");
        // Each submit below fails on the first missing field, in this order: ship, on-behalf name,
        // on-behalf phone, amount, time, oil. Filling one field brings up the next refusal.
        form.findViewById(R.id.appoint_submit).performClick();
        assertEquals("请添加预约船只名称", toast());
        form.findViewById(R.id.radio_app2).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_rep_name).getVisibility());
        form.findViewById(R.id.appoint_submit).performClick();
        assertEquals("请添加代预约人", toast());
        set(R.id.et_rep_name, "李四");
        form.findViewById(R.id.appoint_submit).performClick();
        assertEquals("请添加代预约人手机号", toast());
        set(R.id.et_rep_phone, "123");
        set(R.id.et_ship_no, "闽宁德渔1");
        form.findViewById(R.id.appoint_submit).performClick();
        assertEquals("请输入预约加油量", toast());
        set(R.id.et_gas_amount, "3");
        form.findViewById(R.id.appoint_submit).performClick();
        assertEquals("请输入预约时间", toast());
        dateAndSlot();
        form.findViewById(R.id.appoint_submit).performClick();
        assertEquals("请选择油品", toast());
        form.findViewById(R.id.tv_gas_level).performClick();
        pick("0#柴油");
        form.findViewById(R.id.appoint_submit).performClick();
        // The on-behalf phone's format is checked only once every field is filled, and this
        // refusal comes as an alert, not a toast.
        assertEquals("请输入正确的代预约手机号码", alert());
        set(R.id.et_rep_phone, "13900000002");
        form.findViewById(R.id.unitL).performClick();
        form.findViewById(R.id.appoint_submit).performClick();
        settle();
        assertTrue(next(main) instanceof SuccessActivity);
        JsonObject order = server.db.getAsJsonArray("orders").get(0).getAsJsonObject();
        // 3 litres at 6.01 each is 18.03, which the stored amount shows as 18.
        assertEquals("6.01 18", order.get("price").getAsString() + " " + order.get("amount").getAsString());
        // Choosing radio_app2 books on someone's behalf. It is stored as appointType 1, together
        // with the typed ship and the on-behalf phone.
        assertEquals("1", order.get("appointType").getAsString());
        assertEquals("闽宁德渔1", order.get("appointshipNo").getAsString());
        assertEquals("13900000002", order.get("replAceappointPhone").getAsString());

        int orders = server.db.getAsJsonArray("orders").size();
        // Submitting the same ship and slot again is refused by the server: an alert appears, no
        // screen starts and no order is added.
        form.findViewById(R.id.appoint_submit).performClick();
        settle();
        assertEquals("该船只在此时段已有预约", alert());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(orders, server.db.getAsJsonArray("orders").size());

        // Picking the taken slot again is checked at once: the alert puts a fixed prefix before
        // the server's reason, and the time field is cleared.
        form.findViewById(R.id.tv_appoint_time).performClick();
        pick("14:00-16:00");
        assertEquals("此时段无法预约!\n该船只在此时段已有预约", alert());
        assertEquals("", text(R.id.tv_appoint_time));
    }
}
