/*
 * Receives each remaining-seconds value that AudioCountdownTask posts as arg1 and shows it on the
 * activity's timer label, for example "5/s". When the count reaches 0 it also opens the warning
 * dialog.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

/**
 * Updates the per-second countdown label from messages posted by AudioCountdownTask.
 */
final class AudioCountdownHandler extends Handler {
    final AudioRecordActivity activity;

    AudioCountdownHandler(AudioRecordActivity activity) {
    	super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(android.os.Message message) {
        if(message.arg1 == 0) {
            activity.showWarnDialog();
        }
        activity.timerText.setText(message.arg1 + "/s");
    }
}
