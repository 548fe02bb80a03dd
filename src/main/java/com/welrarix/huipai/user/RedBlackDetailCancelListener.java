/*
 * Finishes the detail activity when the dialog it listens to is cancelled, for example by the back
 * key.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class RedBlackDetailCancelListener implements DialogInterface.OnCancelListener {
    final RedBlackDetailActivity activity;
  
	RedBlackDetailCancelListener(RedBlackDetailActivity redblackdetailactivity){
		this.activity=redblackdetailactivity;
	}
	
	@Override
	public void onCancel(DialogInterface dialoginterface) {
		activity.finish();
	}

}
