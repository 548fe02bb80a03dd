/*
 * Base activity that swaps two broadcast receivers with its visibility. The exit receiver is
 * registered only while paused, and the update receiver only while resumed. Two flags record which
 * one is registered, so no receiver is unregistered twice. TCAgent is told of each pause and
 * resume.
 */
package com.welrarix.huipai.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tendcloud.tenddata.TCAgent;

public class MenuActivity extends FragmentActivity {
	private boolean exitReceiverRegistered = false;
	private boolean updateReceiverRegistered = false;
	private BroadcastReceiver exitReceiver = new MenuExitReceiver(this);
	private BroadcastReceiver updateReceiver = new MenuCloseReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	protected void onPause() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welrarix.huipai.user.EXIT_ACTIVITY");
		registerReceiver(exitReceiver, filter);
		exitReceiverRegistered = true;
		
		// The flag guard matters because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		if(updateReceiverRegistered){
			unregisterReceiver(updateReceiver);
			updateReceiverRegistered = false;
		}
		
		TCAgent.onPause(this);
        super.onPause();
	}

	@Override
	protected void onResume() {
		if(exitReceiverRegistered){
			unregisterReceiver(exitReceiver);
			exitReceiverRegistered = false;
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welrarix.huipai.user.EXIT_ACTIVITY_UPDATE");
		registerReceiver(updateReceiver, filter);
		updateReceiverRegistered = true;
		
		TCAgent.onResume(this);
	    super.onResume();
	    
	}

	@Override
	protected void onDestroy() {
		// Either receiver may still be registered here, depending on the last of onPause or
		// onResume, so both flags are checked.
		if(exitReceiverRegistered){
			unregisterReceiver(exitReceiver);
			exitReceiverRegistered = false;
		}
		if(updateReceiverRegistered){
			unregisterReceiver(updateReceiver);
			updateReceiverRegistered = false;
		}
		super.onDestroy();
	}
}
