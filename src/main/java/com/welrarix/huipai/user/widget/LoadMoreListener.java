/*
 * Callback interface whose single method, onLoadMore, takes no arguments and returns nothing.
 */
package com.welrarix.huipai.user.widget;

/**
 * 加载更多接口
 */
public interface LoadMoreListener{
    void onLoadMore();
}
