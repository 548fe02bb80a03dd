/*
 * Base for a request that times out after about 30 seconds: start runs a TimeoutRunnable thread
 * that decrements remaining each second and then calls checkTimeout. Only a count below zero is a
 * timeout, so the interrupt from stop fires nothing; markFinished suppresses onError, and setTag
 * clears that flag again.
 */
package com.welrarix.huipai.user.net;

import android.content.Context;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

public abstract class TimedRequest {
	private boolean showTimeoutToast = true;
	private Runnable countdown;
	private Thread worker;
	private boolean finished = false;
	private String tag;
	
	int remaining = 0;
	
	protected TimedRequest() {
		this.countdown = new TimeoutRunnable(this);
	}
	
	public abstract void onSuccess(NetMessage resMsg);
	
	public abstract void onError(int code, String msg);
	
	public final void start() {
		// The loop runs while remaining >= 0, so 31 one-second sleeps pass before it reaches -1.
		remaining = 30;		//30秒
		worker = new Thread(countdown);
		worker.start();
	}
	
	public final void stop() {
		if(worker != null && worker.isAlive()) {
			worker.interrupt();
		}
	}
	
	public final void checkTimeout() {
		if(remaining < 0) {	// 超时: 移除监听器
			
			// Skipped after disableToast; the onError below runs on the countdown thread.
			if(showTimeoutToast) {
				SocketClient.getInstance((Context) null).removeListener(tag);
			}
			
			if(!finished) {
				 String errmsg = HoidApplication.getContext().getString(R.string.conn_time_out);
				onError(-1, errmsg);
			}
		}
	}

	public final String getTag() {
		return tag;
	}
	
	public final void setTag(String tag) {
		this.tag = tag;
		this.finished = false;
	}
	
	public final boolean isFinished() {
		return finished;
	}
	
	public final void markFinished() {
		this.finished = true;
	}

	public final void disableToast() {
		showTimeoutToast = false;
	}
}
