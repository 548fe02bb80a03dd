/*
 * OK button of the long-press dialog. It starts the fragment's request with the user's level text
 * and the code of currentRecord, which the long press set before the dialog opened, then closes
 * the dialog.
 */
package com.welrarix.huipai.user.fragment;

import android.app.Dialog;
import android.view.View;

import com.welrarix.huipai.user.AppPrefs;

final class ExamineMyConfirmListener
    implements android.view.View.OnClickListener
{
	ExamineMyConfirmListener(ExamineMyItemLongClickListener examinemyitemlongclicklistener, Dialog dialog1)
    {
        parent = examinemyitemlongclicklistener;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
    	ExamineMyFragment.startRequestTask(parent.fragment, AppPrefs.getUserLevelText(), parent.fragment.currentRecord.getCode());
        dialog.dismiss();
    }

    private ExamineMyItemLongClickListener parent;
    private Dialog dialog;
}
