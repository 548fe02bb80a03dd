/*
 * Callback interface with two no-argument methods, onRefreshComplete and onPullDown.
 */
package com.welrarix.huipai.user.widget;

public interface PullRefreshListener {
    void onRefreshComplete();

    void onPullDown();
}
