/*
 * Click handler for an alarm row's switch area, holding the row's checkbox and the Alarm built at
 * bind time.
 */
package com.welrarix.huipai.user.fragment;

import android.view.View;
import android.widget.CheckBox;

import com.welrarix.huipai.user.alarm.Alarm;

final class AlarmToggleListener
    implements android.view.View.OnClickListener
{

    AlarmToggleListener(AlarmCursorAdapter alarmcursoradapter, CheckBox checkbox, Alarm alarm1)
    {
        adapter = alarmcursoradapter;
        checkBox = checkbox;
        alarm = alarm1;
    }

    public final void onClick(View view)
    {
        // The box is flipped first so its new state can go to AlarmFragment.setAlarmEnabled. If
        // that returns false the flip is undone, leaving the switch as it was.
        checkBox.toggle();
        if(!AlarmFragment.setAlarmEnabled(adapter.fragment, checkBox.isChecked(), alarm))
            checkBox.toggle();
    }

    private AlarmCursorAdapter adapter;
    private CheckBox checkBox;
    private Alarm alarm;
}
