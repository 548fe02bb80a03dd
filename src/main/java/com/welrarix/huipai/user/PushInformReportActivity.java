/*
 * Lets the user report a push message, identified by the "eId" and "msgId" extras, with a radio
 * choice and free text. The submit button and radio group are wired to companion listener classes.
 * The static helpers are their entry points: startReportTask runs PushInformReportSubmitter on a
 * new thread, markSubmitted sets the submitted flag, and handleReportResult turns the server reply
 * into handler code 0 or 3.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.welrarix.huipai.user.net.NetMessage;

import java.util.List;
import java.util.Map;

public class PushInformReportActivity extends BaseActivity {
	String eventId;
	String messageId;
	Handler handler;
	String reportType;
	EditText reportContent;
	String resultCode;
	String reportExtra;
	boolean submitted;

	/**
	 * Reads the first string under key 10005; "0" means the request was accepted. The first cell
	 * of the first row under list key 30002 is then stored as resultCode, and "0" posts 0 while
	 * any other value posts 3. A non-"0" status posts 3.
	 */
	static void handleReportResult(PushInformReportActivity activity, NetMessage msg) {
		String code = (String) ((List) msg.getStringAttributes().get(10005)).get(0);
		Message message = Message.obtain();
		if (code.compareTo("0") == 0) {
			Map map = msg.getListAttributes();
			if (map != null) {
				activity.resultCode = (String) ((List) ((List) map.get(30002)).get(0)).get(0);
				if ("0".equals(activity.resultCode)) {
					message.what = 0;
				} else {
					message.what = 3;
				}
			}
		} else {
			message.what = 3;
		}
		activity.handler.sendMessage(message);
	}

	/**
	 * Always returns true, so callers can use it inside a boolean expression.
	 */
	static boolean markSubmitted(PushInformReportActivity activity) {
		activity.submitted = true;
		return true;
	}

	static void startReportTask(PushInformReportActivity activity) {
		// Runs the submission off the main thread; the reply comes back through handleReportResult
		// and the handler.
		new Thread(new PushInformReportSubmitter(activity)).start();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.push_inform_report_activity);
		// Created before the listeners are attached, because the submit path posts to it.
		handler = new PushInformReportHandler(this);
		initCustomTitle();
		setTitle(getString(R.string.report));
		Intent intent = getIntent();
		eventId = intent.getStringExtra("eId");
		messageId = intent.getStringExtra("msgId");

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		reportContent = (EditText) findViewById(R.id.report_content);
		radioGroup.setOnCheckedChangeListener(new PushInformReportRadioListener(this));

		Button shareAppButton = getShareButton();
		shareAppButton.setVisibility(View.VISIBLE);
		shareAppButton.setText(getResources().getString(R.string.submit));
		shareAppButton.setOnClickListener(new PushInformReportClickListener(this));
	}
}
