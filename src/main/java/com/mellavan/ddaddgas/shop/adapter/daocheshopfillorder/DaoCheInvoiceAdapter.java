/*
 * Backs a RecyclerView of invoice entries, each row showing the tax name, a label for its draw
 * type and a checkbox. Tapping a checkbox sets that entry's check flag and reports it. It then
 * clears the flag on every entry with a different custinvId and redraws all rows. The list is held
 * by reference, so these flags are written into the caller's own MyInvoiceInfo objects. The edit
 * icon opens DaoCheAddInvoiceActivity for the entry, and row taps and long presses go to listeners
 * set by the caller; both must be set before rows are touched, since the handlers call them
 * without a null check.
 */
package com.mellavan.ddaddgas.shop.adapter.daocheshopfillorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.MyInvoiceInfo;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheAddInvoiceActivity;

import java.util.List;

public class DaoCheInvoiceAdapter extends RecyclerView.Adapter<DaoCheInvoiceAdapter.ViewHolder> {

    private Context mContext;
    // 布局扩展器
    private LayoutInflater inflater;
    private List<MyInvoiceInfo> mInvoiceList;
    /**
     * Indexed by getDrawType(), so the draw type must be 0 or 1: 0 picks the first label and 1 the
     * second.
     */
    private String[] typeArray = {"个人", "单位"};

    private OnClickListenterModel onClickListenterModel = null;
    private OnLongClickListenter onLongClickListenter;


    public interface OnClickListenterModel {
        void onItemClick(boolean isChecked, View view, MyInvoiceInfo mInvoice, int position);
    }

    public void setOnClickListenterModel(OnClickListenterModel onClickListenterModel) {
        this.onClickListenterModel = onClickListenterModel;
    }

    public void setOnLongClickListenter(OnLongClickListenter onLongClickListenter) {
        this.onLongClickListenter = onLongClickListenter;
    }

    public interface OnLongClickListenter {
        void onLongItemClick(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox cb_choise;
        public TextView tv_invoice_name;
        public TextView tv_self;
        public ImageView iv_compile;
        public RelativeLayout rlInvoice;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_choise = itemView.findViewById(R.id.cb_choise);
            tv_invoice_name = itemView.findViewById(R.id.tv_invoice_name);
            tv_self = itemView.findViewById(R.id.tv_self);
            iv_compile = itemView.findViewById(R.id.iv_compile);
            rlInvoice = itemView.findViewById(R.id.rl_invoice);

        }
    }

    public DaoCheInvoiceAdapter(Context mContext, List<MyInvoiceInfo> mList) {
        this.mContext = mContext;
        this.mInvoiceList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = inflater.inflate(R.layout.activity_invoice_item, viewGroup, false);

        return new ViewHolder(v);
    }

    /**
     * The listeners below capture position at bind time; the checkbox handler ends with
     * notifyDataSetChanged, which rebinds every row and gives each handler a fresh position.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        viewHolder.tv_invoice_name.setText(mInvoiceList.get(position).getTaxName());
        viewHolder.tv_self.setText(typeArray[mInvoiceList.get(position).getDrawType()]);

        viewHolder.iv_compile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(mContext, DaoCheAddInvoiceActivity.class);
                // The cast requires MyInvoiceInfo to implement Parcelable; the entry travels in
                // the intent under the key "myInvoiceInfo".
                intent.putExtra("myInvoiceInfo", (Parcelable) mInvoiceList.get(position));
                mContext.startActivity(intent);

            }
        });

        // The box is set from the stored flag on every bind, so a recycled row never keeps the
        // state of the entry it showed before.
        viewHolder.cb_choise.setChecked(mInvoiceList.get(position).isCheck());
        viewHolder.cb_choise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click has already toggled the box by now, so the listener gets the new state
                // read from it, while the entry's flag is set to true whatever that state is.
                mInvoiceList.get(position).setCheck(true);

                onClickListenterModel.onItemClick(viewHolder.cb_choise.isChecked(), v, mInvoiceList.get(position), position);


                // Example: with ids A, B, A and a tap on row 0, rows 0 and 2 stay checked and only
                // row 1 is cleared, since only differing ids are reset; the id must be non-null
                // for equals.
                String id=mInvoiceList.get(position).getCustinvId();

                for (MyInvoiceInfo info:mInvoiceList){

                        if (!id.equals(info.getCustinvId())){
                            info.setCheck(false);
                        }
                }



                // Rebinding all rows is what makes the cleared entries show unchecked boxes.
                notifyDataSetChanged();

            }
        });

        viewHolder.rlInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reports the opposite of the box's current state as the wanted state, but changes
                // neither the box nor the entry; the listener decides what happens.
                boolean mIsChecked = viewHolder.cb_choise.isChecked();
                onClickListenterModel.onItemClick(!mIsChecked, v, mInvoiceList.get(position), position);

            }
        });


        viewHolder.rlInvoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickListenter.onLongItemClick(position);

                // Returning false leaves the long press unconsumed by this handler.
                return false;
            }
        });

    }


    @Override
    public int getItemCount() {
        return mInvoiceList.size();
    }
}
