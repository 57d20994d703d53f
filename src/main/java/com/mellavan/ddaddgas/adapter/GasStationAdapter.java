/*
 * Lists gas stations in a ListView, each row showing short name, address, distance and an optional
 * service note. Each row has three tap targets: the action button opens MainTabActivity on the
 * shop or appointment fragment depending on isShop, the left area opens GasStationActivity, and
 * the phone icon confirms in a MyDialog before calling. Rows are reused through a ViewHolder kept
 * in the view tag, and listeners are rebuilt on each bind so they capture the current position.
 * isShop changes the button label only when a row is inflated, so set it before the list first
 * renders.
 */
package com.mellavan.ddaddgas.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.ui.activities.GasStationActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.utils.ImageDownloader2;
import com.mellavan.ddaddgas.views.MyDialog;

import java.io.Serializable;
import java.util.List;

public class GasStationAdapter extends BaseAdapter {
    ImageDownloader2 mDownloader;
    Activity ctx;
    /**
     * Read at inflation for the button label and again at click time to choose the fragment.
     */
    private boolean isShop = false;
    private List<GasStation> data;
    private LayoutInflater lLayoutInflater;
    ListView mListView;



    public GasStationAdapter(Activity ctx, List<GasStation> data, ListView mListView) {
        this.mListView = mListView;
        this.ctx = ctx;
        this.data = data;
        lLayoutInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Changes click targets at once, but button labels only on rows inflated afterwards.
     */
    public void setShop(boolean shop) {
        isShop = shop;
    }

    @Override
    public GasStation getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<GasStation> getData() {
        return data;
    }

    public void setData(List<GasStation> data) {
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the row root's layout attributes are not applied from
            // the ListView.
            convertView = lLayoutInflater.inflate(R.layout.gas_stationlist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.mobile = (ImageView) convertView.findViewById(R.id.cmobile);
            viewHolder.level = (RatingBar) convertView.findViewById(R.id.ratingBar);
            viewHolder.address = (TextView) convertView.findViewById(R.id.address);
            viewHolder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
            viewHolder.appoint_submit = (Button) convertView.findViewById(R.id.appoint_submit);
            //如果是商城
            if (isShop) {
                // Set once per inflated view; a recycled row keeps whatever label it was created
                // with.
                viewHolder.appoint_submit.setText("去购物");
            }
            viewHolder.tv_cservice = (TextView) convertView.findViewById(R.id.tv_cservice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GasStation station = data.get(position);

        station.getContactphone();
        viewHolder.name.setText(station.getShortName());

        viewHolder.address.setText(station.getAddress());
        // For example a distance of 2.5 is shown as 距离: 2.5km, with no rounding here.
        viewHolder.tv_distance.setText("距离: " + station.getDistance()+"km");

        // Both branches set visibility because a recycled row may still hold the previous
        // station's state; GONE also removes the note's space.
        if (TextUtils.isEmpty(station.getOther())) {
            viewHolder.tv_cservice.setVisibility(View.GONE);
        } else {
            viewHolder.tv_cservice.setVisibility(View.VISIBLE);
            viewHolder.tv_cservice.setText(station.getOther());
        }

        viewHolder.appoint_submit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (isShop) {
                    Intent intent = new Intent(ctx, MainTabActivity.class);
                    intent.putExtra("index", "ShopFragment");
                    // The station is cast to Serializable for the extra, so GasStation must
                    // implement it.
                    intent.putExtra("bean", (Serializable) data.get(position));
                    ctx.startActivity(intent);
                } else {
                    Intent intent = new Intent(ctx, MainTabActivity.class);
                    intent.putExtra("index", "AppointmentFragment");
                    intent.putExtra("bean", (Serializable) data.get(position));
                    ctx.startActivity(intent);
                }


            }
        });

        viewHolder.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ctx, GasStationActivity.class);
                intent.putExtra("bean", (Serializable) data.get(position));
                ctx.startActivity(intent);
            }
        });

        viewHolder.mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made per tap: the left button only dismisses, while the right
                // button dismisses and then dials the station's phone.
                final MyDialog myDialog = new MyDialog(ctx);
                myDialog.show();
                myDialog.setListener(new MyDialog.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        myDialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        myDialog.dismiss();

                        // ACTION_CALL places the call directly and needs the CALL_PHONE permission
                        // to have been granted.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.get(position).getPhone()));
                        ctx.startActivity(intent);
                    }
                });
                // The title is set after show() and includes the number that will be dialled.
                myDialog.setDialogTitle("拨打电话：" + data.get(position).getPhone());


            }
        });
        return convertView;
    }

    static final class ViewHolder {
        TextView name;
        TextView tv_distance;
        ImageView mobile;
        RatingBar level;
        TextView address;
        Button appoint_submit;
        LinearLayout ll_left;
        TextView tv_cservice;

    }


}
