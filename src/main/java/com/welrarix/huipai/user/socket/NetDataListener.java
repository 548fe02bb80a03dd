/*
 * Per-request callback that also owns a timeout thread. startTimer counts down once per second,
 * and unless stopTimer interrupts it first, the request is removed from SocketClient by serial
 * number and failed with a timeout error. The canceled flag silences that error and is also
 * checked by CSIPManager's queue handling.
 */
package com.welrarix.huipai.user.socket;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.net.NetMessage;

public abstract class NetDataListener {
	private boolean canceled = false;
	private int time = 0;
	private Thread thread;
	private static final int TOTALTIME = 30;
	private static final int DEALYSECONDS = 1000;
	private String serialNumber;
	private boolean removeFromList = true;

	public void startTimer() {
		time = TOTALTIME;
		thread = new Thread(runnable);
		thread.start();
	}

	public void stopTimer() {
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
		}
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			for (;;) {
				try {
					// With TOTALTIME at 30, the loop sleeps 31 times, taking time from 30 down to
					// -1, before breaking, so a timeout fires after about 31 seconds.
					if (time < 0)
						break;
					Thread.sleep(DEALYSECONDS);
					time--;
				} catch (InterruptedException e) {
					break;
				}
			}

			processTimeOut();
		}
	};

	public void processTimeOut() {
		// An interrupt leaves time at 0 or above, so a stopped timer reaches here and does
		// nothing.
		if (time < 0) {
			if (isRemoveFromList()) {
				SocketClient.getInstance(null).removeNetDataListener(
						serialNumber);
			}
			if (!isCanceled()) {
				onReceiveError(-1, HoidApplication.getContext().getString(
						R.string.conn_time_out));

			}
		}
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
		this.canceled = false;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public boolean isRemoveFromList() {
		return removeFromList;
	}

	public void setRemoveFromList(boolean removeFromList) {
		this.removeFromList = removeFromList;
	}

	public abstract void onReceiveOk(NetMessage resultMsg);

	public abstract void onReceiveError(int result, String info);
}
