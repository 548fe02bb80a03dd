/*
 * Requests the advertisement record through MsgCreater.getAdImage and turns the first row of the
 * reply into an AdBean that BaseNetThread hands to the UI listener.
 */
package com.welrarix.huipai.user.thread;

import com.welrarix.huipai.user.bean.AdBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.socket.MsgCreater;

import java.util.List;

public class GetAdThread extends BaseNetThread<AdBean> {

	public GetAdThread(int threadId) {
		super(threadId);
	}

	@Override
	NetMessage createCSIPMsg() {
		return MsgCreater.getAdImage();
	}

	@Override
	AdBean processData(List<List<String>> data) {
		// Columns are read by position: 0 image URL, 1 and 2 the two states, 3 the WeiXin URL.
		final List<String> row = data.get(0);
		String url = row.get(0);
		int bobistate = 0;
		int integralstate;
		try {
			// bobistate is set only after both parses succeed, so "5" with "x" yields 0 for both
			// states.
			int parsedBobistate = Integer.parseInt(row.get(1));
			integralstate = Integer.parseInt(row.get(2));
			bobistate = parsedBobistate;
		} catch (Exception e) {
			// 任一状态解析失败时两者都取0
			integralstate = 0;
		}
		String weixinUrl = row.get(3);
		AdBean adBean = new AdBean();
		adBean.setAdUrl(url);
		adBean.setBobiState(bobistate);
		adBean.setIntegralState(integralstate);
		adBean.setWeiXinUrl(weixinUrl);

		return adBean;
	}

}
