/*
 * A callback interface with a single no-argument onConfirm method.
 */
package com.welrarix.huipai.user.widget;

public interface OnConfirmListener {
	void onConfirm();
}
