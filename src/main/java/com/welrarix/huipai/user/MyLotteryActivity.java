/*
 * Shows the user's lottery account screen and routes each tap to the matching follow-up screen.
 * onCreate wires the setting rows, both buttons and the red-packet image to onClick, then calls
 * loadData. loadData shows a progress dialog, runs LotteryLoadRunnable on a new thread and sends
 * the partner login request. handleLotteryResult stores the red packet, bonus and consultant
 * account values from a response in PublicPara and tells MyLotteryHandler the outcome through a
 * message code. While AppPrefs.isPaused() is false, every tap opens the login screen instead, and
 * onActivityResult reloads once that flag is true or the bet screen returns.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.LotteryServiceUtil;
import com.welrarix.huipai.user.widget.CustomSettingItemNormal;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.List;
import java.util.Map;

/**
 *
 * Module: 我的彩票activity
 *
 * @see BaseActivity
 *
 */
public class MyLotteryActivity extends BaseActivity implements View.OnClickListener{
	
	private Button betButton;
	
	LotteryLoadCallback loader;

	TextView consultantAccountText;

	/**
	 * Replaced on every loadData call, so dismissLoadingDialog only reaches the most recent
	 * dialog.
	 */
	ProgressAlertDialog loadingDialog;

	LinearLayout topLayout;

	LinearLayout bottomLayout;

	ImageView brimImage;

	/**
	 * Receives the message codes that handleLotteryResult sends: 0, 3, 4, 5 or 400.
	 */
	MyLotteryHandler handler = null;

	TextView redPacketText;

	TextView bonusText;

	TextView noDataText;
	
	private Button cashButton;
	
	private ImageView redPacketImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_lottery);

		handler = new MyLotteryHandler(this);

		initCustomTitle();

		setTitle(getString(R.string.my_lottery));

		redPacketText = (TextView) findViewById(R.id.red_packet_t);
		bonusText = (TextView) findViewById(R.id.bonus_t);
		consultantAccountText = (TextView) findViewById(R.id.user_consultant_account);
		
		betButton = (Button)this.findViewById(R.id.bet_b);
		cashButton = (Button)this.findViewById(R.id.cash_b);
		bottomLayout = (LinearLayout)this.findViewById(R.id.buttom_layout);
		topLayout = (LinearLayout)this.findViewById(R.id.top_layout);
		brimImage = (ImageView)this.findViewById(R.id.layout_brim_img);
		redPacketImage = (ImageView)this.findViewById(R.id.red_packet_img);
		
		noDataText  = (TextView) findViewById(R.id.no_datd_tv);
		
		noDataText.setOnClickListener(new LotteryClickListener(this));

		CustomSettingItemNormal buyLotteryRecodItem = (CustomSettingItemNormal) findViewById(R.id.buy_lottery_recode);
		buyLotteryRecodItem.setBackgroundResource(R.drawable.user_center_selector);
		buyLotteryRecodItem.setTitleText(getResources().getString(R.string.buy_lottery_recode));
		buyLotteryRecodItem
				.setIconRes(R.drawable.lottery_buy_recod);
		CustomSettingItemNormal lotteryDetailItem = (CustomSettingItemNormal) findViewById(R.id.account_detail);
		lotteryDetailItem.setBackgroundResource(R.drawable.not_round_corner_selector);
		lotteryDetailItem.setTitleText(getResources().getString(R.string.account_detail));
		lotteryDetailItem
				.setIconRes(R.drawable.lottery_account_info);
		CustomSettingItemNormal rewardsInformItem = (CustomSettingItemNormal) findViewById(R.id.award_inform);
		rewardsInformItem.setBackgroundResource(R.drawable.not_round_corner_selector);
		rewardsInformItem.setTitleText(getResources().getString(R.string.award_inform));
		rewardsInformItem
				.setIconRes(R.drawable.lottery_award_notification);
		CustomSettingItemNormal kaiJiangInfoItem = (CustomSettingItemNormal) findViewById(R.id.kai_jiang_info);
		kaiJiangInfoItem.setBackgroundResource(R.drawable.not_round_corner_selector);
		kaiJiangInfoItem.setTitleText(getResources().getString(R.string.kai_jiang_info));
		kaiJiangInfoItem
				.setIconRes(R.drawable.lottery_open_award_info);
		CustomSettingItemNormal serviceLineItem = (CustomSettingItemNormal) findViewById(R.id.service_line_info);
		serviceLineItem.setBackgroundResource(R.drawable.not_round_corner_selector);
		serviceLineItem.setTitleText(getResources().getString(R.string.service_line_info));
		serviceLineItem
				.setIconRes(R.drawable.lottery_kefu_line_info);
		
		// The consultant account stays hidden while AppPrefs.isPaused() is false; onActivityResult
		// shows it again after a successful login.
		if (!AppPrefs.isPaused()) {
			consultantAccountText.setVisibility(View.INVISIBLE);
		}
		buyLotteryRecodItem.setOnClickListener(this);
		lotteryDetailItem.setOnClickListener(this);
		rewardsInformItem.setOnClickListener(this);
		kaiJiangInfoItem.setOnClickListener(this);
		serviceLineItem.setOnClickListener(this);
		
		cashButton.setOnClickListener(this);
		betButton.setOnClickListener(this);
		redPacketImage.setOnClickListener(this);
		loader = new LotteryLoadCallback(this);

		// The first load starts as soon as the views are wired, so the dialog appears over the
		// fresh screen.
		loadData();
	}

	/**
	 * 开启线程，加载数据
	 */
	final void loadData() {
		// 显示对话框
		String msg = getResources().getString(R.string.handler);

		loadingDialog = new ProgressAlertDialog(this, msg);
		loadingDialog.setOnCancelListener(new LotteryCancelListener(this));
		// Touching outside the dialog does nothing, so only the back key cancels it, which runs
		// LotteryCancelListener.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		// The load runs off the UI thread, so the screen stays responsive while the dialog is up.
		Thread loadThread = new Thread(new LotteryLoadRunnable(this));
		loadThread.start();
		// The partner site's login, whose URL the lottery web pages read for their cookies.
		LotteryServiceUtil.sendLoginLotteryRequest(AppPrefs.getUserLevelText(), this);
	}

	static void dismissLoadingDialog(MyLotteryActivity activity) {
		// The field is null only until the first loadData call creates a dialog.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	/**
	 * Stores the lottery account values from the response and tells the handler the outcome.
	 */
	static void handleLotteryResult(MyLotteryActivity activity, NetMessage response) {
		// The result code is the first entry under string attribute 10005; if that key is missing,
		// the get(0) call throws.
		String code = (String) ((List) response.getStringAttributes().get(10005)).get(0);
		// compareTo returning 0 is plain string equality here, so only the exact text "0" counts
		// as success.
		if (code.compareTo("0") == 0) {
			Map map = response.getListAttributes();
			if (map != null) {
				// The first row of list attribute 30002 holds the red packet count, the bonus and,
				// optionally, the consultant account; a non-numeric count makes parseInt throw
				// NumberFormatException.
				List list = (List) map.get(30002);
				PublicPara.setRemainingRedPacket(Integer.parseInt((String) ((List) list.get(0)).get(0)));
				PublicPara.setRemainingBonus(Integer.parseInt((String) ((List) list.get(0)).get(1)));
				// A row of only two entries, such as ["5","20"], stores 5, 20 and an empty
				// consultant account.
				PublicPara.setConsultantAccount(((List) list.get(0)).size() <= 2 ? "" : (String) ((List) list.get(0)).get(2));
				activity.handler.sendEmptyMessage(0);
				return;
			}
			// A success code without any list attributes is reported with the same code 3 as an
			// unknown result.
			activity.handler.sendEmptyMessage(3);
			return;
		}
		// Codes 225, 226 and 227 map to handler messages 400, 4 and 5; any other code falls
		// through to 3.
		if (code.compareTo("225") == 0) {
			activity.handler.sendEmptyMessage(400);
			return;
		}
		if (code.compareTo("226") == 0) {
			activity.handler.sendEmptyMessage(4);
			return;
		}
		if (code.compareTo("227") == 0) {
			activity.handler.sendEmptyMessage(5);
			return;
		}
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This check comes first, so any returning activity reloads once the user is logged in,
		// whatever its request code, including login's 257.
		if (AppPrefs.isPaused()) { // 如果登录成功，重新加载数据
			loadData();
			consultantAccountText.setVisibility(View.VISIBLE);
		}
		// Request code 256 belongs to the bet screen started in onClick. A missing "isBack" extra
		// counts as true and reloads, unless the reload above already runs.
		else if (requestCode == 256 && resultCode == 500) {
			if (data.getBooleanExtra("isBack", true)) { // 是否重新加载数据
				loadData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Logged-out taps all go to login with request code 257, whatever view was tapped.
		if(!AppPrefs.isPaused()){
			Intent intent = new Intent();
			intent.setAction("com.welrarix.huipai.user.LOGIN");
			startActivityForResult(intent, 257);
			overridePendingTransition(R.anim.login_enter, R.anim.alpha);
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bet_b:
			intent.setAction("com.welrarix.huipai.LOTTERY_SELECT_NUMBER_ACTIVITY");
			// Request code 256 is matched in onActivityResult to decide on a reload when the bet
			// screen closes.
			startActivityForResult(intent, 256);
			break;
		case R.id.buy_lottery_recode:
			intent.setAction("com.welrarix.huipai.user.LOTTERY_WEBVIEW");
			intent.putExtra("url", "http://m.500.com/account/index.php?c=home&a=touzhu");
			startActivity(intent);
			break;
		case R.id.account_detail:
			intent.setAction("com.welrarix.huipai.user.LOTTERY_WEBVIEW");
			intent.putExtra("url", "http://m.500.com/account/index.php?c=home&a=main");
			startActivity(intent);
			break;
		case R.id.award_inform:
			intent.setAction("com.welrarix.huipai.user.REWARDS_INFORM");
			startActivity(intent);
			break;
		case R.id.kai_jiang_info:
			intent.setAction("com.welrarix.huipai.user.LOTTERY_WEBVIEW");
			intent.putExtra("url", "http://m.500.com/info/index.php?c=newkaijiang&a=main");
			startActivity(intent);
			break;
		case R.id.service_line_info:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Uri uri = Uri.parse("tel:4000500500");
			Intent callIntent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(callIntent);
			break;
		case R.id.cash_b:
			intent.setAction("com.welrarix.huipai.user.LOTTERY_WEBVIEW");
			intent.putExtra("url", "http://m.500.com/account/index.php?c=home&a=draw");
			startActivity(intent);
			break;
		case R.id.red_packet_img:
			intent.setAction("com.welrarix.huipai.user.LOTTERY_RED_PACKTE_LIST_ACTIVITY");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
