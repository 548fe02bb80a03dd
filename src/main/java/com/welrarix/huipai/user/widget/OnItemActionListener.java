/*
 * A callback interface for an item index being selected or for a dismissal.
 */
package com.welrarix.huipai.user.widget;

public interface OnItemActionListener {
	void onDismiss();

	void onItemSelected(int i);
}
