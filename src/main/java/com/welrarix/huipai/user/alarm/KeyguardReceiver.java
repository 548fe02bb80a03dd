/*
 * On every broadcast it receives, fetches the KeyguardManager and passes it to the alert's
 * handleKeyguard; which actions arrive depends on where it is registered.
 */
package com.welrarix.huipai.user.alarm;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class KeyguardReceiver extends BroadcastReceiver {
    final AlarmAlert alert;

    KeyguardReceiver(AlarmAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyguardManager km = (KeyguardManager)
                context.getSystemService(Context.KEYGUARD_SERVICE);
        alert.handleKeyguard(km);
    }
}
