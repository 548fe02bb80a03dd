/*
 * Timer task that asks the input method manager to show the soft keyboard for the code field, with
 * flag value 2. It runs on the Timer's thread.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final InputCodeActivity activity;

    ShowKeyboardTask(InputCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager m = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(this.activity.codeInput, 2);
    }
}
