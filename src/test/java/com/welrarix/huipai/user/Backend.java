package com.welrarix.huipai.user;

import stubs.backend.BackendServer;

import java.net.InetSocketAddress;
import java.net.Socket;

/** Starts the backend replacement (stubs/backend) on this machine for the launcher and the tests. */
public final class Backend {

	private static BackendServer server;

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
		return server.start(port);
	}

	/** The replacement this JVM started, for tests that look at its state. */
	public static BackendServer server() {
		return server;
	}
}
