/*
 * Holds the data submitted when a third-party QR code scan is reported, and renders it as a JSON
 * object string in one of two shapes. expressToString ends with deliveryCompany for courier codes,
 * goodsToString ends with goodsType for product codes, and both share the other fields in the same
 * order. Only content and deliveryCompany pass through escapeJson; the other strings are inserted
 * as is, and a null string field becomes the text null inside quotes.
 */
package com.welrarix.huipai.user.bean;

import java.io.Serializable;

/**
 * 第三方二维码更新提交数据
 */
public class ThirdCodeInfoBean implements Serializable{
	//系统的序列号
	private static final long serialVersionUID = 1L;
	
	//扫码的时间
	private String lineCode;
	//手机的IMEI号
	private String imei;
	//省
	private String province;
	//市
	private String city;
	//二维码内容
	private String content;
	//用户id  若不存在设置为0
	private int userId;
	//平台 1-ios 2-android
	private int platform;
	//是否为扫码历史 0实时 1历史
	private int isHistory;
	//是否为wifi环境 1wifi 0否
	private int isWifi;
	
	//二维码类别  0 普通  1 支付宝  2  微信
	private int codeCategory;
	
	//商品种类
	private int goodsType;
	//物流公司名称
	private String deliveryCompany;
	public String getLineCode() {
		return lineCode;
	}
	public void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getPlatform() {
		return platform;
	}
	public void setPlatform(int platform) {
		this.platform = platform;
	}
	public int getIsHistory() {
		return isHistory;
	}
	public void setIsHistory(int isHistory) {
		this.isHistory = isHistory;
	}
	public int getIsWifi() {
		return isWifi;
	}
	public void setIsWifi(int isWifi) {
		this.isWifi = isWifi;
	}
	public int getCodeCategory() {
		return codeCategory;
	}
	public void setCodeCategory(int codeCategory) {
		this.codeCategory = codeCategory;
	}
	public int getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}
	public String getDeliveryCompany() {
		return deliveryCompany;
	}
	public void setDeliveryCompany(String deliveryCompany) {
		this.deliveryCompany = deliveryCompany;
	}
	
	/**
	 * 转义JSON字符串中的特殊字符, null 原样返回
	 */
	private static String escapeJson(String value){
		// Returning null unchanged lets the caller's concatenation produce the text null instead
		// of throwing.
		if(value == null){
			return null;
		}
		// Backslashes must be doubled first; if quotes were escaped first, their new backslashes
		// would be doubled again. Example: a"b becomes a\"b. Only these four characters are
		// escaped.
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
	
	/**
	 * 快递物流
	 */
	public String expressToString(){
		// Courier form: numeric fields go in unquoted, and the object ends with the escaped
		// deliveryCompany; goodsType is left out.
		String str = "{\"lineCode\":\""+ lineCode +"\", " +
				"\"imei\":\""+ imei +"\", " +
				"\"province\":\""+ province +"\", " +
				"\"city\":\""+ city +"\", " +
				"\"content\":\""+ escapeJson(content) +"\", " +
				"\"userId\":"+ userId +", " +
				"\"platform\":"+ platform +", " +
				"\"isHistory\":"+ isHistory +", " +
				"\"isWifi\":"+ isWifi +", " +
				"\"codeCategory\":"+ codeCategory +", " +
				"\"deliveryCompany\":\""+ escapeJson(deliveryCompany) + "\"" +
				"}";
		return str;
	}
	
	/**
	 * 商品二维码
	 */
	public String goodsToString(){
		// Product form: the same leading fields as expressToString, with goodsType as the last
		// unquoted number in place of deliveryCompany.
		String str = "{\"lineCode\":\""+ lineCode +"\", " +
				"\"imei\":\""+ imei +"\", " +
				"\"province\":\""+ province +"\", " +
				"\"city\":\""+ city +"\", " +
				"\"content\":\""+ escapeJson(content) +"\", " +
				"\"userId\":"+ userId +", " +
				"\"platform\":"+ platform +", " +
				"\"isHistory\":"+ isHistory +", " +
				"\"isWifi\":"+ isWifi +", " +
				"\"codeCategory\":"+ codeCategory + ", " +
				"\"goodsType\":"+ goodsType +
				"}";
		return str;
	}
}
