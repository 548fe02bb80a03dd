/*
 * Sends the user's rating and text feedback for the activity's examineId; CancelRequestCallback
 * handles the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class ExamineFeedBackRequestTask implements Runnable {
	final ExamineFeedBack activity;

	private ExamineFeedBackRequestTask(final ExamineFeedBack feedback) {
		this.activity = feedback;
	}

	/**
	 * The byte argument is ignored; it only gives this constructor a signature that differs from
	 * the private one.
	 */
	ExamineFeedBackRequestTask(final ExamineFeedBack feedback, byte flag) {
		this(feedback);
	}

	@Override
	public final void run() {
		final String phoneNum = AppPrefs.getUserLevelText();
		final String type = this.activity.examineId;
		final String assessment = this.activity.hintEdit.getInputText();
		// The rating is truncated toward zero, e.g. 3.5 stars is sent as "3".
		final String level = String.valueOf((int) this.activity.ratingBar.getRating());
		final List list = new ArrayList();
		list.add(phoneNum);
		list.add(type);
		list.add(assessment);
		list.add(level);
		final NetMessage message = new NetMessage();
		message.setCode(Constants.PINJIAN_FEEDBACK);
		message.putString(10001, IdGenerator.next());
		message.setListAttribute(list);
		HoidApplication.getInstance().serverConnection.send(message,
				new CancelRequestCallback(this));
	}
}
