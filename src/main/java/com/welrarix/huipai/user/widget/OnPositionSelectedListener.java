package com.welrarix.huipai.user.widget;

/**
 * Callback that receives the selected position as an int.
 */
public interface OnPositionSelectedListener {
    public void onPositionSelected(int pos);
}
