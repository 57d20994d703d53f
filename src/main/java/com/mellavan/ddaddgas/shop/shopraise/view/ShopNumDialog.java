/*
 * Shows a modal quantity picker: a number field between subtract and add buttons, plus cancel and
 * submit. The constructor stores the starting number and listener. onCreate inflates the layout,
 * and initView binds the views and attaches the listeners, so the view fields are null until the
 * dialog is first created. Add and subtract rewrite the field's text; the text watcher then caps
 * it at 200 and greys out whichever button has reached its bound. Results leave only through
 * OnCloseListener.
 */
package com.mellavan.ddaddgas.shop.shopraise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.view.InputEditText;

/**
 * dialog 设置数量
 */
public class ShopNumDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;
    TextView tv_sub;
    TextView tv_add;
    TextView cancel;
    TextView submit;
    InputEditText tvNumber;
    /**
     * Holds the constructor's value or the last result of add or subtract; typing in the field
     * does not update it, so cancel reports this value rather than the typed one.
     */
    int mGoodsNumber = 1;

    public ShopNumDialog(Context context, int themeResId, int number, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
        this.mGoodsNumber = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dao_shop_car_num_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_sub = findViewById(R.id.tv_sub);
        tv_add = findViewById(R.id.tv_add);
        cancel = findViewById(R.id.cancel);
        submit = findViewById(R.id.submit);
        tvNumber = findViewById(R.id.tv_number);
        tv_sub.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The cursor stays hidden until the field is first touched; the touch listener returns
        // false so the field still handles the touch itself.
        tvNumber.setCursorVisible(false);
        // The initial text is set before the watcher is attached, so the enabled state of the
        // buttons for the starting number comes from the layout, not from the watcher.
        tvNumber.setText(String.valueOf(mGoodsNumber));
        tvNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tvNumber.setCursorVisible(true);// 再次点击Edittext时显示光标
                }
                return false;
            }
        });
        tvNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text is skipped, leaving both buttons as they were. Setting "200"
                // re-enters this method with 200, which ends there; the outer call then carries on
                // with its own value, so typing 250 leaves "200" shown, add disabled and subtract
                // enabled.
                if (EmptyUtils.isNotEmpty(tvNumber.getText().toString().trim())) {
                    Integer.parseInt(tvNumber.getText().toString().trim());
                    int currentNumber = Integer.parseInt(tvNumber.getText().toString().trim());
                    if (currentNumber > 200) {
                        tvNumber.setText("200");
                    }
                    if (currentNumber >= 200) {
                        tv_add.setClickable(false);
                        tv_add.setTextColor(mContext.getResources().getColor(R.color.color_common_view_color));
                    } else {
                        tv_add.setClickable(true);
                        tv_add.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                    if (currentNumber <= 1) {
                        tv_sub.setClickable(false);
                        tv_sub.setTextColor(mContext.getResources().getColor(R.color.color_common_view_color));
                    } else {
                        tv_sub.setClickable(true);
                        tv_sub.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sub) {
            subNumber();
        } else if (view.getId() == R.id.tv_add) {
            addNumber();
        } else if (view.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false,mGoodsNumber);
            }
            dismiss();
        } else if (view.getId() == R.id.submit) {
            // Submit reports the typed number but does not dismiss; the listener must close the
            // dialog. Empty text or a number below 1 shows a toast instead.
            String number = tvNumber.getText().toString().trim();
            if (EmptyUtils.isEmpty(number) || Integer.parseInt(number) < 1) {
                ToastUtils.showShort("商品数量不能为0");
            } else if (listener != null) {
                listener.onClick(this, true, Integer.parseInt(number));
            }

        }
    }

    /**
     * Increments the shown number, capped at 200: 199 becomes 200, and the watcher then disables
     * add. An empty field is reset to 1 instead of being incremented.
     */
    public void addNumber() {
        String number = tvNumber.getText().toString().trim();
        if (EmptyUtils.isNotEmpty(number)) {
            int currentNumber = Integer.parseInt(number);
            if (currentNumber >= 200) {
                tvNumber.setText("200");
            } else {
                mGoodsNumber = Integer.parseInt(tvNumber.getText().toString().trim());
                mGoodsNumber++;
                tvNumber.setText(String.valueOf(mGoodsNumber));
            }
        } else {
            tvNumber.setText(String.valueOf(1));
        }
    }

    /**
     * Decrements the shown number with a floor of 1, so 5 becomes 4 and 1 stays 1, and stores the
     * result in mGoodsNumber. An empty field is reset to 1 without touching mGoodsNumber.
     */
    public void subNumber() {
        if (EmptyUtils.isNotEmpty(tvNumber.getText().toString().trim())) {
            mGoodsNumber = Integer.parseInt(tvNumber.getText().toString().trim());
            mGoodsNumber = mGoodsNumber - 1 >= 1 ? mGoodsNumber - 1 : 1;
            tvNumber.setText(String.valueOf(mGoodsNumber));
        } else {
            tvNumber.setText(String.valueOf(1));
        }
    }

    /**
     * Receives the outcome: confirm true with the typed number from submit, or false with
     * mGoodsNumber from cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, int number);
    }


}
