/*
 * Callback the crop view invokes when its image cannot be decoded.
 */
package com.welrarix.huipai.user.cropimage;

public interface LoadErrorListener {
	/**
	 * 监听加载失败
	 **/
	void onLoadFailed();
}
