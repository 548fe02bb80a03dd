/*
 * Shows one red- or black-list entry whose id comes from the "id" extra. onCreate reads the
 * extras, optionally wires a title button to DetailButtonListener, and hides the black-only
 * section for red entries. Each onResume starts RedBlackFetchTask on a new thread and shows a
 * cancelable loading dialog, and showDetail copies the string fields, which this class never
 * assigns besides recordId, into the text views.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.widget.ProgressAlertDialog;

public class RedBlackDetailActivity extends BaseActivity {

	String recordId;
	String productName;
	String time;
	String company;
	String danger;
	String result;
	String sourceName;
	String sourceDetail;
	String timeSuffix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_black_detail);
		initCustomTitle();
		Intent intent = getIntent();
		recordId = intent.getStringExtra("id");
		// Both flags default to true when the extra is missing, so the button shows and the black
		// section hides.
		boolean showButton = intent.getBooleanExtra("show_btn", true);
		if (showButton) {
			getShareButton().setOnClickListener(new DetailButtonListener(this));
			getShareButton().setText(getString(R.string.red_black));
			getShareButton().setVisibility(View.VISIBLE);
		}
		boolean isRed = intent.getBooleanExtra("isRed", true);
		if (isRed) {
			findViewById(R.id.black_info).setVisibility(View.GONE);
		}
	}

	static void showDetail(RedBlackDetailActivity activity) {
		((TextView) activity.findViewById(R.id.product_name))
				.setText(activity.productName);
		((TextView) activity.findViewById(R.id.result)).setText(activity.result);
		((TextView) activity.findViewById(R.id.danger)).setText(activity.danger);
		((TextView) activity.findViewById(R.id.company))
				.setText(activity.company);
		TextView timeView = (TextView) activity.findViewById(R.id.time);
		// A suffix is appended after a slash, so time "A" with suffix "B" shows "A/B"; a null or
		// empty suffix shows the time alone.
		if (activity.timeSuffix != null && activity.timeSuffix.length() > 0) {
			timeView.setText(activity.time + "/" + activity.timeSuffix);
		} else {
			timeView.setText(activity.time);
		}
		((TextView) activity.findViewById(R.id.source))
				.setText(activity.sourceName + " " + activity.sourceDetail);
	}

	ProgressAlertDialog loadingDialog = null;

	@Override
	protected void onResume() {
		new Thread(new RedBlackFetchTask(this)).start();
		// Dismissing the previous dialog first keeps repeated resumes from stacking dialogs.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = new ProgressAlertDialog(this, getResources()
				.getString(R.string.data_is_processing));
		loadingDialog
				.setOnCancelListener(new RedBlackDetailCancelListener(this));
		loadingDialog.show();
		super.onResume();
	}

	Handler handler = new RedBlackDetailHandler(this);
}
