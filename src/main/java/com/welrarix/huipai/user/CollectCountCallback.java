/*
 * Handles the collection-count reply. When the status string under key 10005 is "0", the count is
 * stored in the activity's total. Errors are ignored entirely.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

final class CollectCountCallback extends TimedRequest {
	final CollectCountLoadTask task;
	
	  CollectCountCallback(CollectCountLoadTask collectcountloadtask) {
			super();
			task = collectcountloadtask;
	  }
	  
	  @Override
	  public final void onError(int i, String s) {
	  } 

	  @Override
	  public final void onSuccess(NetMessage netmessage) {
	        String s = (String)((List)netmessage.getStringAttributes().get(Integer.valueOf(10005))).get(0);		
	        if (s.compareTo("0") == 0) {
	            Map map = netmessage.getListAttributes();
	            if (map != null) {
	                List list = (List)map.get(Integer.valueOf(30002));
	                try {
	                    // The count is the first string of the first row under key 30002. If that
	                    // value is missing or not numeric, the exception is swallowed and total
	                    // keeps its old value.
	                    task.activity.total = Integer.parseInt((String)((List)list.get(0)).get(0));
	                } catch (Exception exception) {
	                }
	            }
	        }
	  } 
}
