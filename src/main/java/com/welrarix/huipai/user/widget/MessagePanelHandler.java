/*
 * Drives the message panel's banner. Code 264 shows it, with content chosen by the number of
 * pending messages, and queues code 265 six seconds later to hide it. Code 5 shows the menu layout
 * when one is set.
 */
package com.welrarix.huipai.user.widget;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.GoodsDetailBean;

/**
 * 消息面板处理
 * 
 * 
 */
final class MessagePanelHandler extends Handler {
	final MessagePanelView panel;
	MessagePanelHandler(MessagePanelView parameter) {
		panel = parameter;
	}
	public final void handleMessage(Message parameter) {
		switch (parameter.what) {
		case 264:
			panel.setVisibility(View.VISIBLE);
			panel.titleView.setVisibility(View.VISIBLE);
			panel.contentView.setVisibility(View.VISIBLE);
			panel.multiMsgView.setVisibility(View.GONE);
			// One message shows its own title and content. Several show only a count line, with
			// the count in red. None shows the inform title with the message data's "info" string,
			// so a 264 sent with an empty list must carry that data.
			if (panel.messages.size() == 1) {
				panel.titleView.setText(((GoodsDetailBean) panel.messages.get(0)).getTitle());
				panel.contentView.setText(((GoodsDetailBean) panel.messages.get(0)).getContent());
			}else if (panel.messages.size() > 1) {
				panel.titleView.setVisibility(View.INVISIBLE);
				panel.contentView.setVisibility(View.INVISIBLE);
				panel.multiMsgView.setVisibility(View.VISIBLE);
				panel.multiMsgView
						.setText(Html.fromHtml(HoidApplication.getContext()
								.getString(R.string.you_have)
								+ "<font color=#ff2929>"
								+ panel.messages.size()
								+ HoidApplication.getContext().getString(R.string.item)
								+ "</font>"
								+ HoidApplication.getContext().getString(R.string.unread_message)));
			}else{
				panel.titleView.setText(R.string.inform);
				panel.contentView.setText(parameter.getData().getString("info"));
			}
			sendEmptyMessageDelayed(265, 6 * 1000);
			break;
		case 265:
			panel.setVisibility(View.GONE);
			break;
		case 5:
			if (panel.menuLayout != null) {
				panel.menuLayout.setMenuVisible(true);
			}
			break;
		default:
			break;
		}
	}
}
