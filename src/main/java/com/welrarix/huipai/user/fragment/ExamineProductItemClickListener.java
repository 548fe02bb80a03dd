/*
 * Product row click handler. It reads the tapped ShareInfoBean through the AdapterView rather than
 * the fragment's list. It then opens the EXAMINE_PRODUCT action with the bean's title as "ID" and
 * flag "1".
 */
package com.welrarix.huipai.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrarix.huipai.user.bean.ShareInfoBean;

final class ExamineProductItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ExamineProductItemClickListener(ExamineProductFragment examineproductfragment)
    {
        fragment = examineproductfragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    	ShareInfoBean p = (ShareInfoBean)adapterview.getItemAtPosition(i);
    	Intent intent = new Intent();
		intent.putExtra("ID", p.getTitle());
		intent.putExtra("flag", "1");
		intent.setAction("com.welrarix.huipai.user.EXAMINE_PRODUCT");
		fragment.startActivity(intent);
    }

    private ExamineProductFragment fragment;
}
