package com.welrarix.huipai.user;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * The phone's proxy setting for the lottery partner's site (500.com, named in the app's code) and
 * the product's own site, whose addresses its labels' QR codes hold (m.scanhub.example,
 * scanhub-cn.example; CaptureBaseActivity.processCode): plain HTTP to those hosts goes to the
 * backend replacement's HTTP side, which answers the partner's login and pages and the label pages.
 * Other addresses go on to the proxy selector that was set before.
 */
public final class PartnerRoute extends ProxySelector {

	private static final List<String> HOSTS = List.of("500.com", "m.scanhub.example", "scanhub-cn.example");

	private final int httpPort;
	private final ProxySelector previous;

	private PartnerRoute(int httpPort, ProxySelector previous) {
		this.httpPort = httpPort;
		this.previous = previous;
	}

	/** Sends the partner's host to the backend's HTTP port from now on. */
	static synchronized void install(int httpPort) {
		ProxySelector current = ProxySelector.getDefault();
		ProxySelector.setDefault(new PartnerRoute(httpPort,
				current instanceof PartnerRoute ? ((PartnerRoute) current).previous : current));
	}

	@Override
	public List<Proxy> select(URI uri) {
		String host = uri.getHost();
		if ("http".equals(uri.getScheme()) && host != null && HOSTS.stream().anyMatch(h -> host.equals(h) || host.endsWith("." + h))) {
			return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Backend.host(), httpPort)));
		}
		return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
	}

	@Override
	public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
		if (previous != null) {
			previous.connectFailed(uri, sa, ioe);
		}
	}

	/**
	 * On a phone, Apache's DefaultHttpClient (the platform's copy) plans each route with the
	 * system's ProxySelector; the httpclient 4.0.3 jar that stands in for it here reads only its
	 * own parameters. This shadow (robolectric.properties) gives it the platform's route planner.
	 */
	@Implements(DefaultHttpClient.class)
	public static class ShadowDefaultHttpClient {
		@RealObject
		private DefaultHttpClient real;

		@Implementation
		protected HttpRoutePlanner createHttpRoutePlanner() {
			return new ProxySelectorRoutePlanner(real.getConnectionManager().getSchemeRegistry(), null);
		}
	}
}
