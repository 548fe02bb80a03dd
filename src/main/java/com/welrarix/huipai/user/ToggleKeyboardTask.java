/*
 * Runs on the Timer's thread, not the UI thread, and toggles the soft keyboard through the page's
 * InputMethodManager, so a second run can hide it again.
 */
package com.welrarix.huipai.user;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 显示软键盘定时任务——在 IntegralProductDetails 中使用。
 * 调用 toggleSoftInput 切换软键盘。
 */
final class ToggleKeyboardTask extends TimerTask {
    final IntegralProductDetails details;

    ToggleKeyboardTask(IntegralProductDetails p) {
        this.details = p;
    }

    @Override
    public final void run() {
        details.inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
}
