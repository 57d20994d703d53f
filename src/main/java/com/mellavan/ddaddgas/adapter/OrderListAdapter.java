package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderListBean> data;

    public OrderListAdapter(Context context, ArrayList<OrderListBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<OrderListBean> data) {
        this.data = data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_list, null);
        }
        OrderListBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_no)).setText("订单号：" + bean.getOrderno());
        ((TextView) convertView.findViewById(R.id.tv_station)).setText(bean.getOilstationName());
        ((TextView) convertView.findViewById(R.id.tv_product)).setText(bean.getOilProduct() + "  " + bean.getAppointQuantity()
                + (bean.getUnitStr() != null ? bean.getUnitStr() : ""));
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(bean.getAppointOilDateStr());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(bean.getAmount() == null ? "" : bean.getAmount() + " 元");
        TextView status = (TextView) convertView.findViewById(R.id.tv_status);
        TextView left = (TextView) convertView.findViewById(R.id.btn_left);
        TextView right = (TextView) convertView.findViewById(R.id.btn_right);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        String s = bean.getOrderStatus() == null ? "" : bean.getOrderStatus();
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
        return convertView;
    }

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
