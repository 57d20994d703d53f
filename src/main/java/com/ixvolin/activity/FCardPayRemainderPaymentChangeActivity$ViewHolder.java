package com.ixvolin.activity;

import android.widget.TextView;

public class FCardPayRemainderPaymentChangeActivity$ViewHolder {
    TextView textviewAdapterBankid;
    TextView textviewAdaptername;
    final FCardPayRemainderPaymentChangeActivity activity;

    public FCardPayRemainderPaymentChangeActivity$ViewHolder(FCardPayRemainderPaymentChangeActivity this$0) {
        this.activity = this$0;
    }
}
