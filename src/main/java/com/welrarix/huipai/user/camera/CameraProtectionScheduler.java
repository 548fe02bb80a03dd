/*
 * Keeps at most one ProtectTask pending: each schedule or restart cancels the current task and
 * starts a new one, which launches the protection activity unless it is cancelled within a minute.
 * The constructor starts the first task right away.
 */
package com.welrarix.huipai.user.camera;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

public final class CameraProtectionScheduler {

    private ProtectTask task;

    final Context context;

    public CameraProtectionScheduler(Context context) {
        this.context = context;
        scheduleProtection();
    }

    private synchronized void cancelTask() {
        if (this.task != null) {
            this.task.cancel(true);
            this.task = null;
        }
    }

    public final synchronized void scheduleProtection() {
        cancelTask();
        this.task = new ProtectTask(this, (byte) 0);
        // From API 11 the task runs on the thread-pool executor, so it does not wait behind other
        // AsyncTasks on the serial executor.
        if (Build.VERSION.SDK_INT >= 11) {
            this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            this.task.execute(new String[0]);
        }
    }

    public final synchronized void stopProtection() {
        cancelTask();
    }

    public final synchronized void restartProtection() {
        scheduleProtection();
    }

    public final void cancelProtection() {
        cancelTask();
    }
}
