/*
 * Turns the delete reply into handler codes for the collection screen. Status "0" under key 10005
 * posts 5; any other status, or a transport error, posts 6.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

final class CollectDeleteCallback extends TimedRequest {
	
	final CollectDeleteTask task;
	 CollectDeleteCallback(CollectDeleteTask collectdeletetask) {
			super();
			task = collectdeletetask;
	}

	  @Override
	  public final void onError(int i, String s) {
	        task.activity.handler.sendEmptyMessage(6);
	  } 

	  @Override
	  public final void onSuccess(NetMessage netmessage) {
	        String s = (String)((List)netmessage.getStringAttributes().get(Integer.valueOf(10005))).get(0);
	        int i;
	        // compareTo returns zero only for the exact string "0", so a status of "00" or " 0"
	        // posts 6.
	        if (s.compareTo("0") == 0)
	            i = 5;
	        else
	            i = 6;
	        task.activity.handler.sendEmptyMessage(i);
	  } 
}
