/*
 * Builds a confirmation AlertDialog from the support library. Builder keeps the context, and
 * asConfirm wires the confirm button and an optional cancel button to the caller's listeners.
 */
package com.mellavan.ddaddgas.shop.utils.xpopcommon;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Common popups of the shop.
 */
public class XPopUtils {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A confirmation dialog; the cancel button is left out when hideCancel is set.
         */
        public AlertDialog asConfirm(String title, String content, String cancelText, String confirmText,
                                     final OnConfirmListener confirm, final OnCancelListener cancel, boolean hideCancel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content)
                    .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirm.onConfirm();
                        }
                    });
            // A null or empty title leaves the dialog without a title.
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            // When hideCancel is true, cancelText and the cancel listener go unused.
            if (!hideCancel) {
                builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel.onCancel();
                    }
                });
            }
            // The dialog is created but not shown, so the caller must call show and may change the
            // dialog first.
            return builder.create();
        }
    }
}
