/*
 * Edits one medication reminder in a form and saves it through AlarmStore. onCreate wires the
 * widgets and spinners, then either loads a stored alarm by the "alarm_id" extra or starts from a
 * passed or blank Alarm, and fillForm copies that alarm into the widgets and the times list. Times
 * are kept as Integer minutes since midnight in one list that fillForm, showTimePicker, onClick
 * and onKeyDown all read. onClick validates the form, joins the sorted times with "/" and adds or
 * updates the alarm. onKeyDown compares the form with the loaded alarm and asks before leaving
 * when they differ.
 */
package com.welrarix.huipai.user.alarm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.BaseActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.alarm.picker.DateTimePickerDialog;
import com.welrarix.huipai.user.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class AlarmEdit extends BaseActivity implements View.OnClickListener {

    /**
     * The alarm as loaded or passed in; onClick copies the fields the form does not edit (enabled,
     * imageUrl, productInfo, schedule, extra and, by default, ringtone) from it, and onKeyDown
     * compares the form against it.
     */
    Alarm alarm;

    private EditText remarkEdit;

    private EditText validDaysEdit;

    private Spinner typeSpinner;

    private Spinner numSpinner;

    private Spinner alarmSpinner;

    private TextView medicalNameView;

    private View addTimeButton;

    ListView listView;

    /**
     * Set when the activity is constructed, so it is the activity itself; showTimePicker builds
     * its dialog on it.
     */
    Context context = this;

    /**
     * -1 marks a new alarm; otherwise it is the stored row id from the "alarm_id" extra, and after
     * an add onClick reads the id back from the saved alarm.
     */
    private int alarmId;

    /**
     * Hour and minute shown in the picker, -1 until showTimePicker presets them; the preset runs
     * only while editingIndex is -1.
     */
    int pickedHour = -1;

    int pickedMinute = -1;

    /**
     * Index of the time being edited, or -1 when adding a new one.
     */
    int editingIndex = -1;

    /**
     * Spinner positions that onClick saves and onKeyDown compares with the loaded alarm; they
     * start at 0, and the select listeners below are given this activity.
     */
    int typeSelection = 0;

    int numSelection = 0;

    int alarmSelection = 0;

    AlarmListAdapter adapter;

    /**
     * Raw list of Integer minutes since midnight, e.g. 450 for 07:30; fillForm appends to it from
     * the stored "/"-joined string.
     */
    ArrayList times;

    /**
     * Stays "" for a stored alarm; for a new one it takes the "ring_url" extra, which may be null.
     */
    private String ringUrl = "";

    private String medicalName;

    /**
     * Read from "come_query" only when a stored alarm is opened; when true, fillForm does not show
     * the query_code view.
     */
    private boolean comeFromQuery = false;

    private AdapterView.OnItemSelectedListener typeListener = new FieldSelectListener(this);

    private AdapterView.OnItemSelectedListener numListener = new QuantitySelectListener(this);

    private AdapterView.OnItemSelectedListener alarmListener = new SoundSelectListener(this);

    /**
     * Sets the list height to the sum of each row's measured height plus count - 1 dividers, so
     * the list can show all rows without scrolling inside itself; e.g. 3 rows of 48px with 1px
     * dividers give 144 + 2 = 146px. It returns early when no adapter is set.
     */
    public static void fitListHeight(ListView listView) {
        ListAdapter listAdapter = (ListAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int count = listAdapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);
            Log.i("test", "getMeasuredHeight()=" + listItem.getMeasuredHeight());
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Copies the alarm into the widgets and appends its times, then attaches the adapter and
     * resizes the list. It appends rather than replaces, so it relies on times being empty, as
     * onCreate leaves it.
     */
    private void fillForm(Alarm alarm) {
        remarkEdit.setText(alarm.label);
        validDaysEdit.setText(String.valueOf(alarm.frequency));
        typeSpinner.setSelection(alarm.medicineType);
        numSpinner.setSelection(alarm.medicineNum);
        alarmSpinner.setSelection(alarm.status);
        medicalNameView.setText(alarm.productInfo);
        // Times are stored as minute counts joined with "/", e.g. "450/1230" becomes 450 and 1230;
        // a part that is not a number makes Integer.valueOf throw NumberFormatException.
        if (alarm.alarmTimes != null && alarm.alarmTimes.length() > 0) {
            String timeList[] = alarm.alarmTimes.split("/");
            int m = timeList.length;
            for (int j = 0; j < m; j++) {
                times.add(Integer.valueOf(timeList[j]));
            }
        }

        // The query_code button appears only for a stored alarm that has a schedule and was not
        // opened with come_query.
        if (alarmId != -1 && !comeFromQuery && this.alarm.schedule != null) {
            View v = findViewById(R.id.query_code);
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(new ServiceStartClickListener(this));
        }

        // The adapter is attached after times is filled, so fitListHeight measures every row.
        listView.setAdapter(adapter);
        fitListHeight(listView);
    }

    // Opens the time picker, preset to one hour after the last alarm time or after the current time
    static void showTimePicker(AlarmEdit edit) {
        // When editingIndex is set, the current pickedHour and pickedMinute are kept as they are.
        if (edit.editingIndex == -1) {
            int minute;
            if (edit.times.size() > 0) {
                // A last time of 1410 (23:30) gives hour (23 + 1) % 24 = 0 and minute 30, so the
                // picker opens at 00:30; % 24 wraps the hour past midnight.
                edit.pickedHour = (((Integer) edit.times.get(edit.times.size() - 1)).intValue() / 60 + 1) % 24;
                minute = ((Integer) edit.times.get(edit.times.size() - 1)).intValue() % 60;
            } else {
                Calendar now = Calendar.getInstance();
                // At 14:05 the picker opens at 15:05; at 23:05 it opens at 00:05.
                edit.pickedHour = (now.get(Calendar.HOUR_OF_DAY) + 1) % 24;
                minute = now.get(Calendar.MINUTE);
            }
            edit.pickedMinute = minute;
        }
        DateTimePickerDialog pickerDialog = new DateTimePickerDialog(edit.context, false);
        pickerDialog.setTime(edit.pickedHour, edit.pickedMinute);
        pickerDialog.setOnDateSelectedListener(new AlarmTimeListener(edit));
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
    }

    /**
     * Saves the form. The checks run in order: label present, at least one time, days text
     * present, then days parsing to 1..1000; the first failure sets strInfo, nothing is saved, and
     * a long Toast shows it.
     */
    @Override
    public void onClick(View v) {
        boolean bError = false;
        String strInfo = "";
        if (remarkEdit.getText().toString().length() <= 0) {
            bError = true;
            strInfo = getString(R.string.input_alarm);
        } else if (times.size() == 0) {
            bError = true;
            strInfo = getResources().getString(R.string.alarm_time_invalid);
        } else if (validDaysEdit.getText().toString().length() == 0) {
            bError = true;
            strInfo = getResources().getString(R.string.alarm_days_invalid);
        } else {
            Alarm newAlarm = new Alarm();
            try {
                // Integer.valueOf throws NumberFormatException on text that is not a number or is
                // outside int range; the catch below reports it with the same message as an
                // out-of-range value.
                newAlarm.frequency = Integer.valueOf(validDaysEdit.getText().toString());
                if (newAlarm.frequency <= 0) {
                    bError = true;
                    strInfo = getResources().getString(R.string.alarm_days_invalid_large);
                } else if (newAlarm.frequency > 1000) {
                    bError = true;
                    strInfo = getResources().getString(R.string.alarm_days_invalid_large);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                bError = true;
                strInfo = getResources().getString(R.string.alarm_days_invalid_large);
            }

            if (!bError) {
                newAlarm.alarmId = alarmId;
                newAlarm.enabled = alarm.enabled;
                newAlarm.imageUrl = alarm.imageUrl;
                // Sorting before joining puts the stored string in the comparator's order.
                Collections.sort(times, new AlarmTimeComparator(this));
                newAlarm.alarmTimes = "";
                int m = times.size();
                if (m > 0) {
                    // For [450, 1230] this builds "450/1230". With one time, e.g. [450], the loop
                    // does not run and the result is "450/"; split("/") in fillForm drops the
                    // trailing empty piece.
                    StringBuilder strBuf = new StringBuilder(times.get(0) + "/");
                    for (int j = 1; j < m; j++) {
                        if (j == m - 1) {
                            strBuf.append(times.get(j));
                        } else {
                            strBuf.append(times.get(j) + "/");
                        }
                    }

                    newAlarm.alarmTimes = strBuf.toString();
                }
                newAlarm.label = remarkEdit.getText().toString();

                // Total doses are days times doses per day, e.g. 7 days with 3 times gives 21.
                newAlarm.totalCount = newAlarm.frequency * m;
                newAlarm.medicineNum = numSelection;
                newAlarm.medicineType = typeSelection;
                newAlarm.status = alarmSelection;
                newAlarm.productInfo = alarm.productInfo;

                newAlarm.schedule = alarm.schedule;
                newAlarm.extra = alarm.extra;

                // ringUrl is set only for a new alarm, from the "ring_url" extra. It maps to a
                // file of the same name under FileUtils.dirPath. A NullPointerException falls back
                // to the previous ringtone.
                if (ringUrl != null && ringUrl.length() > 0) {
                    try {
                        newAlarm.ringtone = Uri.fromFile(new File(FileUtils.dirPath
                                + FileUtils.getFileName(ringUrl)));
                    } catch (NullPointerException npe) {
                        newAlarm.ringtone = alarm.ringtone;
                    }
                } else {
                    newAlarm.ringtone = alarm.ringtone;
                }

                // A new alarm is enabled when it is first saved. finish() closes the editor only
                // on success, and the return skips the Toast.
                if (newAlarm.alarmId == -1) {
                    newAlarm.enabled = true;
                    AlarmStore.addAlarm(this, newAlarm);
                    alarmId = newAlarm.alarmId;
                } else {
                    AlarmStore.updateAlarm(this, newAlarm);
                }
                finish();
                return;
            }
        }

        // Reached only when a check above set bError.
        Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the form, then chooses where the alarm comes from using the intent extras. A stored
     * id that no longer loads closes the activity before fillForm runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_edit);
        initCustomTitle();
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        getShareButton().setText(getResources().getString(R.string.save));
        getShareButton().setVisibility(View.VISIBLE);
        // The title bar's share button acts as Save and routes to onClick.
        getShareButton().setOnClickListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        listView = (ListView) this.findViewById(R.id.list);
        adapter = new AlarmListAdapter(this, this);
        // times must exist before fillForm appends to it.
        times = new ArrayList();

        remarkEdit = (EditText) findViewById(R.id.remark);
        validDaysEdit = (EditText) findViewById(R.id.valid_days);
        medicalNameView = (TextView) findViewById(R.id.medical_name);

        addTimeButton = findViewById(R.id.add_alarm_time);
        addTimeButton.setOnClickListener(new AddAlarmClickListener(this));

        typeSpinner = (Spinner) findViewById(R.id.alarm_type_spinner);
        typeSpinner.setOnItemSelectedListener(typeListener);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                R.layout.simple_spinner_item, getResources().getStringArray(
                        R.array.alarm_medical_type));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(arrayAdapter);

        numSpinner = (Spinner) findViewById(R.id.alarm_num_spinner);
        numSpinner.setOnItemSelectedListener(numListener);
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.alarm_medical_num));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        numSpinner.setAdapter(arrayAdapter);

        alarmSpinner = (Spinner) findViewById(R.id.alarm_spinner);
        alarmSpinner.setOnItemSelectedListener(alarmListener);
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.alarm_type));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alarmSpinner.setAdapter(arrayAdapter);

        final Intent intent = getIntent();
        alarmId = intent.getIntExtra("alarm_id", -1);
        medicalName = intent.getStringExtra("meidcal_name");
        // New alarm: use a passed Alarm or a blank one. A non-empty name sets productInfo and a
        // label made of the name followed by the alarm_label string.
        if (alarmId == -1) {
            alarm = intent.getParcelableExtra("alarm");
            if (alarm == null) {
                alarm = new Alarm();
            }
            if (medicalName != null && medicalName.length() > 0) {
                alarm.label = medicalName + getString(R.string.alarm_label);
                alarm.productInfo = medicalName;
            }

            // Only new alarms take a ring URL; onClick uses it only when it is non-null and
            // non-empty.
            ringUrl = intent.getStringExtra("ring_url");
        } else {
            comeFromQuery = intent.getBooleanExtra("come_query", false);
            alarm = AlarmStore.getAlarm(getContentResolver(), alarmId);
            if (alarm == null) {
                finish();
                return;
            }
        }
        fillForm(alarm);
    }

    /**
     * On Back, this checks whether the form differs from the loaded alarm. If it does, a confirm
     * dialog is shown and the key is consumed; otherwise default Back handling runs. The
     * comparison runs in order: empty times or days, days value, spinner positions, joined times,
     * then label.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean bDiffirent = false;
            // An empty times list or empty days field always counts as a change.
            if (times.size() == 0 || validDaysEdit.getText().toString().length() == 0) {
                bDiffirent = true;
            } else {
                Alarm newAlarm = new Alarm();
                try {
                    newAlarm.frequency = Integer.valueOf(validDaysEdit.getText().toString());
                } catch (NumberFormatException e) {
                    bDiffirent = true;
                }
                if (!bDiffirent && newAlarm.frequency == alarm.frequency) {
                    newAlarm.alarmId = alarmId;
                    newAlarm.enabled = alarm.enabled;

                    if (numSelection == alarm.medicineNum && typeSelection == alarm.medicineType
                            && alarmSelection == alarm.status) {
                        // Joined the same way as in onClick, so the result can be compared with
                        // the stored alarmTimes string.
                        Collections.sort(times, new AlarmTimeSortComparator(this));
                        newAlarm.alarmTimes = "";
                        int m = times.size();
                        if (m > 0) {
                            StringBuilder strBuf = new StringBuilder(times.get(0) + "/");
                            for (int j = 1; j < m; j++) {
                                if (j == m - 1) {
                                    strBuf.append(times.get(j));
                                } else {
                                    strBuf.append(times.get(j) + "/");
                                }
                            }

                            newAlarm.alarmTimes = strBuf.toString();
                        }

                        // Exact string comparison, so any added, removed or changed time marks the
                        // form as changed.
                        if (!newAlarm.alarmTimes.equals(alarm.alarmTimes)) {
                            bDiffirent = true;
                        } else {
                            newAlarm.label = remarkEdit.getText().toString();
                            if (newAlarm.label.equals(alarm.label)) {
                                bDiffirent = false;
                            } else {
                                bDiffirent = true;
                            }
                        }
                    } else {
                        bDiffirent = true;
                    }

                } else {
                    bDiffirent = true;
                }
            }

            if (bDiffirent) {
                final Dialog dlg = new Dialog(this,
                        R.style.register_dialog_theme);
                View layout = LayoutInflater.from(this)
                        .inflate(R.layout.dialog, null);
                TextView messageView = (TextView) layout.findViewById(R.id.warn_two_text);
                TextView title = (TextView) layout.findViewById(R.id.dialog_title);

                messageView.setText(R.string.finish_unsave);
                title.setText(R.string.dialog_info_title);

                TextView cancelBtn = (TextView) layout.findViewById(R.id.warn_two_cancel);
                cancelBtn.setText(R.string.cancel);
                cancelBtn.setVisibility(View.VISIBLE);
                cancelBtn.setOnClickListener(new DialogDismissListener(this, dlg));

                TextView okBtn = (TextView) layout.findViewById(R.id.warn_two_submit);
                okBtn.setText(R.string.ok);
                okBtn.setOnClickListener(new DismissClickListener(this, dlg));

                dlg.setContentView(layout);
                // The dialog is built on the activity context, so it shows in the activity window.
                dlg.show();
                // Returning true consumes Back, so the activity stays open behind the dialog.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
