/*
 * Process-wide static holder of profile strings: every setter stores its value through orEmpty, so
 * no getter ever returns null and callers can show or compare values without null checks.
 */
package com.welrarix.huipai.user;

/**
 * Profile of the logged-in user as the last user query (9014) returned it, kept for the life of
 * the process. UserCenter fills it from the reply and shows it again at once when it resumes.
 * Unset values are "".
 */
public final class UserInfoStore {

	/**
	 * Each field starts as "" and, because its setter goes through orEmpty, never becomes null.
	 */
	private static String userId = "";
	private static String account = "";
	private static String nickname = "";
	private static String avatarUrl = "";
	private static String phone = "";
	private static String province = "";
	private static String city = "";
	private static String district = "";
	private static String street = "";
	/**
	 * Kept as text, not a number; an unset score is "", which Integer.parseInt would reject.
	 */
	private static String score = "";

	/**
	 * Private constructor: the class is used only through its static members.
	 */
	private UserInfoStore() {
	}

	/**
	 * Maps null to "" and returns any other value unchanged, including an empty or blank string.
	 */
	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String value) {
		// Example: setUserId(null) stores "", so getUserId() then returns "" rather than null.
		userId = orEmpty(value);
	}

	public static String getAccount() {
		return account;
	}

	public static void setAccount(String value) {
		account = orEmpty(value);
	}

	public static String getNickname() {
		return nickname;
	}

	public static void setNickname(String value) {
		nickname = orEmpty(value);
	}

	public static String getAvatarUrl() {
		return avatarUrl;
	}

	public static void setAvatarUrl(String value) {
		avatarUrl = orEmpty(value);
	}

	public static String getPhone() {
		return phone;
	}

	public static void setPhone(String value) {
		phone = orEmpty(value);
	}

	public static String getProvince() {
		return province;
	}

	public static void setProvince(String value) {
		province = orEmpty(value);
	}

	public static String getCity() {
		return city;
	}

	public static void setCity(String value) {
		city = orEmpty(value);
	}

	public static String getDistrict() {
		return district;
	}

	public static void setDistrict(String value) {
		district = orEmpty(value);
	}

	public static String getStreet() {
		return street;
	}

	public static void setStreet(String value) {
		street = orEmpty(value);
	}

	public static String getScore() {
		return score;
	}

	public static void setScore(String value) {
		score = orEmpty(value);
	}
}
