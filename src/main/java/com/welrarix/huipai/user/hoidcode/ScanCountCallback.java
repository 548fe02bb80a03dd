/*
 * Handles the reply to ScanCountRequest. When attribute 10005 is "0", the first value of list
 * 30002 is parsed into the activity's lastOrientation and saved under "drareviaScannNumber".
 * Message 4 is then sent to the activity's handler.
 */
package com.welrarix.huipai.user.hoidcode;

import android.content.SharedPreferences;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

final class ScanCountCallback extends TimedRequest {

	final ScanCountRequest owner;

	ScanCountCallback(ScanCountRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int ec, String el) {
		owner.activity.handler.sendEmptyMessage(4);
	}

	@Override
	public final void onSuccess(NetMessage response) {
		// A code other than "0", or no list attributes, sends no message at all, unlike onError.
		if (((String) ((List) response.getStringAttributes().get(10005)).get(0)).compareTo("0") == 0) {
			Map listAttributes = response.getListAttributes();
			if (listAttributes != null) {
				List list = (List) listAttributes.get(30002);
				
				// A missing or non-numeric value sets lastOrientation to 0 and skips saving.
				// Message 4 is still sent.
				try {
					owner.activity.lastOrientation = Integer.parseInt((String) ((List) list.get(0)).get(0));
					SharedPreferences.Editor editor = owner.activity.prefs.edit();
					editor.putInt("drareviaScannNumber", owner.activity.lastOrientation);
					editor.commit();
				} catch(Exception ex) {
					owner.activity.lastOrientation = 0;
				} 
				owner.activity.handler.sendEmptyMessage(4);
			}
		}   
	}
}
