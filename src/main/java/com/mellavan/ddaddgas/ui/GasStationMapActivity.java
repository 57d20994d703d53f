/*
 * Reads the station from the "bean" extra, shows its short name as the title, and parses its
 * latitude and longitude strings into mLat1 and mLon1. Parsing happens only when both strings are
 * non-empty by RegexUtils.isNull; otherwise both keep their default 0.0. The progress dialog is
 * created but never shown here; closeDialog only dismisses it. The lifecycle overrides just call
 * super.
 */
package com.mellavan.ddaddgas.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

/**
 * 加油站地图
 *
 */
public class GasStationMapActivity extends BaseActivity {

    // View
    TextView titleView;
    InfoProgressDialog dialog;

    GasStation gs;
    /**
     * Parsed from the station's longitude string in initData; 0.0 until then.
     */
    double mLon1;// 经度
    double mLat1;// 纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gs = (GasStation) getIntent().getSerializableExtra("bean");
        setContentView(R.layout.gas_station_map);

        titleView = (TextView) this.findViewById(R.id.title);

        dialog = new InfoProgressDialog(GasStationMapActivity.this);

        click(R.id.back, new BasicAnimUtil.AnimParams(80L) {

			@Override
			public void onAnimationEnd() {
				back();
			}
		});

        initData();
    }

    public void initData() {
        if (gs != null) {
            titleView.setText(gs.getShortName());// 标题

            // 是否有经纬度
            if (!RegexUtils.isNull(gs.getLatitude()) && !RegexUtils.isNull(gs.getLongitude())) {
                Log.d("steven", "lat/lon" + gs.getLatitude() + "/" + gs.getLongitude());
                // Both values are set together, so either both coordinates are parsed or both stay
                // 0.0.
                mLon1 = Double.parseDouble(gs.getLongitude());
                mLat1 = Double.parseDouble(gs.getLatitude());

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /** 关闭页面等待 */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Finishes with the same fade_in and push_right_out transitions as the other station pages.
     */
    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

}
