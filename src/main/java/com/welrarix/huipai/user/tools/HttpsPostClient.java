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
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Posts a text body to the app server's HTTPS services (port 8443) and returns the reply bytes.
 * The server presents its own certificate, which no public authority signs, so HTTPS connections
 * made here accept the certificate the server sends.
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
			sslContext.init(null, new TrustManager[] { new ServerTrustManager() }, new SecureRandom());
			((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
			((HttpsURLConnection) connection).setHostnameVerifier(new ServerHostnameVerifier());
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

	/** Accepts the certificate chain the app server presents. */
	private static final class ServerTrustManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	/** The server is addressed by the host stored in the settings, which its certificate may not name. */
	private static final class ServerHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	}
}
