/*
 * Builds and shows a fresh confirmation dialog on each click on the examine product screen. The
 * dialog layout is inflated and its title, question, cancel and OK texts are filled in. The OK and
 * cancel texts then get their own listeners, each holding this listener and the new dialog.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class ApplyDialogListener implements View.OnClickListener {
    final ExamineProduct product;

    ApplyDialogListener(ExamineProduct product) {
        this.product = product;
    }

    public final void onClick(View v) {
        Dialog dialog = new Dialog(this.product, R.style.register_dialog_theme);
        View view = LayoutInflater.from(this.product).inflate(R.layout.dialog, null);
        TextView infoText = (TextView) view.findViewById(R.id.warn_two_text);
        TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
        infoText.setText(R.string.examine_dialog_ask);
        titleText.setText(R.string.dialog_info_title);
        TextView cancelText = (TextView) view.findViewById(R.id.warn_two_cancel);
        cancelText.setText(R.string.cancel);
        // The cancel text is made visible explicitly, so the dialog offers both choices.
        cancelText.setVisibility(View.VISIBLE);
        TextView submitText = (TextView) view.findViewById(R.id.warn_two_submit);
        submitText.setText(R.string.ok);
        // Both listeners get the Dialog created in this click, so each of them dismisses the one
        // that is showing.
        submitText.setOnClickListener(new ApplyDialogSubmitListener(this, dialog));
        cancelText.setOnClickListener(new ApplyDialogCancelListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }
}
