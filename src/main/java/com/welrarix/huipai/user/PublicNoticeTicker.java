/*
 * Loops while autoFlipping is true. After each countdown it posts an empty message to
 * autoFlipHandler and resets the counter through PublicNotice.resetAutoFlipCounter, so flips keep
 * repeating until the flag is cleared.
 */
package com.welrarix.huipai.user;

import android.os.Message;
import android.util.Log;

/**
 * Counts autoFlipCounter down in 500 ms steps (10 gives about 5 s), then signals one flip.
 */
final class PublicNoticeTicker implements Runnable {

	final PublicNotice notice;

	PublicNoticeTicker(PublicNotice publicNotice) {
		this.notice = publicNotice;
	}

	@Override
	public final void run() {
		// The flag is checked only between countdowns, so clearing it stops the loop after the
		// current countdown and its flip.
		while (this.notice.autoFlipping) {
			while (this.notice.autoFlipCounter > 0) {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					Log.d("PublicNotice", "InterruptedException");
				}

				PublicNotice notice = this.notice;
				--notice.autoFlipCounter;
			}

			this.notice.autoFlipHandler.sendMessage(new Message());
			PublicNotice.resetAutoFlipCounter(this.notice);
		}

	}
}
