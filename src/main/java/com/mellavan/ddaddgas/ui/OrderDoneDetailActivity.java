/*
 * Shows the details of a finished order passed in as the serializable "orderBean" extra and lets
 * the user go on to comment on it. onCreate appends each order value to the label text already in
 * its TextView. It hides the booked-on-behalf rows for appointment type "0". It enables the
 * comment button only when the review status equals CANCOMMENT. That button opens
 * OrderCommentsActivity with the same bean and closes this screen, while back finishes with an
 * animation.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratatec.basic.BasicActivity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.ui.activities.OrderCommentsActivity;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

public class OrderDoneDetailActivity extends BasicActivity implements View.OnClickListener {

    RelativeLayout back;
    TextView orderNo;
    TextView orderName;
    TextView phone;
    TextView repName;
    TextView repPhone;
    TextView appointNo;
    TextView gasStation;
    TextView gasLevell;
    TextView appointTime;
    TextView appointAmount;
    Button comment;
    /**
     * Static, so one value is shared by every instance of this activity in the process; onCreate
     * resets it to false each time.
     */
    public static boolean cancelOrderOrder;
    InfoProgressDialog dialog;
    OrderListBean orderBean;
    /**
     * Review status that enables the comment button; any other status, null included, leaves it
     * disabled and gray.
     */
    public static final String CANCOMMENT = "0";
    public static final String CANNOTCOMMENT = "1";
    LinearLayout lRepName;
    LinearLayout lRepPhone;
    View lineRepName;
    View lineRepPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_donedetail);
        cancelOrderOrder = false;
        // The extras and the bean are used without checks, so the launching intent must carry a
        // non-null "orderBean".
        orderBean = (OrderListBean) getIntent().getExtras().getSerializable("orderBean");
        Log.d("OrderDone", "orderdone info:" + orderBean);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        orderNo = (TextView) findViewById(R.id.order_tx1);
        orderName = (TextView) findViewById(R.id.order_tx2);
        phone = (TextView) findViewById(R.id.order_tx3);
        repName = (TextView) findViewById(R.id.order_tx4);
        repPhone = (TextView) findViewById(R.id.order_tx5);
        appointNo = (TextView) findViewById(R.id.order_tx6);
        gasStation = (TextView) findViewById(R.id.order_tx7);
        gasLevell = (TextView) findViewById(R.id.order_t8);
        appointTime = (TextView) findViewById(R.id.order_tx9);
        appointAmount = (TextView) findViewById(R.id.order_tx10);
        // Each label's layout text is kept as a prefix and the value appended, e.g. a label "No: "
        // with order number 123 shows "No: 123"; a null value appends the text "null".
        orderNo.setText(orderNo.getText().toString() + orderBean.getOrderno());
        orderName.setText(orderName.getText().toString() + orderBean.getAppointName());
        phone.setText(phone.getText().toString() + orderBean.getAppointPhone());
        repName.setText(repName.getText().toString() + orderBean.getReplAceappointName());
        repPhone.setText(repPhone.getText().toString() + orderBean.getReplAceappointPhone());
        appointNo.setText(appointNo.getText().toString() + orderBean.getAppointshipNo());
        gasStation.setText(gasStation.getText().toString() + orderBean.getOilstationName());
        gasLevell.setText(gasLevell.getText().toString() + orderBean.getOilProduct());
        appointTime.setText(appointTime.getText().toString() + orderBean.getAppointSubDateStr());
        // A non-blank unit string is preferred, e.g. quantity 20 with unit string "L" shows "20L";
        // a null or blank one falls back to getUnit.
        if (orderBean.getUnitStr() != null && !orderBean.getUnitStr().trim().equals("")) {
            appointAmount.setText(appointAmount.getText().toString() + orderBean.getAppointQuantity() + orderBean.getUnitStr());
        } else {
            appointAmount.setText(appointAmount.getText().toString() + orderBean.getAppointQuantity() + orderBean.getUnit());
        }

        comment = (Button) findViewById(R.id.order_cancel);
        comment.setOnClickListener(this);
        dialog = new InfoProgressDialog(this);

        // 预约类型为 "0" 时隐藏代订人信息
        if (orderBean.getAppointType().equals("0")) {
            // These rows and separators are looked up only in this branch, so the four fields stay
            // null for other appointment types.
            lRepName = (LinearLayout) findViewById(R.id.ll_order_tx4);
            lRepPhone = (LinearLayout) findViewById(R.id.ll_order_tx5);
            lineRepName = (View) findViewById(R.id.line_order_tx4);
            lineRepPhone = (View) findViewById(R.id.line_order_tx5);

            lRepName.setVisibility(View.GONE);
            lRepPhone.setVisibility(View.GONE);
            lineRepName.setVisibility(View.GONE);
            lineRepPhone.setVisibility(View.GONE);

        }
        // The constant comes first so a null review status takes the disabled branch instead of
        // throwing.
        if (CANCOMMENT.equals(orderBean.getReviewStatus())) {
            comment.setEnabled(true);
            comment.setBackgroundColor(getResources().getColor(R.color.tv_orange));
        } else {
            comment.setEnabled(false);
            comment.setBackgroundColor(getResources().getColor(R.color.common_gray));
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.order_cancel:
                Intent intent = new Intent(this, OrderCommentsActivity.class);
                intent.putExtra("orderBean", orderBean);
                startActivity(intent);
                // Finishing after starting the comment screen removes this page from the back
                // stack, so leaving the comments does not return here.
                finish();
                break;

            default:
                break;
        }
    }

    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }
}
