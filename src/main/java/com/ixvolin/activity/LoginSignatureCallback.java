/*
 * Handles the reply to a login-time signature request and shows a progress dialog while waiting. A
 * reply's signature is shown in a long toast and stored with Constants.setSignature.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.SignResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.Constants;

final class LoginSignatureCallback extends MessageTask {
    final FCardPaySDKLoginActivity activity;

    LoginSignatureCallback(FCardPaySDKLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog = ProgressDialog.show(this.activity, "", "\u6b63\u5728\u52a0\u8f7d...");
    }

    @Override
    public final void onPostExecute(BaseResponse2 ret) {
        super.onPostExecute(ret);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
        // On a null reply nothing is stored, and unlike the payment callbacks no error message is
        // shown.
        if (ret != null) {
            // A non-null reply is cast to SignResponse; any other type would throw here.
            SignResponse response = (SignResponse) ret;
            Toast.makeText(this.activity, response.getSignature(), Toast.LENGTH_LONG).show();
            Constants.setSignature(response.getSignature());
        }
    }
}
