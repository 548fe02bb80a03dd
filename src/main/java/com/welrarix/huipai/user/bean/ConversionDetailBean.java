/*
 * Holds one row of a points history and turns it into display sentences. The four format methods
 * join the row's fields with strings fetched from the application context's resources in a fixed
 * order, adding only the spaces they write themselves, so a null field prints as "null". Each
 * takes the points text as an argument that shadows the int points field, so the value given to
 * setPoints never reaches the output.
 */
package com.welrarix.huipai.user.bean;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

public final class ConversionDetailBean {
	
	private String name;
	private String type;
	private String suffix;
	private String count;
	private String date;
	private String unit;
	private String remark;
	private int points = 0;
	
	public final String getRemark() {
		return remark;
	}
	/**
	 * Order: name, type, the get text, suffix, then points between single spaces, then the count
	 * and integral texts; count is not part of this sentence.
	 */
	public final String formatGain(CharSequence points){
		StringBuilder sb = new StringBuilder();
		sb.append(this.name).append(this.type).append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_get)).append(suffix)
		.append(" ").append(points).append(" ").append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count))
		.append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_integral));
		return sb.toString();
	}
	public final void setPoints(int points) {
		this.points = points;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final String getDate() {
		return date;
	}
	/**
	 * Order: name, the times text, count, the count text, type, the expense and you texts, suffix, then points
	 * between spaces, then the count and integral texts.
	 */
	public final String formatExpense(CharSequence points){
		StringBuilder sb = new StringBuilder();
		sb.append(this.name).append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_times)).append(this.count).append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count)).append(this.type)
		.append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_expense)).append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_you)).append(suffix).append(" ")
		.append(points).append(" ").append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count)).append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_integral));
		return sb.toString();
	}
	public final void setDate(String date) {
		this.date = date;
	}
	public final String getName() {
		return name;
	}
	/**
	 * Differs from formatExpense: count follows name with no times text, suffix and the you text
	 * are left out, two spaces come before points, and it ends with the bojin text in place of the
	 * integral text.
	 */
	public final String formatDeposit(CharSequence points){
		StringBuilder sb = new StringBuilder();
		sb.append(this.name).append(this.count).append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count)).append(this.type)
		.append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_expense)).append("  ").append(points).append(" ").append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count))
		.append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_bojin));
		return sb.toString();
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getUnit() {
		return unit;
	}
	/**
	 * Shortest sentence: name, the get text, points between single spaces, then the count and
	 * bojin texts; type, count and suffix are left out.
	 */
	public final String formatRefund(CharSequence points){
		StringBuilder sb = new StringBuilder();
		sb.append(this.name).append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_get)).append(" ").append(points).append(" ").append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count))
		.append(HoidApplication.getContext().getResources().getString(R.string.conversiondetails_bojin));
		return sb.toString();
	}
	public final void setType(String name) {
		this.type = name;
	}
	public final void setCount(String name) {
		this.count = name;
	}
	public final void setUnit(String unit) {
		this.unit = unit;
	}
	public final void setSuffix(String name) {
		this.suffix = name;
	}
	/** Record id and status of a points-detail row (ParticularsActivity). */
	private String id;
	private String status;

	public final void setId(String id) {
		this.id = id;
	}

	public final void setStatus(String status) {
		this.status = status;
	}
}
