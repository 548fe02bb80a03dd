package com.welrarix.huipai.user.bean;

/**
 * Detail of a trial event (code 9075, ExamineProduct). The first reply row holds thirteen columns
 * and then start and end time; the columns are read in the order the apply screen takes them:
 * 0 name, 1 activity id, 2 address, 3 user name, 4 sex, 5 the user's chosen start time, 6 phone
 * number, 7 area, 8 company, 9 apply status, 10 status, 11 image URL, 12 extra (not shown).
 */
public final class ExamineProductInfo {
	private String name;
	private String activityId;
	private String address;
	private String userName;
	private String sex;
	private String userStartTime;
	private String phoneNumber;
	private String area;
	private String company;
	private String applyStatus;
	private String status;
	private String imageUrl;
	private String extra;
	private String startTime;
	private String endTime;

	public final void setColumn0(String value) {
		name = value;
	}

	public final void setColumn1(String value) {
		activityId = value;
	}

	public final void setColumn2(String value) {
		address = value;
	}

	public final void setColumn3(String value) {
		userName = value;
	}

	public final void setColumn4(String value) {
		sex = value;
	}

	public final void setColumn5(String value) {
		userStartTime = value;
	}

	public final void setColumn6(String value) {
		phoneNumber = value;
	}

	public final void setColumn7(String value) {
		area = value;
	}

	public final void setColumn8(String value) {
		company = value;
	}

	public final void setColumn9(String value) {
		applyStatus = value;
	}

	public final void setColumn10(String value) {
		status = value;
	}

	public final void setColumn11(String value) {
		imageUrl = value;
	}

	public final void setColumn12(String value) {
		extra = value;
	}

	public final void setStartTime(String value) {
		startTime = value;
	}

	public final void setEndTime(String value) {
		endTime = value;
	}

	public final String getName() {
		return name;
	}

	public final String getActivityId() {
		return activityId;
	}

	public final String getAddress() {
		return address;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getSex() {
		return sex;
	}

	public final String getUserStartTime() {
		return userStartTime;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final String getArea() {
		return area;
	}

	public final String getCompany() {
		return company;
	}

	public final String getApplyStatus() {
		return applyStatus;
	}

	public final String getStatus() {
		return status;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final String getEndTime() {
		return endTime;
	}
}
