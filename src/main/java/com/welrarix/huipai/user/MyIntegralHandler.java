/*
 * Applies integral-list load results: it fills or refreshes the list, or shows errors or a service
 * notice dialog. Afterwards it shows either the list with its edit button or the empty view,
 * depending on whether any items are loaded.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class MyIntegralHandler extends Handler {
	final MyIntegralActivity activity;

	MyIntegralHandler(MyIntegralActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Messages reaching a finishing activity are dropped, including the visibility update
		// below.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0:
			// 10 matches the page size in IntegralListRunnable. With 7 items loaded, the footer is
			// removed, but only once an adapter is set.
			if ((activity.integralItems.size() < 10)
					&& (MyIntegralActivity.integralListView.getAdapter() != null)) {
				MyIntegralActivity.integralListView.removeFooterView(activity.footerView);
			}
			activity.loadingDialog.dismiss();
			MyIntegralActivity.integralListView.setItems(activity.integralItems);
			break;
		case 1:
			activity.loadingDialog.dismiss();
			MyIntegralActivity.integralListView.notifyRefresh();
			break;
		case 4:
			// Case 4 does not dismiss the loading dialog here.
			String error = (String) msg.obj;
			MyIntegralActivity.showError(activity, error);
			break;
		case 6:
			activity.loadingDialog.dismiss();
			String tips = activity.resources.getString(R.string.service_tain);

			final Dialog dlg = new Dialog(activity, R.style.register_dialog_theme);
			LayoutInflater inflater = LayoutInflater.from(activity);
			View dlgView = inflater.inflate(R.layout.dialog, null);
			TextView messageBox = (TextView) dlgView
					.findViewById(R.id.warn_two_text);
			messageBox.setText(tips);
			dlg.setContentView(dlgView);
			View btnCancel = dlgView
					.findViewById(R.id.warn_two_cancel);
			// Only the confirm button is shown, and it just dismisses this dialog through
			// IntegralDialogDismissListener.
			btnCancel.setVisibility(View.GONE);
			TextView btnSubmit = (TextView) dlgView
					.findViewById(R.id.warn_two_submit);

			btnSubmit.setOnClickListener(new IntegralDialogDismissListener(
					activity, dlg));

			dlg.show();

			break;
		default:
			activity.loadingDialog.dismiss();
		}

		if (activity.integralItems.size() > 0) {
			activity.editButton.setVisibility(View.VISIBLE);
			MyIntegralActivity.integralListView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		} else {
			activity.editButton.setVisibility(View.GONE);
			MyIntegralActivity.integralListView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
