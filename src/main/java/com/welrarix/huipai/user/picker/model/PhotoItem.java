package com.welrarix.huipai.user.picker.model;

/**
 * One picture of the gallery, by its file path.
 */
public class PhotoItem {
	private final String path;

	public PhotoItem(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
