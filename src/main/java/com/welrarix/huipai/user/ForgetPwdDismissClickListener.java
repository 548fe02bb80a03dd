/*
 * Closes the given dialog on click and leaves the activity open, unlike FinishDialogClickListener,
 * which also finishes it.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 取消对话框点击事件
 * 
 */
final class ForgetPwdDismissClickListener implements View.OnClickListener {
	final ForgetPWDActivity activity;
	final Dialog dialog;

	ForgetPwdDismissClickListener(ForgetPWDActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
