/*
 * Lets the user pick five red numbers from 1 to 35 and two blue numbers from 1 to 12 on two grids
 * of ball views, by tapping or by the random pickers. buildNumberGrid draws the plain grids in
 * onCreate. randomSelectRed and randomSelectBlue redraw them with random picks highlighted and
 * copy those picks into selectedRedNumbers and selectedBlueNumbers, which isRedSelected,
 * isBlueSelected and addSelectedBet read. addSelectedBet turns a complete pick into a
 * LotterySelectNumberBean held in bets, and openNumberList starts the list action with request
 * code 0x100, whose 0x1f4 result empties bets. Accelerometer events pass through a gravity filter
 * in onSensorChanged, which posts message 1 to the handler on a shake.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.LotterySelectNumberBean;
import com.welrarix.huipai.user.dao.CityManager;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.CustomLotteryNumberTextImgView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 自选号码界面
 */
public class LotterySelectNumberActivity extends BaseActivity implements
		SensorEventListener {

	// 屏幕高度
	int screenHeight;
	// 矩阵表格
	TableLayout redTable;
	/**
	 * Both tables are filled in code: the red one with 5 rows of 7 balls and the blue one with 2
	 * rows of 6, each ball's view id set to its number.
	 */
	TableLayout blueTable;

	private LinearLayout andListButton;
	/**
	 * Last random picks as sorted Integers, built by pickRandomNumbers; null until the first
	 * random pick.
	 */
	List redNumbers;
	List blueNumbers;
	/**
	 * Current red choice, read by isRedSelected and addSelectedBet; after a random pick it holds
	 * the same sorted values as redNumbers.
	 */
	List<Integer> selectedRedNumbers = new ArrayList<Integer>();
	List<Integer> selectedBlueNumbers = new ArrayList<Integer>();
	private LinearLayout doneButton;
	boolean hasPendingFlag;
	/**
	 * Scratch flag used while redrawing a grid to mark whether the current ball is among the
	 * random picks; it is reset to false after each highlighted ball.
	 */
	boolean selectedFlag;
	PopupWindow popupWindow;
	private View popupView;
	TextView popupText;
	ImageView popupImage;
	SelectNumberHandler handler;
	private boolean isBack;
	/**
	 * Beans saved by addSelectedBet; emptied when the list screen returns result 0x1f4.
	 */
	ArrayList bets = new ArrayList();

	/**
	 * 生成号码表格
	 */
	final void buildNumberGrid() {
		// Clearing first lets the method run again without stacking duplicate rows; it leaves the
		// selected lists untouched and draws every number in the dark unselected text colour.
		if (redTable != null) {
			redTable.removeAllViews();
		}
		if (blueTable != null) {
			blueTable.removeAllViews();
		}
		// Numbers run row by row, so row i, column j shows 7*(i-1)+j for red (row 2, column 3
		// gives 10) and 6*(i-1)+j for blue; values below 10 get a leading zero for display, and
		// parseInt strips it for the view id ("08" becomes id 8).
		int a = 0;
		String num = "";
		for (int i = 1; i < 6; i++) {
			TableRow row = new TableRow(this);
			for (int j = 1; j < 8; j++) {
				CustomLotteryNumberTextImgView textImg = new CustomLotteryNumberTextImgView(
						this);
				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				textImg.setLayoutParams(lp);
				TextView textView = textImg.getNumberText();
				switch (i) {
				case 1:
					num = "0" + j;
					break;
				case 2:
					a = j + 7;
					if (a < 10) {
						num = "0" + a;
					} else {
						num = String.valueOf(a);
					}
					break;
				case 3:
					a = j + 14;
					num = String.valueOf(a);
					break;
				case 4:
					a = j + 21;
					num = String.valueOf(a);
					break;
				case 5:
					a = j + 28;
					num = String.valueOf(a);
					break;
				default:
					break;
				}
				textView.setText(Html.fromHtml("<font color=#2F2F2F>" + num
						+ "</font>"));
				textImg.setId(Integer.parseInt(num));
				textImg.setOnClickListener(new RedBallClickListener(this));
				textImg.setOnTouchListener(new RedBallTouchListener(this));
				row.addView(textImg);
			}
			redTable.addView(row, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		}
		for (int i = 1; i < 3; i++) {
			TableRow row = new TableRow(this);
			for (int j = 1; j < 7; j++) {
				CustomLotteryNumberTextImgView textImg = new CustomLotteryNumberTextImgView(
						this);
				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				textImg.setLayoutParams(lp);
				TextView textView = textImg.getNumberText();
				switch (i) {
				case 1:
					num = "0" + j;
					break;
				case 2:
					a = j + 6;
					if (a < 10) {
						num = "0" + a;
					} else {
						num = String.valueOf(a);
					}
					break;
				default:
					break;
				}
				textView.setText(Html.fromHtml("<font color=#2F2F2F>" + num
						+ "</font>"));
				textImg.setId(Integer.parseInt(num));
				textImg.setOnClickListener(new BlueBallClickListener(this));
				textImg.setOnTouchListener(new BlueBallTouchListener(this));
				row.addView(textImg);
			}
			blueTable.addView(row, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		}
	}

	/**
	 * 随机选择红球并刷新红球表格
	 */
	static void randomSelectRed(LotterySelectNumberActivity activity) {
		// The whole red grid is rebuilt rather than restyled, so any red selection shown before is
		// replaced by the random one.
		if (activity.redTable != null) {
			activity.redTable.removeAllViews();
		}
		if (activity.redNumbers != null && activity.redNumbers.size() > 0) {
			// Clearing the old list object does not empty selectedRedNumbers, because that list
			// received its own element references through addAll.
			activity.redNumbers.clear();
		}
		// Five distinct values from 1 to 35, sorted ascending.
		activity.redNumbers = pickRandomNumbers(5, 35);
		String num = "";
		int a = 0;
		for (int i = 1; i < 6; i++) {
			TableRow row = new TableRow(activity);
			for (int j = 1; j < 8; j++) {
				CustomLotteryNumberTextImgView textImg = new CustomLotteryNumberTextImgView(
						activity);
				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				textImg.setLayoutParams(lp);
				TextView textView = textImg.getNumberText();
				ImageButton button = textImg.getBallButton();
				button.setBackgroundResource(R.drawable.btn_default_ball_doublecolour);
				switch (i) {
				case 1:
					num = "0" + j;
					break;
				case 2:
					a = j + 7;
					if (a < 10) {
						num = "0" + a;
					} else {
						num = String.valueOf(a);
					}
					break;
				case 3:
					a = j + 14;
					num = String.valueOf(a);
					break;
				case 4:
					a = j + 21;
					num = String.valueOf(a);
					break;
				case 5:
					a = j + 28;
					num = String.valueOf(a);
					break;
				default:
					break;
				}
				activity.selectedFlag = false;
				// Linear scan of the five picks; a match draws the pressed red ball with white
				// text, otherwise the default ball with dark text.
				for (int k = 0; k < activity.redNumbers.size(); k++) {
					if (Integer.parseInt(num) == ((Integer) activity.redNumbers
							.get(k)).intValue()) {
						activity.selectedFlag = true;
					}
				}
				if (activity.selectedFlag) {
					button.setBackgroundResource(R.drawable.btn_pressed_ball_red_doublecolour);
					textView.setText(Html.fromHtml("<font color=#FFFFFF>" + num
							+ "</font>"));
					activity.selectedFlag = false;
				} else {
					textView.setText(Html.fromHtml("<font color=#2F2F2F>" + num
							+ "</font>"));
					button.setBackgroundResource(R.drawable.btn_default_ball_doublecolour);
				}
				textImg.setId(Integer.parseInt(num));
				textImg.setOnClickListener(new RedBallClickListener(activity));
				textImg.setOnTouchListener(new RedBallTouchListener(activity));
				row.addView(textImg);
			}
			activity.redTable.addView(row, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		}
		// selectedRedNumbers is replaced only after the grid is drawn and ends holding exactly the
		// five picks.
		if (activity.redNumbers != null) {
			activity.selectedRedNumbers.clear();
			activity.selectedRedNumbers.addAll(activity.redNumbers);
		}
	}

	/**
	 * 在号码上方弹出放大的号码
	 */
	static void showNumberPopup(LotterySelectNumberActivity activity,
			View view, String number, boolean isRed) {
		// The popup's ball colour follows isRed, and its text is the number string passed in.
		if (isRed) {
			activity.popupImage
					.setBackgroundResource(R.drawable.btn_focused_ball_red_doublecolour);
		} else {
			activity.popupImage
					.setBackgroundResource(R.drawable.btn_focused_ball_blue_doublecolour);
		}
		int[] location = new int[2];
		activity.popupText.setText(number);
		view.getLocationOnScreen(location);
		// 按屏幕高度调整弹出位置
		if (activity.screenHeight > 1280) {
			// Taller than 1280 px: offset (-30, -180) from the ball's screen position; up to 1080
			// px: (-15, -95); from 1081 to 1280 px, for example exactly 1280: (-20, -120), placing
			// the popup up and left of the ball.
			activity.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
					location[0] - 30, location[1] - 180);
		} else if (activity.screenHeight <= 1080
				&& activity.screenHeight != 1280) {
			activity.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
					location[0] - 15, location[1] - 95);
		} else {
			activity.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
					location[0] - 20, location[1] - 120);
		}
	}

	/**
	 * 处理查询返回结果
	 */
	static void handleQueryResponse(NetMessage msg) {
		// Success means the first string under header key 10005 equals "0"; any other code leaves
		// the stored amounts unchanged. Row 0 of list key 30002 must then hold two numeric
		// strings, or parseInt throws.
		if (((String) ((List) msg.getStringAttributes().get(Integer.valueOf(10005)))
				.get(0)).compareTo("0") == 0) {
			Map map = msg.getListAttributes();
			if (map != null) {
				List list = (List) map.get(30002);
				PublicPara.setLotteryTradeMoney(Integer
						.parseInt((String) ((List) list.get(0)).get(0)));
				PublicPara.setLotteryTradeDayMoney(Integer
						.parseInt((String) ((List) list.get(0)).get(1)));
			}
		}
	}

	static boolean isRedSelected(LotterySelectNumberActivity activity,
			String number) {
		boolean selected = false;
		// Compares by parsed value, so "08" matches the stored 8; the scan runs over the whole
		// list even after a hit.
		for (int i = 0; i < activity.selectedRedNumbers.size(); i++) {
			if (((Integer) activity.selectedRedNumbers.get(i)).intValue() == Integer.parseInt(number)) {
				selected = true;
			}
		}
		return selected;
	}

	/**
	 * 随机号码
	 * 
	 * @param count
	 *            随机个数
	 * @param limit
	 *            随机范围
	 * @return List列表
	 */
	static List pickRandomNumbers(int count, int limit) {
		List numbers = new ArrayList();
		int balls[] = new int[count];
		// Rejection sampling: each draw is 1..limit because Math.random() stays below 1, and a
		// draw equal to an earlier slot decrements b so that slot is drawn again (with count 2 and
		// limit 12, drawing 7 then 7 repeats slot 1). count must not exceed limit, or no unused
		// value remains and the loop never ends.
		for (int b = 0; b < count; b++) {
			int number = (int) (Math.random() * limit + 1);
			balls[b] = number;
			for (int d = 0; d < b; d++) {
				if (balls[b] == balls[d]) {
					b--;
					break;
				}
			}
		}
		for (int m = 0; m < count; m++) {
			if (balls[m] < 10)
				numbers.add(balls[m]);
			else
				numbers.add(balls[m]);
		}
		// Sorted ascending, so redNumbers and blueNumbers are always in numeric order.
		Collections.sort(numbers);
		return numbers;

	}

	/**
	 * 随机选择蓝球并刷新蓝球表格
	 */
	static void randomSelectBlue(LotterySelectNumberActivity activity) {
		// Same flow as randomSelectRed for the 2 by 6 blue grid: two distinct values from 1 to 12,
		// highlighted in blue, then copied into selectedBlueNumbers.
		if (activity.blueTable != null) {
			activity.blueTable.removeAllViews();
		}
		if (activity.blueNumbers != null && activity.blueNumbers.size() > 0) {
			activity.blueNumbers.clear();
		}
		activity.blueNumbers = pickRandomNumbers(2, 12);
		String num = "";
		for (int i = 1; i < 3; i++) {
			TableRow row = new TableRow(activity);
			for (int j = 1; j < 7; j++) {
				CustomLotteryNumberTextImgView textImg = new CustomLotteryNumberTextImgView(
						activity);
				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				textImg.setLayoutParams(lp);
				TextView textView = textImg.getNumberText();
				ImageButton button = textImg.getBallButton();
				button.setBackgroundResource(R.drawable.btn_default_ball_doublecolour);
				switch (i) {
				case 1:
					num = "0" + j;
					break;
				case 2:
					int a = j + 6;
					if (a < 10) {
						num = "0" + a;
					} else {
						num = String.valueOf(a);
					}
					break;
				default:
					break;
				}
				activity.selectedFlag = false;
				for (int k = 0; k < activity.blueNumbers.size(); k++) {
					if (Integer.parseInt(num) == ((Integer) activity.blueNumbers
							.get(k)).intValue()) {
						activity.selectedFlag = true;
					}
				}
				if (activity.selectedFlag) {
					button.setBackgroundResource(R.drawable.btn_pressed_ball_blue_doublecolour);
					textView.setText(Html.fromHtml("<font color=#FFFFFF>" + num
							+ "</font>"));
					activity.selectedFlag = false;
				} else {
					textView.setText(Html.fromHtml("<font color=#2F2F2F>" + num
							+ "</font>"));
					button.setBackgroundResource(R.drawable.btn_default_ball_doublecolour);
				}
				textImg.setId(Integer.parseInt(num));
				textImg.setOnClickListener(new BlueBallClickListener(activity));
				textImg.setOnTouchListener(new BlueBallTouchListener(activity));
				row.addView(textImg);
			}
			activity.blueTable.addView(row, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		}
		if (activity.blueNumbers != null) {
			activity.selectedBlueNumbers.clear();
			activity.selectedBlueNumbers.addAll(activity.blueNumbers);
		}
	}

	static boolean isBlueSelected(LotterySelectNumberActivity activity,
			String number) {
		boolean selected = false;
		// Same value comparison as isRedSelected, over selectedBlueNumbers.
		for (int i = 0; i < activity.selectedBlueNumbers.size(); i++) {
			if (((Integer) activity.selectedBlueNumbers.get(i)).intValue() == Integer.parseInt(number)) {
				selected = true;
			}
		}
		return selected;
	}

	/**
	 * 保存当前所选号码（5个红球、2个蓝球）
	 */
	static boolean addSelectedBet(LotterySelectNumberActivity activity,
			boolean requireSelection) {
		// Only exactly 5 red and 2 blue build a bean. If both counts are out of range and not both
		// zero (say 6 red, 0 blue) it fails silently; with 0 and 0 it returns true when
		// requireSelection is false and CityManager's saved list is not empty, letting the user go
		// straight to the list. Every other mix (3 red and 2 blue, or 0 and 0 with
		// requireSelection) shows the condition toast and returns false.
		int redCount = activity.selectedRedNumbers.size();
		int blueCount = activity.selectedBlueNumbers.size();
		boolean result = true;
		if (redCount != 5 || blueCount != 2) {
			if ((redCount <= 0 || redCount > 5)
					&& (blueCount <= 0 || blueCount > 2)) {
				if (redCount != 0 || blueCount != 0) {
					return false;
				}
				// 未选号码但已有保存的号码时可直接进入列表
				if (!requireSelection
						&& CityManager
								.getInstance(activity)
								.getDistricts(
										String.valueOf(AppPrefs
												.getUserLevelText())).size() > 0) {
					return result;
				}
			}
			Toast.makeText(activity,
					activity.getString(R.string.lottery_select_number_condition),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		LotterySelectNumberBean bean = new LotterySelectNumberBean();
		// The bean takes values in list order, so red1 to red5 follow the order of
		// selectedRedNumbers.
		bean.setRed1((Integer) activity.selectedRedNumbers.get(0));
		bean.setRed2((Integer) activity.selectedRedNumbers.get(1));
		bean.setRed3((Integer) activity.selectedRedNumbers.get(2));
		bean.setRed4((Integer) activity.selectedRedNumbers.get(3));
		bean.setRed5((Integer) activity.selectedRedNumbers.get(4));
		bean.setBlue1((Integer) activity.selectedBlueNumbers.get(0));
		bean.setBlue2((Integer) activity.selectedBlueNumbers.get(1));
		// The bean is kept only if this CityManager call, given the bean's string form and the
		// user level text, returns true; then it joins bets and message 2 is posted, otherwise the
		// method returns false with no toast.
		if (CityManager.getInstance(activity).isCityInProvince(bean.toString(),
				AppPrefs.getUserLevelText())) {
			activity.bets.add(bean);
			activity.handler.sendEmptyMessage(2);
		} else {
			result = false;
		}
		return result;
	}

	static void openNumberList(LotterySelectNumberActivity activity) {
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.LOTTERY_SELECT_NUMBER_LIST_ACTIVITY");
		// Request code 0x100 is the one onActivityResult checks; the target activity is resolved
		// from the action string.
		activity.startActivityForResult(intent, 0x100);
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}

	static void dismissPopup(LotterySelectNumberActivity activity) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Only a 0x1f4 result to the 0x100 request is handled: the returned isBack flag is kept
		// (true if the extra is missing) and bets is emptied.
		case 0x100:
			switch (resultCode) {
			case 0x1f4:
				isBack = intent.getBooleanExtra("isBack", true);
				if (bets != null) {
					bets.clear();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Always reports result 0x1f4 with the current isBack flag, the same reply shape the list
		// screen sends back here.
		Intent intent = new Intent();
		intent.putExtra("isBack", isBack);
		setResult(0x1f4, intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_select_number_activity);
		// The handler is created first because addSelectedBet and onSensorChanged post to it.
		handler = new SelectNumberHandler(this);
		initCustomTitle();
		setTitle(getString(R.string.lottery_select_number));
		// 屏幕高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Raw pixel height, used only to choose the popup offsets in showNumberPopup.
		screenHeight = dm.heightPixels;
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		redTable = (TableLayout) findViewById(R.id.table_top);
		redTable.setStretchAllColumns(true);
		blueTable = (TableLayout) findViewById(R.id.table_buttom);
		blueTable.setStretchAllColumns(true);
		andListButton = (LinearLayout) findViewById(R.id.and_list);
		andListButton.setOnClickListener(new SelectNumberSubmitListener(this));
		doneButton = (LinearLayout) findViewById(R.id.done_select_number);
		doneButton.setOnClickListener(new SelectNumberConfirmListener(this));
		// buildNumberGrid needs both tables found above, since it adds rows to them without a null
		// check.
		buildNumberGrid();
		// popupwindow
		LayoutInflater inflater = LayoutInflater.from(this);
		popupView = inflater.inflate(R.layout.lottery_select_number_popuwindow,
				null);
		popupText = (TextView) popupView.findViewById(R.id.select_number_t);
		popupImage = (ImageView) popupView.findViewById(R.id.img_number);
		// One popup window is reused for every ball; showNumberPopup only changes its text, image
		// and position.
		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// The query runs off the main thread and only when a network connection is reported.
		if (AppUtils.isNetworkConnected(this)) {
			new Thread(new SelectNumberRequest(this)).start();
		}

	}

	protected void onResume() {
		super.onResume();
		// The accelerometer is watched at UI rate from onResume; onStop unregisters it and cancels
		// any vibration.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	private SensorManager sensorManager = null;
	private Vibrator vibrator = null;

	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// Low-pass filter: gravity keeps 80% of its old value and takes about 20% of the new
			// reading, and subtracting it leaves quick motion. Gravity starts at zero, so a device
			// at rest reading 9.8 on z gives gravity 1.96 and motion 7.84 on the first event,
			// under the threshold.
			gravity[0] = gravity[0] * 0.8F + values[0] * 0.19999999F;
			gravity[1] = gravity[1] * 0.8F + values[1] * 0.19999999F;
			gravity[2] = 0.8F * gravity[2] + 0.19999999F * values[2];
			float[] motor = { values[0] - gravity[0], values[1] - gravity[1],
					values[2] - gravity[2] };
			// A shake is any axis moving more than 17 m/s²; the nanosecond timestamp becomes
			// milliseconds, and a shake less than 1000 ms after the last accepted one is dropped,
			// so message 1 and the 500 ms vibration happen at most once per second.
			if (Math.abs(motor[0]) > 17 || Math.abs(motor[1]) > 17
					|| Math.abs(motor[2]) > 17) {
				long currentUpdateTime = event.timestamp / 1000000;
				long interval = currentUpdateTime - lastShakeTime;
				if (interval < 1000) {
					return;
				}
				lastShakeTime = currentUpdateTime;
				handler.sendEmptyMessage(1);
				vibrator.vibrate(500);
			}
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onStop() {
		super.onStop();
		vibrator.cancel();
		sensorManager.unregisterListener(this);
	}

	/**
	 * Sensor-clock milliseconds of the last accepted shake; starts at 0.
	 */
	private long lastShakeTime;

	/**
	 * Filtered gravity per axis, carried across sensor events.
	 */
	private float[] gravity = new float[3];

}
