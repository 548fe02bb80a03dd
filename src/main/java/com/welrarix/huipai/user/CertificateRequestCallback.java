/*
 * Receives the certificate query's outcome. Errors post message code 3 to the activity's handler,
 * and successes pass the reply to the activity's static parser.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

final class CertificateRequestCallback extends TimedRequest {
	
	final CertificateActivity activity;
	private CertificateRequestCallback(CertificateActivity certificateactivity) {
		super();
		activity = certificateactivity;
	}

	/**
	 * The byte argument is ignored. This constructor only delegates to the private one.
	 */
	CertificateRequestCallback(CertificateActivity certificateactivity,
			byte byte0) {
		this(certificateactivity);
	} 

	  @Override
	  public final void onError(int i, String s) {
	        Message message = new Message();
	        message.what = 3;
	        activity.handler.sendMessage(message);
	  } 

	  @Override
	  public final void onSuccess(NetMessage netmessage) {
	        CertificateActivity.parseCertificates(activity, netmessage);
	  } 
}
