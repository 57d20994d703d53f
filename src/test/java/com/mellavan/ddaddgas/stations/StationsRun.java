package com.mellavan.ddaddgas.stations;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.mellavan.ddaddgas.AppRun;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;


import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home tab helpers: the user 13800000001 logs in through the login screen a guest's area tap opens. */
abstract class StationsRun extends AppRun {

    MainTabActivity main;

    View home() {
        return main.getSupportFragmentManager().findFragmentByTag("首页").getView();
    }

    MainTabActivity loggedIn() throws Exception {
        main = start();
        home().findViewById(R.id.ll_location).performClick();
        Activity login = next(main);
        logIn(login);
        resume(main, null);
        return main;
    }

    /** The screen comes back to the front (Back, or an intent handed to the singleTask main screen). */
    void resume(Activity activity, Intent intent) throws Exception {
        new Instrumentation().callActivityOnPause(activity);
        if (intent != null) new Instrumentation().callActivityOnNewIntent(activity, intent);
        new Instrumentation().callActivityOnResume(activity);
        settle();
    }

    /** Markers in view once the user pans the map to the Fujian coast. */
    static List<Marker> markers(View root) {
        MapView map = root.findViewById(R.id.station_map);
        map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.8, 118.8), 5));
        return map.getMap().getMapScreenMarkers();
    }

    /** Taps the marker of the index-th station: its info window opens on the map. */
    static View window(View root, int index) {
        markers(root).get(index).showInfoWindow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return root.findViewById(R.id.station_map);
    }

    static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        for (Marker m : markers(root)) titles.add(m.getTitle());
        return titles;
    }

    void search(View root, String key) throws Exception {
        EditText edit = root.findViewById(R.id.keyEdit);
        edit.setText(key);
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Opens the area sheet, picks the row showing {@code item} and confirms it. */
    void area(View root, String item) throws Exception {
        root.findViewById(R.id.ll_location).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = (ListView) ((ViewGroup) sheet.findViewById(R.id.llo_content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) list.setItemChecked(i, true);
        }
        sheet.findViewById(R.id.confirm).performClick();
        settle();
    }

    /** The rows of a list, bound by its adapter (headers and footers left out). */
    static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    static String text(Object holder, int id) {
        View v = holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((View) holder).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) (view instanceof TextView ? view : view.findViewById(android.R.id.message))).getText().toString();
    }

    /** The intent {@code from} started last: its target, and the station and tab it carries. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String station(Intent intent) {
        return ((GasStation) intent.getSerializableExtra("bean")).getShortName();
    }
}
