/*
 * Feedback button handler. It looks up the record in pendingRecords at the position stored in the
 * button's tag, then starts the EXAMINE_FEED_BACK action with that record's code as the "id"
 * extra.
 */
package com.welrarix.huipai.user.fragment;

import android.content.Intent;
import android.view.View;

import com.welrarix.huipai.user.bean.AddressBean;

final class ExamineMyFeedbackListener
    implements android.view.View.OnClickListener
{

    ExamineMyFeedbackListener(ExamineMyAdapter examinemyadapter)
    {
        adapter = examinemyadapter;
    }

    public final void onClick(View view)
    {
        // the clicked view carries its own row position
        Integer integer = (Integer)view.getTag();
        Intent intent = new Intent();
        intent.putExtra("id",  ((AddressBean)adapter.fragment.pendingRecords.get(integer.intValue())).getCode());
        intent.setAction("com.welrarix.huipai.user.EXAMINE_FEED_BACK");
        adapter.fragment.startActivity(intent);
    }

    private ExamineMyAdapter adapter;
}
