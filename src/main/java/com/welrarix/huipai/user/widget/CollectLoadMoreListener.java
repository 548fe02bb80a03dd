/*
 * A callback interface with one no-argument onRefresh method that its implementer uses to reload
 * data.
 */
package com.welrarix.huipai.user.widget;

public interface CollectLoadMoreListener {
	void onRefresh();
}
