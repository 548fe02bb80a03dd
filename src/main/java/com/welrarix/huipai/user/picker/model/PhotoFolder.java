package com.welrarix.huipai.user.picker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (media bucket) of the gallery with its pictures, newest first.
 */
public class PhotoFolder {
	private final String name;
	private final List<PhotoItem> photos = new ArrayList<PhotoItem>();

	public PhotoFolder(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<PhotoItem> getPhotos() {
		return photos;
	}
}
