/*
 * Lists the user's ships, with their info lines and edit and delete buttons. The buttons do not
 * act on the data themselves. Each one posts a Message to the Handler passed in, and that
 * handler's screen does the work on its own thread.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.Ship;

import java.util.List;

/**
 * Rows of my ships. "编辑" posts what=1 with the Ship, "删除" posts what=2 with its vesselid to
 * the handler of the list screen.
 */
public class MyShipAdapter2 extends RowsAdapter<Ship> {
    /**
     * Message.what codes the handler switches on; EDIT carries the whole Ship as obj.
     */
    public static final int EDIT = 1;
    /**
     * DELETE carries only the vessel id as obj.
     */
    public static final int DELETE = 2;
    private Handler handler;

    public MyShipAdapter2(Context context, List<Ship> data, Handler handler) {
        super(context, data, R.layout.item_my_ship);
        this.handler = handler;
    }

    @Override
    protected void bind(View row, final Ship ship, int position) {
        text(row, R.id.tv_ship_name, ship.getVesselName());
        // The default tag is shown only for the value "1"; any other value or null hides it.
        row.findViewById(R.id.tv_default).setVisibility("1".equals(ship.getDefaultVessel()) ? View.VISIBLE : View.GONE);
        // Tonnage is shown only when present. For example, dwt 5000 ends the line with "5000吨",
        // and a null dwt leaves that part empty.
        text(row, R.id.tv_ship_info, ship.getVesselTypeName() + "  " + ship.getFueltypeName()
                + "  " + (ship.getDwt() == null ? "" : ship.getDwt() + "吨"));
        text(row, R.id.tv_ship_route, ship.getSegmentName() + "  " + ship.getRegistryName());
        row.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage fills in what and obj, and sendToTarget queues the message to the
                // handler.
                handler.obtainMessage(EDIT, ship).sendToTarget();
            }
        });
        row.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is passed, so the receiver has to find or delete the ship by id.
                handler.obtainMessage(DELETE, ship.getVesselid()).sendToTarget();
            }
        });
    }
}
