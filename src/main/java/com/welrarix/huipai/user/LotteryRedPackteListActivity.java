/*
 * Lists red-packet rewards. onCreate sets up the list, adapter and empty view, shows a
 * cancel-aware progress dialog, and starts RedPacketListRequest on a new thread.
 * handleListResponse turns the server rows into beans, appends them to the shared rewards list,
 * and posts message 0 on success or 4 otherwise to handler. finishLoading dismisses the dialog
 * and, when told the list is empty, swaps the list for the no-data text.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.bean.LotteryRedPackteListBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 中奖列表Activity
 */
public class LotteryRedPackteListActivity extends BaseActivity {

	ListView listView;

	RedPacketListAdapter adapter;

	TextView emptyView;

	/**
	 * Created in onCreate before the request thread starts, because handleListResponse appends to
	 * it.
	 */
	List<LotteryRedPackteListBean> rewards;

	Handler handler = new RedPacketListHandler(this);

	RedPacketListCallback loader;

	ProgressAlertDialog loadingDialog;

	/**
	 * 解析服务器返回的中奖列表，成功发送消息0，否则发送消息4
	 */
	static void handleListResponse(LotteryRedPackteListActivity activity,
			NetMessage netMessage) {
		// The result code comes from string attribute 10005 and the rows from list attribute
		// 30002. Any failure, such as a non-"0" code, a missing map or list, or an empty list,
		// posts message 4.
		String result = (String) ((List) netMessage.getStringAttributes().get(10005))
				.get(0);
		Message message = Message.obtain();
		Map netMessageBody;
		List list;
		if (result.compareTo("0") == 0
				&& (netMessageBody = netMessage.getListAttributes()) != null
				&& (list = (List) netMessageBody.get(30002)) != null
				&& list.size() > 0) {
			for (int index = 0; index < list.size(); index++) {
				// Each row must hold at least six string columns: name, total, residue, validity,
				// usage time and extra info, in that order. They go into the bean fields the list
				// row and LotteryRedPackteDetailActivity read: title, amount, time, status, remark
				// and name.
				List row = (List) list.get(index);
				LotteryRedPackteListBean bean = new LotteryRedPackteListBean();
				bean.setTitle((String) row.get(0));
				bean.setAmount((String) row.get(1));
				bean.setTime((String) row.get(2));
				bean.setStatus((String) row.get(3));
				bean.setRemark((String) row.get(4));
				bean.setName((String) row.get(5));
				// Rows are appended, so repeated responses add to the existing entries rather than
				// replacing them.
				activity.rewards.add(bean);
			}
			message.what = 0;
		} else {
			message.what = 4;
		}
		activity.handler.sendMessage(message);
	}

	/**
	 * 关闭加载框，列表为空时显示无数据提示
	 */
	static void finishLoading(LotteryRedPackteListActivity activity,
			boolean isEmpty) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// When the list is not empty, the views keep their current visibility.
		if (isEmpty) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rewards_inform);
		initCustomTitle();
		this.listView = (ListView) this
				.findViewById(R.id.rewards_inform_listview);
		this.adapter = new RedPacketListAdapter(this, (byte) 0);
		this.emptyView = (TextView) this.findViewById(R.id.rewards_no_info);
		rewards = new ArrayList();
		loader = new RedPacketListCallback(this, (byte) 0);

		// 设置数据到列表
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new RedPacketItemClickListener(
				this));
		String loadingText = getResources().getString(R.string.handler);
		loadingDialog = new ProgressAlertDialog(this, loadingText);
		loadingDialog.setOnCancelListener(new RedPacketCancelListener(this));
		// Touching outside the dialog does not cancel it; the cancel listener runs only on an
		// explicit cancel such as Back.
		loadingDialog.setCanceledOnTouchOutside(false);

		loadingDialog.show();

		new Thread(new RedPacketListRequest(this)).start();

	}
}
