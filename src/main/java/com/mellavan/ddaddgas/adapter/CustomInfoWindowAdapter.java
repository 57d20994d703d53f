/*
 * Gives AMap a custom info window for gas-station markers: the marker title becomes the station
 * name and the snippet is parsed as GasStation JSON. Its canShop value decides whether the shop
 * button shows. Both buttons use this adapter as their click listener and read the station from a
 * shared field. A click therefore acts on whichever marker's window was built most recently. When
 * logged in, clicks open MainTabActivity on a named fragment with the station; otherwise they open
 * LoginActivity.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;

public class CustomInfoWindowAdapter implements AMap.InfoWindowAdapter,
        View.OnClickListener {

    private Context context;
    /**
     * These views are reassigned each time a window is built, so they refer to the latest window
     * only.
     */
    ImageView bt_shop;
    ImageView bt_oil;
    TextView station_name;
    /**
     * Holds the station parsed for the latest window; if a later parse throws, the earlier value
     * stays.
     */
    private GasStation gasStation;

    public CustomInfoWindowAdapter(Context context) {
        this.context = context;


    }

    public View getInfoContents(Marker marker) {
        // Because getInfoWindow returns a full view, AMap uses that view as the whole window and
        // this method is not needed.
        return null;
    }

    public View getInfoWindow(Marker marker) {
        // A new view is inflated for every window request, without a parent.
        View infoWindow = LayoutInflater.from(context).inflate(
                R.layout.map_info_window, null);
        setViewContent(marker,infoWindow);
        return infoWindow;
    }

    /**
     * 自定义infowindow窗口
     *
     * @param marker
     * @param infoWindow
     */
    private void setViewContent(Marker marker, final View infoWindow) {
        bt_shop = (ImageView) infoWindow.findViewById(R.id.bt_shop);
        bt_shop.setOnClickListener(this);

        bt_oil = (ImageView) infoWindow.findViewById(R.id.bt_oil);
        bt_oil.setOnClickListener(this);

        station_name = (TextView) infoWindow.findViewById(R.id.station_name);
        station_name.setText(marker.getTitle());

        String snippet = marker.getSnippet();
        try {
            // Bad or absent JSON lands in the catch, which only prints the stack trace, leaving
            // the shop button as inflated.
            gasStation = SystemTool.gson.fromJson(snippet, GasStation.class);
            // Only canShop "0" shows the shop button; any other value hides it with INVISIBLE,
            // which keeps its layout space.
            if (!TextUtils.isEmpty(gasStation.getCanShop()) && gasStation.getCanShop().equals("0")) {
                bt_shop.setVisibility(View.VISIBLE);
            } else {
                bt_shop.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_oil:
                if (MyApplication.isLogin()) {
                    Intent intent0 = new Intent(context, MainTabActivity.class);
                    // The "index" extra names the fragment MainTabActivity should show, and "bean"
                    // carries the station.
                    intent0.putExtra("index", "AppointmentFragment");
                    intent0.putExtra("bean", gasStation);
                    context.startActivity(intent0);
                } else {
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    context.startActivity(intent1);
                }
                break;
            case R.id.bt_shop:
                if (MyApplication.isLogin()) {
                    Intent intent2 = new Intent(context, MainTabActivity.class);
                    intent2.putExtra("index", "ShopFragment");
                    intent2.putExtra("bean", gasStation);
                    context.startActivity(intent2);

                } else {
                    Intent intent3 = new Intent(context, LoginActivity.class);
                    context.startActivity(intent3);
                }
                break;
            default:
                break;
        }

    }
}
