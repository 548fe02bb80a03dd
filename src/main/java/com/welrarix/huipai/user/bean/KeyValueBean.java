/*
 * Mutable pair of key and value strings, both null until set and stored as given.
 */
package com.welrarix.huipai.user.bean;

public final class KeyValueBean {
	private String key;
	private String value;
	public final String getKey() {
		return key;
	}
	public final void setKey(String key) {
		this.key = key;
	}
	public final String getValue() {
		return value;
	}
	public final void setValue(String value) {
		this.value = value;
	}
}
