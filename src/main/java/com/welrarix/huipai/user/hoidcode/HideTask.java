/*
 * Runnable that ToastHelper posts with a delay to hide its toast.
 */
package com.welrarix.huipai.user.hoidcode;

final class HideTask implements Runnable {

	final ToastHelper owner;

	HideTask(ToastHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.hide();
	}
}
