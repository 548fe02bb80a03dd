/*
 * Holds a user's profile: nickname, avatar URL, city, province, country and zip code, each with a
 * getter and setter, plus a level field.
 */
package com.welrarix.huipai.user.bean;

public final class UserProfileBean {
    private String nickname = "";
    private String avatarUrl = "";
    private String city = "";
    private String province = "";
    private String country = "";
    private String zipCode = "";
    /**
     * Level starts as "2", and every other field starts as an empty string. A fresh profile
     * therefore returns "" rather than null from each getter until a setter is given null.
     */
    private String level = "2";

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String value) {
        nickname = value;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String value) {
        avatarUrl = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        city = value;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String value) {
        province = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        country = value;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String value) {
        zipCode = value;
    }

}
