/*
 * Keeps one shared TCP connection to a server and exchanges framed messages over it. clientStart
 * starts a connect thread (run); once connected, run opens the data streams, sets netConnFlag and
 * starts a receiver thread that loops over connection and a sender thread that drains sendQueue
 * into dealOutput. send registers a listener under the message identifier and queues the bytes,
 * and dealInput later finds that listener by the reply's identifier, removes it and reports the
 * result. Any connect, read or write failure ends in closeConn, which stops the threads, tells
 * each pending non-canceled listener the link broke and releases streams and socket.
 */
package com.welrarix.huipai.user.socket;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public final class SocketClient implements Runnable {
	private static final String TAG = "CSIPMsg";

	private Context mContext;

	/**
	 * Created on the first getInstance call, so the Context passed then is the one used for the
	 * rest of the process; later Contexts are ignored.
	 */
	private static SocketClient socketClient;

	private String address;

	private int port;

	// 同步发送队列，最多包含10个信息
	private ArrayBlockingQueue<byte[]> sendQueue = new ArrayBlockingQueue<byte[]>(
			COUNTS);

	/**
	 * Pending requests keyed by message identifier; an entry lives from send until its reply, a
	 * cancel, or closeDeal.
	 */
	private Map<String, NetDataListener> listenerMap = Collections.synchronizedMap(new HashMap<String, NetDataListener>());

	/**
	 * Becomes true only after both streams are open; the receiver and sender loops keep running
	 * only while it is true, and closeConn clears it.
	 */
	private boolean netConnFlag = false;

	private NetConnListener netConnListener;

	/**
	 * Size of the reusable read buffer; a longer body is read in pieces, e.g. 600 bytes arrive as
	 * 256 + 256 + 88.
	 */
	private static final int BYTYCOUNTS = 256;

	private static final int COUNTS = 10;

	/**
	 * A message with this code triggers the upgrade broadcast and turns the matching request into
	 * an error.
	 */
	private static final int SERVER_UPGRADE_CODE = 88888;

	// 链接超时时间，单位为毫秒
	private static final int TIMEOUT = 5000;

	private Socket socket = null;

	private DataInputStream dis = null;

	private DataOutputStream dos = null;

	private Thread threadNet, threadReceiver, threadSender;

	private SocketClient(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 获取实例
	 */
	public static SocketClient getInstance(Context mContext) {

		if (socketClient == null) {

			socketClient = new SocketClient(mContext);

		}

		return socketClient;

	}

	/**
	 * 开始链接
	 */
	public void clientStart(String address, int port) {
		this.address = address;
		this.port = port;
		// Restarting interrupts any still-running connect thread before a new one is started with
		// the new address and port.
		if (null != threadNet && threadNet.isAlive()) {
			threadNet.interrupt();
			threadNet = null;
		}
		threadNet = new Thread(this);
		threadNet.start();
	}

	public void run() {
		// Without an available network no socket is tried; closeConn still runs so pending
		// listeners and netConnListener get their error callbacks.
		if (mContext != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (!AppUtils.isNetworkAvailable(connectivityManager)) {
				closeConn();
				return;
			}
		}
		try {
			socket = new Socket();
			InetAddress inetAddress = InetAddress.getByName(address);
			// Waits at most TIMEOUT (5000 ms); a timeout or an unresolvable host lands in the
			// catch below.
			socket.connect(new InetSocketAddress(inetAddress, port), TIMEOUT);
			Log.d(TAG, "连接已建立：" + address + " ：" + port);
			InputStream instr = socket.getInputStream();
			dis = new DataInputStream(instr);
			dos = new DataOutputStream(socket.getOutputStream());

			// Must be set before the worker threads start, because their loops exit at once while
			// the flag is false.
			netConnFlag = true;
			if (null != netConnListener) {
				netConnListener.onNetConnOk();
			}
			// Any earlier receiver or sender is interrupted first so only one pair serves the new
			// socket.
			if (null != threadReceiver && threadReceiver.isAlive()) {
				threadReceiver.interrupt();
				threadReceiver = null;
			}
			threadReceiver = new Thread(runnableReceiver);
			threadReceiver.start();
			if (null != threadSender && threadSender.isAlive()) {
				threadSender.interrupt();
				threadSender = null;
			}
			threadSender = new Thread(runnableSender);
			threadSender.start();

		} catch (Exception e) {// 连接出现异常。
			Log.d(TAG, "Server连接出现异常：" + e);
			e.printStackTrace();
			closeConn();
		}
	}

	/**
	 * Reads one frame: a short version, two int lengths, then a first body of r_length1 bytes and
	 * a second body of r_length2 bytes, both gathered through the shared buffer. When r_length1 is
	 * zero or negative nothing more is read and no message is dispatched; when r_length2 is not
	 * positive the second body is passed as null.
	 */
	private void connection(byte[] bytes) {
		try {
			short r_version = dis.readShort();
			Log.d(TAG, "r_version=" + r_version);
			int r_length1 = dis.readInt();
			Log.d(TAG, "r_length1=" + r_length1);
			int r_length2 = dis.readInt();
			Log.d(TAG, "r_length2=" + r_length2);

			int received = 0;
			int count = 0;
			byte[] bytes_length1 = null;
			byte[] bytes_length2 = null;
			if (r_length1 > 0) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while (received < r_length1) {
					int len = r_length1 - received;
					// Reading at most the remaining count keeps the loop from taking bytes that
					// belong to the next part or frame.
					if (len < bytes.length) {
						count = dis.read(bytes, 0, len);
					} else {
						count = dis.read(bytes);
					}
					// -1 means the stream ended before the announced length arrived; the
					// EOFException sends control to closeConn.
					if (count != -1) {
						bos.write(bytes, 0, count);
						received += count;
					} else {
						throw new EOFException();
					}
				}
				bytes_length1 = bos.toByteArray();
				if (r_length2 > 0) {
					// The same stream is emptied and reused to gather the second body.
					bos.reset();
					received = 0;
					count = 0;
					while (received < r_length2) {
						int len = r_length2 - received;
						if (len < bytes.length) {
							count = dis.read(bytes, 0, len);
						} else {
							count = dis.read(bytes);
						}
						if (count != -1) {
							bos.write(bytes, 0, count);
							received += count;
						} else {
							throw new EOFException();
						}
					}
					bytes_length2 = bos.toByteArray();
				}

				bos.close();
				// Runs on the receiver thread, so listener callbacks from dealInput run on it too.
				dealInput(bytes_length1, bytes_length2);
			}

		} catch (Exception e) {
			// Any read or parse failure drops the whole connection; closeConn clears netConnFlag,
			// which ends the receiver loop.
			closeConn();
		}
	}

	private Runnable runnableReceiver = new Runnable() {

		public void run() {
			byte[] bytes = new byte[BYTYCOUNTS];
			while (netConnFlag) {
				connection(bytes);
			}
		}
	};

	private Runnable runnableSender = new Runnable() {

		public void run() {
			while (netConnFlag) {
				try {
					// Blocks until a message is queued; the interrupt from closeThread raises
					// InterruptedException and ends the loop.
					byte[] buf = sendQueue.take();
					dealOutput(buf);
				} catch (InterruptedException e) {
					break;
				} catch (Exception e) {
					// A failed write closes the connection; the cleared flag then stops this loop.
					closeConn();
				}
			}

		}

	};

	/**
	 * Parses the two bodies into a NetMessage and routes it by its identifier.
	 */
	private void dealInput(byte[] buf1, byte[] buf2) {
		NetMessage msg = new NetMessage(buf1, buf2);
		msg.parse();

		Log.d(TAG, "----------收-----------");
		msg.logDetails();
		Log.d(TAG, "---------------------");

		String serialNumber = msg.getIdentifier();
		// 收到服务器升级的通知广播
		if (msg.getCode() == SocketClient.SERVER_UPGRADE_CODE) {
			Intent intent = new Intent();
			intent.setAction("com.welrarix.huipai.user.broadcast.SERVER_UPGRADE");
			mContext.sendBroadcast(intent);
		}
		// The listener is removed before it is called, so each request gets at most one reply; a
		// canceled listener receives nothing.
		NetDataListener netDataListener = listenerMap.get(serialNumber);
		if (netDataListener != null) {
			netDataListener.stopTimer();
			listenerMap.remove(serialNumber);
			if (!netDataListener.isCanceled()) {
				// An upgrade notice is reported to the waiting request as an error with code 0 and
				// the server_update text.
				if (msg.getCode() == SocketClient.SERVER_UPGRADE_CODE) {
					netDataListener.onReceiveError(0, HoidApplication
							.getContext().getString(R.string.server_update));
				} else {
					netDataListener.onReceiveOk(msg);
				}
			}
		} else {
			Log.d(TAG, "netDataListener = null");
		}
	}

	/**
	 * Each outgoing frame is a short 1 followed by the bytes from NetMessage.toBytes; holding the
	 * lock on dos keeps those writes together.
	 */
	private void dealOutput(byte[] buf) throws IOException {
		if (buf != null) {
			synchronized (dos) {
				dos.writeShort(1);
				dos.write(buf);
				dos.flush();
			}
		}
	}

	/**
	 * The listener is stored and its timer started before the bytes are queued, so a quick reply
	 * already finds it. If the queue already holds 10 messages, offer fails and the listener is
	 * unregistered and told -1 with conn_breaked; a null message gets -1 with send_null.
	 */
	public void send(NetMessage msg, NetDataListener listener) {
		if (msg != null) {
			Log.d(TAG, "----------发-----------");
			msg.logDetails();
			Log.d(TAG, "---------------------");
			// A listener canceled before sending means nothing is queued at all.
			if (listener != null && listener.isCanceled()) {
				return;
			}
			if (listener != null) {
				listener.startTimer();
				listenerMap.put(msg.getIdentifier(), listener);
			}
			if (!sendQueue.offer(msg.toBytes()) && listener != null) {
				listenerMap.remove(msg.getIdentifier());
				listener.stopTimer();
				listener.onReceiveError(-1, HoidApplication.getContext()
						.getString(R.string.conn_breaked));
			}
		} else {
			if (listener != null) {
				listener.onReceiveError(-1, HoidApplication.getContext()
						.getString(R.string.send_null));
			}
		}
	}

	public void removeNetDataListener(String serialNumber) {
		if (listenerMap != null && serialNumber != null) {
			Log.d(TAG, "removeNetDataListener serialNumber" + serialNumber);
			listenerMap.remove(serialNumber);
		}
	}

	/**
	 * 停止线程
	 */
	private void closeThread() {

		if (null != threadNet && threadNet.isAlive()) {

			threadNet.interrupt();
			threadNet = null;

		}

		if (null != threadReceiver && threadReceiver.isAlive()) {
			threadReceiver.interrupt();
			threadReceiver = null;
		}

		if (null != threadSender && threadSender.isAlive()) {

			threadSender.interrupt();
			threadSender = null;
		}

	}

	/**
	 * 关闭连接
	 */
	public synchronized void closeConn() {
		netConnFlag = false;
		Log.d(TAG, "**************************************************");
		Log.d(TAG, "连接已关闭!!!");
		Log.d(TAG, "**************************************************");
		closeDeal();
		if (dis != null) {
			try {
				dis.close();
			} catch (IOException e) {
				Log.d(TAG, "SocketClient.class closeConn() IOException");
			}
			dis = null;
		}
		if (dos != null) {
			try {
				dos.close();
			} catch (IOException e) {
				Log.d(TAG, "SocketClient.class closeConn() IOException");
			}
			dos = null;
		}
		if (socket != null) {
			try {
				// Both directions are shut down before close; an IOException at any step skips the
				// rest and is only logged.
				socket.shutdownInput();
				socket.shutdownOutput();
				socket.close();
			} catch (IOException e) {
				Log.d(TAG, "SocketClient.class closeConn() IOException");
			}
			socket = null;
		}
		if (netConnListener != null) {
			netConnListener.onNetConnError();
		}
	}

	/**
	 * Drops queued unsent messages, then, holding the map's lock, stops each listener's timer and
	 * sends a -1 conn_breaked error to those not canceled. If the map is changed during this walk,
	 * the remaining listeners are not notified, but the map is still cleared.
	 */
	private void closeDeal() {
		closeThread();
		sendQueue.clear();
		synchronized (listenerMap) {
		Iterator<Map.Entry<String, NetDataListener>> it = listenerMap.entrySet()
				.iterator();
		Log.d(TAG, "closeDeal size=" + listenerMap.size());
		try {
			while (it.hasNext()) {
				Map.Entry<String, NetDataListener> entry = (Map.Entry<String, NetDataListener>) it
						.next();
				NetDataListener netDataListener = entry.getValue();
				if (netDataListener != null) {
					netDataListener.setRemoveFromList(false);
					netDataListener.stopTimer();
					if (!netDataListener.isCanceled()) {
						Log.i("test","closeDeal onReceiveError "+netDataListener.getSerialNumber());
						netDataListener.onReceiveError(-1, HoidApplication
								.getContext().getString(R.string.conn_breaked));
					}
				} else {
					Log.d(TAG, "netDataListener = null");
				}
			}
		} catch (ConcurrentModificationException e) {
			Log.d(TAG, "SocketClient.class closeDeal() Exception");
		}
		listenerMap.clear();
		}
	}

	// 获取网络连接监听
	public NetConnListener getNetConnListener() {
		return netConnListener;
	}

	// 设置网络连接监听
	public void setNetConnListener(NetConnListener netConnListener) {
		this.netConnListener = netConnListener;
	}

	// 取消某一条数据的监听
	public void cancelNetDataListener(String serialNumber) {
		// Removing the entry and setting canceled means a later reply or closeDeal skips this
		// listener.
		NetDataListener netDataListener = listenerMap.remove(serialNumber);
		if (netDataListener != null) {
			netDataListener.setCanceled(true);
			netDataListener.stopTimer();
		}
	}

}
