/*
 * Shows a bundled HTML page, read from the avoidsres.html asset, in a WebView.
 */
package com.welrarix.huipai.user;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AvoidsResActivity extends BaseActivity {
	/**
	 * Copies the stream in 1 KB chunks and decodes the bytes with the platform default charset;
	 * returns null on a read error.
	 */
	private static String readStream(InputStream is) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int i;
		byte[] buff = new byte[1024];
		try {
			while ((i = is.read(buff)) != -1) {
				bo.write(buff, 0, i);
			}
			bo.close();
			is.close();
		} catch (IOException e) {
			return null;
		}
		return bo.toString();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avoidsres);
		initCustomTitle();
		AssetManager manager = getAssets();
		try {
			// With a null base URL the page is loaded as plain data, and the utf-8 argument names
			// its encoding.
			InputStream is = manager.open("avoidsres.html");
			String serviceData = readStream(is);
			((WebView) findViewById(R.id.avoidsres_web)).loadDataWithBaseURL(null, serviceData, "text/html", "utf-8", null);
		} catch (IOException e) {
			Log.d("AvoidsResActivity", "loadDataWithBaseURL exception");
		}
	}
}
