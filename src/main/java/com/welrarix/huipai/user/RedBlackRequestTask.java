/*
 * Sends the company red/black detail request through the shared server connection;
 * RedBlackRequestCallback handles the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 向网络发送请求
 */
final class RedBlackRequestTask implements Runnable {
	final CompanyRedAndBlackDetailActivity activity;

	RedBlackRequestTask(CompanyRedAndBlackDetailActivity blackDetailActivity) {
		this.activity = blackDetailActivity;
	}

	@Override
	public final void run() {

		String companyId = this.activity.companyId;
		String redOrBlackFlag = this.activity.redOrBlackFlag;
		// The list attribute carries companyId and then redOrBlackFlag, in that order, and key
		// 10001 gets a fresh value from IdGenerator.next().
		List list = new ArrayList();
		list.add(companyId);
		list.add(redOrBlackFlag);

		NetMessage message = new NetMessage();
		message.setCode(Constants.COMPANY_RED_BLACK_DETAIL);
		message.putString(10001, IdGenerator.next());
		message.setListAttribute(list);
		HoidApplication app = HoidApplication.getInstance();
		app.serverConnection.send(message, new RedBlackRequestCallback(this));

	}
}
