/*
 * When the collection screen's dialog is cancelled, this cancels both the server request and the
 * socket listener registered under the collection adapter's tag.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class CollectCancelListener implements DialogInterface.OnCancelListener{
	final CollectActivity activity;
	
	CollectCancelListener(CollectActivity collectactivity) {
		super();
		activity = collectactivity;
	}
	@Override
	public final void onCancel(DialogInterface dialoginterface) {
	    HoidApplication.getInstance().serverConnection
	    	.cancelRequest(activity.adapter.getTag());
	    SocketClient.getInstance((Context) null).cancelListener(
	    	activity.adapter.getTag());
	} 
}
