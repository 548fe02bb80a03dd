/*
 * Single-method callback signalling that an operation has finished.
 */
package com.welrarix.huipai.user.widget;

/**
 * 完成
 * 
 * 
 */
public interface CompletionListener {
	void onComplete();
}
