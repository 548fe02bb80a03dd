/*
 * Holds a user's profile as plain mutable fields, each of which may sit behind several accessor
 * names, so writing through any alias changes what every other alias of that field returns.
 * Setters store their argument as given, so passing null breaks the empty-string start and the
 * matching getters then return null. writeToParcel carries only userId, nickname, phone, email,
 * gender, birthday, province, city, address, signature, avatarUrl and the avatar bytes. Password,
 * district, userName, score, level, token, the two modified flags, the bitmap and the remaining
 * fields are not written.
 */
package com.welrarix.huipai.user.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's profile, held by AppPrefs and saved by HoidApplication in the "pullInfo"
 * preferences. Several screens name the same field differently, so some fields have more than
 * one accessor: id = userId = account, phone = tel = userTel = mobile = phoneNumber, gender = sex,
 * district = area, avatarUrl = imageUrl, userName = realName, score = integral = bobiNumber,
 * reserved1 = sex-modified flag, reserved2 = birthday-modified flag (the two reserved columns of
 * the profile reply), selectedState = menuState, deviceId = userCode, customAlias = userToken.
 * Strings start as "" so callers can compare them without a null check.
 */
public class UserInfoBean implements Parcelable {

	/**
	 * Android finds the unparceling factory through this public static field named CREATOR, so its
	 * name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator CREATOR = new UserInfoBeanCreator();

	private String userId = "";
	private String phone = "";
	/**
	 * Read back only through getUserPwd, and not written to the parcel.
	 */
	private String password = "";
	private String nickname = "";
	private String gender = "";
	private String birthday = "";
	private String province = "";
	private String city = "";
	private String district = "";
	private String address = "";
	private String email = "";
	private String signature = "";
	private String avatarUrl = "";
	/** Avatar image bytes, sent as attribute 20001 when the profile is saved. */
	private byte[] avatar;
	/**
	 * Kept apart from the avatar bytes: the Bitmap overloads set this field and the byte[] ones
	 * set avatar, so setting one leaves the other as it was; it is not parcelled.
	 */
	private Bitmap avatarBitmap;
	private String userName = "";
	/**
	 * Starts as "" rather than a number, so code that parses the result of getIntegral or
	 * getBobiNumber must handle the empty value.
	 */
	private String score = "";
	private String level = "";
	private String registerTime = "";
	private String token = "";
	private String userType = "";
	/**
	 * Unlike the other strings, these two start as "0", so a fresh bean reads with both modified
	 * flags unset until the profile reply fills them.
	 */
	private String reserved1 = "0";
	private String reserved2 = "0";
	private String lotteryLoginKey = "";
	/**
	 * Written by setSelectedState and read by getMenuState; no other accessor touches it.
	 */
	private String selectedState = "";
	private String cityCode = "";
	private String deviceId = "";
	private String customAlias = "";

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getId() {
		return userId;
	}

	public final void setId(String id) {
		this.userId = id;
	}

	public final String getAccount() {
		return userId;
	}

	public final void setAccount(String account) {
		this.userId = account;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * There is only a getter under this name; setPhone, setMobile, setTel and setUserTel all write
	 * the field it returns.
	 */
	public final String getPhoneNumber() {
		return phone;
	}

	public final String getMobile() {
		return phone;
	}

	public final void setMobile(String mobile) {
		this.phone = mobile;
	}

	public final void setTel(String tel) {
		this.phone = tel;
	}

	public final String getUserTel() {
		return phone;
	}

	public final void setUserTel(String userTel) {
		this.phone = userTel;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getUserPwd() {
		return password;
	}

	public final void setUserPwd(String userPwd) {
		this.password = userPwd;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getNickName() {
		return nickname;
	}

	public final void setNickName(String nickName) {
		this.nickname = nickName;
	}

	public final String getGender() {
		return gender;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}

	public final String getSex() {
		return gender;
	}

	public final void setSex(String sex) {
		this.gender = sex;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public final String getArea() {
		return district;
	}

	public final void setArea(String area) {
		this.district = area;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getImageUrl() {
		return avatarUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.avatarUrl = imageUrl;
	}

	public final void setAvatar(byte[] avatar) {
		this.avatar = avatar;
	}

	public final void setImageData(byte[] imageData) {
		this.avatar = imageData;
	}

	public final byte[] getImgByte() {
		return avatar;
	}

	public final byte[] getPortrait() {
		return avatar;
	}

	/**
	 * Overloads setAvatar(byte[]), so a call with a bare null literal matches both and does not
	 * compile; cast the null to pick one.
	 */
	public final void setAvatar(Bitmap bitmap) {
		this.avatarBitmap = bitmap;
	}

	public final void setPhotoBitmap(Bitmap bitmap) {
		this.avatarBitmap = bitmap;
	}

	public final Bitmap getAvatarBitmap() {
		return avatarBitmap;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final void setRealName(String realName) {
		this.userName = realName;
	}

	/**
	 * There is no getScore; the value is read back through getIntegral or getBobiNumber.
	 */
	public final void setScore(String score) {
		this.score = score;
	}

	public final String getIntegral() {
		return score;
	}

	public final void setIntegral(String integral) {
		this.score = integral;
	}

	public final String getBobiNumber() {
		return score;
	}

	public final String getLevel() {
		return level;
	}

	public final void setLevel(String level) {
		this.level = level;
	}

	public final void setUserLevel(String userLevel) {
		this.level = userLevel;
	}

	public final void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setUserType(String userType) {
		this.userType = userType;
	}

	public final String getReserved1() {
		return reserved1;
	}

	public final void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}

	/**
	 * setGenderModified and setSexModified write the same flag that getReserved1 and
	 * getSexModified read.
	 */
	public final void setGenderModified(String modified) {
		this.reserved1 = modified;
	}

	public final String getSexModified() {
		return reserved1;
	}

	public final void setSexModified(String modified) {
		this.reserved1 = modified;
	}

	public final String getReserved2() {
		return reserved2;
	}

	public final void setReserved2(String reserved2) {
		this.reserved2 = reserved2;
	}

	public final String getBirthdayModified() {
		return reserved2;
	}

	public final void setBirthdayModified(String modified) {
		this.reserved2 = modified;
	}

	public final String getLotteryLoginKey() {
		return lotteryLoginKey;
	}

	public final void setLotteryLoginKey(String lotteryLoginKey) {
		this.lotteryLoginKey = lotteryLoginKey;
	}

	public final void setSelectedState(String selectedState) {
		this.selectedState = selectedState;
	}

	public final String getMenuState() {
		return selectedState;
	}

	public final String getCityCode() {
		return cityCode;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final String getUserCode() {
		return deviceId;
	}

	public final String getCustomAlias() {
		return customAlias;
	}

	public final String getUserToken() {
		return customAlias;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Writes the order UserInfoBeanCreator reads: twelve strings, then the avatar bytes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is a contract with the reader: moving or inserting a write shifts every
		// later value on the read side.
		dest.writeString(userId);
		// getAccount returns userId, so the id goes out twice in a row and the reader must consume
		// two strings for it.
		dest.writeString(getAccount());
		dest.writeString(nickname);
		dest.writeString(phone);
		dest.writeString(email);
		dest.writeString(gender);
		dest.writeString(birthday);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(address);
		// The class has no getter for signature; this write is the only place in the class where
		// its value leaves the bean.
		dest.writeString(signature);
		dest.writeString(avatarUrl);
		// avatar may be null; Parcel records a null array as length -1, which reads back as null.
		dest.writeByteArray(avatar);
	}
}
