/*
 * Handles a tap in the bank-card popup. It records the chosen card on the payment-change activity
 * and shows its label. On every pick after the first, it also resets the amount and code fields
 * and sets codeSent to "true", which makes PayClickListener refuse to pay. It then hides the
 * popup.
 */
package com.ixvolin.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixvolin.entity.UserGetPanBankBindListResponse;
import com.ixvolin.entity.UserInfo;

final class BankItemClickListener implements
        AdapterView.OnItemClickListener {

    BankItemClickListener(final FCardPayRemainderPaymentChangeActivity activity, final UserGetPanBankBindListResponse userInfo) {

        this.activity = activity;
        this.selected = userInfo;
    }

    /**
     * position indexes getPanItems() of the list given to the constructor, so the popup rows must
     * follow that list's order.
     */
    @Override
    public final void onItemClick(final AdapterView<?> arg0,
                                  final View arg1, final int position, final long arg3) {
        activity.selectedBank = (UserInfo) selected.getPanItems().get(
                position);
        activity.bankNameText.setText(activity.selectedBank
                .getPin());
        // secondsPassed counts picks. The first pick only raises it from 0 to 1; every later pick
        // clears the amount and code fields.
        if (activity.secondsPassed != 0) {
            activity.codeSent = "true";
            activity.moneyEdit.setFocusable(true);
            activity.moneyEdit.setFocusableInTouchMode(true);
            activity.moneyEdit.requestFocus();
            activity.moneyEdit.setText("");
            activity.yzmEdit.setText("");
        } else {
            activity.secondsPassed++;
        }
        /**
         * 通过popup.dismiss()方法来进行popup的隐藏 ，但不是让popup销毁
         */
        activity.bankPopup.dismiss();

    }

    final FCardPayRemainderPaymentChangeActivity activity;
    private final UserGetPanBankBindListResponse selected;
}
