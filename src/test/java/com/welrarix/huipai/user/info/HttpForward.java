package com.welrarix.huipai.user.info;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Forwards the app's fixed server ports to the backend replacement's HTTP side, which runs on a
 * free port: http://127.0.0.1:8080/... goes to it through a proxy selector, and
 * https://127.0.0.1:8443/... through a local tunnel that ends the TLS (with a certificate made for
 * the tests) and passes the plain request on. The app's code and addresses stay as they are.
 */
final class HttpForward {

	private static ServerSocket tunnel;
	private static SSLContext tls;
	private static volatile int httpPort;
	private static ProxySelector previous;

	private HttpForward() {
	}

	/** Starts forwarding to the backend's HTTP port. */
	static synchronized void install(int backendHttpPort) throws Exception {
		httpPort = backendHttpPort;
		if (tunnel == null) {
			tls = serverContext();
			tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			Thread t = new Thread(HttpForward::accept, "test-https-tunnel");
			t.setDaemon(true);
			t.start();
		}
		if (!(ProxySelector.getDefault() instanceof Selector)) {
			previous = ProxySelector.getDefault();
			ProxySelector.setDefault(new Selector());
		}
	}

	/** Puts the previous proxy selector back. */
	static synchronized void uninstall() {
		if (ProxySelector.getDefault() instanceof Selector) {
			ProxySelector.setDefault(previous);
		}
	}

	private static final class Selector extends ProxySelector {
		@Override
		public List<Proxy> select(URI uri) {
			boolean local = "127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost());
			if (local && "http".equals(uri.getScheme()) && uri.getPort() == 8080) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", httpPort)));
			}
			if (local && "https".equals(uri.getScheme()) && uri.getPort() == 8443) {
				return Collections.singletonList(
						new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", tunnel.getLocalPort())));
			}
			return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
		}

		@Override
		public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
		}
	}

	/** A key store with a certificate for 127.0.0.1, made once with the JDK's keytool. */
	private static SSLContext serverContext() throws Exception {
		File store = File.createTempFile("test-tls", ".p12");
		store.delete();
		store.deleteOnExit();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
				"-dname", "CN=127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
				"-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private static void accept() {
		while (true) {
			try {
				Socket s = tunnel.accept();
				Thread t = new Thread(() -> serve(s), "test-https-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Answers the CONNECT, ends the TLS and pipes the plain bytes to and from the backend. */
	private static void serve(Socket s) {
		try {
			InputStream in = s.getInputStream();
			int c;
			StringBuilder head = new StringBuilder();
			while ((c = in.read()) != -1) {
				head.append((char) c);
				if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
					break;
				}
			}
			OutputStream out = s.getOutputStream();
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			out.flush();
			SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, "127.0.0.1", s.getPort(), true);
			ssl.setUseClientMode(false);
			Socket backend = new Socket("127.0.0.1", httpPort);
			Thread up = new Thread(() -> pipe(ssl, backend), "test-https-up");
			up.setDaemon(true);
			up.start();
			pipe(backend, ssl);
		} catch (IOException e) {
			// the client went away
		}
	}

	private static void pipe(Socket from, Socket to) {
		byte[] buf = new byte[8192];
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// closed
		} finally {
			try {
				from.close();
				to.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}
}
