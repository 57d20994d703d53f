package com.mellavan.ddaddgas.shop.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.mellavan.ddaddgas.R;

/**
 * Bottom sheet of the fill-order screen. type: 1 goods list, 2 coupons, 3 易捷卡, 4 shopping bags,
 * 5 pickup day and time, 6 a picker (llo_content, cancel, confirm), 7 no ship bound (bind_ship, close),
 * 8 coupons. With (numerator, denominator) the sheet takes that part of the screen
 * height, e.g. (1, 2) half of it; without, the list sheets (all but 6 and 7) take half of it.
 */
public class BottomFullDialog extends BottomPopupView {

    private final int type;
    private final int numerator;
    private final int denominator;
    private String title;

    public BottomFullDialog(@NonNull Context context, int type) {
        this(context, type, 0, 0);
    }

    public BottomFullDialog(@NonNull Context context, int type, int numerator, int denominator) {
        super(context);
        this.type = type;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public void setTitle(String title) {
        this.title = title;
        TextView titleView = findViewById(R.id.tv_bottom_dialog_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected int getImplLayoutId() {
        if (type == 6 || type == 7) {
            return type == 6 ? R.layout.bottom_dialog_picker : R.layout.bottom_dialog_no_ship;
        }
        return R.layout.shop_bottom_full_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (type == 6 || type == 7) {
            return;
        }
        if (title != null) {
            ((TextView) findViewById(R.id.tv_bottom_dialog_title)).setText(title);
        }
        show(R.id.rv_shop_bottom_dialog, type == 1 || type == 2 || type == 8);
        show(R.id.tv_yijie_card_empty, type == 3);
        show(R.id.rv_shopping_bottom_dialog, type == 4);
        show(R.id.ll_dao_che_time, type == 5);
        show(R.id.btn_comfirm, type != 1 && type != 8);
    }

    private void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void layoutWindow(Window window) {
        super.layoutWindow(window);
        int screen = getResources().getDisplayMetrics().heightPixels;
        if (denominator > 0) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screen * numerator / denominator);
        } else if (type != 6 && type != 7) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screen / 2);
        }
    }
}
