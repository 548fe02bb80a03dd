/*
 * Runs a lucky-draw screen whose start button lands a ball animation on a prize or on an empty
 * slot. Network work runs on background threads through the Task classes. Their replies come back
 * through the on...Result methods, which parse the reply, store fields and post a message to
 * handler, with 0, 4, 5, 6, 7, 10 or 11 as its what code. The start button is governed by the
 * busy, resultShown, canPlay and canStart flags together with the view's round. On round 1 a tap
 * checks the remaining chances and starts a query; on other rounds it plays the result directly.
 * After showPlayAgain, the next tap only resets. onPrizeMapResult fills prizeMap, which buildBalls
 * turns into five shuffled balls and a sorted prize list.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.LabelValueBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.BigLottoView;
import com.welrarix.huipai.user.widget.PraiseInfoDialog;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BigLottoActivity extends BaseActivity {

	String companyId = "";
	/**
	 * Overwritten for each row in onPrizeInfoResult, so after the loop they hold the last row.
	 */
	private String prizeLevelName;
	private String prizeAmount;
	/**
	 * "0" means no prize. playResult then picks a non-prize landing spot, while getPrizeText and
	 * showPrizeDialog parse it as an int from 1 to 5.
	 */
	String prizeLevel = "0";
	/**
	 * Set by playResult from the ball whose label matches prizeLevel.
	 */
	private String prizeValue = "";
	String productName;
	String companyName;
	String productId;
	/**
	 * A five-slot scratch array that buildBalls refills and sorts on each call.
	 */
	private LabelValueBean[] balls;
	/**
	 * Keyed by the first column of each reply row; buildBalls looks values up by the labels "1" to
	 * "5".
	 */
	private Map prizeMap;
	/**
	 * Balls in shuffled order; index i pairs with lottoView.prizeSteps[i] in playResult.
	 */
	private List numberList;
	/**
	 * The same five balls sorted by comparator, shown by PraiseInfoDialog.
	 */
	private List prizeList;
	StringBuilder prizeInfo;
	private BigLottoItemComparator comparator;

	AnimationDrawable frameAnimation = null;
	Handler handler = new BigLottoHandler(this);
	Dialog dialog;
	BigLottoView lottoView;
	BigLottoResultCallback eventHandler;
	private boolean eOruFlag = false;
	/**
	 * Empty or "0" means there is no draw chance, so startLottery only shows a toast.
	 */
	String priseId = "0";
	String code;

	private boolean started = false;
	//允许执行
	boolean canPlay = true;
	//防止玩家频繁点击
	boolean busy = false;
	/**
	 * playResult starts the frame animation only while this is true, and playFrameAnimation clears
	 * it.
	 */
	boolean canStart = true;
	boolean resultShown = false;
	/**
	 * Offset from the view's current round to the spot where the animation should land.
	 */
	int resultIndex = 0;
	String prizeDetail = "";
	String chanceCount = "";
	/**
	 * Starts at -1; 0 means the query succeeded, and showQueryResult maps other values to hint
	 * texts.
	 */
	int errorCode = -1;

	ProgressAlertDialog loadingDialog = null;

	// 将第一个与最后一个空格之间的文字标红
	final SpannableString highlightPrize(String text) {
		// Needs at least one space. For "Prize 500 yuan", start is 5 and end is 9, so " 500" turns
		// red.
		int start = text.indexOf(' ');
		int end = text.lastIndexOf(' ');
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.ui_red)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	private static String[] shuffle(String[] ss) {
		int len = ss.length;
		Random rand = new Random();
		// Swaps each slot in place with a random index and returns the same array.
		for (int i = 0; i < len; i++) {
			// 与随机位置的元素交换
			int j = rand.nextInt(len);
			String ss1 = ss[0 + i];
			ss[0 + i] = ss[0 + j];
			ss[0 + j] = ss1;
		}
		return ss;
	}

	public static String getUserIdText() {
		return AppPrefs.getUserLevelText();
	}

	// 根据查询结果显示错误提示或开始加载转盘
	final void showQueryResult() {
		// -1 and 202 share the network hint. Codes not listed still show the panel, but leave its
		// text as it was.
		if (errorCode != 0) {
			findViewById(R.id.result_panel_not_exist).setVisibility(
					View.VISIBLE);
			TextView hint = (TextView) findViewById(R.id.url_is_null);
			switch (errorCode) {
			case -1:
			case 202:
				hint.setText(R.string.network_not_valid);
				break;
			case 503:
				hint.setText(R.string.code_not_exist);
				break;
			case 511:
				hint.setText(R.string.not_indentity_code);
				break;
			case 512:
				hint.setText(R.string.invalide_code);
				break;
			default:
				break;
			}
			return;
		}
		lottoView.setVisibility(View.VISIBLE);
		Thread thread = new Thread(new BigLottoRefreshTask(this));
		thread.start();
	}

	final void startLottery() {
		// Submits and requests a draw only for a real prize id; the record and order tasks start
		// in either case.
		if (!TextUtils.isEmpty(priseId) && !priseId.equalsIgnoreCase("0")) {
			Thread thread = new Thread(new BigLottoSubmitTask(this));
			thread.start();
			requestDraw();
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.no_big_lottos_chance, Toast.LENGTH_LONG).show();
		}
		Thread thread1 = new Thread(new BigLottoRecordTask(this));
		thread1.start();
		Thread thread2 = new Thread(new BigLottoOrderTask(this));
		thread2.start();
	}

	private void playFrameAnimation() {
		frameAnimation = new AnimationDrawable();
		// The outer loop repeats the six frames six times: 36 frames at 50 ms each make a one-shot
		// run of 1800 ms. The ids from gift_mov_g_00000 + j must be six consecutive drawables.
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 6; j++) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.gift_mov_g_00000 + j);
				frameAnimation.addFrame(drawable, 50);
			}
		}
		frameAnimation.setOneShot(true);
		lottoView.picView.setBackgroundDrawable(frameAnimation);
		lottoView.picView.setVisibility(View.GONE);
		canStart = false;
		frameAnimation.start();
		lottoView.picView.setVisibility(View.VISIBLE);

		// Moves the view from 200 px above its place down to its place, and keeps it there after
		// the animation ends.
		TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE,
				0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -200.0f,
				Animation.ABSOLUTE, 0.0f);
		trans.setFillAfter(true);

		// 透明度动画
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		// 缩放动画
		ScaleAnimation scale = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);
		// 动画集合
		AnimationSet set = new AnimationSet(true);
		// 添加上面创建的3个动画效果
		set.addAnimation(scale);
		set.addAnimation(trans);
		set.addAnimation(alpha);
		// 设置动画时长为1秒钟
		set.setDuration(1000);
		lottoView.picView.startAnimation(set);
		// BigLottoAnimationListener receives this set's start, repeat and end events.
		set.setAnimationListener(new BigLottoAnimationListener(this));
	}

	private void requestDraw() {
		Thread thread = new Thread(new BigLottoStatusTask(this));
		thread.start();
	}

	private void resetState() {
		// Clears the finished frame animation. The start button image is restored only when the
		// started flag was set.
		lottoView.picView.setBackgroundDrawable(null);
		busy = false;
		lottoView.reset();
		if (started) {
			started = false;
			lottoView.startButton
					.setBackgroundResource(R.drawable.big_lotto_start);
		}
		resultShown = false;
		canPlay = true;
	}

	private void playResult() {
		// With no prize, the landing spot is a random non-prize offset. Otherwise the first of the
		// five balls whose label matches the level gives the prize value and its step. resultStep
		// stays 0 if no ball matches or the list is empty.
		if (prizeLevel.equalsIgnoreCase("0")) {
			resultIndex = randomPosition();
			if (canStart) {
				playFrameAnimation();
			}
		} else {
			int resultStep = 0;
			if (numberList.size() > 0) {
				for (int i = 0; i < 5; i++) {
					LabelValueBean bean = (LabelValueBean) numberList.get(i);
					String prizeLevel = bean.getLabel();
					if (prizeLevel.equalsIgnoreCase(this.prizeLevel)) {
						prizeValue = bean.getValue();
						resultStep = lottoView.prizeSteps[i];
						break;
					}
				}
			}
			lottoView.setResult(resultStep);
			int result = lottoView.getResult();
			// For example, round 3 and result 7: 3 + 6 = 9 >= 7, so resultIndex is 4. For round 1
			// and result 10: 7 < 10, so a random offset is used instead.
			if (lottoView.getRound() + 6 >= result) {
				resultIndex = lottoView.getResult() - lottoView.getRound();
			} else {
				resultIndex = randomPosition();
			}
			if (canStart) {
				playFrameAnimation();
			}
		}
	}

	private int randomPosition() {
		Random rand = new Random();
		int result = 0;
		// Up to six tries to draw an offset from 1 to 5 that is not a prize step. If all six fail,
		// the last draw is returned, which may be 0 or a prize step.
		for (int i = 0; i < 6; i++) {
			result = rand.nextInt(6);
			if (result == 0
					|| lottoView.isPrizeStep(lottoView.getRound() + result)) {
				continue;
			} else {
				break;
			}
		}
		return result;
	}

	/** A draw or load is over: taps on the start button are taken again. */
	static void finishLoading(BigLottoActivity activity) {
		activity.busy = false;
	}

	final void startLogin() {
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.LOGIN");
		// Request code 256 is matched in onActivityResult together with result code 500.
		startActivityForResult(intent, 256);
		overridePendingTransition(R.anim.login_enter, R.anim.alpha);
	}

	public final String getPrizeText() {
		StringBuffer buffer = new StringBuffer();
		// Throws if prizeLevel is not numeric. Levels outside 1 to 5 give only prizeValue; for
		// example, level "2" with value "X" gives the second-prize text, then "：", then X.
		int index = Integer.parseInt(prizeLevel);
		switch (index) {
		case 1:
			buffer.append(getString(R.string.first_prize));
			buffer.append("：");
			break;
		case 2:
			buffer.append(getString(R.string.second_prize));
			buffer.append("：");
			break;
		case 3:
			buffer.append(getString(R.string.third_prize));
			buffer.append("：");
			break;
		case 4:
			buffer.append(getString(R.string.forth_prize));
			buffer.append("：");
			break;
		case 5:
			buffer.append(getString(R.string.fifth_prze));
			buffer.append("：");
			break;
		default:
			break;
		}
		buffer.append(prizeValue);
		return buffer.toString();
	}

	public final void onDrawResult(final NetMessage msg) {
		// The status code is the first entry of the list under key 10005. "0" stores the level
		// from the first cell of the first row and posts 0, while "1300" and "1301" post 10 and
		// 11. Any other code posts nothing.
		List result = (List) msg.getStringAttributes().get(10005);
		String code = (String) result.get(0);
		if (code.compareTo("0") == 0) {
			List<List> results = (List) msg.getListAttributes().get(30002);
			List level = results.get(0);
			prizeLevel = (String) level.get(0);
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
		} else if (code.equalsIgnoreCase("1300")) {
			Message message = new Message();
			message.what = 10;
			handler.sendMessage(message);

		} else if (code.equalsIgnoreCase("1301")) {
			Message message = new Message();
			message.what = 11;
			handler.sendMessage(message);
		}
	}

	public final void showPrizeDialog(final String retCode, boolean bNeedBuy) {
		// 提示弹出框
		dialog = new Dialog(this, R.style.register_dialog_theme);
		View view = LayoutInflater.from(this).inflate(
				R.layout.big_lotto_prise_notify, null);
		final TextView content = (TextView) view
				.findViewById(R.id.prise_content);
		final ImageView prizeIcon = (ImageView) view
				.findViewById(R.id.game_hint_icon);
		final Button btn = (Button) view.findViewById(R.id.touzhu_btn);
		// A purchase prompt shows the buy button and the icon for the won level; otherwise both
		// are hidden.
		if (bNeedBuy) {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new BigLottoSelectListener(this));
			int prizeLevel = Integer.parseInt(this.prizeLevel);
			switch (prizeLevel) {
			case 1:
				prizeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.game_hint_first_icon));
				break;
			case 2:
				prizeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.game_hint_second_icon));
				break;
			case 3:
				prizeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.game_hint_thirdly_icon));
				break;
			case 4:
				prizeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.game_hint_fourth_icon));
				break;
			case 5:
				prizeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.game_hint_fifth_icon));
				break;
			default:
				break;
			}
		} else {
			btn.setVisibility(View.GONE);
			prizeIcon.setVisibility(View.GONE);
		}
		// An empty retCode keeps the layout's own text.
		if (!retCode.equals("")) {
			content.setText(retCode);
		}

		ImageView cancel = (ImageView) view.findViewById(R.id.prise_cancel);
		cancel.setOnClickListener(new BigLottoCloseListener(this));

		dialog.setContentView(view);
		dialog.show();
	}

	public final void startDraw() {
		requestDraw();
		playResult();
	}

	public final void onPrizeInfoResult(NetMessage msg) {
		// Rebuilt on each call. Each row adds the level name, the prize_level text and the amount,
		// with spacing between them.
		prizeInfo = new StringBuilder();
		List result = (List) msg.getStringAttributes().get(10005);
		String code = (String) result.get(0);
		if (code.compareTo("0") == 0) {
			Map map = msg.getListAttributes();
			if (map != null) {
				List<List> listResult = (List) map.get(30002);
				for (int i = 0; i < listResult.size(); i++) {
					List list = (List) listResult.get(i);
					prizeAmount = (String) list.get(0);
					prizeLevelName = (String) list.get(1);
					prizeInfo.append(prizeLevelName + getString(R.string.prize_level) + "   ");
					prizeInfo.append(prizeAmount + "        ");
				}
			}
			// Posted even when the list map is null, leaving prizeInfo empty.
			Message message = new Message();
			message.what = 4;
			handler.sendMessage(message);
		}

	}

	public final void showPlayAgain() {

		lottoView.startButton.setBackgroundResource(R.drawable.big_lotto_again);
		// Makes the next start tap reset the board instead of playing.
		resultShown = true;
		lottoView.resetFrame();
	}

	public final void onPrizeDetailResult(final NetMessage msg) {
		List result = (List) msg.getStringAttributes().get(10005);
		String code = (String) result.get(0);
		if (code.compareTo("0") == 0) {

			List<List> listResult = (List) msg.getListAttributes().get(30002);
			List<String> listValue = listResult.get(0);
			prizeDetail = listValue.get(0);
			Message message = new Message();
			message.what = 5;
			handler.sendMessage(message);
		}

	}

	public final void buildBalls() {
		numberList.clear();
		prizeList.clear();
		int count = this.prizeMap.size();
		// Always makes five balls. With four levels, level 4 fills two balls; with three levels,
		// levels 2 and 3 fill two each.
		String[] labels = new String[] { "1", "2", "3", "4", "5" };
		if (5 == count) {
			labels = shuffle(labels);
			int i = 0;
			for (String label : labels) {
				LabelValueBean bean = new LabelValueBean();
				// The type records the ball's position after the shuffle.
				bean.setType(i);
				bean.setLabel(label);
				bean.setValue((String) prizeMap.get(label));
				numberList.add(bean);
				++i;
			}
		} else if (4 == count) {
			labels = new String[] { "1", "2", "3", "4", "4" };
			labels = shuffle(labels);
			int i = 0;
			for (String label : labels) {
				LabelValueBean bean = new LabelValueBean();
				bean.setType(i);
				bean.setLabel(label);
				bean.setValue((String) prizeMap.get(label));
				numberList.add(bean);
				++i;
			}
		} else if (3 == count) {
			labels = new String[] { "1", "2", "2", "3", "3" };
			labels = shuffle(labels);
			int i = 0;
			for (String label : labels) {
				LabelValueBean bean = new LabelValueBean();
				bean.setType(i);
				bean.setLabel(label);
				bean.setValue((String) prizeMap.get(label));
				numberList.add(bean);
				++i;
			}
		}
		// Copied to the array and sorted there, so numberList keeps its shuffled order while
		// prizeList gets the sorted order.
		balls[0] = ((LabelValueBean) numberList.get(0));
		balls[1] = ((LabelValueBean) numberList.get(1));
		balls[2] = ((LabelValueBean) numberList.get(2));
		balls[3] = ((LabelValueBean) numberList.get(3));
		balls[4] = ((LabelValueBean) numberList.get(4));
		Arrays.sort(balls, comparator);
		prizeList.add(balls[0]);
		prizeList.add(balls[1]);
		prizeList.add(balls[2]);
		prizeList.add(balls[3]);
		prizeList.add(balls[4]);
		lottoView.setVisibility(View.VISIBLE);
	}

	public final void onPrizeMapResult(NetMessage msg) {
		List result = (List) msg.getStringAttributes().get(10005);
		String code = (String) result.get(0);
		if (code.compareTo("0") == 0) {
			List<List> results = (List) msg.getListAttributes().get(30002);
			int count = results.size();
			for (int i = 0; i < count; ++i) {
				List level = results.get(i);
				String value = (String) level.get(0);
				String label = (String) level.get(1);
				// A repeated first column overwrites the earlier entry.
				prizeMap.put(value, label);
			}
			Message message = new Message();
			message.what = 7;
			handler.sendMessage(message);
		}
	}

	public final void onChanceResult(NetMessage msg) {
		List result = (List) msg.getStringAttributes().get(10005);
		String code = (String) result.get(0);
		if (code.compareTo("0") == 0) {
			List<List> results = (List) msg.getListAttributes().get(30002);
			List level = results.get(0);
			// Stored as text and parsed in onBigLottoStart, where "0" means no draws are left.
			chanceCount = (String) level.get(0);
			Message message = new Message();
			message.what = 6;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 0 comes from onBigLottoList. The chosen prize id starts a draw, and started
		// makes resetState restore the start button image.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			priseId = "";
			priseId = data.getStringExtra("priseId");
			started = true;
			startLottery();
			resetState();
			return;
		}
		// After login, a visible prize dialog is closed and the board is set to play again before
		// number selection opens.
		if (requestCode == 256 && resultCode == 500) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				showPlayAgain();
			}
			Intent intent = new Intent();
			intent.setAction("com.welrarix.huipai.LOTTERY_SELECT_NUMBER_ACTIVITY");
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Returns 257 when the screen was opened with eOru true, and 513 otherwise.
		setResult(eOruFlag ? 257 : 513);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	public void onBigLottoHelp(View v) {
		String retCode = getResources().getString(R.string.game_explain);
		// A local dialog that hides the field, so the dismiss listener closes this help dialog
		// only.
		Dialog dialog = new Dialog(this,
				R.style.register_dialog_theme);
		View view = LayoutInflater.from(this).inflate(
				R.layout.big_lotto_game_explain, null);
		final TextView content = (TextView) view.findViewById(R.id.content);
		if (!retCode.equals("")) {
			content.setText(retCode);
		}
		ImageView cancel = (ImageView) view.findViewById(R.id.explain_cancel);
		cancel.setOnClickListener(new BigLottoDismissListener(this, dialog));

		dialog.setContentView(view);
		dialog.show();
	}

	public void onBigLottoHis(View v) {
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.BIG_LOTTO_LUCKY_DRAW_LIST");
		startActivity(intent);

	}

	public void onBigLottoList(View v) {

		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.BIG_LOTTO_ACTIVITY_LIST");
		intent.putExtra("eOru", false);
		intent.putExtra("companyId", companyId);
		// Request code 0 leads to the first branch of onActivityResult.
		startActivityForResult(intent, 0);
	}

	public void onBigLottoPriseSettings(View v) {
		// Empty until buildBalls has run.
		if (prizeList.size() > 0) {
			PraiseInfoDialog dialog = new PraiseInfoDialog(this, prizeList);
			dialog.show();
		}
	}

	public void onBigLottoStart(View v) {
		// Ignores taps while a query or draw is under way.
		if (busy) {
			return;
		}

		if (resultShown) {
			resetState();
			canPlay = true;
			busy = false;
			return;
		}
		// On round 1, a tap resets the round and needs a known chance count first; with no chances
		// left it locks the view and shows the used-up dialog.
		if (1 == lottoView.getRound()) {
			lottoView.resetRound();
			lottoView.started = false;
			if (TextUtils.isEmpty(chanceCount)) {
				return;
			}
			// 抽奖次数已用完
			if (Integer.parseInt(chanceCount) == 0) {
				lottoView.locked = true;
				showPrizeDialog(getString(R.string.use_up), false);
				busy = false;
				return;
			}
			if (canPlay) {
				busy = true;
				Thread queryTask = new Thread(new BigLottoQueryTask(this));
				queryTask.start();
			}
		} else {
			// On other rounds, the result is played straight away.
			busy = true;
			playResult();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_lotto);
		initCustomTitle();
		lottoView = (BigLottoView) findViewById(R.id.big_lotto_view);
		lottoView.picView.setVisibility(View.GONE);
		Intent intent = getIntent();
		companyId = intent.getStringExtra("companyId");
		priseId = intent.getStringExtra("priseId");
		eOruFlag = intent.getBooleanExtra("eOru", false);
		code = intent.getStringExtra("code");
		// Missing extras fall back to the same defaults the fields start with.
		if (companyId == null) {
			companyId = "";
		}
		if (priseId == null) {
			priseId = "0";
		}
		productId = intent.getStringExtra("product_id");
		productName = intent.getStringExtra("product_name");
		companyName = intent.getStringExtra("company_name");
		// Created before any task starts, since the result methods write into these collections.
		numberList = new ArrayList();
		prizeList = new ArrayList();
		balls = new LabelValueBean[5];
		prizeMap = new HashMap();
		lottoView.setHandler(handler);
		eventHandler = new BigLottoResultCallback(this);
		comparator = new BigLottoItemComparator(this, (byte) 0);
		loadingDialog = new ProgressAlertDialog(this, getResources().getString(R.string.data_is_processing));
		// BigLottoCancelListener runs when the loading dialog is cancelled.
		loadingDialog.setOnCancelListener(new BigLottoCancelListener(this));
		loadingDialog.show();
		// With no code, the draw starts at once; with a code, BigLottoDataTask runs first.
		if (code == null || code.length() == 0) {
			lottoView.setVisibility(View.VISIBLE);
			startLottery();
		} else {
			Thread bigStarQueryTask = new Thread(new BigLottoDataTask(this));
			bigStarQueryTask.start();
		}

	}

	@Override
	protected void onDestroy() {
		// Frees the view's bitmaps before the base class tears the activity down.
		lottoView.recycleBitmaps();
		super.onDestroy();

	}

}
