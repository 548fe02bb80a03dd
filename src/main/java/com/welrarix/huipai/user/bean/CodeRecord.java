/*
 * Counter record for one code: a code string, a name, and two ints, count and total, that start at
 * 0; setName stores its codeType argument into name.
 */
package com.welrarix.huipai.user.bean;

public final class CodeRecord {
	private String code;
	private String name;
	private int count;
	private int total;
	
	
	public final String getCode() {
		return code;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final int getCount() {
		return count;
	}
	public final void setTotal(int total) {
		this.total = total;
	}
	public final void setName(String codeType) {
		this.name = codeType;
	}
	public final int getTotal() {
		return total;
	}
	public final String getName() {
		return name;
	}				
}
