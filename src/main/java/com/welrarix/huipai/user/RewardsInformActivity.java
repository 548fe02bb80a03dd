/*
 * Lists reward notifications for the current user. onCreate wires the list, adapters and
 * RewardsItemClickListener, shows a loading dialog that outside touches cannot close, and starts
 * RewardsLoadTask on a new thread with the user level text. parseRewards turns a server NetMessage
 * into RewardRecord entries in rewardList and reports the outcome through handler.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.bean.RewardRecord;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 抽奖通知
 */
public class RewardsInformActivity extends BaseActivity {

	/** 通知列表 */
	ListView rewardsListView;

	/**
	 * parseRewards appends here and nothing in this class clears it, so repeated parses accumulate
	 * entries.
	 */
	List rewardList;
	RewardsDataAdapter rewardsDataAdapter;
	LayoutInflater inflater;
	RewardsListAdapter rewardsListAdapter;
	ProgressAlertDialog loadingDialog;
	TextView noInfoView;
	RewardRecord rewardRecord;
	Handler handler = new RewardsHandler(this);

	/** 解析服务器返回的通知数据，结果码为 "0" 且有数据时发送 0，否则发送 4 */
	static void parseRewards(RewardsInformActivity activity,
			NetMessage packet) {
		// Assumes attribute 10005 holds a list with at least one element; a missing key makes this
		// line throw.
		String resultCode = (String) ((List) packet.getStringAttributes().get(10005))
				.get(0);
		Message message = Message.obtain();
		Map dataMap;
		List rows;
		// The conditions short-circuit, so the list attributes are read only for code "0"; code
		// "0" with an empty 30002 list still reports 4.
		if (resultCode.compareTo("0") == 0
				&& (dataMap = packet.getListAttributes()) != null
				&& (rows = (List) dataMap.get(30002)) != null
				&& rows.size() > 0) {
			for (int i = 0; i < rows.size(); i++) {
				// Each row must hold at least eight strings, read by position 0 to 7.
				List row = (List) rows.get(i);
				RewardRecord record = new RewardRecord();
				// They go into the RewardRecord fields that the list row and
				// RewardsItemClickListener read: money is province, time city, number district,
				// buyNumber street, times zip, redBag phone, the name is shown as detail and the id
				// travels as contactName ("goOn").
				record.setContactName((String) row.get(0));
				record.setDetail((String) row.get(1));
				record.setCity((String) row.get(2));
				record.setZip((String) row.get(3));
				record.setProvince((String) row.get(4));
				record.setDistrict((String) row.get(5));
				record.setStreet((String) row.get(6));
				record.setPhone((String) row.get(7));
				activity.rewardList.add(record);
			}
			message.what = 0;
		} else {
			message.what = 4;
		}
		activity.handler.sendMessage(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rewards_inform);
		// 自定义标题
		initCustomTitle();
		rewardsListView = (ListView) findViewById(R.id.rewards_inform_listview);
		rewardsListAdapter = new RewardsListAdapter(this, (byte) 0);
		inflater = LayoutInflater.from(this);
		noInfoView = (TextView) findViewById(R.id.rewards_no_info);
		rewardList =  new ArrayList();
		rewardsDataAdapter = new RewardsDataAdapter(this, (byte) 0);
		rewardRecord = new RewardRecord();
		rewardsListView.setAdapter(rewardsListAdapter);
		// 点击事件
		rewardsListView
				.setOnItemClickListener(new RewardsItemClickListener(this));


		String userLevel = AppPrefs.getUserLevelText();
		String handlermsg = getResources().getString(R.string.handler);
		loadingDialog = new ProgressAlertDialog(this, handlermsg);
		loadingDialog.setOnCancelListener(new RewardsCancelListener(this));
		// Only outside touches are blocked; the back key can still cancel, which triggers
		// RewardsCancelListener.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		new Thread(new RewardsLoadTask(this, userLevel)).start();
	}

}
