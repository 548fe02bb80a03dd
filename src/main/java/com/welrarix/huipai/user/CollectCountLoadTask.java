/*
 * Sends a collect-sum request whose only list item is the user level text, with a new message id
 * under key 10001. A CollectCountCallback takes the reply and writes the activity's total.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class CollectCountLoadTask implements Runnable {
	final CollectActivity activity;
	
	  CollectCountLoadTask(CollectActivity collectactivity) {
			super();
			activity = collectactivity;
	  } 

	  @Override
	  public final void run() {
	        List list = new ArrayList<>();
	        list.add(AppPrefs.getUserLevelText());
	        NetMessage netmessage = new NetMessage();
	        netmessage.setCode(Constants.SHOW_COLLECT_SUM);
	        netmessage.putString(10001, IdGenerator.next());
	        netmessage.setListAttribute(list);
	        HoidApplication.getInstance().serverConnection
	        	.send(netmessage, new CollectCountCallback(this));
	  } 
}
