/*
 * Row click handler. It stores the clicked record and its position in the fragment, where the
 * confirm listener and the 101 case read them. It then opens the EXAMINE_PRODUCT action with the
 * record's code as "ID" and flag "2".
 */
package com.welrarix.huipai.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrarix.huipai.user.bean.AddressBean;

final class ExamineMyItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ExamineMyItemClickListener(ExamineMyFragment examinemyfragment)
    {
        fragment = examinemyfragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        fragment.currentRecord=(AddressBean)fragment.pendingRecords.get(i);
    	fragment.pageIndex =i;
    	Intent intent = new Intent();
		intent.putExtra("ID", ((AddressBean)fragment.pendingRecords.get(i)).getCode());
		intent.putExtra("flag", "2");
		intent.setAction("com.welrarix.huipai.user.EXAMINE_PRODUCT");
		fragment.startActivity(intent);
    }

    private ExamineMyFragment fragment;
}
