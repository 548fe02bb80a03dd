/*
 * Changes the bound phone number in three pages. nextPage checks network access and that the old
 * number and password are filled in, then sends an account request; obtainCheckCode sends a
 * request built from the new number. onModify compares the typed code with the one AccountManager
 * holds. Server replies and checks become messages to ModifyTelHandler through the static helpers.
 * The resend button is disabled and a CountdownRunnable thread is started, with countdown starting
 * at 60.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AccountManager;
import com.welrarix.huipai.user.tools.AppUtils;

import java.util.List;

public class ModifyTelActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Field names from the modify_tel array, indexed by argument position in checkNotEmpty.
	 */
	private String[] hints;
	private String errorHint;
	EditText originalTelInput;
	EditText originalPwdInput;
	EditText newTelInput;
	EditText telCheckInput;
	FrameLayout originalBg;
	FrameLayout newPwdBg;
	FrameLayout newPwdSureBg;
	FrameLayout telCheckBg;
	LinearLayout firstPage;
	LinearLayout secondPage;
	LinearLayout thirdPage;
	String originalTelValue = "";
	String originalPwdValue = "";
	String newTelValue = "";
	String checkCodeValue = "";
	String userAccount;
	TextView bindTelText;
	Button resendButton;
	boolean nextEnabled;
	boolean countingDown = false;
	int countdown = 60;
	boolean codeSent = false;
	Handler messageHandler = new ModifyTelHandler(this);
	
	/**
	 * Stops at the first empty or null value and stores hints[i] for that position. For example,
	 * with the old number set and the password empty, errorHint becomes hints[1]. A value past the
	 * end of hints would throw.
	 */
	private boolean checkNotEmpty(String... values){
		for(int i = 0; i < values.length; i++){
			if("".equals(values[i]) || values[i] == null){
				errorHint = hints[i];
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * The substring covers the whole text, so the result is the hint, then can_not_null, then "!".
	 */
	private String buildEmptyHint(String errorHint){
		return errorHint.substring(0, errorHint.length()) + 
				getString(R.string.can_not_null) + "!";
	}
	
	private void sendCheckCode(){
		AccountManager.getInstance().sendCode(newTelValue, new CodeSendCallback(this));
	}
	
	/**
	 * The result code is the first string under attribute 10005. 0 posts 258 and any other code
	 * posts 257.
	 */
	static void handleModifyResult(ModifyTelActivity activity, NetMessage result){
		String code = (String) ((List) result.getStringAttributes().get(10005)).get(0);
		Message msg = Message.obtain();
		msg.what = code.compareTo("0") == 0 ? 258 : 257;
		activity.messageHandler.sendMessage(msg);
	}
	
	static void showToastAndFinish(ModifyTelActivity activity, String text){
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		activity.finish();
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	
	// Toggles the first two given pages with a slide animation
	static void switchPages(ModifyTelActivity activity, View[] pages){
		// Only pages[0] and pages[1] are used: the visible one slides out and the hidden one
		// slides in, so exactly one should be visible before the call.
		for(int i = 0; i < 2; i++){
			View page = pages[i];
			if(page.getVisibility() == View.VISIBLE){
				page.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
				page.setVisibility(View.GONE);
			}else{
				page.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_right_in));
				page.setVisibility(View.VISIBLE);
			}
		}
	}
	
	static void handleAccountResult(ModifyTelActivity activity, NetMessage result){
		// On code 0, the first entry of the list under attribute 30002, if there is one, is passed
		// to applyUserInfo before message 0 is posted; any other code posts 8.
		String code = (String) ((List) result.getStringAttributes().get(10005)).get(0);
		Message msg = new Message();
		if(code.compareTo("0") == 0){
			List list = (List) result.getListAttributes().get(30002);
			if(list != null && list.size() > 0){
				AppUtils.applyUserInfo((List) list.get(0));
			}
			msg.what = 0;
		}else{
			msg.what = 8;
		}
		activity.messageHandler.sendMessage(msg);
	}
	
	static void sendErrorMessage(ModifyTelActivity activity, String error){
		Message msg = Message.obtain();
		msg.obj = error;
		msg.what = 257;
		activity.messageHandler.sendMessage(msg);
	}
	
	/**
	 * Sets the flag and returns true.
	 */
	static boolean setCodeSent(ModifyTelActivity activity){
		activity.codeSent = true;
		return true;
	}
	
	static void handleCheckCodeResult(ModifyTelActivity activity, NetMessage result){
		// Code 0 posts 1, code 750 posts 2, and any other code posts 257.
		String code = (String) ((List) result.getStringAttributes().get(10005)).get(0);
		Message msg = new Message();
		if(code.compareTo("0") == 0){
			msg.what = 1;
		}else if(code.compareTo("750") == 0){
			msg.what = 2;
		}else{
			msg.what = 257;
		}
		activity.messageHandler.sendMessage(msg);
	}
	
	static void resendCheckCode(ModifyTelActivity activity){
		activity.sendCheckCode();
	}
	
	static void startCountdown(ModifyTelActivity activity){
		// The button is turned off before the countdown thread starts. Nothing in this method
		// turns it back on.
		activity.resendButton.setClickable(false);
		activity.resendButton.setEnabled(false);
		new Thread(new CountdownRunnable(activity)).start();
	}
	
	/**
	 * Sets the flag and returns true.
	 */
	static boolean setCountingDown(ModifyTelActivity activity){
		activity.countingDown = true;
		return true;
	}
	
	// Shows the new number with its middle four digits masked
	static void showBindTel(ModifyTelActivity activity){
		// Needs a number of at least seven characters, or substring throws. The middle slice
		// always equals itself, so it is always replaced; for example 12345678901 shows as
		// 123****8901.
		String format = activity.getString(R.string.bind_tel);
		String head = activity.newTelValue.substring(0, 3);
		String middle = activity.newTelValue.substring(3, 7);
		String tail = activity.newTelValue.substring(7, activity.newTelValue.length());
		String masked = head + middle.replace(middle, "****") + tail;
		activity.bindTelText.setText(String.format(format, masked));
	}
	
	/**
	 * Puts the countdown back to 60 and returns that value.
	 */
	static int resetCountdown(ModifyTelActivity activity){
		activity.countdown = 60;
		return 60;
	}
	
	static void startModifyTask(ModifyTelActivity activity){
		new Thread(new ModifyTelSubmitRunnable(activity)).start();
	}
	
	/**
	 * Clears only the first field, in page order, whose clear frame is visible.
	 */
	public void deleteData(View view){
		if(originalBg.getVisibility() == View.VISIBLE){
			originalTelInput.setText("");
		}else if(newPwdBg.getVisibility() == View.VISIBLE){
			originalPwdInput.setText("");
		}else if(newPwdSureBg.getVisibility() == View.VISIBLE){
			newTelInput.setText("");
		}else if(telCheckBg.getVisibility() == View.VISIBLE){
			telCheckInput.setText("");
		}
	}
	
	public void nextPage(View view){
		if(!AppUtils.checkNetworkOrToast(this)){
			return;
		}
		
		// These values are the stored fields, not the current EditText text.
		if(!checkNotEmpty(originalTelValue, originalPwdValue)){
			Toast.makeText(this, buildEmptyHint(errorHint), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The profile bean carries this request's data: the old number as nickname, the password
		// as avatar URL, an empty city, the device id as province, and the saved address and city
		// name as country and zip code.
		UserProfileBean profile = new UserProfileBean();
		profile.setNickname(originalTelValue);
		profile.setAvatarUrl(originalPwdValue);
		profile.setCity("");
		profile.setProvince(AppUtils.getDeviceId());
		profile.setCountry(AppPrefs.getAddress());
		profile.setZipCode(AppPrefs.getCityName());
		NetMessage request = RequestBuilder.buildAccountRequest(profile);
		HoidApplication.getInstance().serverConnection.send(request, new ModifyTelQueryCallback(this));
	}
	
	public void obtainCheckCode(View view){
		if(!checkNotEmpty(newTelValue)){
			Toast.makeText(this, buildEmptyHint(getString(R.string.input_new_tel)), 
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The request is built from the new number by buildDeleteRequest, and
		// ModifyTelCheckCallback receives the reply.
		NetMessage request = RequestBuilder.buildDeleteRequest(newTelValue);
		HoidApplication.getInstance().serverConnection.send(request, new ModifyTelCheckCallback(this));
	}
	
	public void onModify(View view){
		if(!AppUtils.checkNetworkOrToast(this)){
			return;
		}
		
		if(!checkNotEmpty(checkCodeValue)){
			Toast.makeText(this, buildEmptyHint(getString(R.string.identify_code)), 
					Toast.LENGTH_SHORT).show();
			return;
		}				
		
		Message msg = Message.obtain();
		// Compares the raw, untrimmed text of the code field with AccountManager's code, posting 9
		// on a match and 10 otherwise. The empty check above uses the stored checkCodeValue
		// instead.
		if(AccountManager.getInstance().getCheckCode().equals(telCheckInput.getText().toString())){
			msg.what = 9;
		}else {
			msg.what = 10;
		}
		
		messageHandler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_tel);
		initCustomTitle();
		hints = this.getResources().getStringArray(R.array.modify_tel);
		userAccount = AppPrefs.getUserLevelText();
		originalTelInput = (EditText) findViewById(R.id.original_tel);
		originalPwdInput = (EditText) findViewById(R.id.original_pwd);
		newTelInput = (EditText) findViewById(R.id.new_tel);
		originalBg = (FrameLayout) findViewById(R.id.original_bg);
		newPwdBg = (FrameLayout) findViewById(R.id.new_pwd_frame);
		newPwdSureBg = (FrameLayout) findViewById(R.id.new_pwd_sure);
		telCheckInput = (EditText) findViewById(R.id.tel_check);
		telCheckBg = (FrameLayout) findViewById(R.id.tel_check_bg);
		firstPage = (LinearLayout) findViewById(R.id.firstPage);
		secondPage = (LinearLayout) findViewById(R.id.secondPage);
		thirdPage = (LinearLayout) findViewById(R.id.thirdPage);
		bindTelText = (TextView) findViewById(R.id.bind_tel);
		resendButton = (Button) findViewById(R.id.resend_code);
		resendButton.setOnClickListener(this);
		
		originalTelInput.addTextChangedListener(new InputWatcher(this, originalTelInput));
		originalTelInput.setOnFocusChangeListener(this);
		originalPwdInput.addTextChangedListener(new InputWatcher(this, originalPwdInput));
		originalPwdInput.setOnFocusChangeListener(this);
		newTelInput.addTextChangedListener(new InputWatcher(this, newTelInput));
		newTelInput.setOnFocusChangeListener(this);
		telCheckInput.addTextChangedListener(new InputWatcher(this, telCheckInput));
		telCheckInput.setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus hides the matching clear frame, using INVISIBLE so the layout keeps its
		// space; gaining focus changes nothing here.
		switch(view.getId()){
		case R.id.original_tel:
			if(!hasFocus){
				originalBg.setVisibility(View.INVISIBLE);
			}
			return;
		case R.id.original_pwd:
			if(!hasFocus){
				newPwdBg.setVisibility(View.INVISIBLE);
			}
			return;
		case R.id.new_tel:
			if(!hasFocus){
				newPwdSureBg.setVisibility(View.INVISIBLE);
			}
			return;
		case R.id.tel_check:
			if(!hasFocus){
				telCheckBg.setVisibility(View.INVISIBLE);
			}
			return;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.resend_code:
			// The button is made unclickable before the code is sent again, so repeated taps do
			// not send several codes.
			v.setClickable(false);
			sendCheckCode();
			return;
		}
	}
}
