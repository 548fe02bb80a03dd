/*
 * Applies mall results on the handler's thread, and does nothing once the mall is finishing. Code
 * 0 refreshes the list, 1 ends list loading, 3 reports a network error, 5 updates the title count
 * and saved state, and 217 shows the service dialog.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MallMessageHandler extends Handler {
	private BoBiMall mall = null;
	public MallMessageHandler(BoBiMall m) {
		mall = m;
	}
	@Override
	public final void handleMessage(Message message) {
		if (mall.isFinishing()) {
			return;
		}
		switch (message.what) {
		case 0:
			mall.onRefresh();
			break;
		case 1:
			mall.productListView.onLoadFinished();
			break;
		default:
			switch (message.what) {
			case 3:
				mall.onNetworkError();
				return;
			case 4:
				mall.hideLoadingDialog();
				// With no products loaded, code 4 shows the service dialog. With products already
				// shown, it only toasts a load failure.
				if (mall.products.size() == 0) {
					mall.setTitleCount(mall.currentId);
					mall.showResultDialog(mall.getResources()
							.getString(R.string.bobi_service_tain));
					return;
				} else {
					Toast.makeText(mall, mall.getResources().getString(
							R.string.load_more_fail), Toast.LENGTH_SHORT)
							.show();
					return;
				}
			case 5:
				mall.setTitleCount(mall.currentId);
				AppPrefs.setSelectedState(mall.currentId);
				return;
			default:
				return;
			}
		case 217:
			mall.setTitleCount(mall.currentId);
			mall.hideLoadingDialog();
			mall.showResultDialog(mall.getResources().getString(
					R.string.bobi_service_tain));
			break;
		}
	}

}
