/*
 * Applies the comment upload result on the handler's thread, always closing the loading dialog
 * first. Success, failure and a repeated comment each show a toast, and success also leaves the
 * screen.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class CommentHandler extends Handler {

	final CommentActivity activity;

    CommentHandler(CommentActivity commentactivity) {
		super();
    	activity = commentactivity;
    }
    @Override
    public final void handleMessage(Message message) {
        activity.loadingDialog.dismiss();
        Intent intent;
        switch (message.what) {
        	case 1:
        		activity.showToast(R.string.comment_success);
        		// When not opened from the comment list, success starts the product comment screen
        		// with the product id, company id, batch code and batch id. When opened from the
        		// list, it returns RESULT_OK (-1) with the original intent.
        		if (!activity.fromCommentList) {
        			intent = new Intent("com.welrarix.huipai.user.PRODUCT_COMMENT");
        			intent.putExtra("product_id", activity.productId);
        			intent.putExtra("company_id", activity.companyId);
        			intent.putExtra("code", activity.batchCode);
        			intent.putExtra("batch_id", activity.batchId);
        			activity.startActivity(intent);
        		} else {
        			intent = activity.getIntent();
        			activity.setResult(-1, intent);
        		}
        		activity.finish();
        		break;
        	case 2:
        		activity.showToast(R.string.comment_fail);
        		break;
        	case 3:
        		// A repeat marks the activity as submitted before the toast is shown.
        		CommentActivity.markSubmitted(activity);
        		activity.showToast(R.string.repeat_comment);
        		break;
        }
    }
}
