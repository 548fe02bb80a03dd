/*
 * Background task that sleeps 60 seconds and then starts the activity for the
 * CAMERA_PROTECT_ACTIVITY action through the scheduler's context. Cancelling with interruption
 * ends the sleep early, and the catch then returns without starting anything.
 */
package com.welrarix.huipai.user.camera;

import android.content.Intent;
import android.os.AsyncTask;

final class ProtectTask extends AsyncTask<Object, Object, Object> {

    final CameraProtectionScheduler scheduler;

    private ProtectTask(CameraProtectionScheduler scheduler) {
        super();
        this.scheduler = scheduler;
    }

    /**
     * The byte argument is ignored; this constructor only lets package code reach the private one.
     */
    ProtectTask(CameraProtectionScheduler scheduler, byte b) {
        this(scheduler);
    }

    private String waitAndLaunchProtection() {
        try {
            Thread.sleep(1000L * 60);
            Intent intent = new Intent();
            intent.setAction("com.welrarix.huipai.user.CAMERA_PROTECT_ACTIVITY");
            this.scheduler.context.startActivity(intent);

        } catch (InterruptedException e) {
            // continue
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return waitAndLaunchProtection();
    }

}
