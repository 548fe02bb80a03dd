package com.welrarix.huipai.user;

import stubs.backend.BackendServer;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the backend replacement (stubs/backend) on this machine for the launcher and the tests.
 * The app names fixed HTTP and HTTPS ports (8080, 8443) on its server host, so a replacement on a
 * free socket port gets a loopback address of its own (127.x.y.z), where those two ports are free
 * even while another run holds them on 127.0.0.1.
 */
public final class Backend {

	private static BackendServer server;
	private static String host = "127.0.0.1";

	private Backend() {
	}

	/** The port of a backend on 127.0.0.1: the given one if something listens there, else a new replacement's. */
	public static synchronized int ensureRunning(int port) throws Exception {
		if (server != null) {
			return server.getPort();
		}
		if (port > 0 && listens(port)) {
			return trust(port);
		}
		server = new BackendServer();
		if (port == 0) {
			java.util.Random random = new java.util.Random();
			host = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
			try {
				return trust(server.start(host, 0, 8080, 8443));
			} catch (java.io.IOException e) {
				// no such loopback address on this machine
				host = "127.0.0.1";
			}
		}
		return trust(server.start(port));
	}

	private static boolean listens(int port) {
		try (Socket probe = new Socket()) {
			probe.connect(new InetSocketAddress("127.0.0.1", port), 500);
			return true;
		} catch (java.io.IOException e) {
			// nothing listens: start the replacement there
			return false;
		}
	}

	/**
	 * The phone trusts the JDK's authorities and the certificates of the replacement (server.p12,
	 * for one already on 127.0.0.1, and that of the one started here), as a phone given the
	 * server's own would.
	 */
	private static int trust(int port) throws Exception {
		java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
		try (java.io.InputStream in = new java.io.FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
			store.load(in, "changeit".toCharArray());
		}
		java.security.KeyStore fixed = java.security.KeyStore.getInstance("PKCS12");
		try (java.io.InputStream in = BackendServer.class.getResourceAsStream("server.p12")) {
			fixed.load(in, "changeit".toCharArray());
		}
		store.setCertificateEntry("server", fixed.getCertificate("server"));
		if (server != null && server.getCertificate() != null) {
			store.setCertificateEntry("started", server.getCertificate());
		}
		java.io.File file = java.io.File.createTempFile("phone-trust-", ".p12");
		file.deleteOnExit();
		try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
			store.store(out, "changeit".toCharArray());
		}
		System.setProperty("javax.net.ssl.trustStore", file.getPath());
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		return port;
	}

	/** The host the app is pointed at: the replacement's loopback address. */
	public static String host() {
		return host;
	}

	/** The replacement this JVM started, for tests that look at its state. */
	public static BackendServer server() {
		return server;
	}
}
