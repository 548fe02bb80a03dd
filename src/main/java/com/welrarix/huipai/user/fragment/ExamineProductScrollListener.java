/*
 * Scroll listener for the product list that acts only when scrolling stops (state 0,
 * SCROLL_STATE_IDLE). If the last visible position equals the adapter's item count, i.e. one past
 * the last product, the adapter is refreshed. The footer view is hidden before the method returns.
 */
package com.welrarix.huipai.user.fragment;

import android.view.View;
import android.widget.AbsListView;

final class ExamineProductScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    ExamineProductScrollListener(ExamineProductFragment examineproductfragment)
    {
        fragment = examineproductfragment;
    }

    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        case 0: // '\0'
            if(abslistview.getLastVisiblePosition() == fragment.adapter.getCount())
            {
            	fragment.footerView.setVisibility(View.VISIBLE);
            	fragment.adapter.notifyDataSetChanged();
            }
            fragment.footerView.setVisibility(View.GONE);
            break;

        case 1: // '\001'
        case 2: // '\002'
        default:
            break;
        }
    }

    private ExamineProductFragment fragment;
}
