package com.welrarix.huipai.user;

/**
 * Where DisclaimerActivity keeps the statement pages it has loaded (one file per page, named after
 * the page URL's file name).
 */
final class DisclaimerCache {
	static final String DIRECTORY = DrareviaPaths.cacheDir + "Disclaimer/";

	private DisclaimerCache() {
	}
}
