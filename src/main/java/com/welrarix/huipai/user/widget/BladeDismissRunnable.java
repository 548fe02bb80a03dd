/*
 * Dismisses the BladeView's popup when run, and does nothing if the popup field is null.
 */
package com.welrarix.huipai.user.widget;

final class BladeDismissRunnable implements Runnable {

	final BladeView view;

	BladeDismissRunnable(BladeView bladeView) {
		this.view = bladeView;
	}

	@Override
	public final void run() {
		if (this.view.popup != null) {
			this.view.popup.dismiss();
		}
	}
}
