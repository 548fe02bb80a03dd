/*
 * Base for one-shot request tasks that are also their own reply listener. run builds a message
 * through the subclass's createCSIPMsg, records its identifier as the serial number and sends it
 * through the application's connection manager. Reply callbacks arrive on the socket's receiver
 * thread; results are kept in the fields t, code and info, and the ok or error runnable is posted
 * to the main handler, so UIListener is called on the main thread with this task's threadId.
 */
package com.welrarix.huipai.user.thread;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.socket.NetDataListener;

import java.util.List;
import java.util.Map;

abstract class BaseNetThread<T> extends NetDataListener implements Runnable {
	private UIListener listener;
	private int threadId;
	private T t;
	private int code;
	private String info;

	public BaseNetThread(int threadId) {
		super();
		this.threadId = threadId;
	}

	@Override
	public void run() {
		NetMessage csipMsg = createCSIPMsg();
		// A null message means the subclass finished without a request; nothing is sent and
		// UIListener is never called.
		if (null == csipMsg) {
			return;
		}
		// The serial number must equal the identifier the connection manager uses as the listener
		// key.
		setSerialNumber(csipMsg.getIdentifier());
		HoidApplication.getInstance().getCsipMgr().send(csipMsg, this);
	}

	public void start() {
		Thread thread = new Thread(this);
		thread.start();
	}

	public void setListener(UIListener listener) {
		this.listener = listener;
	}

	private void processOk() {
		if (null == listener) {
			return;
		}
		// With no UIListener set, results are dropped and nothing is posted.
		HoidApplication.getInstance().getMainHandler().post(ok);
	}

	private void processError(int code, String info) {
		if (null == listener) {
			return;
		}
		// Stored in fields because the posted error runnable reads them later on the main thread.
		this.code = code;
		this.info = info;
		HoidApplication.getInstance().getMainHandler().post(error);
	}

	@Override
	public void onReceiveOk(NetMessage csipMsg) {
		// The first value of string attribute 10005 is a status; "0" passes list attribute 30002
		// to processData, and a null result is reported as error code 0 with empty info. Any other
		// status becomes the error code, e.g. "3" gives error(threadId, 3, "").
		Map<Integer, List<String>> attrString = csipMsg.getStringAttributes();
		List<String> result = attrString.get(10005);
		String r = result.get(0);
		if (r.compareTo("0") == 0) {
			Map<Integer, List<List<String>>> attrList = csipMsg.getListAttributes();
			List<List<String>> data = attrList.get(30002);
			t = processData(data);
			if (t != null)
				processOk();
			else
				processError(Integer.parseInt(r), "");
		} else {
			// 错误
			processError(Integer.parseInt(r), "");
		}
	}

	@Override
	public void onReceiveError(int code, String info) {
		processError(code, info);
	}

	abstract NetMessage createCSIPMsg();

	abstract T processData(List<List<String>> data);

	private Runnable ok = new Runnable() {

		@Override
		public void run() {
			if (null != listener) {
				listener.ok(threadId, t);
			}
		}
	};

	private Runnable error = new Runnable() {

		@Override
		public void run() {
			if (null != listener) {
				listener.error(threadId, code, info);
			}
		}
	};
}
