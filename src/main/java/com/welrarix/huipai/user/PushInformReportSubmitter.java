/*
 * Builds and sends a report. The text field is joined to reportType with a full-width colon, or
 * reportType alone when the text is empty. The list attribute is sent in this order: user level,
 * user id, phone, event id, content, device id, message id. It goes under code PUSH_INFORM_REPORT
 * with a fresh IdGenerator id in string attribute 10001, and PushInformReportCallback receives the
 * reply.
 */
package com.welrarix.huipai.user;

import android.text.TextUtils;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class PushInformReportSubmitter implements Runnable {

	final PushInformReportActivity reportActivity;

	PushInformReportSubmitter(PushInformReportActivity activity) {
		this.reportActivity = activity;
	}

	@Override
	public final void run() {
		// The text is read again here, so the content sent matches what the field holds when this
		// runs.
		this.reportActivity.reportExtra = this.reportActivity.reportContent.getText().toString();
		PushInformReportActivity activity;
		if (!TextUtils.isEmpty(this.reportActivity.reportExtra)) {
			activity = this.reportActivity;
			// Example: type "Spam" and text "ads" give "Spam：ads".
			activity.reportExtra = this.reportActivity.reportType + "\uff1a" + this.reportActivity.reportExtra;
		} else {
			activity = this.reportActivity;
			activity.reportExtra = this.reportActivity.reportType;
		}

		String userId = AppPrefs.getUserInfo().getUserId();
		String userTel = HoidApplication.getInstance().getUserTel();
		String eventId = this.reportActivity.eventId;
		String content = this.reportActivity.reportExtra;
		String deviceId = AppUtils.getDeviceId();
		String messageId = this.reportActivity.messageId;
		List attrs = new ArrayList();
		String userLevel = AppPrefs.getUserLevelText();
		// The first four fields fall back to "0" when empty; content, device id and message id are
		// sent as they are. The level text never is empty, since it comes from String.valueOf.
		attrs.add(TextUtils.isEmpty(userLevel) ? "0" : userLevel);
		attrs.add(TextUtils.isEmpty(userId) ? "0" : userId);
		attrs.add(TextUtils.isEmpty(userTel) ? "0" : userTel);
		attrs.add(TextUtils.isEmpty(eventId) ? "0" : eventId);
		attrs.add(content);
		attrs.add(deviceId);
		attrs.add(messageId);
		NetMessage message = new NetMessage();
		message.setCode(Constants.PUSH_INFORM_REPORT);

		message.putString(10001, IdGenerator.next());
		message.setListAttribute(attrs);
		HoidApplication.getInstance().serverConnection.send(message, new PushInformReportCallback(this));
	}
}
