package com.welrarix.huipai.user.widget;

/**
 * Callback with no arguments, used to signal a refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
