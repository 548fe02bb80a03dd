/*
 * Message 1000 carries the alarm to kill in obj; the klaxon silences it, then calls stopSelf.
 * Other message codes are ignored.
 */
package com.welrarix.huipai.user.alarm;

import android.os.Handler;
import android.os.Message;

/**
 * Stops {@link AlarmKlaxon} when its kill message arrives.
 *
 */
final class KlaxonHandler extends Handler {
    final AlarmKlaxon klaxon;
    KlaxonHandler(AlarmKlaxon klaxon) {
        this.klaxon = klaxon;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            klaxon.killAlarm((Alarm) msg.obj);
            klaxon.stopSelf();
            break;
        }
    }
}
