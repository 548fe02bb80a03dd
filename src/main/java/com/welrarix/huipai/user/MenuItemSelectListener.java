package com.welrarix.huipai.user;

import com.welrarix.huipai.user.widget.OnPositionSelectedListener;

final class MenuItemSelectListener implements OnPositionSelectedListener {
    final MenuHandler handler;

    MenuItemSelectListener(MenuHandler handler) {
        this.handler = handler;

    }

    @Override
    public final void onPositionSelected(int position) {
        // Forwards the raw position to the activity that owns the handler.
        handler.activity.handleMenuItem(position);

    }
}
