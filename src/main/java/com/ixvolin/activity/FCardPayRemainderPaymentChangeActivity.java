/*
 * Runs a payment screen that charges a bound bank card. The user picks a card from a drop-down,
 * enters an amount, requests an SMS code and types a payment password on a PassGuardEdit keyboard.
 * onCreate finds each view by name and attaches listener classes that keep a reference back to
 * this activity. Those listeners call the static helpers showBankList and requestSmsCode, which
 * read and write the package-visible fields directly, so selectedBank, bankPopup and codeSent are
 * state shared between the activity, its listeners and the tasks. The back key opens an SDK dialog
 * instead of closing the screen.
 */
package com.ixvolin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.ixvolin.entity.GetMobileMacRequest;
import com.ixvolin.entity.UserGetPanBankBindListResponse;
import com.ixvolin.entity.UserInfo;
import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.SDKUtils;

import java.util.ArrayList;
import com.ixvolin.utils.Constants;

public class FCardPayRemainderPaymentChangeActivity extends Activity {
    String amount;
    PopupWindow bankPopup;
    RelativeLayout bankLayout;
    TextView bankNameText;
    String inputCode = "";
    PassGuardEdit paymentPwdEdit;
    String orderKey;
    private Button nextButton;
    private ImageView backButton;
    String orderId;
    ProgressDialog progressDialog;
    TextView getYzmText;
    UserGetPanBankBindListResponse bankListEntity;
    RelativeLayout rootLayout;
    private String tag = "FCardPaySDKChangeActivity";
    int secondsPassed = 0;
    int countdownSeconds = 60;
    /**
     * Stays null until showBankList finds at least one card, and requestSmsCode stops with a toast
     * while it is null.
     */
    UserInfo selectedBank = null;
    String codeSent = "flase";
    EditText moneyEdit;
    EditText yzmEdit;
    Handler handler = new CountdownHandler(this);

    // Preselects the first bound card and shows all bound cards in a drop-down under the bank row.
    static void showBankList(FCardPayRemainderPaymentChangeActivity activity, UserGetPanBankBindListResponse response) {
        ArrayList list = response.getPanItems();
        // An empty list leaves selectedBank as it was, so an earlier selection survives a reply
        // with no cards.
        if (list.size() > 0) {
            activity.selectedBank = (UserInfo) list.get(0);
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new BankCardAdapter(activity, response.getPanItems(), activity));
        // The popup is as wide as the bank row, and its height is half the root width minus 96 px:
        // a root 1080 px wide gives (1080 - 96) / 2 = 492 px. Passing true makes the popup
        // focusable.
        activity.bankPopup = new PopupWindow(listView, activity.bankLayout.getWidth(), (activity.rootLayout.getWidth() - 96) / 2, true);
        // -1 is the ARGB int 0xFFFFFFFF, an opaque white background.
        activity.bankPopup.setBackgroundDrawable(new ColorDrawable(-1));
        activity.bankPopup.showAsDropDown(activity.bankLayout);
        listView.setOnItemClickListener(new BankItemClickListener(activity, response));
    }

    // Validates the amount and the selected card, then requests an SMS code.
    static void requestSmsCode(FCardPayRemainderPaymentChangeActivity activity) {
        // The trimmed amount is kept on the activity and is also the last argument passed to
        // sendSmsCode below.
        activity.amount = activity.moneyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.amount)) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u5145\u503c\u91d1\u989d", 1000).show();
            return;
        }
        // isRMB is checked first, so parseFloat only sees strings it accepted, and the amount must
        // then be above zero. Any failure falls through to the toast at the end.
        if (SDKUtils.isRMB(activity.amount) && !(Float.parseFloat(activity.amount) <= 0.0)) {
            if (activity.selectedBank == null) {
                Toast.makeText(activity, "\u8bf7\u9009\u62e9\u94f6\u884c\u5361", 1000).show();
                return;
            }
            // Makes the get-code view unfocusable and unclickable so repeated taps cannot start
            // more requests while this one runs.
            activity.getYzmText.setFocusable(false);
            activity.getYzmText.setFocusableInTouchMode(false);
            activity.getYzmText.setClickable(false);
            activity.codeSent = "flase";
            // Apart from ApiConfig.payerName and the fixed values, every request field comes from
            // the selected bound card. FetchCodeTask handles the reply, and the amount is passed
            // as a separate argument.
            TaskLauncher.sendSmsCode(new GetMobileMacRequest(activity.selectedBank.getPassword(), activity.selectedBank.getChannel(), "04", ApiConfig.payerName,
                    activity.selectedBank.getAppKey(), activity.selectedBank.getMobileNum(), activity.selectedBank.getSessionToken(), activity.selectedBank.getUserName(), "", "", activity.selectedBank.getDeviceId()),
                    new FetchCodeTask(activity), true, activity.amount);
            return;
        }
        Toast.makeText(activity, "\u8bf7\u8f93\u5165\u5408\u6cd5\u91d1\u989d", 1000).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name at runtime through SDKUtils.getResourceID, so
        // these names must match the host app's resources.
        setContentView(SDKUtils.getResourceID(this, getPackageName(), "layout", "fcardpay_change"));
        this.backButton = (ImageView) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "f_card_pay_change_back"));
        this.backButton.setOnClickListener(new ReturnToWebListener(this));
        this.bankLayout = (RelativeLayout) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "f_card_pay_bank"));
        this.bankLayout.setOnClickListener(new LoadInfoClickListener(this));
        this.bankNameText = (TextView) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "f_card_pay_bank_name"));
        this.bankNameText.setText("\u8bf7\u9009\u62e9\u60a8\u7684\u94f6\u884c\u5361\uff1a");
        this.moneyEdit = (EditText) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "f_card_pay_bank_money"));
        this.yzmEdit = (EditText) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "f_card_pay_bank_yzm"));
        this.getYzmText = (TextView) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "f_card_pay_bank_getyzm"));
        this.getYzmText.setOnClickListener(new GetCodeClickListener(this));
        this.paymentPwdEdit = (PassGuardEdit) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "f_card_pay_change_payment_pwd"));
        // Sets a 20-character limit, press animation and encryption on the password field, then
        // initialises its keyboard after those settings.
        this.paymentPwdEdit.setMaxLength(20);
        this.paymentPwdEdit.setButtonPressAnim(true);
        this.paymentPwdEdit.setEncrypt(true);
        this.paymentPwdEdit.initPassGuardKeyBoard();
        this.nextButton = (Button) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "f_card_pay_bank_next"));
        this.nextButton.setOnClickListener(new PayClickListener(this));
        // showBankList reads rootLayout's width to size the popup.
        this.rootLayout = (RelativeLayout) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "fcardpay_change"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. The event is consumed and SDKUtils shows a dialog with
        // REQUEST_CODE_REMPAY instead of the activity finishing.
        if (keyCode == 4) {
            SDKUtils.dialog(this, 0, Constants.REQUEST_CODE_REMPAY);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Per-row holder for the two text views of a bank-list entry, plus a reference to the owning
     * activity.
     */
    static class ViewHolder {
        TextView textviewAdapterBankid;
        TextView textviewAdaptername;
        final FCardPayRemainderPaymentChangeActivity activity;

        public ViewHolder(FCardPayRemainderPaymentChangeActivity activity) {
            this.activity = activity;
        }
    }
}
