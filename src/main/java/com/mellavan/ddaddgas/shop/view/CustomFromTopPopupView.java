/*
 * A top-anchored menu popup built on XPopup's PartShadowPopupView that shows three entries and
 * marks the one matching the `position` given to the constructor. onCreate looks up the views,
 * shows only that entry's indicator image, and turns its label red for indices 1 and 2. Each entry
 * row then forwards taps to its own listener, passing the entry index and the label text. The
 * three setters should be called before the popup is shown, because the click handlers call the
 * listeners directly.
 */
package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mellavan.ddaddgas.R;

public class CustomFromTopPopupView extends PartShadowPopupView {
    private ImageView iv_popu_home;
    private TextView tv_popu_home;
    private ImageView iv_popu_shop;
    private ImageView iv_popu_yj_flash;
    private TextView tv_popu_shop;
    private TextView tv_popu_yj_flash;
    /**
     * Index of the entry to highlight: 0, 1 or 2. Any other value leaves every indicator hidden
     * and every label in its layout color.
     */
    private int position;
    OnSelectOnClickListener onArriveHomeCLickListener;
    OnSelectOnClickListener onArriveCarCLickListener;
    OnSelectOnClickListener onYjsfCLickListener;

    public CustomFromTopPopupView(@NonNull Context context,int position) {
        super(context);
        this.position = position;
    }
    // 执行初始化操作，比如：findView，设置点击，或任何你弹窗内的业务逻辑
    @Override
    protected void onCreate() {
        super.onCreate();
        iv_popu_home = findViewById(R.id.iv_popu_home);
        iv_popu_shop = findViewById(R.id.iv_popu_shop);
        iv_popu_yj_flash = findViewById(R.id.iv_popu_yj_flash);
        tv_popu_home = findViewById(R.id.tv_popu_home);
        tv_popu_shop = findViewById(R.id.tv_popu_shop);
        tv_popu_yj_flash = findViewById(R.id.tv_popu_yj_flash);

        // All three indicators are hidden first, so at most one becomes visible below.
        iv_popu_home.setVisibility(View.GONE);
        iv_popu_shop.setVisibility(View.GONE);
        iv_popu_yj_flash.setVisibility(View.GONE);
        // For 0 only the indicator is shown and the label color is left as the layout sets it; for
        // 1 or 2 the label is also recolored to color_dc2828.
        if(position ==0){
            iv_popu_home.setVisibility(View.VISIBLE);
        }else if(position ==1){
            iv_popu_shop.setVisibility(View.VISIBLE);
            tv_popu_shop.setTextColor(getResources().getColor(R.color.color_dc2828));
        }else if(position ==2){
            iv_popu_yj_flash.setVisibility(View.VISIBLE);
            tv_popu_yj_flash.setTextColor(getResources().getColor(R.color.color_dc2828));
        }
            findViewById(R.id.lay_home).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text passed is whatever the label currently shows, read at tap time; the
                // index is fixed, so the receiver can tell the entries apart without parsing the
                // text.
                onArriveHomeCLickListener.onClick(0,tv_popu_home.getText().toString());
            }
        });
        findViewById(R.id.lay_shop).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onArriveCarCLickListener.onClick(1,tv_popu_shop.getText().toString());
            }
        });
        findViewById(R.id.lay_yj_flash).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onYjsfCLickListener.onClick(2,tv_popu_yj_flash.getText().toString());
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    // 执行销毁操作
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain every id looked up in onCreate, including the three row
        // containers lay_home, lay_shop and lay_yj_flash.
        return R.layout.ew_popu_menu;
    }

    /**
     * position is the tapped entry's index (0–2) and type is that entry's label text.
     */
    public interface OnSelectOnClickListener{
            void onClick(int position,String type);
    }

    public void setOnArriveHomeCLickListener(OnSelectOnClickListener onArriveHomeCLickListener) {
        this.onArriveHomeCLickListener = onArriveHomeCLickListener;
    }

    public void setOnArriveCarCLickListener(OnSelectOnClickListener onArriveCarCLickListener) {
        this.onArriveCarCLickListener = onArriveCarCLickListener;
    }

    public void setOnYjsfCLickListener(OnSelectOnClickListener onYjsfCLickListener) {
        this.onYjsfCLickListener = onYjsfCLickListener;
    }
}
