package com.welrarix.huipai.user;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * About page: the app logo and its version. Tapping the logo five times within three seconds
 * opens the hidden server editor, where the socket server host (a preset or a typed host), its
 * port and a remark are set; saving stores them in AppPrefs and reconnects the socket
 * (AboutSaveClickListener). With "keep" checked they are also written to the "setting"
 * preferences that HoidApplication reads at start.
 */
public class AboutActivity extends BaseActivity {
	/** Keep the edited server for the next start ("setting" preferences). */
	boolean enabled;
	/** The host is typed instead of picked from presetValues. */
	boolean customMode;
	/** Hosts offered by the editor's spinner; the current host comes first. */
	String[] presetValues;
	String remarkText = "";

	private int tapCount;
	private long firstTapTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		initCustomTitle();
		setTitle(R.string.about);
		TextView versionText = (TextView) findViewById(R.id.text);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText(getString(R.string.aboutactivity_curretnversion) + ":" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		findViewById(R.id.logoPictrue).setOnClickListener(new AboutClickListener(this));
		SharedPreferences prefs = getSharedPreferences("setting", MODE_PRIVATE);
		remarkText = prefs.getString("remark", "");
		showServer();
	}

	/** Counts logo taps; the fifth within three seconds opens the server editor. */
	final void handleClick() {
		long now = System.currentTimeMillis();
		if (tapCount == 0 || now - firstTapTime > 3000) {
			tapCount = 0;
			firstTapTime = now;
		}
		tapCount++;
		if (tapCount >= 5) {
			tapCount = 0;
			showServerDialog();
		}
	}

	private void showServerDialog() {
		String current = AppPrefs.getPhoneNumber();
		presetValues = new String[] { current, "client.example", "client.scanapp.example" };
		customMode = false;
		enabled = true;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		CheckBox customBox = new CheckBox(this);
		customBox.setText(R.string.about_custom_server);
		EditText hostEdit = new EditText(this);
		hostEdit.setSingleLine(true);
		hostEdit.setText(current);
		hostEdit.setVisibility(View.GONE);
		Spinner spinner = new Spinner(this);
		spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_spinner_item, presetValues));
		EditText portEdit = new EditText(this);
		portEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		portEdit.setText(String.valueOf(AppPrefs.getPageIndex()));
		EditText remarkEdit = new EditText(this);
		remarkEdit.setText(remarkText);
		CheckBox keepBox = new CheckBox(this);
		keepBox.setText(R.string.about_keep_server);
		keepBox.setChecked(enabled);
		customBox.setOnCheckedChangeListener(new CommentModeSwitchListener(this, hostEdit, spinner));
		keepBox.setOnCheckedChangeListener(new AboutCheckListener(this));
		layout.addView(customBox);
		layout.addView(hostEdit);
		layout.addView(spinner);
		layout.addView(portEdit);
		layout.addView(remarkEdit);
		layout.addView(keepBox);

		new AlertDialog.Builder(this)
				.setTitle(R.string.about_server_title)
				.setView(layout)
				.setPositiveButton(R.string.save,
						new AboutSaveClickListener(this, hostEdit, hostEdit, portEdit, spinner, remarkEdit))
				.setNegativeButton(R.string.cancel, new AboutDialogClickListener(this))
				.show();
	}

	/** Called by AboutSaveClickListener after AppPrefs holds the new host and port. */
	final void saveSettings() {
		if (enabled) {
			getSharedPreferences("setting", MODE_PRIVATE).edit()
					.putString("server", AppPrefs.getPhoneNumber())
					.putInt("port", AppPrefs.getPageIndex())
					.putString("remark", remarkText)
					.commit();
		}
		showServer();
	}

	/** Shows the server in use in the title bar. */
	private void showServer() {
		TextView ipView = getIpTextView();
		if (ipView != null) {
			ipView.setText(AppPrefs.getPhoneNumber() + ":" + AppPrefs.getPageIndex());
		}
	}
}
