/*
 * Shows saved number rows loaded from CityManager for the current user level, lets the user delete
 * rows and edit the times field, and submits the purchase on a background thread through startBuy.
 * Replies arrive as NetMessage objects: handleQueryResponse stores the red-packet balance in
 * unitCount and posts message 0, and handleBuyResponse turns the buy result code into a handler
 * message. onCreate and each deletion call requestRefresh, which posts message 1. Going back
 * returns result 0x1f4 with the isBackFlag that markBack sets.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.dao.CityManager;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.LotterySelectNumberListView;
import com.welrarix.huipai.user.widget.OnNumberDeleteListener;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.List;
import java.util.Map;

/**
 * 自选号码列表界面
 * 
 */
public class LotterySelectNumberListActivity extends BaseActivity implements
		OnNumberDeleteListener {

	private LotterySelectNumberListView listView;
	private Button confirmButton;
	/**
	 * Each row is a List whose element 0 is the number string checked by isCityValid and element 1
	 * a numeric count summed by countBets.
	 */
	List selectedBets;
	int sumCount;
	private boolean isBackFlag;
	/**
	 * Balance taken by handleQueryResponse from the query reply.
	 */
	int unitCount;
	EditText timesEdit;
	ImageView checkImage;
	TextView countText, redPacketText, redPacketLabel, bestPriceText,
			multipleText;
	Handler handler = null;
	boolean hasFlagK;
	int totalCount;

	final void requestRefresh() {
		handler.sendEmptyMessage(1);
	}

	/**
	 * 处理购买彩票返回结果
	 */
	static void handleBuyResponse(LotterySelectNumberListActivity activity,
			NetMessage msg) {
		// Code "0" posts 3, "221" posts 4, "222" posts 2, "223" and "224" both post 7 with a
		// "flag" extra of false and true, and "225" posts 8; "202", "204" and any other code leave
		// what at 0 and the message is still sent.
		String code = (String) ((List) msg.getStringAttributes().get(10005)).get(0);
		Message message = Message.obtain();
		if (code.compareTo("0") == 0) {
			message.what = 3;
		} else if (code.compareTo("221") == 0) {
			message.what = 4;
		} else if (code.compareTo("222") == 0) {
			message.what = 2;
		} else if (code.compareTo("202") == 0) {
			Log.i("test", "202 购买彩票失败，参数不全");
		} else if (code.compareTo("204") == 0) {
			Log.i("test", "202 购买彩票失败，服务器程序异常");
		} else if (code.compareTo("223") == 0) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("flag", false);
			message.setData(bundle);
			message.what = 7;
		} else if (code.compareTo("224") == 0) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("flag", true);
			message.setData(bundle);
			message.what = 7;
		} else if (code.compareTo("225") == 0) {
			message.what = 8;
		}
		activity.handler.sendMessage(message);
	}

	static void showSuccessDialog(LotterySelectNumberListActivity activity,
			String info) {
		Dialog dialog = new Dialog(activity, R.style.register_dialog_theme);
		View view = LayoutInflater.from(activity).inflate(R.layout.bysuccess,
				null);
		TextView infoText = (TextView) view.findViewById(R.id.info);
		// An empty info keeps the layout's own text; a null info would throw here.
		if (!info.equals("")) {
			infoText.setText(info);
		}
		((LinearLayout) view.findViewById(R.id.sure))
				.setOnClickListener(new DialogDismissListener(activity,
						dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 处理查询返回结果
	 */
	static void handleQueryResponse(LotterySelectNumberListActivity activity,
			NetMessage msg) {
		// A header code "0" under key 10005 means success. Row 0 of body key 30002 must hold two
		// numeric strings: the red-packet balance, which becomes unitCount, and the bonus.
		if (((String) ((List) msg.getStringAttributes().get(Integer.valueOf(10005)))
				.get(0)).compareTo("0") == 0) {
			Map map = msg.getListAttributes();
			if (map != null) {
				List list = (List) map.get(30002);
				activity.unitCount = Integer.parseInt((String) ((List) list
						.get(0)).get(0));
				PublicPara.setRemainingRedPacket(activity.unitCount);
				PublicPara.setRemainingBonus(Integer
						.parseInt((String) ((List) list.get(0)).get(1)));
				// Message 0 is posted only after unitCount and both PublicPara values are stored,
				// so the handler sees fresh values.
				activity.handler.sendEmptyMessage(0);
			}
		}
	}

	static void startBuy(LotterySelectNumberListActivity activity) {
		String text = activity.getResources().getString(R.string.handler);
		// The progress dialog is shown before the thread starts and cannot be closed by an outside
		// touch; cancelling it goes through BetCancelListener.
		activity.progressDialog = new ProgressAlertDialog(activity, text);
		activity.progressDialog.setOnCancelListener(new BetCancelListener(
				activity));
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.show();
		new Thread(new BetSubmitTask(activity)).start();
	}

	static boolean markBack(LotterySelectNumberListActivity activity) {
		// Only sets the flag; onBackPressed later reports it to the previous screen.
		activity.isBackFlag = true;
		return true;
	}

	/**
	 * 统计列表中所有注数之和
	 */
	static int countBets(LotterySelectNumberListActivity activity) {
		int count = 0;
		// Sums element 1 of every row as an int, for example counts "1" and "3" give 4; an empty
		// list gives 0 and a non-numeric count throws.
		for (int i = 0; i < activity.selectedBets.size(); i++) {
			count += Integer.parseInt((String) ((List) activity.selectedBets
					.get(i)).get(1));
		}
		return count;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_select_number_list_activity);
		handler = new LotterySelectHandler(this);
		initCustomTitle();
		setTitle(getString(R.string.lottery_select_number_list));
		Button shareButton = getShareButton();
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setText(getResources().getString(R.string.again_select_number));
		shareButton.setOnClickListener(new BackClickListener(this));
		listView = (LotterySelectNumberListView) this.findViewById(R.id.listview);
		listView.setListener(this);
		timesEdit = (EditText) findViewById(R.id.times);
		checkImage = (ImageView) findViewById(R.id.and_check);
		confirmButton = (Button) this.findViewById(R.id.confirm);
		countText = (TextView) this.findViewById(R.id.count_tv);
		bestPriceText = (TextView) this.findViewById(R.id.zui_jia);
		redPacketText = (TextView) this.findViewById(R.id.red_packet);
		multipleText = (TextView) this.findViewById(R.id.bei_shu);
		redPacketLabel = (TextView) this.findViewById(R.id.red_packet_tv);
		// The field starts at 1 with the cursor after the text, set before the watcher is attached
		// so this first value does not trigger it.
		timesEdit.setText("1");
		CharSequence charSequence = timesEdit.getText();
		if ((charSequence instanceof Spannable)) {
			Spannable spannable = (Spannable) charSequence;
			Selection.setSelection(spannable, charSequence.length());
		}
		timesEdit.addTextChangedListener(new ListRefreshWatcher(this));
		confirmButton.setOnClickListener(new SubmitClickListener(this));
		checkImage.setOnClickListener(new CheckToggleListener(this));
		// Rows are keyed by the user level text; a null result leaves the list view without items.
		selectedBets = CityManager.getInstance(this).getDistricts(String.valueOf(AppPrefs.getUserLevelText()));
		if (selectedBets != null) {
			listView.setItems(selectedBets);
		}
		// listHandler is created before the query thread starts.
		listHandler = new BuyRequestCallback(this);
		requestRefresh();
		new Thread(new OrderQueryTask(this)).start();
	}

	@Override
	public final void onItemDelete(int position) {
		// The row is removed only when the CityManager check on its element 0 returns true, but
		// the refresh message is posted either way.
		List item = (List) selectedBets.get(position);
		String greenNumber = (String) item.get(0);
		CityManager manager = CityManager.getInstance(this);
		boolean isValid = manager.isCityValid(AppPrefs.getUserLevelText(), greenNumber);
		if (isValid) {
			selectedBets.remove(position);
			listView.refresh();
		}
		requestRefresh();
	}

	// 彩票规定页面
	public void liability(View view) {
		Intent intent = new Intent("com.welrarix.huipai.user.DISCLAIMER_ACTIVITY");
		intent.putExtra("id", "500lottery");
		intent.putExtra("title", getString(R.string.lotteryselect_protocol));
		startActivity(intent);
	}

	public void onBackPressed() {
		Intent intent = new Intent();
		// The selecting activity reads this 0x1f4 result under request code 0x100 and empties its
		// bets.
		intent.putExtra("isBack", isBackFlag);
		setResult(0x1f4, intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	ProgressAlertDialog progressDialog;
	BuyRequestCallback listHandler;

}
