/*
 * Delete-button handler for the selected alarm row: it asks the owning AlarmFragment to show its
 * delete dialog for selectedId, narrowed to int.
 */
package com.welrarix.huipai.user.fragment;

import android.view.View;

final class AlarmDeleteListener
    implements android.view.View.OnClickListener
{

    AlarmDeleteListener(AlarmCursorAdapter alarmcursoradapter)
    {
        fragment = alarmcursoradapter;
    }

    public final void onClick(View view)
    {
        fragment.fragment.showDeleteDialog((int)fragment.fragment.selectedId);
    }

    private AlarmCursorAdapter fragment;
}
