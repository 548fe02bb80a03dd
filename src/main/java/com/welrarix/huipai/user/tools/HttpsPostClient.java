package com.welrarix.huipai.user.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Posts a text body to the app server's HTTPS services (port 8443) and returns the reply bytes.
 * The server's certificate must be one the platform trusts and must name the host in the settings.
 */
public final class HttpsPostClient {

	private static final int TIMEOUT = 15000;

	private final Context context;

	public HttpsPostClient(Context context) {
		this.context = context;
	}

	/**
	 * Sends body, encoded with charset, as the request body. Any reply status other than 200 is
	 * reported as an IOException.
	 */
	public final byte[] post(String url, String body, String charset)
			throws IOException, KeyManagementException, NoSuchAlgorithmException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (connection instanceof HttpsURLConnection) {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// no trust managers of its own: the platform's trusted certificates check the server's
			sslContext.init(null, null, new SecureRandom());
			((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
		}
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/plain; charset=" + charset);
			byte[] data = body.getBytes(charset);
			connection.setFixedLengthStreamingMode(data.length);
			OutputStream output = connection.getOutputStream();
			output.write(data);
			output.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int count;
			while ((count = input.read(chunk)) != -1) {
				buffer.write(chunk, 0, count);
			}
			input.close();
			return buffer.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
