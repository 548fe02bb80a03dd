/*
 * A mutable record for one postal address: a code, a name and phone, a free-text address, its
 * province, city and district, a zip and a remark. Every field is a string that starts as null and
 * is stored exactly as passed, with no trimming or validation, so callers reading any getter must
 * allow for null or empty values.
 */
package com.welrarix.huipai.user.bean;

public final class AddressBean {
	private String code;
	private String name;
	private String phone;
	private String address;
	private String province;
	private String city;
	private String district;
	private String zip;
	private String remark;
	
	
	public final String getCode() {
		return code;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getPhone() {
		return phone;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final String getAddress() {
		return address;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	public final String getProvince() {
		return province;
	}
	public final void setProvince(String province) {
		this.province = province;
	}
	public final String getCity() {
		return city;
	}
	public final void setCity(String city) {
		this.city = city;
	}
	public final String getDistrict() {
		return district;
	}
	public final void setDistrict(String district) {
		this.district = district;
	}
	public final String getZip() {
		return zip;
	}
	public final void setZip(String zip) {
		this.zip = zip;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
}
