/*
 * Edits a nickname passed in the "nick_name" extra. The title bar's share button is relabeled as
 * save and leads to onSave, which rejects a name that is blank after trimming. Otherwise
 * saveAndFinish returns the trimmed name under "nick_name" with result code 257 and finishes with
 * a slide animation.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ChangeNickName extends BaseActivity implements View.OnClickListener {
	EditText nickEdit;

	private Resources resources;

	private void saveAndFinish() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("nick_name", nickEdit
				.getText().toString().trim());
		// A custom result code rather than RESULT_OK, so the caller has to test for 257.
		int result = 257;
		setResult(result, returnIntent);
		finish();
		// Called after finish() so the closing slide replaces the default transition.
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_right_out);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_share:
			// Like onSave, this path rejects an empty name.
			onSave(view);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_nick);
		initCustomTitle();
		resources = getResources();
		nickEdit = (EditText) this.findViewById(R.id.nick_name);
		Intent intent = getIntent();
		String nickName = intent.getStringExtra("nick_name");
		nickEdit.setText(nickName);
		// Puts the cursor at the end of the prefilled name; this reads the extra's length, so the
		// extra has to be present.
		nickEdit.setSelection(nickName.length());
		Button saveButton = this.getShareButton();
		saveButton.setText(resources.getString(R.string.save));
		saveButton.setOnClickListener(this);
		nickEdit.addTextChangedListener(new NickNameWatcher(this));
	}

	public void onSave(View view) {
		String nickName = nickEdit.getText().toString().trim();
		if (nickName == null || nickName.length() <= 0) {
			Toast.makeText(this,
					resources.getString(R.string.nick_not_null),
					Toast.LENGTH_SHORT).show();
			return;
		}
		saveAndFinish();
	}
}
