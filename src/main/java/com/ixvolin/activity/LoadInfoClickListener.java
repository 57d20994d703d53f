/*
 * Opens the bank-card picker. It fetches the card list from the server only while no copy is
 * cached, and afterwards reuses the copy that LoadInfoTask stores on the activity.
 */
package com.ixvolin.activity;

import android.view.View;

import com.ixvolin.entity.GetPanBankBindListRequest;
import com.ixvolin.network.TaskLauncher;

final class LoadInfoClickListener implements View.OnClickListener {

    LoadInfoClickListener(final FCardPayRemainderPaymentChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Makes the get-code text clickable again each time the picker is opened.
        activity.getYzmText.setFocusable(true);
        activity.getYzmText.setFocusableInTouchMode(true);
        activity.getYzmText.setClickable(true);
        if (activity.bankListEntity != null) {
            FCardPayRemainderPaymentChangeActivity.showBankList(activity, activity.bankListEntity);
        } else {//获取银行信息
            TaskLauncher
                    .sendRequest(new GetPanBankBindListRequest(),
                            new LoadInfoTask(this));
        }
    }

    final FCardPayRemainderPaymentChangeActivity activity;
}
