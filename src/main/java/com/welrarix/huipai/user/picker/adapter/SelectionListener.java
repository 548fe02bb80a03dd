package com.welrarix.huipai.user.picker.adapter;

/**
 * Asked before a picture's selection is toggled; returning false keeps it as it is.
 */
public interface SelectionListener {
	/**
	 * @param isRemove          true when the picture is selected now and would be unselected
	 * @param selectedItemCount pictures selected before the toggle
	 */
	boolean onItemCheck(boolean isRemove, int selectedItemCount);
}
