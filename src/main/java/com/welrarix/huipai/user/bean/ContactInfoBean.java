/*
 * Holds one contact's name, phone, email, address, city and remark with plain accessors, no checks
 * and no defaults, so unset strings read as null; a checked flag sits alongside them.
 */
package com.welrarix.huipai.user.bean;

public final class ContactInfoBean {
	
	private String name;
	
	private String phone;
	
	private String email;
	
	private String address;
	
	private String city;
	
	private String remark;
	
	private boolean checked;

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String value) {
		phone = value;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String value) {
		email = value;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String value) {
		address = value;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String value) {
		city = value;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String value) {
		remark = value;
	}

	public final boolean isChecked() {
		return checked;
	}

	/**
	 * Sets checked to true, and nothing in the class sets it back, so once marked an instance
	 * stays checked.
	 */
	public final void markChecked() {
		checked = true;
	}
}
