/*
 * Holds one prize row: an icon position plus step and name texts. The defaults of 0 and empty
 * strings mean getters return non-null values until a setter passes null.
 */
package com.welrarix.huipai.user.bean;

public class BigLottoPriseInfoBean {
	
	private int iconPos = 0;
	
	private String priseStep = "";
	
	private String priseName = "";

	public int getIconPos() {
		return iconPos;
	}

	public void setIconPos(int iconPos) {
		this.iconPos = iconPos;
	}

	public String getPriseStep() {
		return priseStep;
	}

	public void setPriseStep(String priseStep) {
		this.priseStep = priseStep;
	}

	public String getPriseName() {
		return priseName;
	}

	public void setPriseName(String priseName) {
		this.priseName = priseName;
	}
	
}
