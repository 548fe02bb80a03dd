/*
 * Background thread that owns a Looper and a DecodeHandler. getHandler waits on a one-shot latch
 * until run has created the handler, so the handler exists before any caller receives it, unless
 * the wait is interrupted.
 */
package com.welrarix.huipai.user.hoidcode;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {
    private static final String TAG = "u";
    private final CameraPreviewActivity activity;

	private Handler handler;
	private final CountDownLatch readyLatch = new CountDownLatch(1);

	DecodeThread(CameraPreviewActivity activity) {
		this.activity = activity;
	}

	// 等待解码线程创建好 Handler 后再返回
	final Handler getHandler() {
		// An interrupt ends the wait early, and the handler may then still be null.
		try {
			this.readyLatch.await();
		} catch (InterruptedException e) {
		}
		return this.handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		this.handler = new DecodeHandler(this.activity);
		this.readyLatch.countDown();
		Looper.loop();
	}
}
