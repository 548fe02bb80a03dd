/*
 * Runs a two-step login over a shared MessageSender. login stores the account, password and
 * callback, then sends a code-1 message with a fresh identifier and the account. IdentifyListener
 * answers it with the hashed credentials, and LoginListener handles the final reply. Later
 * getInstance calls return the first instance and ignore their session argument.
 */
package com.welrarix.huipai.user.net;

import com.welrarix.huipai.user.tools.IdGenerator;

/**
 * 用于处理登录
 */
public final class LoginManager {

	protected static final String TAG = "d";

	private static LoginManager instance;

	String account;

	String password;

	/**
	 * session
	 */
	MessageSender session;

	/**
	 * 身份鉴定回调
	 */
	TimedRequest identifyListener = new IdentifyListener(this);

	/**
	 * 登录回调
	 */
	TimedRequest loginResponseListener = new LoginListener(this);

	LoginCallback loginCallback;

	/**
	 * 单例方式获取
	 */
	public static LoginManager getInstance(MessageSender session) {
		if (instance == null) {
			instance = new LoginManager(session);
		}

		return instance;
	}

	/**
	 * 构造器
	 */
	private LoginManager(MessageSender session) {
		this.session = session;
	}

	/**
	 * 登录
	 */
	public final void login(String account, String password,
			LoginCallback callback) {
		// A new login overwrites these fields, which the listeners read while an earlier login is
		// still running.
		this.account = account;
		this.password = password;
		loginCallback = callback;
		NetMessage message = new NetMessage();
		message.setCode(1);
		message.putString(10001,
				IdGenerator.next());
		message.putString(10002, account);
		identifyListener.setTag(message.getIdentifier());
		session.sendWhenReady(message, identifyListener);
	}
}
