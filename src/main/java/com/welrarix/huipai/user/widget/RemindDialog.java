/*
 * Two-button confirmation dialog whose title, message and button texts come from the constructor
 * and initDialog, all of which must be set before the dialog is first shown because onCreate reads
 * them. The gravity value does double duty: a negative value switches to an alarm prompt with a
 * plain cancel button, otherwise it aligns the message text, and the confirm button reports it
 * back through OnRemindDialogListener.
 */
package com.welrarix.huipai.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.ModifyUserInfoActivity;
import com.welrarix.huipai.user.R;

public class RemindDialog extends Dialog {

	private TextView sure;
	private TextView cancel;

	private int titleID;

	private String contentID;

	/**
	 * Zero keeps the button text from the layout; any other value is used as a string resource id.
	 */
	private int leftContent = 0;

	private int rightContent = 0;

	private ModifyUserInfoActivity.ModifyDialogListener listener;

	private int gravity;

	private OnRemindDialogListener remindDialogListener;

	public RemindDialog(Context context, int titleID,
			String content, int gravity) {
		super(context, R.style.register_dialog_theme);
		this.contentID = content;
		this.titleID = titleID;
		this.gravity = gravity;
	}

	/**
	 * Set only by initDialog; when true, onCreate makes the cancel button visible and lets an
	 * outside touch cancel the dialog.
	 */
	private boolean showCancelButton = false;

	public void initDialog(int left, int right, ModifyUserInfoActivity.ModifyDialogListener listener) {
		this.leftContent = left;
		this.rightContent = right;
		this.listener = listener;
		this.showCancelButton= true;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		TextView title = (TextView) findViewById(R.id.dialog_title);
		TextView content = (TextView) findViewById(R.id.warn_two_text);
		content.setText(contentID);
		title.setText(titleID);

		sure = (TextView) findViewById(R.id.warn_two_submit);
		if (this.leftContent != 0) {
			sure.setText(this.leftContent);
		}
		cancel = (TextView) findViewById(R.id.warn_two_cancel);
		if (this.rightContent != 0) {
			cancel.setText(this.rightContent);
		}
		if(showCancelButton){
			this.setCancelButtonShow();
			setCanceledOnTouchOutside(true);	
		}
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does not dismiss the dialog itself; closing is left to the ModifyDialogListener.
				listener.Contine();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling back with the same gravity, so the listener receives
				// the negative value in alarm mode.
				dismiss();
				if(remindDialogListener!=null){
					remindDialogListener.onAlarmListener(gravity);
				}
			}
		});

		// In alarm mode this click listener replaces the one set above, so cancel only dismisses,
		// and the confirm text set here overrides any leftContent.
		if (gravity < 0) {
			TextView btnCancel = (TextView) findViewById(R.id.warn_two_cancel);
			btnCancel.setText(R.string.cancel);
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}

			});
			sure.setText(R.string.set_alarm);
		} else {
			content.setGravity(gravity);
		}
	};
	
	public void setOnRemindDialogListener(OnRemindDialogListener remindDialogListener){
		this.remindDialogListener = remindDialogListener;
	}
	
	private void setCancelButtonShow() {
		// cancel is assigned earlier in onCreate, the only caller.
		if (cancel != null) {
			cancel.setVisibility(View.VISIBLE);
		}

	}
	
	public interface OnRemindDialogListener{
		
		public void onAlarmListener(int gravity);
	}
}
