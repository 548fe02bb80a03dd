/*
 * Receives fetch results for the detail screen on the looper of the thread that created it. It
 * shows the details or a failure toast.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RedBlackDetailHandler extends Handler {

	final RedBlackDetailActivity activity;
	
	RedBlackDetailHandler(RedBlackDetailActivity redblackdetailactivity){
		super();
		this.activity=redblackdetailactivity;
	}
	@Override
	public void handleMessage(Message message) {
		// Dismissed before the switch, so every message closes the loading dialog, including
		// unknown codes.
		this.activity.loadingDialog.dismiss();

		switch (message.what) {
		// 1 shows the fetched details. 2 shows a long toast.
		case 1:
			RedBlackDetailActivity.showDetail(activity);
			break;
		case 2:
			 String text =  this.activity.getString(R.string.get_red_black_fail);
		        Toast.makeText(this.activity,  text, Toast.LENGTH_LONG)
		          .show();
			break;
		default:
			break;
		}
	}

}
