package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The phone's WebView for the launcher (a shadow given in LauncherSession's config): a page loaded
 * by URL is fetched as a phone's WebView fetches it, http or https, through the same routes the
 * app's own requests take (the JVM's ProxySelector, which sends the lottery partner's host to the
 * backend replacement: PartnerRoute), with the CookieManager's cookies for it; file:///android_asset/
 * pages come from the app's assets. The clients hear onPageStarted, the page's title, progress 100
 * and onPageFinished (getTitle gives the page's title, else its URL); a fetch that fails gives
 * onReceivedError first, a certificate the JVM does not take onReceivedSslError (proceed shows the
 * page, cancel fails the load). HTML given as data finishes the same way without a fetch. A newer
 * load or stopLoading drops an older one's answer.
 */
@Implements(WebView.class)
public class PhoneWeb extends ShadowWebView {

	@RealObject
	private WebView real;
	private final Handler main = new Handler(Looper.getMainLooper());
	/** The newest load; the answer of an older one is dropped. */
	private int load;
	private String title;
	/** The URL of the newest page loaded (a script run in it is none), which titles a page without a title. */
	private String pageUrl;
	/** What the dump shows: the URL and the page's title or first line of text, or "html: " and the data's first line. */
	private String shown;

	/** What the WebView shows, for the dump. */
	public String shown() {
		return shown;
	}

	@Implementation
	@Override
	protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		super.loadUrl(url, additionalHttpHeaders);
		if (url == null || url.startsWith("javascript:")) {
			return; // runs a script in the page: no page load
		}
		begin(url, null, additionalHttpHeaders);
	}

	@Implementation
	@Override
	protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		begin(baseUrl == null ? "about:blank" : baseUrl, data == null ? "" : data, null);
	}

	@Implementation
	@Override
	protected void loadData(String data, String mimeType, String encoding) {
		super.loadData(data, mimeType, encoding);
		begin("data:" + (mimeType == null ? "text/html" : mimeType) + "," + data, data == null ? "" : data, null);
	}

	@Implementation
	protected void stopLoading() {
		load++;
	}

	@Implementation
	@Override
	protected String getTitle() {
		return title != null ? title : pageUrl;
	}

	/** Starts a load: onPageStarted comes from the main loop, as on a phone, then the page (data, or fetched). */
	private void begin(String url, String data, Map<String, String> headers) {
		int mine = ++load;
		title = null;
		pageUrl = url;
		shown = data != null ? "html: " + firstLine(data) : url;
		String cookie = url.startsWith("http") ? cookies(url) : null;
		main.post(() -> {
			if (mine != load || wasDestroyCalled()) {
				return;
			}
			if (getWebViewClient() != null) {
				getWebViewClient().onPageStarted(real, url, null);
			}
			if (data != null) {
				finish(mine, url, Jsoup.parse(data), null);
			} else {
				new Thread(() -> fetch(mine, url, cookie, headers), "WebView " + url).start();
			}
		});
	}

	/** Fetches the page on a worker thread and hands the answer to the main loop. */
	private void fetch(int mine, String url, String cookie, Map<String, String> headers) {
		try {
			Document page;
			Untrusted untrusted = new Untrusted();
			if (url.startsWith("file:///android_asset/")) {
				try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.substring(22))) {
					page = Jsoup.parse(in, null, url);
				}
			} else {
				URLConnection c = new URL(url).openConnection();
				if (!(c instanceof HttpURLConnection)) {
					throw new MalformedURLException("unsupported scheme: " + url);
				}
				if (c instanceof HttpsURLConnection) {
					SSLContext ssl = SSLContext.getInstance("TLS");
					ssl.init(null, new TrustManager[] { untrusted }, new SecureRandom());
					((HttpsURLConnection) c).setSSLSocketFactory(ssl.getSocketFactory());
					((HttpsURLConnection) c).setHostnameVerifier(untrusted);
				}
				c.setConnectTimeout(10000);
				c.setReadTimeout(20000);
				if (cookie != null) {
					c.setRequestProperty("Cookie", cookie);
				}
				for (Map.Entry<String, String> h : (headers == null ? Collections.<String, String>emptyMap() : headers).entrySet()) {
					c.setRequestProperty(h.getKey(), h.getValue());
				}
				HttpURLConnection http = (HttpURLConnection) c;
				String type = String.valueOf(c.getContentType());
				int at = type.toLowerCase().indexOf("charset=");
				try (InputStream body = http.getResponseCode() >= 400 ? http.getErrorStream() : http.getInputStream()) {
					page = body != null && (type.startsWith("text/") || type.contains("html"))
							? Jsoup.parse(body, at >= 0 ? type.substring(at + 8).split(";")[0].trim() : null, url) : null;
				}
			}
			Document done = page;
			main.post(untrusted.error == null ? () -> finish(mine, url, done, null) : () -> certificate(mine, url, done, untrusted));
		} catch (Exception e) {
			main.post(() -> finish(mine, url, null, e));
		}
	}

	/** A certificate the phone does not take: the client decides (onReceivedSslError), as on a phone. */
	private void certificate(int mine, String url, Document page, Untrusted untrusted) {
		if (mine != load || wasDestroyCalled()) {
			return;
		}
		WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
		client.onReceivedSslError(real, new SslErrorHandler() {
			@Override
			public void proceed() {
				main.post(() -> finish(mine, url, page, null));
			}

			@Override
			public void cancel() {
				main.post(() -> finish(mine, url, null, new SSLException("certificate not taken: " + untrusted.error)));
			}
		}, new SslError(untrusted.error.startsWith("host") ? SslError.SSL_IDMISMATCH : SslError.SSL_UNTRUSTED,
				new SslCertificate(untrusted.chain[0]), url));
	}

	/** The page came (or the load failed): the clients hear it, and the dump shows it. */
	private void finish(int mine, String url, Document page, Exception failure) {
		if (mine != load || wasDestroyCalled()) {
			return;
		}
		WebViewClient client = getWebViewClient();
		WebChromeClient chrome = getWebChromeClient();
		if (failure != null) {
			int code = failure instanceof UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP
					: failure instanceof ConnectException ? WebViewClient.ERROR_CONNECT
					: failure instanceof SocketTimeoutException ? WebViewClient.ERROR_TIMEOUT
					: failure instanceof SSLException ? WebViewClient.ERROR_FAILED_SSL_HANDSHAKE
					: failure instanceof MalformedURLException ? WebViewClient.ERROR_UNSUPPORTED_SCHEME
					: failure instanceof IOException ? WebViewClient.ERROR_IO : WebViewClient.ERROR_UNKNOWN;
			String description = failure.getClass().getSimpleName() + ": " + failure.getMessage();
			shown = url + " (failed: " + description + ")";
			if (client != null) {
				client.onReceivedError(real, request(url), error(code, description));
			}
		} else {
			title = page != null && !page.title().isEmpty() ? page.title() : null;
			String text = title != null ? title : page == null ? null : firstText(page);
			if (!shown.startsWith("html: ")) {
				shown = url + (text == null || text.isEmpty() ? "" : " \"" + text + "\"");
			}
			if (chrome != null && title != null) {
				chrome.onReceivedTitle(real, title);
			}
		}
		if (chrome != null) {
			chrome.onProgressChanged(real, 100);
		}
		if (client != null) {
			client.onPageFinished(real, url);
		}
	}

	/**
	 * The cookies sent with the URL: its host's and those of each domain above it, as a phone sends
	 * a cookie set with "domain=" to the hosts under it (Robolectric's CookieManager keeps no domain).
	 */
	private static String cookies(String url) {
		Uri uri = Uri.parse(url);
		String host = uri.getHost() == null ? "" : uri.getHost();
		List<String> hosts = new ArrayList<>(List.of(host));
		for (int i = host.indexOf('.'); host.matches(".*[A-Za-z].*") && i >= 0 && host.indexOf('.', i + 1) > 0; i = host.indexOf('.', i + 1)) {
			hosts.add(host.substring(i + 1));
		}
		Set<String> sent = new LinkedHashSet<>();
		for (String h : hosts) {
			String c = CookieManager.getInstance().getCookie(uri.getScheme() + "://" + h + "/");
			if (c != null) {
				sent.addAll(Arrays.asList(c.split("; ")));
			}
		}
		return sent.isEmpty() ? null : String.join("; ", sent);
	}

	/** The first line of text the page shows. */
	private static String firstText(Document page) {
		for (Element e : page.body().getAllElements()) {
			if (!e.ownText().trim().isEmpty()) {
				return e.ownText().trim();
			}
		}
		return null;
	}

	private static String firstLine(String html) {
		String line = html.trim();
		return line.indexOf('\n') >= 0 ? line.substring(0, line.indexOf('\n')).trim() : line;
	}

	private static WebResourceRequest request(String url) {
		return new WebResourceRequest() {
			public Uri getUrl() {
				return Uri.parse(url);
			}

			public boolean isForMainFrame() {
				return true;
			}

			public boolean isRedirect() {
				return false;
			}

			public boolean hasGesture() {
				return false;
			}

			public String getMethod() {
				return "GET";
			}

			public Map<String, String> getRequestHeaders() {
				return Collections.emptyMap();
			}
		};
	}

	private static WebResourceError error(int code, String description) {
		return new WebResourceError() {
			@Override
			public int getErrorCode() {
				return code;
			}

			@Override
			public CharSequence getDescription() {
				return description;
			}
		};
	}

	/**
	 * The JVM's trust and host name check, which record (and let through, for the client to decide)
	 * a chain they do not take.
	 */
	private static final class Untrusted implements X509TrustManager, HostnameVerifier {
		private final X509TrustManager system;
		volatile X509Certificate[] chain;
		volatile String error;

		Untrusted() throws Exception {
			TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			f.init((java.security.KeyStore) null);
			this.system = (X509TrustManager) f.getTrustManagers()[0];
		}

		@Override
		public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
			system.checkClientTrusted(certs, authType);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] certs, String authType) {
			chain = certs;
			try {
				system.checkServerTrusted(certs, authType);
			} catch (CertificateException e) {
				error = "untrusted: " + e.getMessage();
			}
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return system.getAcceptedIssuers();
		}

		@Override
		public boolean verify(String host, SSLSession session) {
			// asked only when the host is not one the certificate names
			if (error == null) {
				error = "host name " + host + " not in the certificate";
			}
			return true;
		}
	}
}
