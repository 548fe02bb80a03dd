/*
 * Runs the writer loop on SocketClient's send thread: it blocks on sendQueue, then writes a short
 * 1 and each encoded message. An interrupt ends the loop, and other errors close the client.
 */
package com.welrarix.huipai.user.net;

final class SendRunnable implements Runnable {
	final SocketClient client;

	SendRunnable(SocketClient client) {
		this.client = client;
	}

	public final void run() {
        while (client.connected) {
			try {
				byte[] bs = (byte[]) client.sendQueue.take(); // 阻塞等待数据发送
				if (bs != null) {
					synchronized (client.dos) {
						client.dos.writeShort(1);
						client.dos.write(bs);
						client.dos.flush();
					}
				}
			} catch (InterruptedException e) {
				break;
			} catch (Exception e) {
				client.close();
			}
		}
    
	}
}
