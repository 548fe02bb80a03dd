/*
 * Closes the dialog it was given and finishes the comment screen, so a single click leaves the
 * page.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框并结束页面
 */
final class DismissFinishDialogListener implements android.view.View.OnClickListener {

	final CommentActivity activity;
	final Dialog dialog;

    DismissFinishDialogListener(CommentActivity commentactivity, Dialog dialog1) {
		super();
    	activity = commentactivity;
    	dialog = dialog1;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
