/*
 * Groups a title and a name with a growing list of item strings; getItems hands out the live list,
 * not a copy, and addItem appends without checking for duplicates or null.
 */
package com.welrarix.huipai.user.bean;

import java.util.ArrayList;

public final class ItemListBean {
	private String title;
	private String name;
	private ArrayList items = new ArrayList();
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	
	public final ArrayList getItems(){
		return items;
	}
	public final void addItem(String item){
		items.add(item);
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	
	
}
