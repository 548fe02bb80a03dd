/*
 * Handler that updates the product list after loads. Codes 0 and 1 refresh the adapter, 3 reports
 * a network failure and 4 a failed load-more, and messages are dropped once the fragment is not
 * added. Whatever the code, the list or the empty text is then shown depending on whether products
 * is empty, and the loading dialog is dismissed.
 */
package com.welrarix.huipai.user.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.R;

final class ExamineProductHandler extends Handler
{

    ExamineProductHandler(ExamineProductFragment examineproductfragment)
    {
        super();
        fragment = examineproductfragment;
    }

    public final void handleMessage(Message message)
    {
    	if(!fragment.isAdded())
            return;
    	
        switch(message.what)
        {
        case 0: // '\0'
        	fragment.loadingDialog.dismiss();
            // A result below 10 products removes the load-more footer: 7 products remove it, 10
            // keep it.
            if(fragment.products.size() < 10)
                fragment.listView.removeFooterView(fragment.footerView);
            if(fragment.products.size() < 10 && fragment.listView.getAdapter() != null)
                fragment.listView.removeFooterView(fragment.footerView);
            fragment.adapter.notifyDataSetChanged();
            break;

        case 3: // '\003'
            // A network failure also shows the empty text while no products are listed.
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT).show();
            fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.loadingDialog.dismiss();
            break;

        case 1: // '\001'
            fragment.adapter.notifyDataSetChanged();
            fragment.loadingDialog.dismiss();
            break;

        case 4: // '\004'
            // The load-more failure toast appears only when some products are already listed.
            if(fragment.products.size()!=0)
            {

                Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.load_more_fail), Toast.LENGTH_SHORT).show();
                fragment.loadingDialog.dismiss();
                fragment.emptyText.setVisibility(View.VISIBLE);
            }
            break;
        }
        // This check runs after every case, so it hides the empty text set by cases 3 and 4
        // whenever products exist.
        if(fragment.products.size() > 0)
        {
        	fragment.listView.setVisibility(View.VISIBLE);
        	fragment.emptyText.setVisibility(View.GONE);
        } else
        {
        	fragment.listView.setVisibility(View.GONE);
        	fragment.emptyText.setVisibility(View.VISIBLE);
        }
        fragment.loadingDialog.dismiss();
        super.handleMessage(message);
    }

    private ExamineProductFragment fragment;
}
