/*
 * Finishes the comment screen whenever the dialog it is attached to is cancelled, for example by
 * the back key.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

	final CommentActivity activity;

    FinishOnCancelListener(CommentActivity commentactivity) {
		super();
    	activity = commentactivity;
    }
    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        activity.finish();
    }
}
