/*
 * Shows the stored alarms in a list, filtered by the "type" argument, and lets the user open,
 * select and delete them. onCreateView builds (or reuses) the root view and wires the list
 * listeners, then onActivityCreated queries a cursor from AlarmStore, attaches an
 * AlarmCursorAdapter and registers a receiver for the running-alarm broadcast. onDestroy closes
 * that cursor and unregisters the receiver. A long press stores the row id in selectedId; while an
 * id is held, the next plain click only clears it, and otherwise a click opens an editor chosen by
 * the alarm's kind.
 */
package com.welrarix.huipai.user.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.ShelfLifeAlarmActivity;
import com.welrarix.huipai.user.alarm.Alarm;
import com.welrarix.huipai.user.alarm.AlarmEdit;
import com.welrarix.huipai.user.alarm.AlarmStore;

public class AlarmFragment extends Fragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Built from the activity in onActivityCreated, separate from the inflater passed to
	 * onCreateView.
	 */
	LayoutInflater inflater;
	ListView listView;
	private View rootView;
	/**
	 * -1 means no row is selected; onItemLongClick sets it, and onItemClick resets it before
	 * anything else happens.
	 */
	long selectedId = -1L;
	View emptyView;
	Cursor cursor;
	/**
	 * Created with the field, so the instance registered in onActivityCreated is the same one
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver runningReceiver = new AlarmRunningReceiver(this);

	// An alarm of a kind other than 1 whose time has passed cannot be switched on again
	static boolean setAlarmEnabled(AlarmFragment fragment, boolean enabled, Alarm alarm) {
		// Example: a kind 2 alarm that is currently off and whose time passed an hour ago shows
		// the toast and returns false, leaving the store unchanged. If that same alarm is on, the
		// test fails and it can still be switched off.
		if (alarm.alarmKind != 1 && System.currentTimeMillis() >= alarm.time && !alarm.enabled) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.alarmfragment_remindfail), Toast.LENGTH_LONG).show();
			return false;
		}
		AlarmStore.enableAlarm(fragment.getActivity(), alarm.alarmId, enabled);
		return true;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());
		IntentFilter filter = new IntentFilter("com.welrarix.huipai.user.ALARM_RUNNING");
		getActivity().registerReceiver(runningReceiver, filter);
		// A missing "type" reads as 0, which lists all alarms; 1 passes the selection
		// "isMedical=0" and 2 passes "isMedical=1". Any other value sets no adapter and leaves
		// cursor as it was.
		int type = getArguments().getInt("type", 0);
		switch (type) {
		case 0:
			this.cursor = AlarmStore.queryAlarms(getActivity()
					.getContentResolver(), null);
			AlarmCursorAdapter adapter = new AlarmCursorAdapter(this,
					getActivity(), this.cursor);
			this.listView.setAdapter(adapter);
			break;
		case 1:
			this.cursor = AlarmStore.queryAlarms(getActivity()
					.getContentResolver(), "isMedical=0");
			AlarmCursorAdapter adapterForMedication = new AlarmCursorAdapter(
					this, getActivity(), this.cursor);
			this.listView.setAdapter(adapterForMedication);
			break;
		case 2:
			this.cursor = AlarmStore.queryAlarms(getActivity()
					.getContentResolver(), "isMedical=1");
			AlarmCursorAdapter adapterForShelfLife = new AlarmCursorAdapter(
					this, getActivity(), this.cursor);
			this.listView.setAdapter(adapterForShelfLife);

		}
		// The empty view shows when the cursor is null or has no rows; this check runs once here,
		// not on later data changes.
		if ((this.cursor != null) && (this.cursor.getCount() > 0))
			this.emptyView.setVisibility(View.GONE);
		else
			this.emptyView.setVisibility(View.VISIBLE);
	}

	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept across view rebuilds. If it is still attached to an old parent it
		// is detached first, because Android refuses to add a view that already has a parent.
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.alarm_fragment, null);
		}
		ViewGroup p = (ViewGroup) this.rootView.getParent();
		if (p != null) {
			p.removeView(this.rootView);
		}
		this.listView = ((ListView) this.rootView
				.findViewById(R.id.alarms_list));
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
		this.emptyView = this.rootView.findViewById(R.id.no_data);
		return this.rootView;
	}

	public void onDelete(View convertView) {
		// The long-press id is narrowed to int because AlarmStore and the dialog take int ids.
		int id = (int) this.selectedId;
		showDeleteDialog(id);
	}

	public void onDestroy() {
		super.onDestroy();
		// Releases the cursor the adapter reads and stops the running-alarm broadcasts from
		// reaching this fragment.
		this.cursor.close();
		getActivity().unregisterReceiver(this.runningReceiver);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// While a row is selected, a click only cancels the selection and redraws, so the user can
		// leave delete mode without opening an alarm.
		if (this.selectedId == -1L) {
			int i = (int) id;
			Alarm alarm = AlarmStore.getAlarm(getActivity()
					.getContentResolver(), i);
			// Kind 1 opens AlarmEdit and any other kind opens ShelfLifeAlarmActivity; both receive
			// the id as "alarm_id".
			if ((alarm.alarmKind == 1)) {
				Intent intent = new Intent(getActivity(), AlarmEdit.class);
				intent.putExtra("alarm_id", i);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), ShelfLifeAlarmActivity.class);
				intent.putExtra("alarm_id", i);
				startActivity(intent);
			}
		} else {
			this.selectedId = -1L;
			((AlarmCursorAdapter) this.listView.getAdapter())
					.notifyDataSetChanged();
		}
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so no item click follows it.
		this.selectedId = id;
		((AlarmCursorAdapter) this.listView.getAdapter())
				.notifyDataSetChanged();
		return true;
	}

	public final void showDeleteDialog(int alarmId) {
		// Cancel only dismisses the dialog. OK goes through DeleteConfirmListener, which dismisses
		// the dialog and deletes alarmId through AlarmStore.
		Dialog dialog = new Dialog(getActivity(), R.style.register_dialog_theme);
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog,
				null);
		((TextView) contentView.findViewById(R.id.warn_two_text))
				.setText(R.string.delete_alarm_confirm);
		((TextView) contentView.findViewById(R.id.dialog_title)).setText(R.string.toast);
		TextView cancelText = (TextView) contentView
				.findViewById(R.id.warn_two_cancel);
		cancelText.setText(R.string.cancel);
		cancelText.setVisibility(View.VISIBLE);
		cancelText.setOnClickListener(new DismissDialogListener(this,
				dialog));
		TextView submitText = (TextView) contentView
				.findViewById(R.id.warn_two_submit);
		submitText.setText(R.string.ok);
		submitText.setOnClickListener(new DeleteConfirmListener(this,
				dialog, alarmId));
		dialog.setContentView(contentView);
		dialog.show();
	}
}
