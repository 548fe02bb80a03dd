/*
 * Holds the numeric vocabulary shared by the socket layer: a protocol version, message codes,
 * attribute keys and result codes, all compile-time constants. Attribute keys are grouped by the
 * kind of value they carry, with string keys from 10001, byte-stream keys from 20001 and list keys
 * from 30001. LoginHandler uses the challenge, identifier and result-code keys to pull values out
 * of a reply's string attributes, and compares the result against RESULT0.
 */
package com.welrarix.huipai.user.socket;

public final class CSIPConstants {

	/**
	 * Private and empty, so the class only holds static constants and is never instantiated.
	 */
	private CSIPConstants() {

	}

	public static final short CSIP_VERSION = 1;

	public static final int CODE_LOGIN_REQUEST = 1;// 登录

	public static final int CODE_LOGIN_CHALLENGE = 2;// 登录质疑回复

	public static final int CODE_LOGIN_CHALLENGE_RESPONSE = 3;// 登录质疑回复回复

	public static final int CODE_LOGIN_RESPONSE = 4;// 登录回复

	/**
	 * Each request code from 2002 to 2005 has its reply exactly 100 higher; for example, password
	 * reset 2003 is answered by 2103. The login exchange instead runs through the consecutive
	 * codes 1 to 4.
	 */
	public static final int CODE_REGIST_REQUEST = 2002;// 注册

	public static final int CODE_REGIST_RESPONSE = 2102;// 注册回复

	public static final int CODE_RESET_PASSWORD_REQUEST = 2003;// 密码重置

	public static final int CODE_RESET_PASSWORD_RESPONSE = 2103;// 密码重置回复

	public static final int CODE_CHANGE_PASSWORD_REQUEST = 2004;// 密码修改

	public static final int CODE_CHANGE_PASSWORD_RESPONSE = 2104;// 密码修改回复

	public static final int CODE_HOID_QUERY_REQUEST = 2005;// 带防伪信息的查询

	public static final int CODE_HOID_QUERY_RESPONSE = 2105;// 带防伪信息的查询回复

	/**
	 * String attribute keys index the map returned by getStringAttributes. In the shown login code
	 * each entry is a list and only its first element is read, so key 10003 yields the challenge
	 * text.
	 */
	public static final int ATTR_STRING_IDENTIFIER = 10001;// 登录标识
	public static final int ATTR_STRING_USERNAME = 10002;// 用户民
	public static final int ATTR_STRING_CHALLENGE = 10003;// 质疑
	public static final int ATTR_STRING_CHALLENGE_RESPONSE = 10004;// 质疑字串
	public static final int ATTR_STRING_RESULT_CODE = 10005;// 结果码
	public static final int ATTR_STRING_RESULT_CODE_INFO = 10006;// 结果码信息
	public static final int ATTR_STRING_DES_USERNAME = 10007;// DES加密后的用户名
	public static final int ATTR_STRING_DES_PASSWORD = 10008;// DES加密后的密码
	public static final int ATTR_STRING_HOID = 10009;// 防伪码
	public static final int ATTR_STRING_QUERY_TIMES = 10010;// 查询次数
	public static final int ATTR_STRING_QUERY_FIRST = 10011;// 第一次查询
	public static final int ATTR_STRING_IMAGE_URL = 10012;// 图片Url
	public static final int ATTR_STRING_AUDIO_URL = 10013;// 音频Url
	public static final int ATTR_STRING_VIDEO_URL = 10014;// 视频Url
	public static final int ATTR_STRING_COMPANY_NUMBER = 10015;// 组织机构代码证
	public static final int ATTR_STRING_COMPANY_NAME = 10016;// 公司名
	public static final int ATTR_STRING_COMPANY_BUSINESS_LICENSE_NUMBER = 10017;// 工商执照号

	/**
	 * A second block of string keys starts at 10101, apart from 10001–10017. A new key must not
	 * reuse a number from either block.
	 */
	public static final int ATTR_STRING_IMEI = 10101;// IMEI
	public static final int ATTR_STRING_DEVICE_ID = 10102;// 设备识别码
	public static final int ATTR_STRING_PRODUCT_TYPE_NAME = 10103;// 商品名称
	public static final int ATTR_STRING_PRODUCT_TYPE_INFO = 10104;// 商品品质
	public static final int ATTR_STRING_PRODUCTION_DATE = 10105;// 生产日期
	public static final int ATTR_STRING_SHELF_LIFE = 10106;// 保质期
	public static final int ATTR_STRING_PRODUCTION_AREA = 10107;// 生产地区
	public static final int ATTR_STRING_ADDRESS = 10108;// 联系地址
	public static final int ATTR_STRING_POSTCODE = 10109;// 邮政编码
	public static final int ATTR_STRING_CONTACTER = 10110;// 联系人
	public static final int ATTR_STRING_EMAIL = 10111;// 电子信箱
	public static final int ATTR_STRING_TEL = 10112;// 电话
	public static final int ATTR_STRING_MOBILE = 10113;// 手机号

	/**
	 * Eight string keys numbered 10201 to 10208, with no fixed meaning given here.
	 */
	public static final int ATTR_STRING_APP_1 = 10201;
	public static final int ATTR_STRING_APP_2 = 10202;
	public static final int ATTR_STRING_APP_3 = 10203;
	public static final int ATTR_STRING_APP_4 = 10204;
	public static final int ATTR_STRING_APP_5 = 10205;
	public static final int ATTR_STRING_APP_6 = 10206;
	public static final int ATTR_STRING_APP_7 = 10207;
	public static final int ATTR_STRING_APP_8 = 10208;

	/**
	 * Byte-stream keys begin at 20001, a range disjoint from every string key above.
	 */
	public static final int ATTR_BYTES_IMAGE_STREAM = 20001;// 二进制数据--图片
	public static final int ATTR_BYTES_AUDIO_STREAM = 20002;// 二进制数据--音频
	public static final int ATTR_BYTES_VIDEO_STREAM = 20003;// 二进制数据--视频

	public static final int ATTR_LIST_RECORD_NAME = 30001;
	public static final int ATTR_LIST_RECORD_VALUE = 30002;

	// 返回结果码
	public static final int RESULT0 = 0;
	/**
	 * Result codes are compared as decimal strings. LoginHandler treats a result-code attribute
	 * equal to String.valueOf(RESULT0), that is "0", as success and appends any other value to its
	 * error message.
	 */
	public static final int RESULT1 = 1;
	public static final int RESULT201 = 201;
	public static final int RESULT202 = 202;
	public static final int RESULT203 = 203;
	public static final int RESULT204 = 204;
	public static final int RESULT207 = 207;
	public static final int RESULT208 = 208;
	public static final int RESULT209 = 209;
	public static final int RESULT501 = 501;
}
