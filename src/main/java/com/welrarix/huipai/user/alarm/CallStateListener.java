package com.welrarix.huipai.user.alarm;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
    final AlarmKlaxon klaxon;

    CallStateListener(final AlarmKlaxon klaxon) {
        this.klaxon = klaxon;
    }

    @Override
    public void onCallStateChanged(int state, String ignored) {
        // Stop the alarm unless the phone is idle or still in the
        // call state recorded by the klaxon.
        if (state != TelephonyManager.CALL_STATE_IDLE
                && state != klaxon.initialCallState) {
            // Same shutdown as KlaxonHandler's kill message, using the alarm the klaxon currently
            // holds.
            klaxon.killAlarm(klaxon.alarm);
            klaxon.stopSelf();
        }
    }
}
