/*
 * Fills each order row and picks its status text and action buttons from the order status string.
 * Clicks are not handled here. Each visible button posts an EventMessage on the default EventBus
 * with its action type and the row position, and a subscriber elsewhere maps that position back to
 * the order.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.utils.message.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Rows of the fuel appointment orders. The row buttons post EventMessage(type, position):
 * 1 cancel, 3 pay, 4 comment, by the order status.
 */
public class OrderListAdapter extends RowsAdapter<OrderListBean> {

    public OrderListAdapter(Context context, ArrayList<OrderListBean> data) {
        super(context, data, R.layout.item_order_list);
    }

    @Override
    protected void bind(View convertView, OrderListBean bean, int position) {
        text(convertView, R.id.tv_order_no, "订单号：" + bean.getOrderno());
        text(convertView, R.id.tv_station, bean.getOilstationName());
        text(convertView, R.id.tv_product, bean.getOilProduct() + "  " + bean.getAppointQuantity()
                + (bean.getUnitStr() != null ? bean.getUnitStr() : ""));
        text(convertView, R.id.tv_date, bean.getAppointOilDateStr());
        // A null amount shows an empty field instead of "null 元".
        text(convertView, R.id.tv_amount, bean.getAmount() == null ? "" : bean.getAmount() + " 元");
        TextView status = (TextView) convertView.findViewById(R.id.tv_status);
        TextView left = (TextView) convertView.findViewById(R.id.btn_left);
        TextView right = (TextView) convertView.findViewById(R.id.btn_right);
        // Rows are recycled, so both buttons are hidden first; otherwise a button left from an
        // earlier status could show on this row.
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        // A null status becomes "", which falls through to the final branch: no status text and no
        // buttons.
        String s = bean.getOrderStatus() == null ? "" : bean.getOrderStatus();
        // Status "0" offers cancel only. Status "2" offers both cancel and pay, for example.
        if ("0".equals(s)) {
            status.setText("已预约");
            showButton(left, "取消订单", EventMessage.CANCEL_ORDER, position);
        } else if ("1".equals(s) || "4".equals(s)) {
            status.setText("已取消");
        } else if ("2".equals(s)) {
            status.setText("待付款");
            showButton(left, "取消订单", EventMessage.CANCEL_ORDER, position);
            showButton(right, "立即付款", EventMessage.PAY_ORDER, position);
        } else if ("3".equals(s) || "6".equals(s)) {
            status.setText("3".equals(s) ? "已付款" : "已完成");
            showButton(right, "评价", EventMessage.COMMENT, position);
        } else {
            status.setText("");
        }
    }

    /**
     * Shows the button and sets a fresh listener, which replaces any listener left from the row's
     * earlier binding.
     */
    private void showButton(TextView button, String text, final int type, final int position) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage(type, position));
            }
        });
    }
}
