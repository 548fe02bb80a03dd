/*
 * Opens a single-choice dialog of the time slots, with the slot already in the time field checked.
 */
package com.welrarix.huipai.user;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

final class ExamineTimeClickListener implements View.OnClickListener {
    final ExamineApplyActivity activity;
    final ArrayList timeList;
    final String[] timeItems;

    ExamineTimeClickListener(ExamineApplyActivity examineApplyActivity, ArrayList arrayList, String[] strArr) {
        this.activity = examineApplyActivity;
        this.timeList = arrayList;
        this.timeItems = strArr;
    }

    @Override
    public final void onClick(View view) {
        // indexOf returns -1 when the field's text is not in timeList, and the dialog then opens
        // with no item checked.
        int index = this.timeList.indexOf(this.activity.timeView.getText());
        // The null negative listener means Cancel just closes the dialog.
        new AlertDialog.Builder(this.activity).setTitle(R.string.examine_toast_apply_time).setSingleChoiceItems(this.timeItems, index,
                new ExamineTimeChoiceListener(this)).setNegativeButton(R.string.cancel, null).show();
    }
}
