/*
 * Closes the given dialog on click and leaves the comment screen open.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框
 */
final class DismissOnlyListener implements android.view.View.OnClickListener {

	final CommentActivity activity;
	final Dialog dialog;

    DismissOnlyListener(CommentActivity commentactivity, Dialog dialog1) {
		super();
    	activity = commentactivity;
    	dialog = dialog1;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
