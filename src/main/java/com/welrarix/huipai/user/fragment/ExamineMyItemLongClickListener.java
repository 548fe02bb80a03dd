/*
 * Long-press handler that asks the user to confirm an action on a record. It fills the shared
 * dialog layout's title, question, cancel and OK texts. OK is wired to ExamineMyConfirmListener
 * and cancel to ExamineMyCancelListener. Returning true consumes the long press, so no item click
 * follows.
 */
package com.welrarix.huipai.user.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.AddressBean;

final class ExamineMyItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    ExamineMyItemLongClickListener(ExamineMyFragment examinemyfragment)
    {
        fragment = examinemyfragment;
    }

    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        final Dialog dialog = new Dialog(fragment.getActivity(), R.style.register_dialog_theme);
        View view1 = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog, null);
        TextView textview = (TextView)view1.findViewById(R.id.warn_two_text);
        TextView textview1 = (TextView)view1.findViewById(R.id.dialog_title);
        textview.setText(R.string.examine_dialog_ask);
        textview1.setText(R.string.dialog_info_title);
        TextView textview2 = (TextView)view1.findViewById(R.id.warn_two_cancel);
        textview2.setText(R.string.cancel);
        textview2.setVisibility(View.VISIBLE);
        // The record and position are stored before the dialog shows, because the confirm listener
        // reads currentRecord and a later 101 result removes by pageIndex.
        fragment.currentRecord=(AddressBean)fragment.pendingRecords.get(i);
    	fragment.pageIndex =i;
        TextView textview3 = (TextView)view1.findViewById(R.id.warn_two_submit);
        textview3.setText(R.string.ok);
        textview3.setOnClickListener(new ExamineMyConfirmListener(this, dialog));
        textview2.setOnClickListener(new ExamineMyCancelListener(this, dialog));
        dialog.setContentView(view1);
        dialog.show();
        return true;
    }

    final ExamineMyFragment fragment;
}
