package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.Ship;

import java.util.List;

/**
 * Rows of my ships. "编辑" posts what=1 with the Ship, "删除" posts what=2 with its vesselid to
 * the handler of the list screen.
 */
public class MyShipAdapter2 extends BaseAdapter {
    public static final int EDIT = 1;
    public static final int DELETE = 2;
    private Context context;
    private List<Ship> data;
    private Handler handler;

    public MyShipAdapter2(Context context, List<Ship> data, Handler handler) {
        this.context = context;
        this.data = data;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_ship, null);
        }
        final Ship ship = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_ship_name)).setText(ship.getVesselName());
        convertView.findViewById(R.id.tv_default).setVisibility("1".equals(ship.getDefaultVessel()) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_ship_info)).setText(ship.getVesselTypeName() + "  " + ship.getFueltypeName()
                + "  " + (ship.getDwt() == null ? "" : ship.getDwt() + "吨"));
        ((TextView) convertView.findViewById(R.id.tv_ship_route)).setText(ship.getSegmentName() + "  " + ship.getRegistryName());
        convertView.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(EDIT, ship).sendToTarget();
            }
        });
        convertView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(DELETE, ship.getVesselid()).sendToTarget();
            }
        });
        return convertView;
    }
}
