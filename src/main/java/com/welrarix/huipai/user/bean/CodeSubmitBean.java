/*
 * Gathers the fields of a code submission and renders them as JSON text in one of two shapes,
 * toGoodsJson ending with the numeric goodsType and toDeliveryJson with the quoted
 * deliveryCompany. Callers fill it through the setters and the two mark methods, then call a
 * renderer, which reads the values current at that moment. The text is assembled by hand, so key
 * order and spacing are fixed, ints go out unquoted and every string goes through escapeJson.
 */
package com.welrarix.huipai.user.bean;

import org.json.JSONObject;

import java.io.Serializable;

public final class CodeSubmitBean implements Serializable{
	/**
	 * The int fields start at 0 and are written as that number when never set.
	 */
	private int goodsType = 0;
	private String lineCode;
	private String imei;
	private String province;
	private String city;
	private String content;
	private String deliveryCompany;
	private int userId = 0;
	private int platform = 0;	
	private int isHistory = 0;
	private int isWifi = 0;
	private int codeCategory = 0;

	public final void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}

	public final void setUserId(int userId) {
		this.userId = userId;
	}
	
	/**
	 * Sets codeCategory to 1; nothing here sets it back to 0, so a reused instance keeps the mark.
	 */
	public final void markCodeCategory(){
		this.codeCategory = 1;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}
	
	/**
	 * Any int is stored and written as given under the isHistory key; no range is checked.
	 */
	public final void setHistory(int history) {
		this.isHistory = history;
	}
	
	/**
	 * Same layout as toGoodsJson, but ends with deliveryCompany as a quoted string instead of
	 * goodsType. String values are escaped for JSON, and an unset one appears as "null"
	 * inside quotes.
	 */
	public final String toDeliveryJson() {
        return new StringBuilder().append(
                "{\"lineCode\":\"").append(escapeJson(lineCode)).append(
                "\", \"imei\":\"").append(escapeJson(imei)).append(
                "\", \"province\":\"").append(escapeJson(province)).append(
                "\", \"city\":\"").append(escapeJson(city)).append(
                "\", \"content\":\"").append(escapeJson(content)).append(
                "\", \"userId\":").append(userId).append(
                ", \"platform\":").append(platform).append(
                ", \"isHistory\":").append(isHistory).append(
                ", \"isWifi\":").append(isWifi).append(
                ", \"codeCategory\":").append(codeCategory).append(
                ", \"deliveryCompany\":\"").append(escapeJson(deliveryCompany)).append(
                "\"").append(
                "}").toString();
    }
	
	/**
	 * Sets platform to 1; like markCodeCategory it has no reverse, so the flag stays 1 for the
	 * life of the instance.
	 */
	public final void markPlatform(){
		this.platform = 1;
	}

	public final void setProvince(String province) {
		this.province = province;
	}
	
	public final void setWifi(int wifi) {
		this.isWifi = wifi;
	}
        /**
         * Unquoted numbers follow the quoted strings, e.g. userId 12 with goodsType 0 ends the
         * text with "userId":12, "platform":0, and so on up to "goodsType":0}; keys are separated
         * by a comma and one space.
         */
        public final String toGoodsJson() {
            return new StringBuilder().append(
                    "{\"lineCode\":\"").append(escapeJson(lineCode)).append(
                    "\", \"imei\":\"").append(escapeJson(imei)).append(
                    "\", \"province\":\"").append(escapeJson(province)).append(
                    "\", \"city\":\"").append(escapeJson(city)).append(
                    "\", \"content\":\"").append(escapeJson(content)).append(
                    "\", \"userId\":").append(userId).append(
                    ", \"platform\":").append(platform).append(
                    ", \"isHistory\":").append(isHistory).append(
                    ", \"isWifi\":").append(isWifi).append(
                    ", \"codeCategory\":").append(codeCategory).append(
                    ", \"goodsType\":").append(goodsType).append(
                    "}").toString();
        }
        

	public final void setCity(String city) {
		this.city = city;
	}
	
	public final void setGoodsType(int type){
		this.goodsType = type;
	}
	
	/** The text as JSONObject.quote escapes it, without the surrounding quotes; null stays null. */
	private static String escapeJson(String s) {
		if (s == null) {
			return null;
		}
		// quote returns the escaped text wrapped in double quotes, so dropping the first and last
		// character leaves only the body, e.g. a"b becomes "a\"b" and then a\"b.
		String quoted = JSONObject.quote(s);
		return quoted.substring(1, quoted.length() - 1);
	}

	public final void setDeliveryCompany(String company) {
		this.deliveryCompany = company;
	}
}
