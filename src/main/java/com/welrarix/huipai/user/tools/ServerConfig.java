package com.welrarix.huipai.user.tools;

import com.welrarix.huipai.user.HoidApplication;

/**
 * Addresses of the backend's HTTP side. Files (notice images) are served from the stored server
 * host on port 8080, as the handbook and update URLs are.
 */
public final class ServerConfig {

	private ServerConfig() {
	}

	/** "http://host:8080/"; a relative file path is appended to it. */
	public static String getFileServerUrl() {
		return "http://" + AppUtils.getServerHost(HoidApplication.getContext()) + ":8080/";
	}
}
