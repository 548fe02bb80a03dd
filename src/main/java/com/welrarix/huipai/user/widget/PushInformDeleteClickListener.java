package com.welrarix.huipai.user.widget;

import android.view.View;

final class PushInformDeleteClickListener
        implements android.view.View.OnClickListener {

    PushInformDeleteClickListener(PushInformAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Deletion goes through PushInformListView.deleteSelectedItem, which decides which item to remove.
     */
    public final void onClick(View v) {
        PushInformListView.deleteSelectedItem(adapter.listView);
    }

    final PushInformAdapter adapter;
}
