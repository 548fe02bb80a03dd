/*
 * Click listener for a push row's "see more" text. It reads the row position from the view's tag,
 * fetches that item, and passes its color, start price as text and model to the list view's item
 * listener.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

import com.welrarix.huipai.user.bean.GoodsDetailBean;

final class SeeMoreClickListener
        implements android.view.View.OnClickListener {

    SeeMoreClickListener(PushInformAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        // The tag must hold a decimal position string, which PushInformAdapter sets on every bound
        // row.
        int pos = Integer.parseInt(v.getTag().toString());
        GoodsDetailBean d = (GoodsDetailBean) adapter.listView.items.get(pos);
        adapter.listView.itemListener.openDetail(d.getColor(), d.getStartPrice() + "", d.getModel());
    }

    final PushInformAdapter adapter;
}
