/*
 * Runnable that saves one product as a record in the local record table, passing an empty string
 * as the second argument.
 */
package com.welrarix.huipai.user;

final class BQResultSubmitTask implements Runnable {

	final BQResultActivity activity;

	final ProductInfo product;

	BQResultSubmitTask(BQResultActivity activity, ProductInfo product) {
		this.activity = activity;
		this.product = product;
	}

	public final void run() {
		RecordDbManager.getInstance(this.activity).saveRecordToTable(product,
				"");
	}
}
