/*
 * Applies integral mall results on the main thread. Message 0 fills the product list, 1 ends a
 * list load, 2 shows the shop's image, name and points, 3 shows a toast, and 4 opens a notice
 * dialog whose button uses MallCloseListener. The loading dialog is closed after every message.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.bean.IntegralBean;

final class IntegralMallHandler extends Handler {
	final IntegralMall mall;

	IntegralMallHandler(IntegralMall mall) {
		this.mall = mall;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.mall.productList.setData(this.mall.products, 2);
			break;
		case 1:
			this.mall.productList.onLoadFinished();
			break;
		case 2: {
			// msg.obj must be an IntegralBean.
			IntegralBean bean = (IntegralBean) msg.obj;
			String url = bean.getImgUrl();
			// A null or empty image URL skips the download and leaves the image view as it was.
			if (url != null && !"".equals(url)) {
				HoidApplication.getInstance().getServiceManager().display(
						this.mall.factoryImage, url,
						new IntegralMallImageLoader(this));
			}
			this.mall.factoryName.setText(bean.getShopName());
			this.mall.integralCount.setText(bean.getIntegralCount());
			break;
		}
		case 3: {
			String message = (String) msg.obj;
			mall.toastMessage(message);
			break;
		}
		case 4: {
			// No dialog is built once the activity is finishing, but the break still reaches the
			// loading-dialog check below.
			if (mall.isFinishing())
				break;
			String message = mall.resources
					.getString(R.string.service_tain);
			Dialog dialog = new Dialog(mall, R.style.register_dialog_theme);
			View view = LayoutInflater.from(mall).inflate(
					R.layout.dialog, null);
			((TextView) view.findViewById(R.id.warn_two_text))
			.setText(message);
			dialog.setContentView(view);
			// With cancel hidden, submit is the dialog's only button.
			view.findViewById(R.id.warn_two_cancel).setVisibility(
					View.GONE);
			view.findViewById(R.id.warn_two_submit).setOnClickListener(
					new MallCloseListener(mall, dialog));
			dialog.show();
			break;
		}
		default:
			break;
		}
		// Runs for every message, including unknown codes that fall to default.
		if (mall.loadingDialog != null && mall.loadingDialog.isShowing())
			mall.loadingDialog.dismiss();
	}
}
