package com.welrarix.huipai.user.widget;

import com.welrarix.huipai.user.ProductBean2;
import com.welrarix.huipai.user.RecordDbManager;

final class ProveTaskRunnable implements Runnable {

	final URLProveFragment fragment;
	final ProductBean2 request;

	ProveTaskRunnable(URLProveFragment urlProveFragment,
			ProductBean2 record1) {
		this.fragment = urlProveFragment;
		this.request = record1;
	}

	/**
	 * Saves the given record into the table named by the fragment's tableName, through
	 * RecordDbManager.
	 */
	public final void run() {
		RecordDbManager manager = RecordDbManager
				.getInstance(fragment.getActivity());
		manager.saveRecordToTable(request, fragment.tableName);
	}
}
