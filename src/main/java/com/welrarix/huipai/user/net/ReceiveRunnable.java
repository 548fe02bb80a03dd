/*
 * Runs the reader loop on SocketClient's receive thread while client.connected is true. Each frame
 * holds a short version and two int lengths, followed by that many envelope and payload bytes.
 * Those bytes become a parsed NetMessage, and its identifier selects the waiting TimedRequest in
 * client.netDataListeners. The listener is stopped and removed, then given onSuccess, or onError
 * for code 88888, which also broadcasts a server-upgrade intent to this package. Any exception
 * closes the client.
 */
package com.welrarix.huipai.user.net;

import android.content.Intent;
import android.util.Log;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;

final class ReceiveRunnable implements Runnable {
	final SocketClient client;

	ReceiveRunnable(SocketClient client) {
		this.client = client;
	}

	public final void run() {
        byte[] b = new byte[256]; // 长度一次最大为256
        while (client.connected) {
			try {
				// 数据协议版本
				short version = client.dis.readShort();
				Log.d("CSIPMsg", "r_version=" + version);
				int len1 = client.dis.readInt();
				Log.d("CSIPMsg", "r_length1=" + len1);
				int len2 = client.dis.readInt();
				Log.d("CSIPMsg", "r_length2=" + len2);
				if (len1 > 0) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int i = 0;
					int n = 0;
					while (i < len1) {
						// Example: len1 = 600 reads at most 256, 256, then 88 bytes; read may
						// return fewer, so i counts what actually arrived.
						if (len1 - i < 256) {
							n = client.dis.read(b, 0, (len1 - i));
						} else {
							n = client.dis.read(b);
						}
						// 连接已被对方关闭
						if (n == -1) {
							throw new EOFException();
						}
						baos.write(b, 0, n);
						i += n;
					}
					byte[] data1 = baos.toByteArray();
					byte[] data2 = null;
					if (len2 > 0) {
						baos.reset();
						i = 0;
						n = 0;
						while (i < len2) {
							if (len2 - i < 256) {
								n = client.dis.read(b, 0, (len2 - i));
							} else {
								n = client.dis.read(b);
							}
							if (n == -1) {
								throw new EOFException();
							}
							baos.write(b, 0, n);
							i += n;
						}
						data2 = baos.toByteArray();
					}
					baos.close();
					NetMessage message = new NetMessage(data1, data2);
					message.parse();
					Log.d("CSIPMsg", "----------收-----------");
					message.logDetails();
					Log.d("CSIPMsg", "---------------------");
					String identifier = message.getIdentifier();
					
					if (message.getCode() == 88888) {
						Intent intent = new Intent();
						intent.setAction("com.welrarix.huipai.user.broadcast.SERVER_UPGRADE");
						intent.setPackage(client.context.getPackageName());
						client.context.sendBroadcast(intent);
					}
					
					// A reply whose identifier has no registered listener is only logged and then
					// dropped.
					TimedRequest listener = (TimedRequest) client.netDataListeners
							.get(identifier);
					if (listener != null) {
						// Stopping and removing before the callback means a later close will not
						// also report an error for this listener.
						listener.stop();
						client.netDataListeners.remove(identifier);
						if (!listener.isFinished()) {
							if (message.getCode() == 88888) {
								listener
										.onError(
												0,
												HoidApplication.getContext()
														.getString(
																R.string.server_update));
							} else {
								listener.onSuccess(message);
							}
						}
					} else {
						Log.d("CSIPMsg", "netDataListener = null");
					}
				}
			} catch (Exception e) {
				// close sets connected to false and interrupts this thread, so the loop ends after
				// this pass.
				client.close();
			}
		}
    
	}
}
