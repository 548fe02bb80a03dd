package com.welrarix.huipai.user.bean;

/**
 * One Bo-coin transaction row (code 7408): id, type, amount, time and description, in the order
 * BoBiDetailActivity reads them.
 */
public final class BoBiDetailBean {
	private String id;
	private String type;
	private String amount;
	private String time;
	private String description;

	public final String getId() {
		return id;
	}

	public final void setId(String value) {
		id = value;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String value) {
		type = value;
	}

	public final String getAmount() {
		return amount;
	}

	public final void setAmount(String value) {
		amount = value;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String value) {
		time = value;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String value) {
		description = value;
	}
}
