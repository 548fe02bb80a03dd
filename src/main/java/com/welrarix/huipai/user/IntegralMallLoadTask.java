/*
 * Runnable that asks for one page of a shop's products. It builds an ENTERPRISE_STORE message with
 * a fresh sequence id and a parameter list, sends it over the server connection, and routes the
 * reply to IntegralMallResponseCallback.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class IntegralMallLoadTask implements Runnable {
	final IntegralMall mall;
	final int page;
	final int pageSize;

	IntegralMallLoadTask(IntegralMall mall, int page) {
		this.mall = mall;
		this.page = page;
		// Every page is asked for with 10 items.
		this.pageSize = 10;
	}

	@Override
	public void run() {
		String shopId = this.mall.integralBean.getShopId();
		int goalPage = this.page;
		int ps = this.pageSize;
		// The parameters go in the order shop id, page, page size; page 3 gives [shopId, "3",
		// "10"].
		List<String> paramList = new ArrayList<String>();
		paramList.add(shopId);
		paramList.add(Integer.toString(goalPage));
		paramList.add(Integer.toString(ps));

		NetMessage nm = new NetMessage();
		nm.setCode(Constants.ENTERPRISE_STORE);

		// Each request carries a new id from IdGenerator under key 10001.
		String seq = IdGenerator.next();
		nm.putString(10001, seq);

		nm.setListAttribute(paramList);

		HoidApplication.getInstance().serverConnection.send(nm,
				new IntegralMallResponseCallback(this));
	}
}
