package com.mellavan.ddaddgas.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Phone number check and its error message.
 */
public class PhoneUtil {

    public static boolean CheckNumberOfPhone(String phone) {
        return RegexUtils.isPhone(phone);
    }

    public static void ShowAlertMessage(Context context) {
        alert(context, "请输入正确的手机号码");
    }

    /** For the phone of the person booking on the owner's behalf (代预约). */
    public static void ShowAlertMessage2(Context context) {
        alert(context, "请输入正确的代预约手机号码");
    }

    private static void alert(Context context, String message) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
    }
}
