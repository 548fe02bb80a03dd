/*
 * Saves one ProductInfo record into the table named by the fragment's tableName, through the
 * RecordDbManager obtained for the fragment's activity. Because it is a Runnable, whoever runs it
 * decides which thread the write happens on.
 */
package com.welrarix.huipai.user.widget;

import com.welrarix.huipai.user.ProductInfo;
import com.welrarix.huipai.user.RecordDbManager;

final class ProveTaskRunnable implements Runnable {

	final URLProveFragment fragment;
	final ProductInfo request;

	ProveTaskRunnable(URLProveFragment urlProveFragment,
			ProductInfo record1) {
		this.fragment = urlProveFragment;
		this.request = record1;
	}

	public final void run() {
		RecordDbManager manager = RecordDbManager
				.getInstance(fragment.getActivity());
		manager.saveRecordToTable(request, fragment.tableName);
	}
}
