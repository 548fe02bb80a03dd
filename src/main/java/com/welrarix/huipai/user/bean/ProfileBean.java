/*
 * Mutable contact profile for one person: first and last name, gender, birthday, nation, address
 * parts, postal code, phone and mobile numbers, email, company, title and a note. Every field is a
 * string that starts null and is stored exactly as passed, with no format checks, so each getter
 * may return null.
 */
package com.welrarix.huipai.user.bean;

public final class ProfileBean {
	/**
	 * The name is kept as two separate parts, lastName here and firstName further down, with no
	 * combined form.
	 */
	private String lastName;
	private String gender;
	/**
	 * Any text is accepted; no date format is checked or parsed.
	 */
	private String birthday;//出生日期
	private String nation;
	private String province;
	private String city;
	private String street;//街道
	/**
	 * A string, so leading zeros and letters are kept as entered.
	 */
	private String postalCode;
	/**
	 * phone and mobile are independent; setting one leaves the other unchanged.
	 */
	private String phone;
	private String mobile;
	private String email;
	private String company;
	private String title;
	private String note;
	private String firstName;
	/**
	 * Part of the address with province, city and street; each part is set on its own, so any of
	 * them may be null while others are filled.
	 */
	private String district;
	
	public final String getLastName() {
		return lastName;
	}
	public final void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public final String getGender() {
		return gender;
	}
	public final void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public final String getBirthday() {
		return birthday;
	}
	public final void setGender(String gender) {
		this.gender = gender;
	}
	public final String getNation() {
		return nation;
	}
	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public final String getProvince() {
		return province;
	}
	public final void setNation(String nation) {
		this.nation = nation;
	}
	public final String getCity() {
		return city;
	}
	public final void setNote(String note) {
		this.note = note;
	}
	public final String getDistrict() {
		return district;
	}
	public final void setCity(String city) {
		this.city = city;
	}
	public final String getStreet() {
		return street;
	}
	public final void setDistrict(String district) {
		this.district = district;
	}
	public final String getPostalCode() {
		return postalCode;
	}
	public final void setStreet(String street) {
		this.street = street;
	}
	public final String getPhone() {
		return phone;
	}
	public final void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	public final String getMobile() {
		return mobile;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final String getEmail() {
		return email;
	}
	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public final String getCompany() {
		return company;
	}
	public final void setEmail(String email) {
		this.email = email;
	}
	public final String getTitle() {
		return title;
	}
	public final void setCompany(String company) {
		this.company = company;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	
	
}
