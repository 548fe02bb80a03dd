/*
 * Builds a certificate-info request and sends it. The request carries the given content as its
 * single list item and a new message id under key 10001. The activity's pager listener receives
 * the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class CertificateSubmitTask implements Runnable{
	final String content;
	final CertificateActivity activity;
	
	 CertificateSubmitTask(CertificateActivity certificateactivity, String s) {
		super();
		activity = certificateactivity;
		content = s;
	 }

	 @Override
	 public final void run() {
		 	String certificate = content;
	        List list = new ArrayList<>();
	        list.add(certificate);
	        NetMessage netmessage = new NetMessage();
	        netmessage.setCode(Constants.CERTIFICATE_INFO);
	        String msgId = IdGenerator.next();
	        netmessage.putString(10001, msgId);
	        netmessage.setListAttribute(list);
	        // Replies go to the activity's pager listener rather than to a callback of this class,
	        // so any parsing of the reply happens there.
	        HoidApplication.getInstance().serverConnection
	        	.send(netmessage, activity.pagerListener);
	     } 
}
