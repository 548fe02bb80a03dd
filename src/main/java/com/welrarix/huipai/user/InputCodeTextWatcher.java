/*
 * Shows a close icon at the right end of the code field while it has text and removes it when the
 * field is emptied. InputCodeClearTouchListener treats that end of the field as the clear button.
 */
package com.welrarix.huipai.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputCodeTextWatcher implements TextWatcher {
    final InputCodeActivity activity;
    /**
     * True while no icon is set, so the first non-empty text adds it.
     */
    private boolean hasClearIcon;

    InputCodeTextWatcher(InputCodeActivity activity) {
        this.activity = activity;
        this.hasClearIcon = true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            // Drawables change only when the field moves between empty and non-empty, not on every
            // keystroke.
            if (!this.hasClearIcon) {
                this.hasClearIcon = true;
                this.activity.codeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else
                return;
        } else {
            if (this.hasClearIcon) {
                this.activity.codeInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        activity.resources.getDrawable(R.drawable.close), null);
                this.hasClearIcon = false;
            } else {
                return;
            }
        }
    }
}
