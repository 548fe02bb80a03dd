/*
 * Validates a picked birthday, formats it and records it on the modify-user-info screen, then asks
 * that screen to upload.
 */
package com.welrarix.huipai.user;

import android.widget.Toast;

import com.welrarix.huipai.user.alarm.picker.OnDateSelectedListener;
import com.welrarix.huipai.user.tools.AppUtils;

final class BirthdayPickListener implements OnDateSelectedListener {
    final ModifyUserInfoActivity activity;

    BirthdayPickListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDateSelected(int year, int month, int day) {
        // Dates after today are rejected with a toast, and the stored birthday and view stay
        // untouched.
        if (!ModifyUserInfoActivity.isNotAfterToday(year, month, day)) {
            Toast.makeText(activity.context, 
                    activity.getString(R.string.modifyuserinfo_dataerr), Toast.LENGTH_SHORT).show();
            return;
        }
        // Month and day are zero-padded, so 1990, 3, 7 becomes "1990-03-07".
        String newBirthday = year + "-" + 
                String.format("%02d", Integer.valueOf(month)) + "-" 
                + String.format("%02d", Integer.valueOf(day));
        String tips = activity.getString(R.string.modifyuserinfo_modifyboth);
        // The old and new values are reported before the activity's birthday field is overwritten.
        AppUtils.reportTextEvent(activity.birthday, newBirthday);
        activity.birthdayView.setText(newBirthday);
        // The pending flag is raised only on a real change, compared ignoring case. An unchanged
        // date leaves the flag as it was.
        if (!activity.birthday.equalsIgnoreCase(newBirthday))
            activity.pendingFlag = true;
        
        activity.birthday = newBirthday;
        
        activity.uploadImage();
    }
}
