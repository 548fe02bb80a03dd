/*
 * Runs the two-step challenge login for CSIPManager. login sends a first request through sendLogin
 * with netDataListener, and receiveOk reads the challenge and identifier from the reply. It then
 * sends the challenge response with netDataListenerPro, and receiveLoginOk checks the result code.
 * Both outcomes go to the LoginListener stored by the latest login call.
 */
package com.welrarix.huipai.user.socket;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import android.util.Log;
import com.welrarix.huipai.user.net.NetMessage;

import java.util.List;

public final class LoginHandler {

	protected static final String TAG = "LoginHandler";

	private CSIPManager mgr;

	/**
	 * Single shared instance. getInstance keeps the manager given at first creation and ignores
	 * later arguments.
	 */
	private static LoginHandler loginHandler;

	private String userId;

	private String password;

	private LoginListener loginListener;

	public interface LoginListener {
		public void onLoginOk();

		public void onLoginError(int result, String info);
	}

	private LoginHandler(CSIPManager mgr) {
		this.mgr = mgr;
	}

	public static LoginHandler getInstance(CSIPManager mgr) {
		if (loginHandler == null) {
			loginHandler = new LoginHandler(mgr);
		}
		return loginHandler;
	}

	public void login(String userId, String password,
			LoginListener loginListener) {
		this.userId = userId;
		this.password = password;
		this.loginListener = loginListener;
		NetMessage msg = MsgCreater.login(userId);
		// setSerialNumber also clears the canceled flag, so the reused listener object starts
		// fresh on each login.
		netDataListener.setSerialNumber(msg.getIdentifier());
		mgr.sendLogin(msg, netDataListener);
	}

	private NetDataListener netDataListener = new NetDataListener() {
		@Override
		public void onReceiveOk(NetMessage resultMsg) {
			receiveOk(resultMsg);
		}

		@Override
		public void onReceiveError(int result, String info) {
			if (loginListener != null && !netDataListener.isCanceled()) {
				loginListener.onLoginError(result, info);
			}
		}
	};

	private void receiveOk(NetMessage resultMsg) {
		String challenge = null;
		String id = null;
		try {
			challenge = (String) ((List) resultMsg.getStringAttributes().get(
					CSIPConstants.ATTR_STRING_CHALLENGE)).get(0);

			id = (String) ((List) resultMsg.getStringAttributes()
					.get(CSIPConstants.ATTR_STRING_IDENTIFIER)).get(0);
		} catch (Exception e) {
			Log.d(TAG, "LoginHandler.class onReceiveOk Exception");
			// A reply missing either attribute throws above, and code 1000 is then taken as
			// success with no challenge step. For other codes, whatever was read before the
			// failure decides the branch below, so a missing challenge ends in the identify_err
			// error.
			if (resultMsg.getCode() == 1000) {
				loginListener.onLoginOk();
				return;
			}
		}

		if (challenge != null && !challenge.equals("")) {
			// 已经返回质疑
			NetMessage loginMsg = MsgCreater.loginPro(challenge, userId, password,
					id);
			// The second step is keyed by the identifier from the first reply, not by a new
			// message id.
			netDataListenerPro.setSerialNumber(id);
			mgr.sendLogin(loginMsg, netDataListenerPro);
		} else {
			// 无质疑返回
			if (loginListener != null && !netDataListener.isCanceled()) {
				loginListener.onLoginError(-1, HoidApplication.getContext()
						.getString(R.string.identify_err));
			}
		}
	}

	private NetDataListener netDataListenerPro = new NetDataListener() {
		@Override
		public void onReceiveOk(NetMessage resultMsg) {
			receiveLoginOk(resultMsg);
		}

		@Override
		public void onReceiveError(int result, String info) {
			// Any failure of the second step, whatever its result and info, is reported as result
			// 1 with the user_err text.
			if (loginListener != null && !netDataListenerPro.isCanceled()) {
				loginListener.onLoginError(1, HoidApplication.getContext()
						.getString(R.string.user_err));
			}
		}
	};

	private void receiveLoginOk(NetMessage resultMsg) {
		if (resultMsg != null) {
			String result = null;
			try {
				result = (String) ((List) resultMsg.getStringAttributes()
						.get(CSIPConstants.ATTR_STRING_RESULT_CODE)).get(0);
			} catch (Exception e) {
				Log.d(TAG, "LoginHandler.class onReceiveOk() Exception");
			}

			if (loginListener != null && !netDataListenerPro.isCanceled()) {
				// Success only when the first result-code value is the string "0". Otherwise the
				// code, possibly null, is appended to the login_err text.
				if (result != null
						&& result.equals(String.valueOf(CSIPConstants.RESULT0)))
					loginListener.onLoginOk();
				else
					loginListener.onLoginError(
							-1,
							HoidApplication.getContext().getString(
									R.string.login_err)
									+ result + ")");
			}
		}
	}
}
