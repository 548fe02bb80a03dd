/*
 * Applies the outcome of the detail request to PushInformDetailActivity's views. Message 1
 * dismisses the loading dialog and fills link, content, title, time and image from pushMessage;
 * messages 2 and 4 dismiss the dialog and hide the layout; any other code is ignored.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

final class PushInformDetailHandler extends Handler {

	final PushInformDetailActivity detailActivity;

	PushInformDetailHandler(PushInformDetailActivity activity) {
		super();
		this.detailActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		DisplayMetrics metrics;
		switch (msg.what) {
		case 1:
			this.detailActivity.loadingDialog.dismiss();
			String link = this.detailActivity.pushMessage.getLinkUrl();
			// detailLink and strokeView are shown or hidden together: both appear only for a link
			// longer than 7 characters, and null or shorter links hide both.
			if (link != null && link.length() > 7) {
				this.detailActivity.detailLink.setVisibility(View.VISIBLE);
				this.detailActivity.strokeView.setVisibility(View.VISIBLE);
			} else {
				this.detailActivity.detailLink.setVisibility(View.GONE);
				this.detailActivity.strokeView.setVisibility(View.GONE);
			}

			this.detailActivity.contentView.setText(this.detailActivity.pushMessage.getContent());
			this.detailActivity.titleView.setText(this.detailActivity.pushMessage.getTitle());
			String time = this.detailActivity.pushMessage.getTime();
			this.detailActivity.timeView.setVisibility(View.VISIBLE);
			// A time string of 17 or more characters is cut to its characters at index 5 through
			// 15 (11 characters); shorter strings, and null, are shown unchanged.
			if (time != null && time.length() >= 17) {
				time = time.substring(5, 16);
			}

			this.detailActivity.timeView.setText(time);
			String url = this.detailActivity.pushMessage.getImageUrl();
			if (url != null) {
				metrics = new DisplayMetrics();
				this.detailActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// The image is requested at the screen's pixel width; DetailImageCallback then
				// shows or hides the view depending on whether a bitmap arrived.
				HoidApplication.getInstance().getServiceManager().display(this.detailActivity.imageView, url,
						new DetailImageCallback(this), metrics.widthPixels);
			} else {
				this.detailActivity.imageView.setVisibility(View.GONE);
			}
			return;
		case 2:
			this.detailActivity.loadingDialog.dismiss();
			this.detailActivity.layout.setVisibility(View.GONE);
			return;
		case 4:
			this.detailActivity.loadingDialog.dismiss();
			this.detailActivity.layout.setVisibility(View.GONE);
			return;
		default:
        }
	}
}
