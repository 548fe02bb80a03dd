package com.welrarix.huipai.user;

import android.content.Context;

import com.welrarix.huipai.user.HiPermission.PermissionManager;
import com.welrarix.huipai.user.net.LoginManager;
import com.welrarix.huipai.user.net.MessageSender;
import com.welrarix.huipai.user.net.PendingRequestListener;
import com.welrarix.huipai.user.net.SocketClient;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The app's own HoidApplication, pointed at the backend replacement on this machine: before the
 * application starts it makes sure the replacement runs (the port comes from the system property
 * backend.port, else a free one) and writes the "setting" preferences "server" and "port", as a
 * user would in the About screen's server editor.
 *
 * The app keeps one SocketClient, one LoginManager and one PermissionManager per process;
 * Robolectric keeps the classes (and so these singletons) from one test to the next, so the
 * previous test's connection is closed and they are dropped before the app starts, as a new
 * process would start.
 */
public class LocalHoidApplication extends HoidApplication {

	@Override
	public void onCreate() {
		try {
			dropConnection();
			System.setProperty("backend.port", String.valueOf(Backend.ensureRunning(Integer.getInteger("backend.port", 0))));
			PartnerRoute.install(Backend.server() != null ? Backend.server().getHttpPort() : 8080);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putString("server", Backend.host())
				.putInt("port", Integer.getInteger("backend.port", 8002))
				.commit();
		super.onCreate();
	}

	/**
	 * Closes the current SocketClient and forgets it, the LoginManager and the PermissionManager. It first lets the
	 * connect attempt and the login on it end (up to 10 s): a login reply handled after the close
	 * would reconnect the old MessageSender and log it in through the next LoginManager.
	 */
	public static void dropConnection() throws Exception {
		Field client = SocketClient.class.getDeclaredField("instance");
		client.setAccessible(true);
		SocketClient old = (SocketClient) client.get(null);
		if (old != null) {
			Field connecting = SocketClient.class.getDeclaredField("connectThread");
			connecting.setAccessible(true);
			Thread t = (Thread) connecting.get(old);
			if (t != null) {
				t.join(6000);
			}
			Field listener = SocketClient.class.getDeclaredField("listener");
			listener.setAccessible(true);
			Object callback = listener.get(old);
			long end = System.currentTimeMillis() + 10000;
			if (callback instanceof PendingRequestListener) {
				Field session = PendingRequestListener.class.getDeclaredField("session");
				session.setAccessible(true);
				Object sender = session.get(callback);
				Field loggingIn = sender.getClass().getDeclaredField("loggingIn");
				loggingIn.setAccessible(true);
				while (loggingIn.getBoolean(sender) && System.currentTimeMillis() < end) {
					Thread.sleep(20);
				}
			}
			old.close();
		}
		client.set(null, null);
		Field permissions = PermissionManager.class.getDeclaredField("instance");
		permissions.setAccessible(true);
		permissions.set(null, null);
		Field login = LoginManager.class.getDeclaredField("instance");
		login.setAccessible(true);
		login.set(null, null);
	}

	/** Points the app's connection at a local port where nothing listens, so its requests fail. */
	public static void serverGone() throws Exception {
		int port;
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = closed.getLocalPort();
		}
		dropConnection();
		getInstance().serverConnection = new MessageSender(getInstance(), "127.0.0.1", port);
	}
}
