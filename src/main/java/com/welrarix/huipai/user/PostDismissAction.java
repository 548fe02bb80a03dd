/*
 * A single no-argument callback; UserInfoPostDismissAction closes the save dialog and leaves the
 * screen.
 */
package com.welrarix.huipai.user;

public interface PostDismissAction {
	public void onComplete();
}
