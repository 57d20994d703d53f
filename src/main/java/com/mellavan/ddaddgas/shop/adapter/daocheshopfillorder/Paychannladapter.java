/*
 * Lists the pay channels of a PayChannelBean and keeps single selection in the beans themselves. A
 * tap sets the tapped channel's select flag, clears every other, redraws all rows, then passes the
 * position to the listener. Each bind maps known channel names to display labels, shows the check
 * icon from the select flag, and shows the balance line only on the wallet row. The listener is
 * optional and may be set after construction.
 */
package com.mellavan.ddaddgas.shop.adapter.daocheshopfillorder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.PayChannelBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.utils.MyUtils;
import com.mellavan.ddaddgas.shop.utils.StationUtils;

import java.math.BigDecimal;

/**
 * The pay channels; tapping one makes it the only selected channel and tells the listener. The wallet
 * row also shows the usable balance (balance less the frozen amount).
 */
public class Paychannladapter extends RecyclerView.Adapter<Paychannladapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final Context mContext;
    private final PayChannelBean mChannels;
    /**
     * Balance and frozen amount are fixed at construction; the shown usable amount is balance
     * minus frozen, e.g. 100 less 30 gives 70 before formatting.
     */
    private final BigDecimal mBalance;
    private final BigDecimal mFrozen;
    private OnItemClickListener mListener;

    public Paychannladapter(Context context, PayChannelBean channels, BigDecimal balance, BigDecimal frozen) {
        mContext = context;
        mChannels = channels;
        mBalance = balance;
        mFrozen = frozen;
    }

    public void setonliicklistener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pay_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PayChannelBean.DataBean channel = mChannels.getData().get(position);
        holder.name.setText(label(channel.getName()));
        boolean wallet = EW_Constant.PAY_WALLTER.equals(channel.getName());
        holder.balance.setVisibility(wallet ? View.VISIBLE : View.GONE);
        // This text is set on every row but is visible only on the wallet row. A frozen amount
        // above the balance yields a negative figure, since nothing clamps it.
        holder.balance.setText("可用余额 " + StationUtils.getYen() + MyUtils.MoneyToString(mBalance.subtract(mFrozen).doubleValue()));
        holder.select.setImageResource(channel.isSelect() ? R.drawable.checked : R.drawable.checked_empty);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is written back into the shared channel list, so whoever holds the
                // PayChannelBean sees the choice. notifyDataSetChanged then redraws every row's
                // icon from those flags.
                for (int i = 0; i < mChannels.getData().size(); i++) {
                    mChannels.getData().get(i).setSelect(i == position);
                }
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onClick(v, position);
                }
            }
        });
    }

    /**
     * Names that match no known channel fall through and are shown exactly as they arrive.
     */
    private static String label(String name) {
        if (EW_Constant.PAY_WX.equals(name)) {
            return "微信支付";
        } else if (EW_Constant.PAY_ALIPAY.equals(name)) {
            return "支付宝支付";
        } else if (EW_Constant.PAY_WALLTER.equals(name)) {
            return "钱包支付";
        }
        return name;
    }

    @Override
    public int getItemCount() {
        return mChannels.getData().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView balance;
        final ImageView select;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_pay_name);
            balance = itemView.findViewById(R.id.tv_wallet_balance);
            select = itemView.findViewById(R.id.iv_pay_select);
        }
    }
}
