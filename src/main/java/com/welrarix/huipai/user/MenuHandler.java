/*
 * On message 111, fills the second_menu widget with the activity's extraInfo and entries,
 * refreshes it and attaches a listener that maps a selected row to a menu item; every message then
 * also reaches the base Handler.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;

import com.welrarix.huipai.user.widget.SecondMenu;

final class MenuHandler extends Handler{

    final ServiceActivity activity;
    
    MenuHandler(ServiceActivity activity){
        this.activity = activity;
        
    }
    @SuppressWarnings("deprecation")
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 111) {
            SecondMenu tabs = ((SecondMenu) activity.findViewById(R.id.second_menu));
            tabs.setMenuData(activity.extraInfo, activity.entries);
            tabs.refresh();
            tabs.setOnPositionSelectedListener(new MenuItemSelectListener(this));
            
        }
        super.handleMessage(msg);
    }
}
