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
		if (port > 0) {
			try (Socket probe = new Socket()) {
				probe.connect(new InetSocketAddress("127.0.0.1", port), 500);
				return port;
			} catch (java.io.IOException e) {
				// nothing listens: start the replacement there
			}
		}
		server = new BackendServer();
		if (port == 0) {
			java.util.Random random = new java.util.Random();
			host = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
			try {
				return server.start(host, 0, 8080, 8443);
			} catch (java.io.IOException e) {
				// no such loopback address on this machine
				host = "127.0.0.1";
			}
		}
		return server.start(port);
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
