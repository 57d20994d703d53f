/*
 * Checks the registration form in a fixed order and starts RegisterTask only when every check
 * passes. The first failure shows a toast and returns. The checks read strings stored on the
 * activity, not the views.
 */
package com.ixvolin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.SDKUtils;

final class RegisterClickListener implements View.OnClickListener {

    RegisterClickListener(final FCardPaySDKRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (TextUtils.isEmpty(activity.phoneNumber)) {
            Toast.makeText(activity,
                    "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // isMobileNO alone decides whether the phone format is valid; this class adds no rule of
        // its own.
        if (!SDKUtils.isMobileNO(activity.phoneNumber)) {
            Toast.makeText(activity,
                    "请输入合法手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(activity.password)) {
            Toast.makeText(activity,
                    "请输入登录密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both passwords must be 6 to 20 characters inclusive. For example, 5 or 21 characters are
        // refused, while 6 and 20 are accepted.
        if (activity.password.length() > 20 || activity.password.length() < 6) {
            Toast.makeText(activity,
                    "请输入6到20位以上密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(activity.repeatPassword)) {
            Toast.makeText(activity,
                    "请重复输入登录密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The repeated password must match the login password exactly, case included.
        if (!activity.repeatPassword.equals(activity.password)) {
            Toast.makeText(activity,
                    "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(activity.cvnText)) {
            Toast.makeText(activity,
                    "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // After the empty check above, any code of 1 to 3 characters is refused. A length of 4 or
        // more passes, with no upper limit.
        if (activity.cvnText.length() < 4 && activity.cvnText.length() > 0) {
            Toast.makeText(activity,
                    "短信验证码过短", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(activity.payPassword)) {
            Toast.makeText(activity,
                    "请输入支付密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.payPassword.length() > 20
                || activity.payPassword.length() < 6) {
            Toast.makeText(activity,
                    "请输入6到20位以上支付密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The agreement box is checked last, so errors in the other fields are reported first.
        if (!activity.agreeCheckBox.isChecked()) {
            Toast.makeText(activity,
                    "请阅读协议内容并同意",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // RegisterTask reads the same activity fields again when it builds the request.
        TaskLauncher.register(new RegisterTask(this));
    }

    final FCardPaySDKRegisterActivity activity;


}
