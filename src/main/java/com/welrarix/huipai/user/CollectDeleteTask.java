/*
 * Sends a delete-one-collect request for the selected item. The list carries the product id, then
 * longitude and latitude from AppPrefs as strings. A CollectDeleteCallback takes the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class CollectDeleteTask implements Runnable { 
	final CollectActivity activity;
	
	CollectDeleteTask(CollectActivity collectactivity) {
		super();
		activity = collectactivity;
	}
	
	  @Override
	  public final void run() {
	        // selectedItem must be set before this task runs. A null selection throws here.
	        String s = activity.selectedItem.getProductId();
	        List list = new ArrayList<>();
	        list.add(s);
	        list.add(String.valueOf(AppPrefs.getLongitude()));
	        list.add(String.valueOf(AppPrefs.getLatitude()));
	        NetMessage netmessage = new NetMessage();
	        netmessage.setCode(Constants.DELETE_ONE_COLLECT);
	        netmessage.putString(10001, IdGenerator.next());
	        netmessage.setListAttribute(list);
	        HoidApplication.getInstance().serverConnection
	        	.send(netmessage, new CollectDeleteCallback(this));
	  } 
}
