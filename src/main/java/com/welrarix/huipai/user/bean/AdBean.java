/*
 * Plain holder for an ad's jump link, a WeChat link and two reward switches, with one getter and
 * setter per field and no logic.
 */
package com.welrarix.huipai.user.bean;

public class AdBean {
	
	//广告跳转连接
	private String adUrl;
	//奖励机制--波币(0关，1开)
	private int bobiState;
	//奖励机制--积分(0关，1开)
	private int integralState;
	//微信连接
	private String weiXinUrl;
	
	public String getAdUrl() {
		return adUrl;
	}
	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
	/**
	 * Bobi switch as a raw int; the setter stores any value without checking it against 0 or 1.
	 */
	public int getBobiState() {
		return bobiState;
	}
	public void setBobiState(int bobiState) {
		this.bobiState = bobiState;
	}
	public int getIntegralState() {
		return integralState;
	}
	public void setIntegralState(int integralState) {
		this.integralState = integralState;
	}
	public String getWeiXinUrl() {
		return weiXinUrl;
	}
	public void setWeiXinUrl(String weiXinUrl) {
		this.weiXinUrl = weiXinUrl;
	}
	
}
