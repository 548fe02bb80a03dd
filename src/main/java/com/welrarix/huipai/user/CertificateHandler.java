/*
 * Turns result codes from the certificate work into UI changes on the handler's thread. The codes
 * cover loaded data, network failure, no certificate, and a tab switch.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 企业认证消息处理句柄
 *
 */
final class CertificateHandler extends Handler {
	
	final CertificateActivity activity;

	CertificateHandler(CertificateActivity certificateactivity) {
		super();
		activity = certificateactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// what 0 closes the loading dialog before the activity's showCertificates runs.
			activity.loadingDialog.dismiss();
			CertificateActivity.showCertificates(activity);
			break;

		// Code 3 is what CertificateRequestCallback posts from onError. It shows a network message
		// and closes the loading dialog.
		case 3:
			Toast.makeText(activity, R.string.network_not_valid,
					Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
			break;

		case 4://没有企业证书
			Toast.makeText(activity, R.string.no_enterprise_certificate,
					Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
			break;
		// Code 10 only syncs the tab bar and the pager to selectedIndex. The loading dialog is
		// left as it is.
		case 10:
			activity.tabBar.selectTab(activity.selectedIndex);
			activity.viewPager.setCurrentItem(activity.selectedIndex);
			break;
		}
		super.handleMessage(message);
	}

}
