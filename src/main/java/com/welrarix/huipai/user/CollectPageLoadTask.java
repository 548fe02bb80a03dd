/*
 * Requests one page of the user's collection. The list holds the user level text, the page number
 * and the page size as strings, plus a new id under key 10001. The activity's adapter acts as the
 * reply callback.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class CollectPageLoadTask implements Runnable { 
	final int page;
	final int pageSize;
	final CollectActivity activity;
	
	CollectPageLoadTask(CollectActivity collectactivity, int i, int j) {
		super();
		activity = collectactivity;
		page = i;
		pageSize = j;
	}
	
	  @Override
	  public final void run() {
	        int i = page;
	        int j = pageSize;
	        List list = new ArrayList<>();
	        list.add(AppPrefs.getUserLevelText());
	        // For page 2 and size 10, the list becomes [level, "2", "10"], in that order.
	        list.add(String.valueOf(i));
	        list.add(String.valueOf(j));
	        NetMessage netmessage = new NetMessage();
	        netmessage.setCode(Constants.SHOW_COLLECT_LIST);
	        netmessage.putString(10001, IdGenerator.next());
	        netmessage.setListAttribute(list);
	        HoidApplication.getInstance().serverConnection
	        	.send(netmessage, activity.adapter);
	     } 
	}
