/*
 * Click handler that calls reload on the XListView it was built with.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

final class ReloadClickListener implements
View.OnClickListener {
	
	final XListView listView;

    ReloadClickListener(XListView xListView) {
        this.listView = xListView;
    }

    public final void onClick(View v) {
        this.listView.reload();
    }
}
