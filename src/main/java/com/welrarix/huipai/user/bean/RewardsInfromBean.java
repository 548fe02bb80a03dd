/*
 * Holds reward details (money, time, number, buy count, times, goOn, redBag and start time), all
 * as strings with no defaults. Each getter returns null until set, and no value is parsed or
 * checked here.
 */
package com.welrarix.huipai.user.bean;

public class RewardsInfromBean {
	
	private String money;
	
	private String time;
	
	private String number;
	
	private String buyNumber;
	
	private String times;
	
	private String goOn;
	
	private String redBag;
	
	private String startTime;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getBuyNumber() {
		return buyNumber;
	}

	public void setBuyNumber(String buyNumber) {
		this.buyNumber = buyNumber;
	}

	/**
	 * times is a field separate from time, with its own getter and setter.
	 */
	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getGoOn() {
		return goOn;
	}

	public void setGoOn(String goOn) {
		this.goOn = goOn;
	}

	public String getRedBag() {
		return redBag;
	}

	public void setRedBag(String redBag) {
		this.redBag = redBag;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
}
