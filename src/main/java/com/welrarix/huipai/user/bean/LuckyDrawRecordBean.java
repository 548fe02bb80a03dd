/*
 * A Serializable record of one lucky-draw entry. Two methods build display text from the stored
 * name and prize plus localized string resources.
 */
package com.welrarix.huipai.user.bean;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

import java.io.Serializable;

public final class LuckyDrawRecordBean implements Serializable {
	
	private String userName;
	
	private String prize;
	
	private String status;
	
	private String winTime;
	
	public final String getWinTime() {
		return winTime;
	}

	public final void setUserName(String value) {
		userName = value;
	}
	
	public final String getStatus() {
		return status;
	}

	public final void setPrize(String value) {
		prize = value;
	}
	
	public final String getGainDescription() {
		// Concatenates userName, the localized conversiondetails_get text and prize. A null name
		// or prize appears as the text "null".
		return userName + HoidApplication.getContext().getResources().getString(R.string.conversiondetails_get) + prize;
	}

	
	public final void setWinTime(String value) {
		winTime = value;
	}
	
	public final String getLoseDescription() {
        // Returns userName followed by the localized luckydrawbean_loser text. The prize is not
        // used here.
        return userName + HoidApplication.getContext().getResources().getString(R.string.luckydrawbean_loser);
	}

	public final void setStatus(String value) {
		status = value;
	}
}
