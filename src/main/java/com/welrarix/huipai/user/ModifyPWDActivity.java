/*
 * Lets the user change the password: old, new and confirmation fields, each with a clear-button
 * frame and a shared hint line. Focus changes show or hide the frames and check the stored values.
 * onModify reads and trims all three fields, validates them in order, then starts a ModifyPwdTask
 * thread. The static helpers turn a server reply or an error into messages for PwdResultHandler,
 * or show a toast and close the screen.
 */
package com.welrarix.huipai.user;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;

import java.util.List;

public class ModifyPWDActivity extends BaseActivity implements View.OnFocusChangeListener {

	private String[] hints;
	TextView normHint;
	EditText originalPwdInput;
	EditText newPwdInput;
	EditText surePwdInput;
	FrameLayout originalBg;
	FrameLayout newPwdBg;
	FrameLayout surePwdBg;
	String originalPwd = "";
	String newPwd = "";
	String surePwd = ""; 
	String userAccount;
	Resources resources;
	Handler messageHandler = new PwdResultHandler(this);
	
	/**
	 * The hint reads errorHint, then the resource text, then passwordHint; a null errorHint is
	 * treated as empty.
	 */
	private void showHint(int hintId, String errorHint, String passwordHint){
		normHint.setVisibility(View.VISIBLE);
		if(errorHint == null) errorHint = "";
		normHint.setText(errorHint + getString(hintId) + passwordHint);
	}
	
	// Maps the server result code to a handler message
	static void handleModifyResult(ModifyPWDActivity activity, NetMessage result){
		// The result code is the first string under attribute 10005. 0 posts 258, 1 posts 1 and
		// 755 posts 2; any other code posts a message whose what stays 0.
		String code = (String) ((List) result.getStringAttributes().get(10005)).get(0);
		Message msg = Message.obtain();
		if(code.compareTo("0") == 0){
			msg.what = 258;
		}else if(code.compareTo("1") == 0){
			msg.what = 1;
		}else if(code.compareTo("755") == 0){
			msg.what = 2;
		}
		activity.messageHandler.sendMessage(msg);
	}
	
	static void showToastAndFinish(ModifyPWDActivity activity, String text){
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		activity.finish();
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	
	/**
	 * Posts 257 with the error text in obj.
	 */
	static void sendErrorMessage(ModifyPWDActivity activity, String error){
		Message msg = Message.obtain();
		msg.obj = error;
		msg.what = 257;
		activity.messageHandler.sendMessage(msg);
	}
	
	/**
	 * Clears only the field whose clear frame is visible, checking old, new and confirmation in
	 * that order.
	 */
	public void deleteData(View view){
		if(originalBg.getVisibility() == View.VISIBLE){
			originalPwdInput.setText("");
		}else if(newPwdBg.getVisibility() == View.VISIBLE){
			newPwdInput.setText("");
		}else if(surePwdBg.getVisibility() == View.VISIBLE){
			surePwdInput.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd);
		initCustomTitle();
		resources = this.getResources();
		hints = resources.getStringArray(R.array.modify_pwd);
		userAccount = AppPrefs.getUserLevelText();
		originalPwdInput = (EditText) findViewById(R.id.original);
		newPwdInput = (EditText) findViewById(R.id.new_pwd);
		surePwdInput = (EditText) findViewById(R.id.sure_pwd);
		originalBg = (FrameLayout) findViewById(R.id.original_bg);
		newPwdBg = (FrameLayout) findViewById(R.id.new_pwd_frame);
		surePwdBg = (FrameLayout) findViewById(R.id.new_pwd_sure);
		originalPwdInput.addTextChangedListener(new PwdTextWatcher(this, originalPwdInput));
		originalPwdInput.setOnFocusChangeListener(this);
		newPwdInput.addTextChangedListener(new PwdTextWatcher(this, newPwdInput));
		newPwdInput.setOnFocusChangeListener(this);
		surePwdInput.addTextChangedListener(new PwdTextWatcher(this, surePwdInput));
		surePwdInput.setOnFocusChangeListener(this);
		normHint = (TextView) findViewById(R.id.pwd_norm_hint);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		int id = view.getId();
		switch(id){
		case R.id.original:
			if(!hasFocus){
				if(originalPwd.length() == 0){
					showHint(R.string.original_pwd_no_null,"","");
				}
				originalBg.setVisibility(View.GONE);
				return;
			}
			normHint.setVisibility(View.GONE);
			if(originalPwd.length() > 0){
				originalBg.setVisibility(View.VISIBLE);
			}
			return;
		case R.id.new_pwd:
			if(!hasFocus){
				if(!AppUtils.isValidPassword(newPwd)){
					showHint(R.string.pwd_norm_hint, "", "");
				}else{
					normHint.setVisibility(View.GONE);
				}
				newPwdBg.setVisibility(View.GONE);
				return;
			}
			if(newPwd.length() > 0){
				newPwdBg.setVisibility(View.VISIBLE);
			}
			return;
		case R.id.sure_pwd:
			if(!hasFocus){
				if(!newPwd.equals(surePwd)){
					showHint(R.string.pwd_no_equally, "", "");
				}else{
					normHint.setVisibility(View.GONE);
				}
				surePwdBg.setVisibility(View.GONE);
				return;
			}
			if(surePwd.length() > 0){
				surePwdBg.setVisibility(View.VISIBLE);
			}
			return;
		}
	}
	
	public void onModify(View view){//点击确定修改按钮
		originalPwd = originalPwdInput.getText().toString().trim();
		newPwd = newPwdInput.getText().toString().trim();
		surePwd = surePwdInput.getText().toString().trim();
		// Checks run in a fixed order and stop at the first failure: lengths of at least 6, the
		// rule in isValidPassword, matching confirmation, a new password that differs from the
		// old, then the network. For example, old "abcdef" and new "abc" fail at the new-password
		// length check with pwd_norm_hint.
		if(originalPwd.length() < 6){
			if(originalPwd.length() > 0){
				showHint(R.string.password_error, "", "");
			}else{
				showHint(R.string.original_pwd_no_null, "", "");
			}
			return;
		}
		if(newPwd.length() < 6){
			if(newPwd.length() > 0){
				showHint(R.string.pwd_norm_hint, "", "");
			}else{
				// An empty field shows the field name from the modify_pwd array, so index 1 is the
				// new password and index 2 the confirmation.
				showHint(R.string.pwd_no_null, hints[1], "");
			}
			return;
		}
		if(!AppUtils.isValidPassword(newPwd)){
			showHint(R.string.pwd_norm_hint, "", "");
			newPwdInput.requestFocus();
			return;
		}
		if(surePwd.length() < 6){
			if(surePwd.length() > 0){
				showHint(R.string.pwd_no_equally, "", "");
			}else{
				showHint(R.string.pwd_no_null, hints[2], "");
			}
			return;
		}
		if(!newPwd.equals(surePwd)){
			showHint(R.string.pwd_no_equally, "", "");
			return;
		}
		if(originalPwd.equals(newPwd)){
			showHint(R.string.old_new_pwd_same, "", "");
			return;
		}
		if(!AppUtils.isNetworkAvailable(this)){
			showHint(R.string.network_not_valid, "", "");
			return;
		}else {
			normHint.setVisibility(View.GONE);
			ModifyPwdTask task = new ModifyPwdTask(this);
			new Thread(task).start();
		}
	}
}
