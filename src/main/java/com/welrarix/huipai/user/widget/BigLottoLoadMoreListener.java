/*
 * Callback interface whose single method, onRefresh, takes no arguments and returns nothing.
 */
package com.welrarix.huipai.user.widget;

/**
 * 下拉刷新接口
 */
public interface BigLottoLoadMoreListener {
    void onRefresh();
}
