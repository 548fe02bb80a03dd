/*
 * When the certificate screen's dialog is cancelled, this asks both the application's server
 * connection and the socket client to cancel whatever is registered under the pager listener's
 * tag.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class CertificateCancelListener implements DialogInterface.OnCancelListener{
	final CertificateActivity activity;
	
	CertificateCancelListener(CertificateActivity certificateactivity) {
		super();
		activity = certificateactivity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		HoidApplication.getInstance().serverConnection
			.cancelRequest(activity.pagerListener.getTag());
		SocketClient.getInstance((Context) null).cancelListener(
			activity.pagerListener.getTag());
	} 
}
