/*
 * Two-button message dialog whose title, message and gravity are fixed by the constructor and
 * applied in onCreate. setConfirmListener and setResultListener must be called before the dialog
 * is shown, because onCreate reads the fields they set. The gravity value has two roles: a
 * negative one turns the buttons into a cancel and set-alarm pair, and a non-negative one aligns
 * the message text. In both cases SubmitClickListener passes it to the result listener.
 */
package com.welrarix.huipai.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.PostDismissAction;
import com.welrarix.huipai.user.R;

public final class TwoButtonWarnDialog extends Dialog {

    public TwoButtonWarnDialog(Context context, int titleRes, String msg, int gravity) {
        super(context, R.style.register_dialog_theme);
        this.message = msg;
        this.titleRes = titleRes;
        this.gravity = gravity;
    }

    /**
     * Also replaces both button labels and marks the cancel button to be shown and outside touches
     * to close the dialog.
     */
    public final void setConfirmListener(PostDismissAction listener) {
        submitTextRes = R.string.modify_userinfo_continue;
        cancelTextRes = R.string.modify_userinfo_cancel;
        confirmListener = listener;
        showCancel = true;
    }

    public final void setResultListener(OnIndexChangedListener resultListener) {
        this.resultListener = resultListener;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        TextView titleText = (TextView) findViewById(R.id.dialog_title);
        TextView warTwoText = (TextView) findViewById(R.id.warn_two_text);
        warTwoText.setText(message);
        titleText.setText(titleRes);
        submitButton = (TextView) findViewById(R.id.warn_two_submit);
        // A text resource of 0 means no replacement label, so the label from the layout stays.
        if (submitTextRes != 0)
            submitButton.setText(submitTextRes);
        cancelButton = (TextView) findViewById(R.id.warn_two_cancel);
        if (cancelTextRes != 0)
            cancelButton.setText(cancelTextRes);
        // Without a confirm listener the cancel button keeps its layout visibility and outside
        // touches do not close the dialog.
        if (showCancel) {
            if (cancelButton != null)
                cancelButton.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(true);
        }
        // The cancel button first calls confirmListener.onComplete; in the negative-gravity case
        // the next block replaces this with a plain dismiss, because each setOnClickListener call
        // replaces the previous listener.
        cancelButton.setOnClickListener(new ConfirmClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        // A negative gravity relabels the buttons to cancel and set_alarm and shows the cancel
        // button; any other value is applied as the message text's gravity.
        if (gravity < 0) {
            TextView tv = (TextView) findViewById(R.id.warn_two_cancel);
            tv.setText(R.string.cancel);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new CancelDismissListener(this));
            submitButton.setText(R.string.set_alarm);
        } else {
            warTwoText.setGravity(gravity);
        }
    }

    private TextView submitButton;
    PostDismissAction confirmListener;
    private TextView cancelButton;
    private int submitTextRes = 0;
    private int cancelTextRes = 0;
    private boolean showCancel = false;
    private int titleRes;
    private String message;
    OnIndexChangedListener resultListener;
    /**
     * Package-visible because SubmitClickListener reports it through
     * resultListener.onIndexChanged.
     */
    int gravity;

}
