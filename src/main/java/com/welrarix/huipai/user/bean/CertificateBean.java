package com.welrarix.huipai.user.bean;

import java.util.ArrayList;

/**
 * One certificate group of a company (reply to 9093): its name, id and up to three certificate
 * image URLs. CertificateActivity shows one tab per group.
 */
public class CertificateBean {
	private String id = "";
	private String name = "";
	private ArrayList<String> items = new ArrayList<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getItems() {
		return items;
	}

	public void addItem(String url) {
		items.add(url);
	}
}
