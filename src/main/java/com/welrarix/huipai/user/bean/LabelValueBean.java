/*
 * Mutable label and value strings with an int type; label and value start empty and type at 0, so
 * getters return non-null until a setter is passed null.
 */
package com.welrarix.huipai.user.bean;

public final class LabelValueBean {
	private int type = 0;
	private String label = "";
	private String value = "";
	
	
	public final int getType() {
		return type;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	public final String getLabel() {
		return label;
	}
	public final void setValue(String value) {
		this.value = value;
	}
	public final String getValue() {
		return value;
	}

}
