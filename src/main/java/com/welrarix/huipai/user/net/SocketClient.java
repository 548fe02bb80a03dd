/*
 * Owns one TCP connection and its three threads. connect starts run on a new thread, which checks
 * the network, opens the socket with a 5-second timeout and wraps its streams. run then sets
 * connected, calls the Callback's onStart, and starts the receive and send threads. send registers
 * the reply listener under the message identifier and queues the encoded bytes; the receive thread
 * finds that listener when the reply arrives. close, reached on any I/O failure, stops the
 * threads, fails waiting listeners, closes the streams and socket, and calls onFinish.
 */
package com.welrarix.huipai.user.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.tools.AppUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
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
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 负责客户端与Server通讯
 */
public final class SocketClient implements Runnable {

    /**
     * Used for the connectivity check and for ReceiveRunnable's broadcast to this package.
     */
    Context context;
    /**
     * 发送消息队列
     */
    ArrayBlockingQueue sendQueue = new ArrayBlockingQueue(10);
    /**
     * 网络侦听
     */
    Map netDataListeners = Collections.synchronizedMap(new HashMap());
    /**
     * 是否连接成功
     */
	boolean connected = false;

    private static SocketClient instance;
    /**
     * Gets onStart after each successful connection and onFinish at the end of every close call.
     */
    private Callback listener;

    /**
     * 连接线程
     */
    private Thread connectThread;
    /**
     * 接收数据线程
     */
    private Thread receiveThread;
    /**
     * 发送数据线程
     */
    private Thread sendThread;
    /**
     * IP地址
     */
    private String ip;
    /**
     * Port of the Server that Client will connect to
     */
    private int port = 0;
    /**
     * Client端Socket
     */
    private Socket socket = null;
    /**
     * 输入流
     */
    DataInputStream dis = null;
    /**
     * 输出流
     */
    DataOutputStream dos = null;

    /**
     * 接收数据任务
     */
    private Runnable receiveTask = new ReceiveRunnable(this);
    /**
     * 发送数据任务
     */
    private Runnable sendTask = new SendRunnable(this);

    /**
     * 单例方式获取Client
     */
    public static SocketClient getInstance(Context context) {
        // Created on first call; later context arguments are ignored.
        if (instance == null) {
            instance = new SocketClient(context);
        }
        return instance;
    }

    /**
     * 构造器
     */
    private SocketClient(Context context) {
        this.context = context;
    }

    /**
     * 设置连接回调接口
     */
    public final void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * 连接Server
     */
    public final void connect(String host, int port) {
        // Host and port are stored before the thread starts because run reads them from these
        // fields.
        ip = host;
        this.port = port;
        // 开启一个线程来连接Server
        // 一个客户端线程只能用一次
        if (connectThread != null && connectThread.isAlive()) {
            connectThread.interrupt();
            connectThread = null;
        }
        connectThread = new Thread(this);
        connectThread.start();
    }

    /**
     * 发送数据到服务器
     */
    public final void send(NetMessage message, TimedRequest listener) {
    	if (message != null) {
			Log.d("CSIPMsg", "----------发-----------");
			message.logDetails();
			Log.d("CSIPMsg", "---------------------");
			if (listener != null) {
				// A listener already marked finished, as cancelListener does, causes the message
				// to be dropped unsent.
				if (listener.isFinished()) {
					return;
				} else {
					// The listener is registered before queueing, so the reply cannot arrive
					// first; a message without key 10001 registers under null.
					listener.start();
					netDataListeners.put(message.getIdentifier(), listener);
				}
			}
			// The queue holds at most 10 messages and offer does not wait, so when it is full the
			// message is discarded while its listener stays registered.
			sendQueue.offer(message.toBytes());
		} else {
			if (listener != null) {
				listener.onError(-1,
						HoidApplication.getContext().getString(R.string.send_null));
			}
		}
    }

    /**
     * 关闭连接
     */
    public final synchronized void close() {
    	// Clearing connected first lets both worker loops exit at their next check.
    	connected = false;
    	Log.d("CSIPMsg", "**************************************************");
        Log.d("CSIPMsg", "连接已关闭!!!");
        Log.d("CSIPMsg", "**************************************************");
        // 关闭Client时先停止各个Thread
        if (connectThread != null && connectThread.isAlive()) {
            connectThread.interrupt();
            connectThread = null;
        }
        if (receiveThread != null && receiveThread.isAlive()) {
            receiveThread.interrupt();
            receiveThread = null;
        }
        if (sendThread != null && sendThread.isAlive()) {
            sendThread.interrupt();
            sendThread = null;
        }
        // Encoded messages not yet written are discarded.
        sendQueue.clear();

    	// 释放等待发送的连接，并提示失败
        synchronized (netDataListeners) {
        Set entrySet = netDataListeners.entrySet();
        TimedRequest netDataListener;
        Iterator it = entrySet.iterator();
        Log.d("CSIPMsg", "closeDeal size=" + netDataListeners.size());
        try {
            while (it.hasNext()) {
            	Map.Entry me = (Map.Entry) it.next();
                netDataListener = (TimedRequest) me.getValue();
                if (netDataListener != null) {
                	netDataListener.disableToast();
                	netDataListener.stop();
                	if (!netDataListener.isFinished()) {
                		Log.i("test", "closeDeal onReceiveError " + netDataListener.getTag());
                		netDataListener.onError(-1, HoidApplication.getContext().getString(R.string.conn_breaked));
					}
                } else {
                    Log.d("CSIPMsg", "netDataListener = null");
                }
            }
        } catch (ConcurrentModificationException e) {
            // 接收线程可能同时修改netDataListeners，此异常忽略不做处理
            Log.d("CSIPMsg", "SocketClient.class closeDeal() Exception");
        }
        // The map is emptied even when iteration stopped early.
        netDataListeners.clear();
        }
        if (dis != null) {
            try {
                dis.close();
            } catch (IOException e) {
                Log.d("CSIPMsg", "SocketClient.class closeConn() IOException");
            }
            dis = null;
        }

        if (dos != null) {
            try {
                dos.close();
            } catch (IOException e) {
                Log.d("CSIPMsg", "SocketClient.class closeConn() IOException");
            }
            dos = null;
        }

        if (socket != null) {
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
            } catch (IOException e) {
                Log.d("CSIPMsg", "SocketClient.class closeConn() IOException");
            }
            socket = null;
        }


        // Runs on whichever thread called close, including a worker thread after an I/O error. A
        // repeated close finds nothing left to fail but still calls onFinish again.
        if (listener != null) {
        	listener.onFinish();
        }
    }

    /**
     * 删除已处理完毕的监听回执
     */
    public final void removeListener(String identifier) {
        // Unlike cancelListener, this only unregisters the listener; it is neither stopped nor
        // marked finished.
        if (netDataListeners == null || identifier == null) {
            return;
        }
        Log.d("CSIPMsg", "removeNetDataListener serialNumber" + identifier);
        netDataListeners.remove(identifier);
    }

    /**
	 * 取消消息发送
	 */
	public final void cancelListener(String identifier) {
		TimedRequest temp = (TimedRequest) netDataListeners
				.remove(identifier);
		if (temp != null) {
			// Marking it finished first makes ReceiveRunnable and close skip its callbacks; a
			// reply that still arrives finds no entry.
			temp.markFinished();
			temp.stop();
		}
	}

    /**
     * 此方法作为Runnable只适用于连接的建立
     */
    public final void run() {
		String name = Context.CONNECTIVITY_SERVICE;
		// With no network, close runs at once and reports onFinish without any socket.
		if (context != null && !AppUtils.isNetworkAvailable((ConnectivityManager) context.getSystemService(name))) {
			close();
		} else {
			try {
    			socket = new Socket();
    			InetAddress address = InetAddress.getByName(ip);
    			// The connect attempt times out after 5000 ms; any failure here, including the
    			// address lookup, goes to close.
    			socket.connect(new InetSocketAddress(address, port), 5000);
	            Log.d("CSIPMsg", "连接已建立：" + ip + " ：" + port);
	            InputStream in = socket.getInputStream();
	            dis = new DataInputStream(in); // 输入流
	            dos = new DataOutputStream(socket.getOutputStream()); // 输出流
	            // connected must be true before the worker threads start, because both loops exit
	            // as soon as it is false.
	            connected = true;
	            if (listener != null) {
	            	// onStart runs before the worker threads exist, so messages it sends wait in
	            	// sendQueue until the send thread starts.
	            	listener.onStart();
				}
	            if (receiveThread != null && receiveThread.isAlive()) {
	                receiveThread.interrupt();
	                receiveThread = null;
				}
	            receiveThread = new Thread(receiveTask);
	            receiveThread.start();
				if (sendThread != null && sendThread.isAlive()) {
	                sendThread.interrupt();
	                sendThread = null;
				}
				sendThread = new Thread(sendTask);
				sendThread.start(); // 开始发送线程
			} catch (Exception e) {
				Log.d("CSIPMsg", "Server连接出现异常：" + e);
				e.printStackTrace();
				close();
	        }
		}
    	
    }
}
