/*
 * Robolectric tests that drive the waste-reclaim booking form, the reclaim order lists and the
 * station call buttons through their views, then check toasts, started intents and the records the
 * backend keeps in server.db. Every test starts from loggedIn(), which returns the main tab
 * screen. reclaim() moves to tab 0 and follows the waste-recovery entry to the screen it starts.
 * Each picker is answered by pick, which reads the latest dialog, so a field must be opened right
 * before its pick call.
 */
package com.mellavan.ddaddgas.booking;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReclaimTest extends BookingRun {

    /**
     * Tab 0 is selected first because the waste-recovery entry is on that tab; next(main) then
     * hands back the screen the click started.
     */
    private Activity reclaim(MainTabActivity main) throws Exception {
        tab(main, 0);
        main.findViewById(R.id.tv_wasterecovery).performClick();
        return next(main);
    }

    @Test
    public void bookWasteReclaimAtAnotherStation() throws Exception {
        Activity reclaim = reclaim(loggedIn());
        assertEquals("马尾船舶加油站", ((TextView) reclaim.findViewById(R.id.tv_station_name)).getText().toString());
        // Submitting before any pollutant type is chosen must be refused with a toast, so this
        // runs before the form is filled.
        reclaim.findViewById(R.id.appoint_submit).performClick();
        assertEquals("请选择污染物类型!", toast());
        // Picking here changes the station the booking goes to, and the stored stationcode checked
        // below depends on it.
        reclaim.findViewById(R.id.more_station).performClick();
        pick("石湖港加油站");
        reclaim.findViewById(R.id.tv_pollution_type).performClick();
        pick("生活污水");
        reclaim.findViewById(R.id.tv_ship_no).performClick();
        pick("闽厦门油5678");
        ((TextView) reclaim.findViewById(R.id.et_recovery_amount)).setText("20");
        reclaim.findViewById(R.id.tv_appointed_date).performClick();
        // Two days after today keeps the chosen date in the future whatever day the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        DatePickerDialog date = (DatePickerDialog) dialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // updateDate only moves the picker; the positive button is what writes the date back into
        // the form.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reclaim.findViewById(R.id.tv_appoint_time).performClick();
        pick("10:00-12:00");
        reclaim.findViewById(R.id.appoint_submit).performClick();
        // settle lets the submit request reach the backend and its answer come back before the
        // toast and the stored record are read.
        settle();

        assertEquals("提交预约成功, 请到污染物订单查看!", toast());
        assertTrue(reclaim.isFinishing());
        JsonObject r = server.db.getAsJsonArray("reclaims").get(0).getAsJsonObject();
        assertEquals("35000003", r.get("stationcode").getAsString());
        // The booking stores the ship's code from the backend, 20002, not the ship name picked on
        // screen.
        assertEquals("20002", r.get("appointshipno").getAsString());
        assertEquals("1", r.get("pollutanttype").getAsString());
        // Calendar months count from zero, hence the +1, and the date has no zero padding and two
        // spaces before the slot: month 2, day 5 gives "<year>-3-5  10:00-12:00".
        assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH)
                + "  10:00-12:00", r.get("reservationtime").getAsString());
    }

    @Test
    public void reclaimOrdersByTypeAndAll() throws Exception {
        MainTabActivity main = loggedIn();
        main.findViewById(R.id.reclaim_order).performClick();
        // ll_rubbish opens the order list filtered to household garbage, which must show it as
        // pending and must not show oily waste water.
        main.findViewById(R.id.ll_rubbish).performClick();
        Activity list = next(main);
        String shown = texts(list.findViewById(R.id.recycler_view));
        assertTrue(shown, shown.contains("生活垃圾") && shown.contains("待处理") && !shown.contains("油污水"));
        // radio_app1 switches the same list to oily waste water, which is done, and the garbage
        // rows must disappear.
        list.findViewById(R.id.radio_app1).performClick();
        settle();
        shown = texts(list.findViewById(R.id.recycler_view));
        assertTrue(shown, shown.contains("油污水") && shown.contains("已完成") && !shown.contains("生活垃圾"));

        // ll_all_order opens the unfiltered list, so both types must appear together.
        main.findViewById(R.id.ll_all_order).performClick();
        shown = texts(next(main).findViewById(R.id.recycler_view));
        assertTrue(shown, shown.contains("油污水") && shown.contains("生活垃圾"));
    }

    @Test
    public void callTheStationFromBookingAndReclaim() throws Exception {
        MainTabActivity main = loggedIn();
        tab(main, 2);
        main.findViewById(R.id.call).performClick();
        // The call button first asks for confirmation, and the call intent is only started by the
        // dialog's right button.
        dialog().findViewById(R.id.dialog_right_btn).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0591-83680001", call.getDataString());

        Activity reclaim = reclaim(main);
        reclaim.findViewById(R.id.more_station).performClick();
        pick("海沧水上加油站");
        // After another station is picked, the call goes to that station's number, so the number
        // follows the picker and not the default station.
        reclaim.findViewById(R.id.call).performClick();
        dialog().findViewById(R.id.dialog_right_btn).performClick();
        call = shadowOf(reclaim).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0592-6880002", call.getDataString());
    }
}
