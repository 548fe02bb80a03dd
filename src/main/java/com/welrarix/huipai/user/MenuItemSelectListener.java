package com.welrarix.huipai.user;

import com.welrarix.huipai.user.widget.OnPositionSelectedListener;

final class MenuItemSelectListener implements OnPositionSelectedListener {
    final MenuHandler handler;

    MenuItemSelectListener(MenuHandler handler) {
        this.handler = handler;

    }

    @Override
    public final void onPositionSelected(int position) {
        // Runs the entry whose number the chosen row (1-based position) carries.
        handler.activity.handleMenuItem(Integer.parseInt((String) handler.activity.entryNumbers.get(position - 1)));

    }
}
