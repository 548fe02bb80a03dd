/*
 * Keeps the side letter bar in step with the list: the selected letter's index in indexLetters
 * becomes the bar's selected index.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.adapter.CitySelectListener;

final class ExpressSelectListener implements CitySelectListener {
    final ExpressActivity activity;

    ExpressSelectListener(ExpressActivity activity) {
        this.activity = activity;
    }

    public final void onCitySelected(String letter) {
        // The loop does not stop at a match, so with duplicate letters the last match wins. A
        // letter with no match leaves the bar unchanged.
        for (int i = 0; i < this.activity.indexLetters.length; i++) {
            if (letter.equals(this.activity.indexLetters[i])) {
                this.activity.letterBar.setSelectedIndex(i);
            }
        }
    }
}
