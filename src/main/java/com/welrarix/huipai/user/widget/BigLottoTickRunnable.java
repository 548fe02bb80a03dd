/*
 * Drives a BigLottoView from a background thread by writing into the view's fields. It advances
 * round and tick through the view's points list, moves the highlight frame, and switches the
 * animation state. It posts what 8 to the view's handler at the end of 16 rounds, or when the
 * round equals a nonzero result, and what 12 when tick reaches step.
 */
package com.welrarix.huipai.user.widget;

import android.os.Message;
import android.util.Log;

/**
 * Ticker that wakes every 500 ms, moves the highlight one point when allowed and requests a
 * redraw. The loop runs until the thread is interrupted.
 */
final class BigLottoTickRunnable implements Runnable {

	final BigLottoView view;

	private BigLottoTickRunnable(BigLottoView bigLottoView) {
		this.view = bigLottoView;
	}

	BigLottoTickRunnable(BigLottoView bigLottoView, byte b) {
		this(bigLottoView);
	}

	@Override
	public final void run() {
		BigLottoPoint lottoPoint;
		while (!Thread.currentThread().isInterrupted()) {
			Message message;
			// Advances only while started, finished and locked are all clear and tick is below
			// step; otherwise the pass just redraws.
			if (!this.view.started && !this.view.finished && !this.view.locked && this.view.tick < this.view.step) {
				if (this.view.round < 16) {
					this.view.round++;
					this.view.tick++;
				}
				// points.get(round - 1) reads the first point at round 1, so points must hold at
				// least 16 entries to reach the final round.
				lottoPoint = (BigLottoPoint) this.view.points.get(this.view.round - 1);
				this.view.frameX = lottoPoint.column;
				this.view.frameY = lottoPoint.row;
				// Rounds 6, 9 and 14 set state to 2, 3 and 1; once state is nonzero, frameIndex
				// counts up on every advancing pass, and bitmaps are recycled when it reaches 4.
				if (this.view.round == 6) {
					this.view.state = 2;
				} else if (this.view.round == 9) {
					this.view.state = 3;
				} else if (this.view.round == 14) {
					this.view.state = 1;
				}
				if (this.view.state != 0) {
					this.view.frameIndex++;
					if (this.view.frameIndex == 4) {
						this.view.recycleBitmaps();
					}
				}
				// Setting started here stops any further advance on later passes.
				if (this.view.round >= 16) {
					this.view.started = true;
					this.view.recycleBitmaps();
					message = new Message();
					message.what = 8;
					this.view.handler.sendMessage(message);
				}
				// Fires only when result is nonzero and equals round; for example, result 7 sends
				// what 8 on the seventh round.
				if (!(this.view.result == 0 || this.view.round != this.view.result)) {
					message = new Message();
					message.what = 8;
					this.view.handler.sendMessage(message);
				}
				if (this.view.tick == this.view.step) {
					message = new Message();
					message.what = 12;
					Log.i("test", "bad luck");
					this.view.handler.sendMessage(message);
				}
			}
			// postInvalidate is used because this loop runs off the UI thread, and it is called on
			// every pass whether or not the highlight moved.
			this.view.postInvalidate();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that sleep cleared before leaving the loop.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
