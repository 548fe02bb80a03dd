/*
 * Interrupts the thread given at construction when the progress dialog is cancelled.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

/**
 * Cancelling PersonCenterActivity's progress dialog interrupts the thread it waits for.
 */
final class InterruptOnCancelListener implements DialogInterface.OnCancelListener {
	final PersonCenterActivity activity;
	final Thread thread;

	InterruptOnCancelListener(PersonCenterActivity activity, Thread thread) {
		this.activity = activity;
		this.thread = thread;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// A null thread is allowed. Interrupting only sets a flag, so the work stops only if the
		// thread checks it or is blocked in an interruptible call.
		if (thread != null) {
			thread.interrupt();
		}
	}
}
