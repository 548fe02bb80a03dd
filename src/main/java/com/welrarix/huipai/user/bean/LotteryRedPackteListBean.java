/*
 * Parcelable holder for one list entry with six string fields, title, name, amount, time, status
 * and remark, so an entry can be flattened into a Parcel and passed between Android components.
 */
package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LotteryRedPackteListBean implements Parcelable {

	private String title;
	private String name;
	private String amount;
	private String time;
	private String status;
	private String remark;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAmount() {
		return amount;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getTime() {
		return time;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	public final String getStatus() {
		return status;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in field order; whatever reads the parcel back must read six strings in exactly
		// this order, or each value lands in its neighbour's field. A null field is written as a
		// null string.
		dest.writeString(this.title);
		dest.writeString(this.name);
		dest.writeString(this.amount);
		dest.writeString(this.time);
		dest.writeString(this.status);
		dest.writeString(this.remark);
	}

	public static final Parcelable.Creator CREATOR = new LotteryRedPackteListBeanCreator();
}
