/*
 * Backs the alarm list with AlarmEdit.times, whose entries are minutes since midnight, showing
 * each as a formatted time, an AM/PM marker in 12-hour mode and a 1-based reminder label. Each
 * bind stores the row position as the id of the delete button and of the time panel, and attaches
 * new click listeners that read that id back. Those listeners delete the entry, which ends in
 * deleteData, or edit it.
 */
package com.welrarix.huipai.user.alarm;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

import java.util.Calendar;

public final class AlarmListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String timeFormat;
	final AlarmEdit alarmEdit;

	public AlarmListAdapter(AlarmEdit alarmedit, Context context) {
		super();
		alarmEdit = alarmedit;
		inflater = LayoutInflater.from(context);
		// The pattern is chosen once from the device's 24-hour setting, so an existing adapter
		// does not see a later change of that setting.
		timeFormat = DateFormat.is24HourFormat(context) ? "kk:mm" : "h:mm";
	}

	final void deleteData(int position) {
		alarmEdit.times.remove(position);
		notifyDataSetChanged();
		AlarmEdit.fitListHeight(alarmEdit.listView);
		// A list that becomes empty also loses its background drawable.
		if (alarmEdit.times.size() == 0)
			alarmEdit.listView.setBackgroundDrawable(null);
	}

	public final int getCount() {
		return alarmEdit.times.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup viewgroup) {
		ItemViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ItemViewHolder(alarmEdit);
			view = inflater.inflate(R.layout.alarm_listitem, null);
			holder.title = (TextView) view
					.findViewById(R.id.title);
			holder.amPm = (TextView) view.findViewById(R.id.am_pm);
			holder.deleteButton = (ImageButton)view.findViewById(R.id.del_btn);
			holder.timePanel = view.findViewById(R.id.time_panel);
			holder.timeIndex = (TextView) view.findViewById(R.id.time_index);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}
		AmPmLabel amLabel = new AmPmLabel(holder.amPm);
		amLabel.setVisible(timeFormat == "h:mm");
		Calendar calendar = Calendar.getInstance();
		// Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so a stored 450 becomes 7 and 30.
		calendar.set(11, (Integer) alarmEdit.times.get(position) / 60);
		calendar.set(12, (Integer) alarmEdit.times.get(position) % 60);
		CharSequence charTimeString = DateFormat.format(timeFormat, calendar);
		holder.title.setText(charTimeString);
		// Field 9 is AM_PM, where 0 means AM.
		amLabel.setAmPm(calendar.get(9) == 0);
		holder.timeIndex.setText((new StringBuilder(String.valueOf(alarmEdit
				.getString(R.string.remind_time)))).append(" ").append(
				position + 1).toString());

		EditItemClickListener editItemClickListener = null;
		// The ids carry the position to the click listeners and are reset on every bind, so a
		// recycled row points at its new position.
		holder.deleteButton.setId(position);
		holder.deleteButton
				.setOnClickListener(new DeleteDialogClickListener(this));
		editItemClickListener = new EditItemClickListener(this);
		holder.timePanel.setId(position);
		holder.timePanel.setOnClickListener(editItemClickListener);
		return view;
	}
}
