/*
 * Collects bank-binding details in FCardPaySDKItem inputs for ID number, phone, user name and card
 * number. queryBankCard sends cardNum in a GetBankInfoRequest, and BankMessageQueryTask handles
 * the reply. BankCardFocusListener watches focus on the card-number item, and
 * BankNextButtonListener handles the next button. Fields are package-visible so these helpers can
 * read and fill them. The back key opens an SDK dialog with REQUEST_CODE_BANKBAND rather than
 * closing the screen.
 */
package com.ixvolin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvolin.entity.GetBankInfoRequest;
import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.SDKUtils;
import com.ixvolin.view.FCardPaySDKItem;
import com.ixvolin.utils.Constants;

public class FCardPaySDKBankMessageActivity extends Activity {
    TextView cardStyleText;
    private Context context;
    String bankCode;
    ProgressDialog progressDialog;
    FCardPaySDKItem userNameItem;
    FCardPaySDKItem bankNumItem;
    FCardPaySDKItem phoneItem;
    FCardPaySDKItem idCardItem;
    private String tag = "FCardPaySDKBankMessageActivity";
    String bankName;
    Button  getYzmNextButton;
    boolean initialized = true;
    String cardNum;
    boolean submitting = false;
    private ImageView backButton;
    String phoneNum;
    String cardStyle;
    String idCardNum;
    String userName;

    /**
     * Uses whatever cardNum currently holds and does not read the input item itself, so cardNum
     * must be set before this is called.
     */
    static void queryBankCard(FCardPaySDKBankMessageActivity activity) {
        TaskLauncher.submitRequest(new GetBankInfoRequest(activity.cardNum), new BankMessageQueryTask(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is this activity, stored once for the resource lookups that follow.
        this.context = this;
        setContentView(SDKUtils.getResourceID(this.context, getPackageName(), "layout", "f_card_pay_bank_message"));
        this.cardStyleText = (TextView) findViewById(SDKUtils.getResourceID(this.context, getPackageName(), "id", "f_card_pay_bank_message_cardstyle"));
        this.idCardItem = (FCardPaySDKItem) findViewById(SDKUtils.getResourceID(this.context, getPackageName(), "id", "f_card_pay_bank_message_idcard"));
        // Each item gets a maximum length and empty initial text: 20 for the ID field, 11 for
        // phone and 20 for user name.
        this.idCardItem.setEdittext(20, "", 2);
        this.phoneItem = (FCardPaySDKItem) findViewById(SDKUtils.getResourceID(this.context, getPackageName(), "id", "f_card_pay_bank_message_phonenumber"));
        this.phoneItem.setEdittext(11, "", 3);
        this.userNameItem = (FCardPaySDKItem) findViewById(SDKUtils.getResourceID(this.context, getPackageName(), "id", "f_card_pay_bank_message_username"));
        this.userNameItem.setEdittext(20, "", 1);
        this.getYzmNextButton = (Button) findViewById(SDKUtils.getResourceID(this.context, getPackageName(), "id", "f_card_pay_bank_message_getyzm_nextbtn"));
        this.backButton = (ImageView) findViewById(SDKUtils.getResourceID(this.context, getPackageName(), "id", "f_card_pay_bank_message_back"));
        this.backButton.setOnClickListener(new BankMessageCloseListener(this));
        this.bankNumItem = (FCardPaySDKItem) findViewById(SDKUtils.getResourceID(this.context, getPackageName(), "id", "f_card_pay_bank_message_banknum"));
        // The card-number item gets a focus watcher instead of a click listener, so its handling
        // runs when focus enters or leaves the field.
        this.bankNumItem.setOnFocusChangedWatcher(new BankCardFocusListener(this));
        this.getYzmNextButton.setOnClickListener(new BankNextButtonListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is consumed and a dialog with REQUEST_CODE_BANKBAND is shown instead of
        // finishing.
        if (keyCode == 4) {
            SDKUtils.dialog(this, 0, Constants.REQUEST_CODE_BANKBAND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
