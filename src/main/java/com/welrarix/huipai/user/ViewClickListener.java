/*
 * One-method callback that is handed the View that was clicked.
 */
package com.welrarix.huipai.user;

import android.view.View;

public interface ViewClickListener {

	void onViewClick(View view);
}
