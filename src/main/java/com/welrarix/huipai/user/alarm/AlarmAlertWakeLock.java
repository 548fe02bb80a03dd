/*
 * Keeps at most one CPU wake lock in a static field. acquireCpuWakeLock creates and acquires it
 * only when none is held, and releaseCpuLock releases it and clears the field. Repeated acquires
 * therefore need a single release.
 */
package com.welrarix.huipai.user.alarm;

import android.content.Context;
import android.os.PowerManager;

/**
 * Helper to manage the lifetime of the CPU {@link PowerManager.WakeLock}.
 */
class AlarmAlertWakeLock {

    private static PowerManager.WakeLock sCpuWakeLock;

    static void acquireCpuWakeLock(Context context) {

        if (sCpuWakeLock != null) {
            return;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        sCpuWakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, "test");
        // Acquired without a timeout, so it stays held until releaseCpuLock runs.
        sCpuWakeLock.acquire();


    }

    static void releaseCpuLock() {

        if (sCpuWakeLock != null) {

            sCpuWakeLock.release();
            sCpuWakeLock = null;
        }

    }
}
