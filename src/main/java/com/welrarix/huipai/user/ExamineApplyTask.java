package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the trial-event application (APPLY_ACTION, 9076) with the ten values of
 * ExamineSubmitClickListener in the order given: user, name, phone, gender ("1"/"2"), area,
 * activity id, address, start, end, modify ("1"/"0"). The reply goes to ExamineApplyCallback.
 */
final class ExamineApplyTask implements Runnable {
	final ExamineApplyActivity activity;
	final String[] values;

	ExamineApplyTask(ExamineApplyActivity activity, String value1, String value2, String value3,
			String value4, String value5, String value6, String value7, String value8, String value9,
			String value10) {
		this.activity = activity;
		this.values = new String[] { value1, value2, value3, value4, value5, value6, value7, value8,
				value9, value10 };
	}

	@Override
	public final void run() {
		List list = new ArrayList();
		for (String value : values) {
			list.add(value);
		}
		NetMessage message = new NetMessage();
		message.setCode(Constants.APPLY_ACTION);
		message.putString(10001, IdGenerator.next());
		message.setListAttribute(list);
		HoidApplication.getInstance().serverConnection.send(message, new ExamineApplyCallback(activity));
	}
}
