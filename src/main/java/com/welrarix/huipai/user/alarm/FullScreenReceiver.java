/*
 * Routes broadcasts to the full-screen alert: the snooze action snoozes, the dismiss action calls
 * dismiss(false), and any other action carrying an alarm_id calls dismiss(true) only when it names
 * the alarm on screen.
 */
package com.welrarix.huipai.user.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class FullScreenReceiver extends BroadcastReceiver {
    final AlarmAlertFullScreen screen;

    FullScreenReceiver(AlarmAlertFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.welrarix.huipai.user.ALARM_SNOOZE")) {
            screen.doSnooze();
        } else if (action.equals("com.welrarix.huipai.user.ALARM_DISMISS")) {
            screen.dismiss(false);
        } else {
        	Log.v("test", "AlarmAlertFullScreen mReceiver");
            int id = intent.getIntExtra("alarm_id", -1);
            // A missing id (-1) or another alarm's id leaves the screen unchanged.
            if (id == -1) {
                return;
            }
            if (screen.alarm.alarmId == id) {
                screen.dismiss(true);
            }
        }
    }
}
