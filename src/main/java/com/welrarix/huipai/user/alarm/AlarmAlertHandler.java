/*
 * Hands the KeyguardManager carried in each message's obj to the alert's handleKeyguard, on this
 * handler's thread.
 */
package com.welrarix.huipai.user.alarm;

import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Message;

final class AlarmAlertHandler extends Handler {
    final AlarmAlert alert;

    AlarmAlertHandler(AlarmAlert alert) {
        this.alert = alert;
    }

    @Override
    public void handleMessage(Message msg) {
        alert.handleKeyguard((KeyguardManager) msg.obj);
    }
}
