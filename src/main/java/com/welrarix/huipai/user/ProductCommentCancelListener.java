/*
 * Finishes ProductCommentActivity when a dialog using this listener is cancelled.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class ProductCommentCancelListener implements DialogInterface.OnCancelListener {
	ProductCommentCancelListener(ProductCommentActivity context) {
		mContext = context;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		mContext.finish();
	}

	final ProductCommentActivity mContext;
}
