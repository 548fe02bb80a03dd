/*
 * Receives collection page replies. Errors post code 3 to the activity's handler, which hides
 * loading and toasts a failure. Successes go to the activity's static parser.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class CollectRequestCallback extends TimedRequest {
	
	final CollectActivity activity;
	public CollectRequestCallback(CollectActivity collectactivity) {
		super();
		activity = collectactivity;
	}
    
    @Override
    public final void onError(int i, String s) {
        Message message = new Message();
        message.what = 3;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(NetMessage netmessage) {
        CollectActivity.parseCollectResponse(activity, netmessage);
    }
}
