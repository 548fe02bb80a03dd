/*
 * Holds the user's push and reward switches as strings, plus a flag telling whether push settings
 * were ever saved. No field has a default, so each string getter returns null and isSettings
 * returns false until set.
 */
package com.welrarix.huipai.user.bean;

public class PushSettingsBean {

	//登录积分
	private String loginGetBoBiSet;
	//分享得积分
	private String shareGetBoBiSet;
	//活动信息推送
	private String actionInfoPushSet;
	//品鉴信息推送
	private String pinJianInfoPushSet;
	//领域广告推送
	private String adInfoPushSet;
	//文馨提示
	private String wenXinRemindSet;
	//是否设置过推送
	private boolean isSettings;
	
	public String getLoginGetBoBiSet() {
		return loginGetBoBiSet;
	}
	public void setLoginGetBoBiSet(String loginGetBoBiSet) {
		this.loginGetBoBiSet = loginGetBoBiSet;
	}
	public String getShareGetBoBiSet() {
		return shareGetBoBiSet;
	}
	public void setShareGetBoBiSet(String shareGetBoBiSet) {
		this.shareGetBoBiSet = shareGetBoBiSet;
	}
	public String getActionInfoPushSet() {
		return actionInfoPushSet;
	}
	public void setActionInfoPushSet(String actionInfoPushSet) {
		this.actionInfoPushSet = actionInfoPushSet;
	}
	public String getPinJianInfoPushSet() {
		return pinJianInfoPushSet;
	}
	public void setPinJianInfoPushSet(String pinJianInfoPushSet) {
		this.pinJianInfoPushSet = pinJianInfoPushSet;
	}
	public String getAdInfoPushSet() {
		return adInfoPushSet;
	}
	public void setAdInfoPushSet(String adInfoPushSet) {
		this.adInfoPushSet = adInfoPushSet;
	}
	public String getWenXinRemindSet() {
		return wenXinRemindSet;
	}
	public void setWenXinRemindSet(String wenXinRemindSet) {
		this.wenXinRemindSet = wenXinRemindSet;
	}
	/**
	 * False on a new instance, which lets callers tell saved settings apart from untouched ones;
	 * the string switches give no default to compare against.
	 */
	public boolean isSettings() {
		return isSettings;
	}
	/**
	 * Named setSettings under the JavaBean pattern for a boolean property called settings.
	 */
	public void setSettings(boolean isSettings) {
		this.isSettings = isSettings;
	}
		
}
