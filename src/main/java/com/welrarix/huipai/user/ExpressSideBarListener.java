/*
 * Scrolls the pinned list to the section of the letter touched on the side bar. The section number
 * is the letter's position in a fixed alphabet string, and a null letter is ignored.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.widget.OnLetterChangeListener;

final class ExpressSideBarListener implements OnLetterChangeListener {
    final ExpressActivity activity;

    ExpressSideBarListener(ExpressActivity activity) {
        this.activity = activity;
    }

    public final void onLetterChange(String letter) {
        if (letter != null) {
            int section = "ABCDEFGHJKLMOPQRSTUXYZ".indexOf(letter);
            int position = this.activity.indexer.getPositionForSection(section);
            if (position != -1) {
                this.activity.pinnedListView.setSelection(position);
            }
        }
    }
}
