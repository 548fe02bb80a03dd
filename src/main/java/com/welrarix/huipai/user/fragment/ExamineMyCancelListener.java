/*
 * Cancel button of the long-press confirmation dialog. It only dismisses the dialog, leaving the
 * currentRecord and pageIndex set by the long press.
 */
package com.welrarix.huipai.user.fragment;

import android.app.Dialog;
import android.view.View;

final class ExamineMyCancelListener implements android.view.View.OnClickListener
{
	ExamineMyCancelListener(ExamineMyItemLongClickListener examinemyitemlongclicklistener, Dialog dialog1)
    {
		parent = examinemyitemlongclicklistener;
        dialog = dialog1;
    }
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    private ExamineMyItemLongClickListener parent;
    private Dialog dialog;
}
