/*
 * Routes outgoing messages over the shared SocketClient according to connection and login state,
 * holding them in one of two queues until they can go. Ordinary sends wait for both a connection
 * and a completed automatic login; login messages wait only for the connection. NetListener reacts
 * to connection events: on success it marks the link up, starts the login and flushes the login
 * queue, and on failure it fails everything queued. LoginHandler reports back through onLoginOk or
 * onLoginError, which then send or fail the ordinary queue.
 */
package com.welrarix.huipai.user.socket;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import android.util.Log;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CSIPManager implements LoginHandler.LoginListener {

	private SocketClient mSocketClient;

	private String ip;

	private int port;

	/**
	 * -1 means not connected and 0 means connected. Only NetListener changes it, and both send and
	 * sendLogin branch on it.
	 */
	private int netState = -1;

	private List<Message> mListWaitSendList;// 待发送登录后的封包数据
	private List<Message> mListWaitSendListLogin;// 待发送登录的封包数据

	private boolean loginFlag = false;// 登录标志

	private Context context;

	/**
	 * Never changed in the shown code, so every successful connect starts a login.
	 */
	private boolean autoLogin = true;// 自动登录标志

	private boolean isLogining = false;// 登录logining标志

	/**
	 * Starts true because the constructor begins connecting. send only calls reConnect while this
	 * is false, so repeated sends during one attempt don't restart it.
	 */
	private boolean isConnecting = true;// 网络连接标志

	public CSIPManager(Context context, String ip, int port) {
		this.ip = ip;
		this.port = port;
		mListWaitSendList = new ArrayList<Message>();
		mListWaitSendListLogin = new ArrayList<Message>();
		this.context = context;
		// The listener is set before clientStart so the result of the first connect reaches
		// NetListener.
		mSocketClient = SocketClient.getInstance(context);
		NetListener netListener = new NetListener();
		mSocketClient.setNetConnListener(netListener);
		mSocketClient.clientStart(ip, port);
	}

	/**
	 * 发送消息的主接口
	 * 
	 * @param msg
	 * @param netDataListener
	 */
	public void send(NetMessage msg, NetDataListener netDataListener) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		Log.i("CSIPMsg", "send msg.code=" + msg.getCode() + " loginFlag="
				+ loginFlag);
		if (AppUtils.isNetworkAvailable(connectivityManager)) {
			// With a network present there are three outcomes. An unconnected link queues the
			// message and reconnects; a connected link without a login queues it and logs in;
			// otherwise it is sent at once. Queued messages are later sent by onLoginOk, or failed
			// by onLoginError or onNetConnError.
			if (netState == -1) {// 未连接网
				Log.i("CSIPMsg", "not connect");
				if (!isConnecting) {
					reConnect();
				} else {
					Log.i("CSIPMsg", "not connect is connecting");
				}
				Message message = new Message(msg, netDataListener);
				mListWaitSendList.add(message);
			} else if (netState == 0 && !loginFlag) {// 连接网成功，但未登录
				Log.i("CSIPMsg", "connected not login isLogining=" + isLogining);
				if (!isLogining)
					autoLogin();

				Message message = new Message(msg, netDataListener);
				mListWaitSendList.add(message);
			} else {// 连接网，且登录
				Log.i("CSIPMsg", "connect logined");
				mSocketClient.send(msg, netDataListener);
			}
		} else {
			// 未连接网络
			if (netDataListener != null) {
				// Without any network the caller fails at once with result 0. Its timer is stopped
				// first so no timeout error follows.
				netDataListener.stopTimer();
				netDataListener.onReceiveError(0,
						HoidApplication.getContext().getString(R.string.no_conn));
			}
		}
	}

	public void sendLogin(NetMessage msg, NetDataListener netDataListener) {
		// check net
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (AppUtils.isNetworkAvailable(connectivityManager)) {
			// Login messages ignore loginFlag. Any state other than connected calls reConnect
			// (unconditionally, unlike send) and parks the message in the login queue, which
			// onNetConnOk flushes.
			if (netState != 0) {// 未连接网, 加入登录通道发送列表，自动登录
				reConnect();

				Message message = new Message(msg, netDataListener);
				mListWaitSendListLogin.add(message);
			} else {// 连接网络，直接发送
				mSocketClient.send(msg, netDataListener);
			}
		} else {
			// 未连接网络
			if (netDataListener != null) {
				netDataListener.stopTimer();
				netDataListener.onReceiveError(0,
						HoidApplication.getContext().getString(R.string.no_conn));
			}
		}
	}

	/**
	 * 自动登录
	 */
	public void autoLogin() {
		// Set before logging in so that send does not start a second login while this one is in
		// flight. onLoginOk, onLoginError and onNetConnError clear it.
		isLogining = true;
		LoginHandler.getInstance(this).login("guest", "guest", this);
	}

	@Override
	public void onLoginOk() {
		loginFlag = true;
		isLogining = false;
		Log.i("CSIPMsg", "onLoginOk loginFlag=" + loginFlag);

		// Entries whose listener is null or canceled are dropped without being sent, and the queue
		// is emptied either way.
		for (int i = 0; i < mListWaitSendList.size(); i++) {
			NetDataListener netDataListener = mListWaitSendList.get(i)
					.getListener();
			if (netDataListener != null && !netDataListener.isCanceled())
				mSocketClient.send(mListWaitSendList.get(i).getMessageBody(),
						netDataListener);
		}

		mListWaitSendList.clear();
	}

	@Override
	public void onLoginError(int result, String info) {
		loginFlag = false;
		isLogining = false;
		Log.i("CSIPMsg", "onLoginError loginFlag=" + loginFlag);

		for (int i = 0; i < mListWaitSendList.size(); i++) {
			NetDataListener netDataListener = mListWaitSendList.get(i)
					.getListener();
			if (netDataListener != null && !netDataListener.isCanceled())
				netDataListener.onReceiveError(-1, HoidApplication
						.getContext().getString(R.string.conn_fail));
		}

		mListWaitSendList.clear();
	}

	public void cancelNetDataListener(String serialNumber) {
		// Removes at most one matching entry from each queue. Its listener is marked canceled and
		// its timer stopped, so neither the onLoginOk flush nor a timeout reports back to the
		// caller.
		if (serialNumber == null)
			return;

		for (int i = 0; i < mListWaitSendListLogin.size(); i++) {
			NetDataListener netDataListener = mListWaitSendListLogin.get(i)
					.getListener();
			if (netDataListener != null
					&& serialNumber.equals(netDataListener.getSerialNumber())) {
				netDataListener.setCanceled(true);
				netDataListener.stopTimer();
				mListWaitSendListLogin.remove(i);
				break;
			}
		}
		for (int i = 0; i < mListWaitSendList.size(); i++) {
			NetDataListener netDataListener = mListWaitSendList.get(i)
					.getListener();
			if (netDataListener != null
					&& serialNumber.equals(netDataListener.getSerialNumber())) {
				netDataListener.setCanceled(true);
				netDataListener.stopTimer();
				mListWaitSendList.remove(i);
				break;
			}
		}
	}

	/**
	 * socket service change
	 * 
	 * @param ip
	 * @param port
	 */
	public void serverChange(String ip, int port) {
		this.ip = ip;
		this.port = port;
		// The old connection is closed first so the restart targets the new address. The stored ip
		// and port are what reConnect uses later.
		mSocketClient.closeConn();
		mSocketClient.clientStart(ip, port);
	}

	/**
	 * 重新连接socket服务
	 */
	public void reConnect() {
		isConnecting = true;
		mSocketClient.clientStart(ip, port);
	}

	/**
	 * 退出调用
	 */
	public void exit() {
		if (mSocketClient != null) {
			// The listener is detached first, so events raised while closing no longer reach
			// NetListener.
			mSocketClient.setNetConnListener(null);
			mSocketClient.closeConn();
			mSocketClient = null;
		}

	}

	public class NetListener extends NetConnListener {
		@Override
		public void onNetConnOk() {
			isConnecting = false;
			netState = 0;
			Log.i("CSIPMsg", "onNetConnOk autologin");

			if (autoLogin)
				autoLogin();
			{
				// The login queue is flushed on every connect, and the flush
				// ignores canceled flags.
				for (int i = 0; i < mListWaitSendListLogin.size(); i++)
					mSocketClient.send(mListWaitSendListLogin.get(i)
							.getMessageBody(), mListWaitSendListLogin.get(i)
							.getListener());
				mListWaitSendListLogin.clear();
			}
		}

		@Override
		public void onNetConnError() {
			// Resets all connection and login state, then fails every entry in both queues with
			// result -1, skipping null or canceled listeners, and empties both queues.
			isConnecting = false;
			netState = -1;
			isLogining = false;
			loginFlag = false;
			Log.i("CSIPMsg", "onNetConnError loginFlag=" + loginFlag);

			for (int i = 0; i < mListWaitSendList.size(); i++) {
				NetDataListener netDataListener = mListWaitSendList.get(i)
						.getListener();
				if (netDataListener != null && !netDataListener.isCanceled())
					netDataListener.onReceiveError(
							-1,
							HoidApplication.getContext().getString(
									R.string.conn_fail));
			}

			mListWaitSendList.clear();

			for (int i = 0; i < mListWaitSendListLogin.size(); i++) {
				NetDataListener netDataListener = mListWaitSendListLogin.get(i)
						.getListener();
				if (netDataListener != null && !netDataListener.isCanceled())
					netDataListener.onReceiveError(
							-1,
							HoidApplication.getContext().getString(
									R.string.conn_fail));
			}

			mListWaitSendListLogin.clear();
		}

	}
}
