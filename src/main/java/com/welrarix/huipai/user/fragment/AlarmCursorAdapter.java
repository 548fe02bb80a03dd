/*
 * Binds alarm rows from a database cursor into the alarm list. Each row is read into an Alarm, and
 * its switch, schedule text, type icon, label and picture are filled in. Click listeners are
 * attached that call back into the owning AlarmFragment. A one-off alarm (kind 0) whose time has
 * passed is shown switched off. Repeating alarms (kind 1) list their minute-of-day times, while
 * other kinds show a formatted date. The row whose id equals the fragment's selectedId swaps its
 * switch for a delete button.
 */
package com.welrarix.huipai.user.fragment;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.alarm.Alarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class AlarmCursorAdapter extends CursorAdapter implements Filterable
{
    public AlarmCursorAdapter(AlarmFragment alarmfragment, Context context, Cursor cursor)
     {
        super(context, cursor);
        fragment = alarmfragment;
    }

    public final void bindView(View view, Context context, Cursor cursor)
    {
        // Each bind builds a fresh Alarm from the cursor's current row, and the listeners created
        // below keep that object.
        Alarm alarm = new Alarm(cursor);
        View indicator = view.findViewById(R.id.indicator);
        CheckBox checkbox = (CheckBox)indicator.findViewById(R.id.clock_onoff);
        checkbox.setChecked(alarm.enabled);
        // A one-off alarm still marked enabled whose time is now or earlier is shown unchecked.
        // The local Alarm's flag is cleared too, so the toggle listener starts from off; nothing
        // is written back here.
        if(alarm.alarmKind==0&&alarm.enabled &&System.currentTimeMillis()>=alarm.time&&checkbox!=null)
        {
        	checkbox.toggle();
            alarm.enabled=!alarm.enabled;
    		checkbox.setChecked(alarm.enabled);
        }

        indicator.setOnClickListener(new AlarmToggleListener(this, checkbox, alarm));
        Calendar calendar = Calendar.getInstance();
        // Current time as minutes since midnight, from Calendar.HOUR_OF_DAY (11) and MINUTE (12);
        // for example 14:30 gives 870.
        int i = 60 * calendar.get(11) + calendar.get(12);
        TextView textview1 = (TextView)view.findViewById(R.id.daysOfWeek);
        ImageView alarmType = (ImageView)view.findViewById(R.id.type_icon);
        if(alarm.alarmKind==1)
        {
            // alarmTimes holds minute-of-day values separated by '/', e.g. "480/1260" for 08:00
            // and 21:00. An empty string yields no entries rather than one empty entry, which
            // Integer.valueOf would reject.
            String timess[] = alarm.alarmTimes.length() == 0 ? new String[0] : alarm.alarmTimes.split("/");
            StringBuilder tiemsString = new StringBuilder("");
            int k = 0;
            for(int h = 0; h < timess.length; h++)
            {
            	int l = Integer.valueOf(timess[h]);
                // Each value is split into hours and minutes, so 1260 becomes "21:00" followed by
                // two spaces as a separator.
                tiemsString.append(String.format("%02d:%02d  ", new Object[] {
                        Integer.valueOf(l / 60), Integer.valueOf(l % 60)
                    }));
                // the first listed time still ahead of now
                if(k == 0 && i < l)
                {
                    k++;
                    i = l;
                }
            }

            // If no listed time is later than now, the first one is taken instead; at 22:00 (1320)
            // with "480/1260" it picks 480.
            if(k == 0 && timess.length > 0)
                i = Integer.valueOf(timess[0]);
            calendar.set(11, i / 60);
            calendar.set(12, i % 60);
            String str;
            if(alarm.alarmTimes.length() != 0)
                str = tiemsString.toString();
            else
                str = "";
            if(str != null && str.length() != 0)
            {
                textview1.setText(str);
                textview1.setVisibility(View.VISIBLE);
            } else
            {
                textview1.setVisibility(View.GONE);
            }
            alarmType.setImageResource(R.drawable.medicine);
        } else
        {
        	Date date = new Date(alarm.time);
            // The device's 24-hour setting chooses between "yyyy/MM/dd HH:mm" and a 12-hour
            // pattern with an AM/PM marker.
            boolean flag = DateFormat.is24HourFormat(fragment.getActivity());
            String s3=flag?"kk:mm":"h:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(s3.equalsIgnoreCase("h:mm")?"yyyy/MM/dd a h:mm":"yyyy/MM/dd HH:mm");                  
        	String alarmTime = sdf.format(date);
            textview1.setText(alarmTime);
            alarmType.setImageResource(R.drawable.baozhi);
        }
        TextView labelView = (TextView)view.findViewById(R.id.label);
        int k1;
        if(alarm.label != null && alarm.label.length() != 0)
        {

            labelView.setText(alarm.label);
            k1 = View.VISIBLE;
        } else
        {
           k1 = View.GONE;
        }
        // An empty or null label hides the view.
        labelView.setVisibility(k1);
        ImageView alarmImageView= (ImageView)view.findViewById(R.id.alarm_img);
        // The default picture is set first so a recycled row never keeps the previous alarm's
        // image while a URL loads or when there is none.
        alarmImageView.setImageResource(R.drawable.poduct_details_default_img);
        if(alarm.imageUrl!=null&&alarm.imageUrl.length()>0)
		{
			// The picture is requested through the application's service manager at the
			// history_img_w_h size; the callback replaces the default only when a bitmap arrives.
			HoidApplication.getInstance().getServiceManager().display(alarmImageView, alarm.imageUrl,
					new AlarmImageLoadCallback(this), fragment.getResources()
							.getDimensionPixelSize(R.dimen.history_img_w_h));
		}
        // Every other row resets both views, because a recycled row may have been the selected one
        // before.
        if(fragment.selectedId==alarm.alarmId)
        {
            indicator.setVisibility(View.GONE);
            view.findViewById(R.id.history_delete).setVisibility(View.VISIBLE);
            view.findViewById(R.id.history_delete).setOnClickListener(new AlarmDeleteListener(this));
        }else
        {
        	 indicator.setVisibility(View.VISIBLE);
             view.findViewById(R.id.history_delete).setVisibility(View.GONE);
        }
    }

    public final View newView(Context context, Cursor cursor, ViewGroup viewgroup)
    {
        // Rows use the fragment's inflater and take the parent's layout params without being
        // attached (attachToRoot false). CursorAdapter then fills them through bindView.
        return fragment.inflater.inflate(R.layout.alarm_time, viewgroup, false);
    }

    final AlarmFragment fragment;

}
