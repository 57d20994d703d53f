/*
 * Robolectric tests for the ship list screen and its add and edit forms, checking the rows shown,
 * the local LitePal cache and the ships array the backend keeps. ships() logs in and follows the
 * ship-info entry to the list. row() builds a row view straight from the list adapter, so fields
 * can be read without layout. The add and edit forms are started for a result. A test captures the
 * intent that starts a form, then returns it through receiveResult with RESULT_OK so the list
 * refreshes. filledAddForm sets addStarted, and the test that saves reads it afterwards.
 */
package com.mellavan.ddaddgas.booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.ShipMap;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.ui.activities.MyShipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShipsTest extends BookingRun {

    private Activity ships() throws Exception {
        MainTabActivity main = loggedIn();
        main.findViewById(R.id.setting_shipinfo).performClick();
        return next(main);
    }

    /**
     * getView with a null convertView inflates a fresh row on each call, so reading a row after a
     * change shows the adapter's current data.
     */
    private View row(Activity ships, int position) {
        ListView list = (ListView) ships.findViewById(R.id.expendlist);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listCachesShipTypesSearchesAndDeletes() throws Exception {
        Activity ships = ships();
        assertTrue(ships instanceof MyShipActivity);
        // Opening the list leaves 8 ShipMap rows in LitePal storage.
        assertEquals(8, DataSupport.findAll(ShipMap.class).size());
        String shown = texts(ships.getWindow().getDecorView());
        assertTrue(shown, shown.contains("闽福州货1234") && shown.contains("闽厦门油5678"));

        EditText key = (EditText) ships.findViewById(R.id.keyEdit);
        key.setText("厦门");
        // Sending IME_ACTION_SEARCH runs the search the keyboard's search key would start.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        shown = texts(ships.getWindow().getDecorView());
        assertTrue(shown, shown.contains("闽厦门油5678") && !shown.contains("闽福州货1234"));

        // After the search only the ship 闽厦门油5678 is listed, so row 0 is the ship this delete
        // removes.
        row(ships, 0).findViewById(R.id.btn_delete).performClick();
        // idle runs the work posted by the click so the confirmation dialog exists before it is
        // looked up.
        shadowOf(ships.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        shown = texts(ships.getWindow().getDecorView());
        assertTrue(shown, shown.contains("闽福州货1234") && !shown.contains("闽厦门油5678"));
        // The backend has one ship left after the delete.
        assertEquals(1, server.db.getAsJsonArray("ships").size());

        server.db.getAsJsonArray("ships").remove(0); // deleted meanwhile from another phone: the server refuses
        // Row 0 is now the only ship still shown, which the backend no longer holds.
        row(ships, 0).findViewById(R.id.btn_delete).performClick();
        shadowOf(ships.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除失败！", toast());
    }

    /**
     * The intent that started the add form, kept so the test can return a result for it through
     * receiveResult.
     */
    private Intent addStarted;

    /** The add form, named 闽泉州客9 and filled in as far as the save button. */
    private Activity filledAddForm(Activity ships) throws Exception {
        ships.findViewById(R.id.tv_right).performClick();
        // peekNextStartedActivity reads the intent without taking it off the queue, so next(ships)
        // below still finds it.
        addStarted = shadowOf(ships).peekNextStartedActivity();
        Activity add = next(ships);
        ((EditText) add.findViewById(R.id.name)).setText("闽泉州客9");
        add.findViewById(R.id.addCarBtn).performClick();
        // With only a name filled in, saving is refused because no ship type is chosen.
        assertEquals("请选择船型！", toast());
        ((EditText) add.findViewById(R.id.load)).setText("300");
        add.findViewById(R.id.tv_ship_type).performClick();
        pick("油船");
        add.findViewById(R.id.tv_oil_type).performClick();
        pick("0#柴油");
        add.findViewById(R.id.tv_area).performClick();
        pick("沿海航段");
        add.findViewById(R.id.tv_province).performClick();
        pick("浙江");
        ((android.widget.Switch) add.findViewById(R.id.defaultCheck)).setChecked(true);
        return add;
    }

    @Test
    public void addedShipIsBackInTheListAsTheDefault() throws Exception {
        Activity ships = ships();
        Activity add = filledAddForm(ships);
        add.findViewById(R.id.addCarBtn).performClick();
        settle();
        assertTrue(add.isFinishing());
        // Robolectric does not return a result to the list by itself; handing back the captured
        // intent with RESULT_OK is what makes the list reload.
        shadowOf(ships).receiveResult(addStarted, Activity.RESULT_OK, null);
        settle();
        // The new ship is at position 2. Its info line joins type, oil and load with two spaces
        // and prints the load as a double, so 300 becomes 300.0.
        View first = row(ships, 2);
        assertEquals("闽泉州客9", text(first, R.id.tv_ship_name));
        assertEquals("油船  0#柴油  300.0吨", text(first, R.id.tv_ship_info));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_default).getVisibility());
        // Row 0 loses its default mark, so only the new ship is marked default.
        assertEquals(View.GONE, row(ships, 0).findViewById(R.id.tv_default).getVisibility());
    }

    @Test
    public void shipTheServerRefusesIsNotReportedAdded() throws Exception {
        // A setVessel handler that throws Refusal makes the backend reject the add request.
        server.service("setVessel", d -> {
            throw new backend.BackendServer.Refusal("船名已存在");
        });
        Activity add = filledAddForm(ships());
        add.findViewById(R.id.addCarBtn).performClick();
        settle();
        // On refusal the form stays open and shows the failure toast instead of finishing.
        assertFalse(add.isFinishing());
        assertEquals("添加船只失败", toast());
    }

    @Test
    public void editShipIsPrefilledSavedAndDeletedFromThere() throws Exception {
        Activity ships = ships();
        // Row 1 holds the ship 闽厦门油5678, whose stored type and oil the form must show prefilled.
        row(ships, 1).findViewById(R.id.btn_edit).performClick();
        shadowOf(ships.getMainLooper()).idle();
        Intent started = shadowOf(ships).peekNextStartedActivity();
        Activity edit = next(ships);
        EditText name = (EditText) edit.findViewById(R.id.name);
        assertEquals("闽厦门油5678", name.getText().toString());
        assertEquals("油船", ((TextView) edit.findViewById(R.id.tv_ship_type)).getText().toString());
        assertEquals("180CST燃料油", ((TextView) edit.findViewById(R.id.tv_oil_type)).getText().toString());
        name.setText("闽厦门油8888");
        edit.findViewById(R.id.tv_area).performClick();
        pick("闽江航段");
        edit.findViewById(R.id.addCarBtn).performClick();
        settle();
        assertTrue(edit.isFinishing());
        shadowOf(ships).receiveResult(started, Activity.RESULT_OK, null);
        settle();
        assertEquals("闽厦门油8888", text(row(ships, 1), R.id.tv_ship_name));
        // The route line is the area and then the province, two spaces apart; the province keeps
        // its stored value because only the area was picked.
        assertEquals("闽江航段  福建", text(row(ships, 1), R.id.tv_ship_route));

        row(ships, 1).findViewById(R.id.btn_edit).performClick();
        shadowOf(ships.getMainLooper()).idle();
        edit = next(ships);
        // On the edit form tv_right deletes the ship, after its confirmation dialog's right button
        // is clicked.
        edit.findViewById(R.id.tv_right).performClick();
        dialog().findViewById(R.id.dialog_right_btn).performClick();
        settle();
        assertTrue(edit.isFinishing());
        assertEquals(1, server.db.getAsJsonArray("ships").size());
    }
}
