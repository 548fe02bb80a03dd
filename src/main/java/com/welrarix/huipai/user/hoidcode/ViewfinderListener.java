/*
 * Callback that ViewfinderView fires after six quick taps in its top-left corner.
 */
package com.welrarix.huipai.user.hoidcode;

public interface ViewfinderListener {
	void onTapped();
}
