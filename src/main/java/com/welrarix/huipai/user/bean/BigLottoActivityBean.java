/*
 * Serializable record of an activity's name, frequency, start and end times and remaining value,
 * all strings that start null, together with a static helper that builds the remaining-count label
 * without needing an instance.
 */
package com.welrarix.huipai.user.bean;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

import java.io.Serializable;

public final class BigLottoActivityBean implements Serializable{
	private String name;
	private String frequency;
	private String startTime;
	private String endTime;
	private String remain;
	
	/**
	 * Each call fetches two strings through the application context's resources and joins them
	 * around remain with single spaces, e.g. remain "3" gives the first text, " 3 ", then the
	 * second text; a null remain prints as "null", and the application context must already be
	 * available.
	 */
	public static String formatRemainText(CharSequence remain){
		return HoidApplication.getContext().getResources().getString(R.string.biglottoactivitybean_remain)+" "+remain+" "+HoidApplication.getContext().getResources().getString(R.string.biglottoactivitybean_frequency);
	}
	
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getFrequency() {
		return frequency;
	}
	public final void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public final String getStartTime() {
		return startTime;
	}
	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public final String getEndTime() {
		return endTime;
	}
	public final void setRemain(String remain) {
		this.remain = remain;
	}
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	
}
