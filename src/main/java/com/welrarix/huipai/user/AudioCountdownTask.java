/*
 * Timer tick that lowers the activity's shared seconds counter by one. It then sends the new value
 * as arg1 of a what-256 message to the activity's handler, which displays it.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import java.util.TimerTask;

final class AudioCountdownTask extends TimerTask {
    final AudioRecordActivity activity;

    AudioCountdownTask(AudioRecordActivity activity) {
    	super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        --activity.seconds;
        Message message = activity.handler.obtainMessage(256);
        message.arg1 = activity.seconds;
        message.sendToTarget();
    }
}
