/*
 * Handler bound to the creating thread's looper that applies load and delete results to the
 * fragment's record lists. Messages are ignored once the fragment is no longer added. After any
 * message, including codes without a case such as 111, the list or the no-info text is shown
 * depending on whether pendingRecords is empty.
 */
package com.welrarix.huipai.user.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ExamineMyHandler extends Handler
{

    ExamineMyHandler(ExamineMyFragment examinemyfragment)
    {
        super();
        fragment = examinemyfragment;
    }

    public final void handleMessage(Message message)
    {
        if(!fragment.isAdded())
            return;
        switch(message.what)
        {
        case 0: // '\0'
            // Code 0 replaces the displayed records with the freshly loaded ones.
            fragment.pendingRecords.clear();
            fragment.pendingRecords.addAll(fragment.records);
            fragment.adapter.notifyDataSetChanged();
            break;
        case 3: // '\003'
            fragment.noInfoText.setVisibility(View.VISIBLE);
            break;
        case 4: // '\004'
        	 fragment.pendingRecords.clear();
             fragment.adapter.notifyDataSetChanged();
            break;
        case 101: // 'e'
            // Code 101 removes the entry at pageIndex, the position saved by the last click or
            // long press, from both lists so that they stay aligned.
            fragment.records.remove(fragment.pageIndex);
            fragment.pendingRecords.remove(fragment.pageIndex);
            fragment.adapter.notifyDataSetChanged();
            break;
        }
        if(fragment.pendingRecords.size() <= 0)
        {
            fragment.listView.setVisibility(View.GONE);
            fragment.noInfoText.setVisibility(View.VISIBLE);
        } else
        {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.noInfoText.setVisibility(View.GONE);
        }
        super.handleMessage(message);
    }

    private ExamineMyFragment fragment;
}
