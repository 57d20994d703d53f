/*
 * Binds coupon items to the dao_che_red_type_3 layout: the amount with a half-size currency sign,
 * a spending-threshold line, the item name, and a selected or unselected image chosen from
 * isClick. Taps on the choice image hand the row's item to the registered listener.
 */
package com.mellavan.ddaddgas.shop.adapter;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.DaoDianRedBean2;

import java.text.DecimalFormat;

public class DaoRedBaoAdapter extends BaseQuickAdapter<DaoDianRedBean2.DaoDianRedBaoBean, BaseViewHolder> {

    public DaoRedBaoAdapter() {
        super(R.layout.dao_che_red_type_3);
    }

    private TextView mMoney;
    private TextView mBody;
    private TextView mUsingthreshold;
    private TextView mTv_coupon_message;
    private ImageView mOrangeback;
    private ImageView mTv_choice;

    @Override
    protected void convert(BaseViewHolder helper, final DaoDianRedBean2.DaoDianRedBaoBean item) {

        // These fields are overwritten on every bind, so they only ever hold the last bound row's
        // views.
        mMoney = helper.itemView.findViewById(R.id.tv_money);
        mUsingthreshold = helper.itemView.findViewById(R.id.usingthreshold);
        mTv_coupon_message = helper.itemView.findViewById(R.id.tv_coupon_message);
        mTv_choice = helper.itemView.findViewById(R.id.tv_choice);

        String zero = "&yen";
        // Html.fromHtml turns the entity into one currency character, so the span over 0..1 covers
        // exactly that character.
        String zerozengjia = Html.fromHtml(zero).toString();

        // DecimalFormat("0") drops decimals with half-even rounding: "12.5" becomes "12" and
        // "13.5" becomes "14". A non-numeric amount throws here.
        String money = new DecimalFormat("0").format(Double.valueOf(item.getPrsentnum()));
        String s = zerozengjia + money;
        SpannableString ss = new SpannableString(s);
        RelativeSizeSpan ssp = new RelativeSizeSpan(0.5f);
        ss.setSpan(ssp, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mMoney.setText(ss);

        // A null or empty threshold shows the no-threshold text; otherwise "100.00" shows as
        // "满100可用".
        if(!TextUtils.isEmpty(item.getEcscheme().getConsuAmount())){
            String OrderMoney = new DecimalFormat("0").format(Double.valueOf(item.getEcscheme().getConsuAmount()));
            mUsingthreshold.setText("满" + OrderMoney + "可用");
        }else{
            mUsingthreshold.setText("无金额门槛");
        }

        mTv_coupon_message.setText(item.getPresentname());
        // The tag is reset on each bind, so a recycled view reports the item it currently shows.
        mTv_choice.setTag(item);
        //默认选择，设置默认选择背景图
        if(item.isClick()){
            mTv_choice.setImageDrawable(mTv_choice.getContext().getResources().getDrawable(R.drawable.draw_after_select));
        }else {//其他情况都为不选状态
            mTv_choice.setImageDrawable(mTv_choice.getContext().getResources().getDrawable(R.drawable.draw_after_nor));
        }
        mTv_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DaoDianRedBean2.DaoDianRedBaoBean item  = (DaoDianRedBean2.DaoDianRedBaoBean)v.getTag();
                //点击之后的事件
                if(daoRedBaoOnClick != null){
                    daoRedBaoOnClick.onClick(item);
                }
            }
        });
    }
    /**
     * While this is null, taps are ignored.
     */
    DaoRedBaoOnClick daoRedBaoOnClick;
    public void setDaoRedBaoOnClick(DaoRedBaoOnClick daoRedBaoOnClick){
        this.daoRedBaoOnClick = daoRedBaoOnClick;
    }
    public interface  DaoRedBaoOnClick{
        public void onClick(DaoDianRedBean2.DaoDianRedBaoBean item);
    }
}
