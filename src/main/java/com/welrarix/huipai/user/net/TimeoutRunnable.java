/*
 * Counts the owner's remaining down by one each second on its own thread; an interrupt ends the
 * loop early, and checkTimeout runs either way.
 */
package com.welrarix.huipai.user.net;

/**
 * 超时计数线程
 */
final class TimeoutRunnable implements Runnable {
	final TimedRequest owner;
	
	TimeoutRunnable(TimedRequest owner) {
		this.owner = owner;
	}

	/**
	 * 每隔1秒计数
	 */
	@Override
	public final void run() {
		while(owner.remaining >= 0) {
			try {
				Thread.sleep(1000L);
				--owner.remaining;
			} catch (InterruptedException ie) {
				break;
			}
		}
		
		owner.checkTimeout();
	}
}
