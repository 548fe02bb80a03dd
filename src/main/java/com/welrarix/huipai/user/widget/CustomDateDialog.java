/*
 * Lets the user choose a date and a time with a DatePicker and a TimePicker, swapped by two
 * buttons, and reports the choice to a DateSelectListener. onCreate fills the pickers from
 * initialDate, or from the current time when it is null or empty. It uses detectHourFormat to
 * decide how parseDateParts reads the hour. On set, the choice is accepted only if it lies between
 * the time onCreate took for its calendar and maxDate; the listener then gets the values and
 * resetState clears the calendar. Cancel dismisses, notifies the listener and resets in the same
 * way.
 */
package com.welrarix.huipai.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.tools.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class CustomDateDialog extends Dialog implements android.view.View.OnClickListener

{

	private ViewSwitcher viewSwitcher;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private Button dateButton;
	private Button timeButton;
	private Button setButton;
	private Button cancelButton;
	/**
	 * Set in onCreate to the time the dialog is built; it is the lower bound for a valid choice
	 * and is cleared by resetState.
	 */
	private Calendar calendar = null;
	private DateSelectListener listener = null;
	/**
	 * Passed to the TimePicker only when the system uses 24-hour format.
	 */
	private boolean is24HourView = true;
	private Activity activity;
	/**
	 * Text to show first, laid out with the year, month and day marker strings from resources and
	 * a ':' between hour and minute.
	 */
	private String initialDate;
	private Context context;
	/**
	 * Upper bound for the choice, parsed with the publicfun_timeformat pattern.
	 */
	private String maxDate;

	public CustomDateDialog(Context context, Activity activity, DateSelectListener listener, String initialDate, String maxDate)

	{

		super(context);

		this.activity = activity;

		this.listener = listener;

		this.initialDate = initialDate;
		this.maxDate = maxDate;

		this.context = context;



	}

	/**
	 * 判断当前的时间是哪种类型：12小时制还是24小时制
	 * 
	 * @param time
	 *            要判断的时间字符串
	 * @return 返回创建的类型,24是24小时，12是12小时;
	 */
	private int detectHourFormat(String time) {

		// 24 is returned when the text parses with the date_formate_two pattern, or with neither
		// pattern; 12 only when that fails and date_formate_one succeeds.
		SimpleDateFormat df24 = new SimpleDateFormat(context.getString(R.string.date_formate_two), Locale.getDefault());

		SimpleDateFormat df12 = new SimpleDateFormat(context.getString(R.string.date_formate_one), Locale.getDefault());

		boolean isTimeFormat = false;

		int hourformat = 0; // 12,24

		/*
		 * 按24小时制的时间解析
		 */

		try

		{
			df24.parse(time);

			isTimeFormat = true;

		} catch (ParseException e1)

		{
			Log.d("Exception", "24----ParseException");
		}

		// 如果为false的时候是12小时制

		if (!isTimeFormat)

		{

			try

			{

				df12.parse(time);

				hourformat = 12;

			} catch (ParseException e1)

			{
				Log.d("Exception", "12----ParseException");
				hourformat = 24;

			}

		}

		else

		{

			hourformat = 24;

		}

		return hourformat;

	}

	/**
	 * 解析传入的日期，获取日期的五个组成部分 年、月、日、时、分
	 * 
	 * @param dateStr
	 *            传入的日期
	 * @param mode
	 *            时间部分的起始位置，1为24小时制，4为12小时制（按上下午换算为24小时）
	 * @return 解析下来的长度为5的列表
	 */
	private static List parseDateParts(String dateStr, int mode) {

		List pars = new ArrayList();

		pars.clear();

		// The text is cut at the year marker, then the month marker, then the day marker; after
		// the day marker, mode characters are skipped and the rest is split at ':'. E.g. with mode
		// 1 the remainder " 14:30" becomes "14:30", giving hour "14" and minute "30". The text
		// must hold all three markers and a ':' after them, or indexing the split arrays throws.
		String[] pessts_one = dateStr.split(HoidApplication.getContext().getString(R.string.year));

		String year = pessts_one[0];

		pars.add(year);

		String[] pessts_two = pessts_one[1].split(HoidApplication.getContext().getString(R.string.month));

		String month = pessts_two[0];

		pars.add(month);

		String[] parts_three = pessts_two[1].split(HoidApplication.getContext().getString(R.string.day_of_month));

		String day = parts_three[0];

		pars.add(day);

		String[] parts_four = parts_three[1].substring(mode).split(":");

		String hour;
		try {
			// In 12-hour text, the hour of day is read with the 12-hour pattern, e.g. afternoon "3"
			// becomes "15". A hour that is not a number is kept as written.
			if (mode == 4)

			{
				Calendar parsed = Calendar.getInstance();
				parsed.setTime(new SimpleDateFormat(HoidApplication.getContext().getString(R.string.date_formate_one), Locale.getDefault()).parse(dateStr));
				hour = String.valueOf(parsed.get(Calendar.HOUR_OF_DAY));

			} else

			{

				hour = parts_four[0];
			}
		} catch (Exception e) {
			// Any failure of the 12-hour parse falls back to the hour text as written.
			hour = parts_four[0];
		}
		pars.add(hour);

		String minute = parts_four[1];

		pars.add(minute);

		return pars;

	}

	/**
	 * 重置一下状态
	 */
	private void resetState() {
		// With the calendar cleared, the next onCreate takes the current time again as its lower
		// bound.
		calendar = null;
		is24HourView = true;
	}

	// 监听的处理
	@Override
	public void onClick(View v)

	{
		int mm;
		switch (v.getId())

		{
			// Each mode disables its own button and enables the other, so the enabled button
			// always switches modes.
			case R.id.btn_date:
				datePicker.setVisibility(View.VISIBLE);
				timePicker.setVisibility(View.GONE);
				// 设置相应按钮的可用与不可用
				timeButton.setEnabled(true);
				dateButton.setEnabled(false);
				viewSwitcher.showNext();
				break;
			case R.id.btn_time:
				datePicker.setVisibility(View.GONE);
				timePicker.setVisibility(View.VISIBLE);
				timeButton.setEnabled(false);
				dateButton.setEnabled(true);
				viewSwitcher.showPrevious();
				break;
			case R.id.btn_set:
				int year = datePicker.getYear();
				int month = datePicker.getMonth() + 1;
				int day = datePicker.getDayOfMonth();
				int hour = timePicker.getCurrentHour();
				int minute = timePicker.getCurrentMinute();
				StringBuilder sb = new StringBuilder();
				// The picked values are rebuilt as text in the same marker layout parseDateParts
				// reads, with a space before the time, so date_formate_two can parse it.
				sb.append(year).append(context.getString(R.string.year)).append(month).append(context.getString(R.string.month)).append(day).append(context.getString(R.string.day_of_month)).append(" ").append(hour).append(":").append(minute);
				SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.date_formate_two), Locale.getDefault());
				// Field 0 of the parsed result is read as milliseconds. The chosen time must lie
				// between the calendar time, taken to the whole minute, and maxDate, both ends included.
				long timeInMillis = Long.parseLong((String) AppUtils.addDaysToTimeList(sb.toString(), 0, sdf, sdf).get(0));
				SimpleDateFormat maxDateSdf = new SimpleDateFormat(context.getString(R.string.publicfun_timeformat), Locale.getDefault());
				long maxDatesMill = Long.parseLong((String) AppUtils.addDaysToTimeList(maxDate, 0, maxDateSdf, maxDateSdf).get(0));
				// Integer division drops seconds and milliseconds, e.g. 125000 ms becomes 120000,
				// so a choice within the current minute still counts as valid.
				long currentTimeInMills = calendar.getTimeInMillis() / 60000 * 60000;
				
				if(timeInMillis<=maxDatesMill&&timeInMillis>=currentTimeInMills){
					// The dialog closes before the listener runs; when the time is out of range it
					// stays open and only a toast is shown.
					dismiss();
					if (listener != null)

					{
						calendar.set(year, month, day, hour, minute);
						mm = calendar.get(Calendar.AM_PM);
						int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
						// The 12-hour value maps hour of day 0 to 12 and 13 to 23 onto 1 to 11,
						// e.g. 15 gives 3, while 12 stays 12.
						listener.onDateTimeSet(year, month, day, hour, minute, mm == Calendar.AM ? "AM" : "PM", hourOfDay == 0 ? 12 : hourOfDay > 12 ? hourOfDay - 12 : hourOfDay);
					}
					resetState();
				}else {
					Toast.makeText(getContext(), getContext().getString(R.string.select_valid_tmie), Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.btn_cancel:
				dismiss();
				// 调用接口的取消方法
				if (listener != null)

				{

					listener.onCancel();

				}
				// 重置一下状态
				resetState();
				break;

		}

	}

	// 当加载被执行的时候，就加载视图
	@Override
	protected void onCreate(Bundle savedInstanceState)

	{

		super.onCreate(savedInstanceState);



		// 因为本身就是Dialog就没必要设置Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.custom_date_dialog);

		dateButton = (Button) findViewById(R.id.btn_date);

		timeButton = (Button) findViewById(R.id.btn_time);

		setButton = (Button) findViewById(R.id.btn_set);

		cancelButton = (Button) findViewById(R.id.btn_cancel);

		datePicker = (DatePicker) findViewById(R.id.datePicker);

		timePicker = (TimePicker) findViewById(R.id.timePicker);

		// 第一次的时候显示的是DatePicker,然后在显示TimePicker

		if (calendar == null)

		{

			// A calendar is made only if none exists, so it keeps the time of first creation until
			// resetState clears it.
			calendar = Calendar.getInstance();

			// 默认为24小时格式

			// 设置时间格式是12小时制还是24小时制.

			if (AppUtils.is24HourFormat(context))

			{

				timePicker.setIs24HourView(is24HourView);

			}

			dateButton.performClick();

		}

		// 初始化日的情况，年，月，日，时，分.如果初始化时间不为空的话，显示初始化时间,如果为空则显示当前时间

		List

		pars = null;

		int y, m, d, h, mi;

		if (initialDate == null || "".equals(initialDate))

		{

			y = calendar.get(Calendar.YEAR);

			// Calendar months are 0-based like DatePicker months, so they go to updateDate as
			// read.
			m = calendar.get(Calendar.MONTH);

			d = calendar.get(Calendar.DAY_OF_MONTH);

			h = calendar.get(Calendar.HOUR_OF_DAY);

			mi = calendar.get(Calendar.MINUTE);

		} else

		{

			if (detectHourFormat(initialDate) == 24) // 是24小时制的时间格式

			{

				pars = parseDateParts(initialDate, 1);

			} else

			{
				pars = parseDateParts(initialDate, 4);
			}

			y = Integer.parseInt((String) pars.get(0));

			// Months in the text are 1-based, e.g. "5" becomes 4 for the DatePicker.
			m = Integer.parseInt((String) pars.get(1)) - 1;

			d = Integer.parseInt((String) pars.get(2));

			h = Integer.parseInt((String) pars.get(3));

			mi = Integer.parseInt((String) pars.get(4));

		}

		// 进行视图初始化

		datePicker.updateDate(y, m, d);

		timePicker.setCurrentHour(h);

		timePicker.setCurrentMinute(mi);

		// 监听器添加

		dateButton.setOnClickListener(this);

		timeButton.setOnClickListener(this);

		setButton.setOnClickListener(this);

		cancelButton.setOnClickListener(this);

		viewSwitcher = new ViewSwitcher(activity);

	}
}
