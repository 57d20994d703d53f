/*
 * Timer task that, on each run, sends the activity's handler one message with arg1 0 and the
 * remaining count in arg2, and cancels itself once the count drops below zero.
 */
package com.ixvolin.activity;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    CountdownTask(SendCodeRequestCallback owner) {
        this.owner = owner;
    }

    int countdown = 60;

    @Override
    public final void run() {// 倒计时60秒
        Log.i(owner.listener.activity.tag, countdown + "");
        // Counts from 60 down to 0 inclusive, so 61 messages go out and the 62nd run cancels the
        // task.
        if (countdown >= 0) {
            Message message = new Message();
            message.arg1 = 0;
            message.arg2 = countdown;
            owner.listener.activity.handler.sendMessage(message);
            countdown--;
        } else {//停止倒计时
            cancel();
        }
    }

    final SendCodeRequestCallback owner;
}
