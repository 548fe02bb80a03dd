/*
 * Finishes the company red/black detail screen whenever the dialog it listens to is cancelled.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

/**
 * 设置取消监听器，取消activity
 */
final class RedBlackCancelListener implements
		DialogInterface.OnCancelListener {
	final CompanyRedAndBlackDetailActivity activity;

	RedBlackCancelListener(CompanyRedAndBlackDetailActivity blackDetailActivity) {
		this.activity = blackDetailActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.finish();
	}

}
