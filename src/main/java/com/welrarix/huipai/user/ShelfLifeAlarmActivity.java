/*
 * Builds the screen for creating or editing a shelf-life reminder. A new alarm's product details
 * come from intent extras. A stored alarm is read through AlarmStore, and its productInfo text is
 * split back into those same fields. The days left before expiry decide which of six radio choices
 * stay visible and, above six days, the day counts they show. The date picker reports back through
 * onDateTimeSet, which writes the chosen time into detailDate. Saving, the time choices, opening
 * the product and focusing the name field are handled by listener objects that receive this
 * activity.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.alarm.Alarm;
import com.welrarix.huipai.user.alarm.AlarmStore;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.DateSelectListener;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShelfLifeAlarmActivity extends BaseActivity implements DateSelectListener {
	
	/**
	 * Loaded in onCreate only when alarmId is not -1; a new alarm leaves it null.
	 */
	Alarm alarm;
	int alarmId;
	/**
	 * Days left before expiry. It picks which reminder choices stay visible and, when above 6,
	 * scales their day counts.
	 */
	int leftDays;
	
	/**
	 * Taken from the "code" extra for a new alarm, or from alarm.schedule for a stored one.
	 */
	String code;
	String productName = "";
	String productDate, shelfLife, expiredDate;
	
	/**
	 * When true, the open-detail icon is hidden even for a stored alarm.
	 */
	private boolean comeQuery = false;
	
	int remindSlot;
	/**
	 * Day counts shown in the six reminder choices. These defaults stay for any leftDays up to 6
	 * and are replaced only when leftDays exceeds 6.
	 */
	int remindDays1 = 1, remindDays2 = 2, remindDays3 = 3,
		laterDays1 = 4, laterDays2 = 5, laterDays3 = 6;
	
	private String remindName;
	String epid;
	String imageUrl; // 产品图片URL
	
	/**
	 * Set only by onDateTimeSet; element 1 is the text placed in detailDate.
	 */
	List<String> dateParts;
	
	EditText remindNameInput;
	TextView detailDate; // 提醒时间
	
	private RelativeLayout detailDateLayout;
	/**
	 * True only while onDateTimeSet clears the radio group, so the change callback that clearCheck
	 * can fire runs with the flag set.
	 */
	boolean updatingDate;
	
	private RadioGroup radioGroup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shelf_life_alarm_activity);
		
		initCustomTitle();
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		
		Button addAlarmBtn = getShareButton();
		addAlarmBtn.setVisibility(View.VISIBLE);
		addAlarmBtn.setText(R.string.save);
		addAlarmBtn.setOnClickListener(new SaveAlarmListener(this));

		detailDate = (TextView) findViewById(R.id.detail_date);
		remindNameInput = (EditText) findViewById(R.id.remind_name);
		Intent intent = getIntent();
		// -1 means a new alarm built from intent extras; any other id loads a stored alarm.
		alarmId = intent.getIntExtra("alarm_id", -1);
		comeQuery = intent.getBooleanExtra("come_query", false);
		if (alarmId == -1) {
			productDate = intent.getStringExtra("product_date");
			productName = intent.getStringExtra("product_name");
			shelfLife = intent.getStringExtra("shelf_life");
			expiredDate = intent.getStringExtra("expired_date");
			leftDays = intent.getIntExtra("left_days", 0);
			imageUrl = intent.getStringExtra("imageUrl");
			code = intent.getStringExtra("code");
			epid = intent.getStringExtra("epid");
			// The default reminder name is the product name followed by the quality-reminder
			// suffix string.
			remindName = productName + getString(R.string.quality_remind);
		} else {
			alarm = AlarmStore.getAlarm(getContentResolver(), alarmId);
			// The last four '%' fields are product date, shelf life, expired date and days left,
			// and everything before them is the name. Fewer than five fields ends the screen with
			// an error toast.
			String[] infos = alarm.productInfo.split("%");
			if (infos.length < 5) {
				Toast.makeText(this, R.string.data_exception, Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			productName = infos[0];
			// The name may itself contain '%'. For example, "Milk%Tea%a%30%b%12" splits into six
			// fields, this loop rejoins fields 0 and 1 as "Milk%Tea", and leftDays becomes 12.
			for (int i = 1; i < infos.length-4; i++) {
				productName += "%" + infos[i];
			}
			productDate = infos[infos.length-4];
			shelfLife = infos[infos.length-3];
			expiredDate = infos[infos.length-2];
			try {
				// A non-numeric count falls back to 0, which hides none of the choices and keeps
				// the default day counts.
				leftDays = Integer.parseInt(infos[infos.length-1]);
			} catch (NumberFormatException e) {
				leftDays = 0;
			}
			code = alarm.schedule;
			SimpleDateFormat sdf = null;
			// The pattern follows the device's 24-hour setting, the same choice onDateTimeSet
			// makes.
			if (AppUtils.is24HourFormat(getApplicationContext())) {
				sdf = new SimpleDateFormat(getString(R.string.date_formate_two));
			} else {
				sdf = new SimpleDateFormat(getString(R.string.date_formate_one));
			}
			String time = AppUtils.formatTimestamp(alarm.time, sdf);
			detailDate.setText(time);
			remindName = alarm.label;
		}

		remindNameInput.setText(remindName);
		
		TextView pName = (TextView) findViewById(R.id.p_name);
		ImageView openDetail = (ImageView) findViewById(R.id.open_product_detail);
		// The detail icon only works for a stored alarm that was not opened with come_query.
		if (alarmId == -1 || comeQuery) {
			openDetail.setVisibility(View.INVISIBLE);
		} else {
			openDetail.setOnClickListener(new OpenServiceListener(this));
		}
		RelativeLayout remindName_layout = (RelativeLayout) findViewById(R.id.remind_name_layout);
		TextView pDate = (TextView) findViewById(R.id.p_date);
		TextView deadline = (TextView) findViewById(R.id.deadline);
		TextView expired = (TextView) findViewById(R.id.expired_date);
		detailDateLayout = (RelativeLayout) findViewById(R.id.detail_date_layout);
		
		// RadioButton
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		
		final RadioButton r1 = (RadioButton) findViewById(R.id.radio_but1);
		final RadioButton r2 = (RadioButton) findViewById(R.id.radio_but2);
		final RadioButton r3 = (RadioButton) findViewById(R.id.radio_but3);
		final RadioButton r4 = (RadioButton) findViewById(R.id.radio_but4);
		final RadioButton r5 = (RadioButton) findViewById(R.id.radio_but5);
		final RadioButton r6 = (RadioButton) findViewById(R.id.radio_but6);
		
		// The cases have no break, so each count hides every later choice as well. For example, 1
		// hides r2 to r6, 3 hides r4 to r6, and 5 hides only r6. Zero, negative values and 6 hide
		// nothing.
		switch (leftDays) {
		case 1:
			r2.setVisibility(View.GONE);
		case 2:
			r3.setVisibility(View.GONE);
		case 3:
			r4.setVisibility(View.GONE);
		case 4:
			r5.setVisibility(View.GONE);
		case 5:
			r6.setVisibility(View.GONE);
		default:
			if (leftDays > 6) {
				// Above 6 days, both the remind and later choices use 15, 30 and 45 percent of
				// leftDays, rounded down. For 7 that gives 1, 2 and 3.
				remindDays1 = (int) Math.floor(leftDays*0.15);
				remindDays2 = (int) Math.floor(leftDays*0.3);
				remindDays3 = (int) Math.floor(leftDays*0.45);
				laterDays1 = (int) Math.floor(leftDays*0.15);
				laterDays2 = (int) Math.floor(leftDays*0.3);
				laterDays3 = (int) Math.floor(leftDays*0.45);
			}
		}
		
		// front_remind and later_remind are format strings that receive the day count as their
		// argument.
		r1.setText(String.format(getResources().getString(R.string.front_remind),
				String.valueOf(remindDays1)));
		r2.setText(String.format(getResources().getString(R.string.front_remind), 
				String.valueOf(remindDays2)));
		r3.setText(String.format(getResources().getString(R.string.front_remind),
				String.valueOf(remindDays3)));
		r4.setText(String.format(getResources().getString(R.string.later_remind),
				String.valueOf(laterDays1)));
		r5.setText(String.format(getResources().getString(R.string.later_remind),
				String.valueOf(laterDays2)));
		r6.setText(String.format(getResources().getString(R.string.later_remind),
				String.valueOf(laterDays3)));
		detailDate.setOnClickListener(new OpenRemindDialogListener(this));
		detailDateLayout.setOnClickListener(new OpenRemindDialogLayoutListener(this));

		pName.setText(productName);
		// Moves the cursor to the end of the preset reminder name.
		CharSequence text = remindNameInput.getText();
		Spannable spanText = (Spannable) text;
		Selection.setSelection(spanText, text.length());
		pDate.setText(productDate);
		// The day unit string is appended to the raw shelf-life value.
		deadline.setText(shelfLife + getString(R.string.day));
		expired.setText(expiredDate);
		remindName_layout.setOnClickListener(new EditFocusListener(this));
		radioGroup.setOnCheckedChangeListener(new RemindTimeChangeListener(this));
		
	}

	@Override
	public final void onDateTimeSet(int year, int month, int day, int hour, int minute, 
			String amPmTime, int hour12) {
		// Builds the chosen moment as text: year, month and day with their unit strings, then
		// hour:minute in 24-hour mode, or the morning or afternoon word with hour12 otherwise.
		// Minutes are appended as plain numbers with no padding, so 9:05 becomes "9:5".
		SimpleDateFormat sdf = null;
		String timeStr = "";
		if (AppUtils.is24HourFormat(getApplicationContext())) {
			sdf = new SimpleDateFormat(getString(R.string.date_formate_two));
			timeStr = year + getString(R.string.year) + month + getString(R.string.month) 
					+ day + getString(R.string.day_of_month) + " " + hour + ":" + minute;
		} else {
			sdf = new SimpleDateFormat(getString(R.string.date_formate_one));
			if ("PM".equals(amPmTime)) {
				timeStr = year + getString(R.string.year) + month + getString(R.string.month) + day
						+ getString(R.string.day_of_month) + " " 
						+ getString(R.string.afternoon) + " " + hour12 + ":" + minute;
			} else {
				timeStr = year + getString(R.string.year) + month + getString(R.string.month) + day
						+ getString(R.string.day_of_month) + " " 
						+ getString(R.string.morning) + " " + hour12 + ":" + minute;	
			}
		}
		// The flag stays set for the whole time clearCheck unselects any chosen reminder, because
		// a picked date replaces a relative choice.
		updatingDate = true;
		radioGroup.clearCheck();
		// Passes the text through AppUtils with an offset of 0 and sdf as both patterns, and shows
		// element 1 of the returned list.
		dateParts = AppUtils.addDaysToTimeList(timeStr, 0, sdf, sdf);
		detailDate.setText((CharSequence) dateParts.get(1));
		updatingDate = false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity without being handled by a child view disables the
		// name input.
		remindNameInput.setEnabled(false);
		return super.onTouchEvent(event);
	}

	/**
	 * Cancelling the picker leaves the shown date and choices as they were.
	 */
	@Override
	public void onCancel() { }
}
