/*
 * A callback interface that receives a letter string whenever the chosen letter changes.
 */
package com.welrarix.huipai.user.widget;

public interface OnLetterChangeListener {
	void onLetterChange(String letter);
}
