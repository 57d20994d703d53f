/*
 * Binds the same coupon data as DaoRedBaoAdapter, but to dao_che_red_type_2. The choice control
 * here is a TextView whose look is not changed by any selection state. Tapping it passes the row's
 * item to the listener.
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

public class DaoRedBaoAdapter2 extends BaseQuickAdapter<DaoDianRedBean2.DaoDianRedBaoBean, BaseViewHolder> {

    public DaoRedBaoAdapter2() {
        super(R.layout.dao_che_red_type_2);
    }

    private TextView mMoney;
    private TextView mBody;
    private TextView mUsingthreshold;
    private TextView mTv_coupon_message;
    private TextView mTv_choice;
    private ImageView mOrangeback;

    @Override
    protected void convert(BaseViewHolder helper, final DaoDianRedBean2.DaoDianRedBaoBean item) {

        // The fields are reassigned on every bind and only refer to the last bound row.
        mMoney = helper.itemView.findViewById(R.id.tv_money);
        mUsingthreshold = helper.itemView.findViewById(R.id.usingthreshold);
        mTv_coupon_message = helper.itemView.findViewById(R.id.tv_coupon_message);
        mTv_choice = helper.itemView.findViewById(R.id.tv_choice);

        String zero = "&yen";
        String zerozengjia = Html.fromHtml(zero).toString();

        // Whole-number formatting with half-even rounding: "8.5" gives "8" and "9.5" gives "10". A
        // non-numeric value throws.
        String money = new DecimalFormat("0").format(Double.valueOf(item.getPrsentnum()));
        String s = zerozengjia + money;
        SpannableString ss = new SpannableString(s);
        RelativeSizeSpan ssp = new RelativeSizeSpan(0.5f);
        // Halves only the first character, the currency sign produced by Html.fromHtml.
        ss.setSpan(ssp, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mMoney.setText(ss);

        // A null or empty threshold falls back to the no-threshold text.
        if(!TextUtils.isEmpty(item.getEcscheme().getConsuAmount())){
            String OrderMoney = new DecimalFormat("0").format(Double.valueOf(item.getEcscheme().getConsuAmount()));
            mUsingthreshold.setText("满" + OrderMoney + "可用");
        }else{
            mUsingthreshold.setText("无金额门槛");
        }

        mTv_coupon_message.setText(item.getPresentname());
        // The item travels as the view's tag, so the click handler reads the item of the row the
        // view currently shows.
        mTv_choice.setTag(item);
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
     * With no listener set, taps on the choice view do nothing.
     */
    DaoRedBaoOnClick daoRedBaoOnClick;
    public void setDaoRedBaoOnClick(DaoRedBaoOnClick daoRedBaoOnClick){
        this.daoRedBaoOnClick = daoRedBaoOnClick;
    }
    public interface  DaoRedBaoOnClick{
        public void onClick(DaoDianRedBean2.DaoDianRedBaoBean item);
    }
}
