/*
 * Holds a postal address for a reward: province, city, district, street, zip code, contact name,
 * phone and a detail line, each a string with its own getter and setter. Nothing joins the parts
 * into one address or checks them. Every field starts null, so callers that combine them must
 * handle unset parts.
 */
package com.welrarix.huipai.user.bean;

public final class RewardRecord {
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * The zip code is a string, so any leading zeros are kept.
     */
    private String zip;
    private String contactName;
    private String phone;
    private String detail;

    public String getProvince() {
        return province;
    }

    public void setProvince(String value) {
        province = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        city = value;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String value) {
        district = value;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String value) {
        street = value;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String value) {
        zip = value;
    }
    
    public String getContactName() {
        return contactName;
    }

    public void setContactName(String value) {
        contactName = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        phone = value;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String value) {
        detail = value;
    }

}
