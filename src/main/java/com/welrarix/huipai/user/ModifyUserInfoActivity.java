/*
 * Shows and edits the signed-in user's profile: masked phone, nickname, birthday, gender, address
 * and avatar. On create it shows a loading dialog and calls loadUserInfo, which copies the fields
 * from the stored AppPrefs user info and posts code 1 to handler5. handleUserInfoResponse and
 * handleUpdateResponse parse network replies into the same fields and post their own codes to
 * handler5. Each edit (nickname, address, gender) updates the fields and views, then calls
 * uploadImage, which saves on a worker thread. An accepted update sets needsReload, so the next
 * loadUserInfo fetches on a background thread. Leaving broadcasts UPDATE_USER_INFO and then either
 * shows a warning dialog or finishes.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.alarm.picker.DateTimePickerDialog;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.CircleImageDrawable;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.welrarix.huipai.user.widget.TwoButtonWarnDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * imageView, userInfo and dialog are not declared here and come from UserImgActivity, which also
 * declares the uploadImage method this class overrides.
 */
public class ModifyUserInfoActivity extends UserImgActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Second button of a RemindDialog (widget.RemindDialog.initDialog).
	 */
	public interface ModifyDialogListener {
		void Contine();
	}

	private TextView phoneView;
	
	TextView nicknameView;
	
	TextView birthdayView;
	
	private ImageView maleImage;
	
	private ImageView femaleImage;
	
	private TextView addressView;
	
	private TextView genderView;
	
	private Resources resources;
	
	/**
	 * refreshViews sets this to province, city and district joined by spaces. After an address
	 * change it holds the displayed text instead.
	 */
	String addressText = "";
	
	private String avatarUrl = "";
	
	private String phone = "";
	
	private String nickname = "";
	
	String gender;
	
	/**
	 * 生日
	 */
	String birthday = "";
	
	/**
	 * 地址：省
	 */
	private String province = "";
	
	/**
	 * 地址：市
	 */
	private String city = "";
	
	/**
	 * 地址：区
	 */
	private String district = "";
	
	/**
	 * Copied from the stored user info or from columns 10 and 11 of the response row; "0" until
	 * then.
	 */
	String reserved1 = "0";
	
	String reserved2 = "0";
	
	/**
	 * 修改的是性别
	 */
	boolean genderChanged = false;
	
	/**
	 * 等待动画
	 */
	ProgressAlertDialog loadingDialog;
	
	boolean pendingFlag = false;
	
	/**
	 * 下次加载时是否在子线程中重新获取用户信息
	 */
	private boolean needsReload = false;
	
	/**
	 * -1 means no code has been recorded. handleUpdateResponse stores the parsed second column of
	 * the reply here, and leaveScreen shows its dialog only when the value is 0.
	 */
	int errorCode = -1;
	
	UserInfoSaveCallback updateListener;
	
	TwoButtonWarnDialog saveDialog;
	
	/**
	 * Taken from the "userRegistActivity" extra. When it is true and no dialog is shown,
	 * leaveScreen opens the user center before finishing.
	 */
	private boolean fromRegister = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_user_info);
		// The views and loadingDialog must exist before loadUserInfo runs, because refreshViews
		// writes to those views and dismisses the dialog.
		initCustomTitle();
		Intent intent = getIntent();
        fromRegister = intent.getBooleanExtra("userRegistActivity", false);
		resources = this.getResources();
		userInfo = AppPrefs.getUserInfo();
		phoneView = (TextView) findViewById(R.id.txt_user_detailinfo_tel);
		nicknameView = (TextView) findViewById(R.id.txt_user_detailinfo_nickname);
		birthdayView = (TextView) findViewById(R.id.txt_user_detailinfo_birthday);
		addressView = (TextView) findViewById(R.id.adr_detail);
		imageView = (ImageView) findViewById(R.id.user_image);
		genderView = (TextView) findViewById(R.id.gender);
		getBackButton().setOnClickListener(this);
		updateListener = new UserInfoSaveCallback(this);
		loadingDialog = new ProgressAlertDialog(this, this.getResources().getString(R.string.handler));
		// Cancelling the dialog goes to UserInfoCancelListener. Otherwise it stays up until
		// refreshViews or an address result dismisses it.
		loadingDialog.setOnCancelListener(new UserInfoCancelListener(this));
		loadingDialog.show();
		loadUserInfo();
	}
	
	/**
	 * Initialised with the activity itself; it is passed where a Context is needed (toasts, the
	 * picker, dialogs, CircleImageDrawable).
	 */
	Context context = this;
	
	/**
	 * This class posts these codes: 1 after user info is ready, 2 when the fetch result is not
	 * "0", 3 after an accepted update and 4 when the update is rejected.
	 */
	Handler handler5 = new ModifyUserInfoHandler(this);
	
	/**
	 * 判断日期是否不晚于今天，month 从 1 开始
	 */
	static boolean isNotAfterToday(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		if (year > currentYear) {
			return false;
		}
		if (year == currentYear && month > currentMonth + 1) {
			return false;
		}
		// This line is reached only for a year no later than the current one, and only the current
		// year and month need the day check.
		return year != currentYear || month != currentMonth + 1 || day <= currentDay;
	}
	
	/**
	 * Clears genderChanged and returns the cleared value.
	 */
	static boolean clearGenderChanged(ModifyUserInfoActivity activity) {
		activity.genderChanged = false;
		return false;
	}
	
	/**
	 * Puts errorCode back to -1, so leaveScreen will finish instead of showing the dialog. Returns
	 * the new value.
	 */
	static int resetErrorCode(ModifyUserInfoActivity activity) {
		activity.errorCode = -1;
		return -1;
	}
	
	/**
	 * Takes one of two paths. After an accepted update (needsReload) it starts
	 * UserInfoLoadRunnable on a new thread and clears the flag, so only the first call after an
	 * update goes to the network. Otherwise it copies every field from stored info and posts code
	 * 1 at once.
	 */
	public final void loadUserInfo() {
		if (needsReload) {
			// 在子线程中执行
			new Thread(new UserInfoLoadRunnable(this)).start();
			needsReload = false;
			return;
		}
		
		phone = AppPrefs.getUserInfo().getPhone();
		nickname = AppPrefs.getUserInfo().getNickname();
		avatarUrl = AppPrefs.getUserInfo().getAvatarUrl();
		gender = AppPrefs.getUserInfo().getGender();
		birthday = AppPrefs.getUserInfo().getBirthday();
		province = AppPrefs.getUserInfo().getProvince();
		city = AppPrefs.getUserInfo().getCity();
		district = AppPrefs.getUserInfo().getDistrict();
		reserved1 = AppPrefs.getUserInfo().getReserved1();
		reserved2 = AppPrefs.getUserInfo().getReserved2();
		Message m = new Message();
		m.what = 1;
		handler5.sendMessage(m);
	}
	
	/**
	 * Reads the result code from string attribute 10005 and the profile row from list attribute
	 * 30002. A result other than "0" posts 2. An absent or empty list returns without posting
	 * anything.
	 */
	public final void handleUserInfoResponse(NetMessage message) {
		Map<Integer, List<String>> stringAttrs = message.getStringAttributes();
		List<String> tmpResult = stringAttrs.get(Integer.valueOf(10005));
		// Precondition: attribute 10005 is present and has at least one entry.
		String result = tmpResult.get(0);
		// 获取失败
		if (result.compareTo("0") != 0) {
			Message msg2 = new Message();
			msg2.what = 2;
			handler5.sendMessage(msg2);
			return;
		}
		
		// 获取用户信息
		Map<Integer, List<List<String>>> listAttrs = message.getListAttributes();
		List<List<String>> userInfoList = listAttrs.get(Integer.valueOf(30002));
		// 返回的列表为空
		if (userInfoList == null || userInfoList.isEmpty()) {
			return;
		}
		
		// 获取个人信息
		List<String> info = userInfoList.get(0);
		// 手机号码
		phone = info.get(1);
		// 昵称
		nickname = info.get(2);
		// 头像
		avatarUrl = info.get(3);
		// 性别
		gender = info.get(4);
		// 生日
		birthday = info.get(5);
		// 地址：省
		province = info.get(7);
		// 地址：市
		city = info.get(8);
		// 地址：区
		district = info.get(9);
		
		reserved1 = info.get(10);
		reserved2 = info.get(11);
		
		// Only district, city, birthday, province, avatar URL and nickname are written back to
		// stored info. Phone, gender and the reserved values stay in this activity's fields.
		AppPrefs.getUserInfo().setDistrict(district);
		AppPrefs.getUserInfo().setCity(city);
		AppPrefs.getUserInfo().setBirthday(birthday);
		AppPrefs.getUserInfo().setProvince(province);
		AppPrefs.getUserInfo().setAvatarUrl(avatarUrl);
		AppPrefs.getUserInfo().setNickname(nickname);
		HoidApplication.getInstance().refreshUserInfo();
		// 刷新
		Message m = new Message();
		m.what = 1;
		handler5.sendMessage(m);
	}
	
	/**
	 * Only shows the modify_userinfo_fail toast.
	 */
	public final void shareToWeibo() {
		Toast.makeText(context, getResources().getString(R.string.modify_userinfo_fail),
				Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Touches views and the dialog, so it must run on the main thread.
	 */
	public final void refreshViews() {
		
		loadingDialog.dismiss();
		
		phoneView.setText(AppUtils.maskPhoneNumber(phone));
		if (!TextUtils.isEmpty(nickname)) {
			nicknameView.setText(nickname);
		} else {
			nicknameView.setText(R.string.user_info_normal_nickname);
		}
		// An empty birthday shows the literal "0000-00-00", while a stored "0000-00-00" is shown
		// as blank.
		if (!TextUtils.isEmpty(birthday)) {
			if (!"0000-00-00".equals(birthday)) {
				birthdayView.setText(birthday);
			} else {
				birthdayView.setText("");
			}
		} else {
			birthdayView.setText("0000-00-00");
		}
		
		// Gender code "0" shows the man text and "1" the woman text. Any other value, null
		// included, shows blank.
		if ("0".equals(gender)) {
			genderView.setText(this.resources.getString(R.string.sex_man));
		} else if ("1".equals(gender)) {
			genderView.setText(this.resources.getString(R.string.sex_women));
		} else {
			genderView.setText("");
		}
		
		// An empty province leaves the address view and addressText unchanged. Otherwise the text
		// is written in steps, and each step overwrites the last.
		if (!province.equals("")) {
			addressView.setVisibility(View.VISIBLE);
			userInfo.setProvince(province);
			addressView.setText(province);
			if (!(city.equals("")) && !(province.equals(city))) {
				userInfo.setCity(city);
				addressView.setText(province + " " + city);
			}
			// Example: province P, city C, district D gives "P C D". Province P, city P, district
			// D takes the else branch, shows "P D" and stores city as "". Province P with city and
			// district both "" takes the first branch and shows "P" followed by two spaces.
			if ((!(city.equals("")) && !(province.equals(city))) || district.equals("")) {
				userInfo.setCity(city);
				userInfo.setDistrict(district);
				addressView.setText(province.equals(city) ? province + " " + district : province + " " + city + " " + district);
			} else {
				userInfo.setCity("");
				userInfo.setDistrict(district);
				addressView.setText(province + " " + district);
			}
			addressText = province + " " + city + " " + district;
		}
		// With a URL, the cached avatar bitmap is used if it is present and not recycled.
		// Otherwise the service manager's display loads the URL into imageView with
		// AvatarImageLoader. A null URL shows the bundled small user image.
		if (avatarUrl != null) {
			Bitmap bitmap = AppPrefs.getUserInfo().getAvatarBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				imageView.setImageDrawable(new CircleImageDrawable(this, bitmap, false));
			} else {
				HoidApplication.getInstance().getServiceManager()
						.display(imageView, avatarUrl, new AvatarImageLoader(ModifyUserInfoActivity.this));
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(ModifyUserInfoActivity.this.getResources(), R.drawable.user_img_user_small);
			imageView.setImageDrawable(new CircleImageDrawable(context, bitmap, false));
		}
	}
	
	public ModifyUserInfoActivity() {
	}

	/**
	 * A shared debounce timestamp. Each handler that checks it ignores a tap within 500 ms of the
	 * last tap accepted by any of them.
	 */
	private long lastClickTime;

	/**
	 * Sends the nickname as currently displayed, which may be the default text. Uses request 256,
	 * and onActivityResult only acts on result 257.
	 */
	public void changeNickName(View view) {
        if((System.currentTimeMillis()-lastClickTime)<500){
            return;
        }
        lastClickTime=System.currentTimeMillis();
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.CHANGE_NICK_NAME");
		intent.putExtra("nick_name", nicknameView.getText().toString());
		startActivityForResult(intent, 256);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	/**
	 * Inflates a fresh gender layout into the inherited dialog on each call and marks the current
	 * gender. With a gender other than "0" or "1", both images keep the layout's defaults.
	 */
	public void chooseGender(View view) {
        if((System.currentTimeMillis()-lastClickTime)<500){
            return;
        }
        lastClickTime=System.currentTimeMillis();
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.choose_gender,null);
        // Touches on the content view go to onTouch, which dismisses the dialog when the finger is
        // lifted.
        contentView.setOnTouchListener(this);
        View maleView = contentView.findViewById(R.id.male);
        maleImage = (ImageView) maleView.findViewById(R.id.male_img);

        View femaleView = contentView.findViewById(R.id.female);
        femaleImage = (ImageView) femaleView.findViewById(R.id.female_img);
		dialog.setContentView(contentView);
		if("0".equals(gender)){
			maleImage.setImageResource(R.drawable.selected);
			femaleImage.setImageResource(R.drawable.gender_select);
		}else if("1".equals(gender)){
			femaleImage.setImageResource(R.drawable.selected);
			maleImage.setImageResource(R.drawable.gender_select);
		}
		dialog.show();
	}
	
	/**
	 * Every edit path ends here. The save runs on a new SaveUserInfoRunnable thread, and no
	 * loading dialog is shown.
	 */
	@Override
	protected final void uploadImage() {
		// 在子线程中提交修改
		new Thread(new SaveUserInfoRunnable(this)).start();
	}
	
	/**
	 * Result "0" or "1" is accepted, and anything else posts 4. On acceptance, column 1 of the
	 * first row decides: "1" puts the first value of the second row into arg1, and any other value
	 * is parsed into errorCode. Then needsReload is set and 3 is posted. Example: a first row of
	 * ["x","0",…] gives errorCode 0.
	 */
	public final void handleUpdateResponse(NetMessage message) {
		Map<Integer, List<String>> stringAttrs = message.getStringAttributes();
		List<String> tmpResult = stringAttrs.get(Integer.valueOf(10005));
		String result = tmpResult.get(0);
		// 修改失败
		if (result.compareTo("0") != 0 && result.compareTo("1") != 0) {
			Message msg2 = new Message();
			msg2.what = 4;
			handler5.sendMessage(msg2);
			return;
		}
		
		// 获取用户信息
		Map<Integer, List<List<String>>> listAttrs = message.getListAttributes();
		List<List<String>> userInfoList = listAttrs.get(Integer.valueOf(30002));
		
		List<String> str = userInfoList.get(0);
		Message m = new Message();
		// Logs every column of the first row under the tag "though".
		for (int ii = 0; ii < str.size(); ii++) {
			Log.d("though", str.get(ii));
		}
		if ("1".compareTo(str.get(1)) == 0) {
			// Requires a second row in attribute 30002 whose first value parses as an int.
			m.arg1 = Integer.parseInt(listAttrs.get(Integer.valueOf(30002)).get(1).get(0));
		} else {
			errorCode = Integer.parseInt(str.get(1));
		}
		needsReload = true;
		m.what = 3;
		
		handler5.sendMessage(m);
	}
	
	/**
	 * Request code 0. onActivityResult acts only on result 17 with addrInfo set to true.
	 */
	public void onAddr(View view) {
		if((System.currentTimeMillis()-lastClickTime)<500){
            return;
        }
        lastClickTime=System.currentTimeMillis();
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.ADDRESS");
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == 0 && resultCode == 17) { // 从Address页面返回
			final boolean bAddrInfo = data.getBooleanExtra("addrInfo",false);		
			if(bAddrInfo)
			{
				loadingDialog.dismiss();

				// Keeps the address shown before the change, so reportTextEvent receives both the
				// new parts and the old text.
				addressText = addressView.getText().toString();
				
				phoneView.setText(AppUtils.maskPhoneNumber(phone));
				nicknameView.setText(nicknameView.getText().toString());				
				birthdayView.setText(birthdayView.getText().toString());
				
				// The null parts pick the text: province only gives "P", province and city give "P
				// C", and all three give "P C D". Any other mix, such as a null province, shows
				// whatever userInfo already holds.
				StringBuilder address = new StringBuilder();
				String najResult = data.getStringExtra("province");
				String nicResult = data.getStringExtra("city");
				String dictResult = data.getStringExtra("area");
				province = najResult;
				city = nicResult;
				district = dictResult;
				if(najResult!=null && nicResult==null){				 
					userInfo.setProvince(najResult);
					userInfo.setCity("");
					userInfo.setDistrict("");
					addressView.setVisibility(View.VISIBLE);
					address.append(userInfo.getProvince());			
				}else if(najResult!=null && nicResult!=null && dictResult==null){
					userInfo.setProvince(najResult);
					userInfo.setCity(nicResult);
					userInfo.setDistrict("");
					addressView.setVisibility(View.VISIBLE);
					address.append(userInfo.getProvince());
					address.append(" ").append(userInfo.getCity());
				}else if(najResult!=null && nicResult!=null && dictResult!=null){
					userInfo.setProvince(najResult);
					userInfo.setCity(nicResult);
					userInfo.setDistrict(dictResult);				
					addressView.setVisibility(View.VISIBLE);
					address.append(userInfo.getProvince())
					.append(" ").append(userInfo.getCity())
					.append(" ").append(userInfo.getDistrict());
				}else{
					addressView.setVisibility(View.VISIBLE);
					address.append(userInfo.getProvince())
					.append(" ").append(userInfo.getCity())
					.append(" ").append(userInfo.getDistrict());
				}
				addressView.setText(address.toString());
				// Province and district without a city: the first branch already wrote "P", and
				// this block appends the district to give "P D". It also stores the province as
				// the city.
				if(najResult!=null && nicResult==null && dictResult!=null){
					userInfo.setProvince(najResult);
					userInfo.setCity(najResult);
					userInfo.setDistrict(dictResult);
					addressView.setVisibility(View.VISIBLE);
					addressView.setText(address.append(" ").append(userInfo.getDistrict()).toString());
				}
				
				// Joins the raw extras, so a missing part shows up as "null" in the reported text.
				String tmpAddr = najResult + " " + nicResult + " " + dictResult;
				this.getString(R.string.modify_area);
				AppUtils.reportTextEvent(tmpAddr,addressText);	
				addressText = addressView.getText().toString(); // the update sends the new address
				uploadImage();
			}
		}else if (requestCode == 256 && resultCode == 257) {// 从修改昵称页面返回
			String tmpResult = data.getStringExtra("nick_name");
			nicknameView.setText(tmpResult);
			// 异步提交修改
			uploadImage();
		}else if (requestCode == 7 && resultCode == -1) {
			String tel_info = data.getStringExtra("tel");
			AppPrefs.getUserInfo().setPhone(tel_info);
			phoneView.setText(AppUtils.maskPhoneNumber(tel_info));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onBirthday(View view) {
		if((System.currentTimeMillis()-lastClickTime)<500){
			return;
		}
        lastClickTime=System.currentTimeMillis();
		
		// The picker opens at the birthday text currently shown, and the chosen date goes to
		// BirthdayPickListener.
		DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(context, true);
		dateTimePickerDialog.setDate(birthdayView.getText().toString());
		dateTimePickerDialog.setOnDateSelectedListener(new BirthdayPickListener(this));
		dateTimePickerDialog.setCanceledOnTouchOutside(true);
		dateTimePickerDialog.show();
	}
	
	@Override
	public void onBackPressed() {
		// The back key and the title back button both go through leaveScreen.
		leaveScreen();
	}
	
	/**
	 * Sets gender "1", updates the images and label, and sets genderChanged and the stored
	 * gender-modified flag. It then closes the dialog and starts a save. femaleImage and maleImage
	 * are assigned only in chooseGender, which must therefore have run first.
	 */
	public void onChooseFemale(View view) {
		this.getString(R.string.modify_gender);
		AppUtils.reportTextEvent(this.getString(R.string.sex_man), this.getString(R.string.sex_women));

		genderChanged = true;
		gender = "1";
		femaleImage.setImageResource(R.drawable.selected);
		maleImage.setImageResource(R.drawable.gender_select);
		genderView.setText(this.resources.getString(R.string.sex_women));
		userInfo.setGenderModified("1");
		dialog.dismiss();
		uploadImage();
		
	}
	
	/**
	 * Same as onChooseFemale but with gender "0" and the man text.
	 */
	public void onChooseMale(View view) {
		this.getString(R.string.modify_gender);
		AppUtils.reportTextEvent(this.getString(R.string.sex_man), this.getString(R.string.sex_man));
	
		genderChanged = true;
		gender = "0";
		maleImage.setImageResource(R.drawable.selected);
		femaleImage.setImageResource(R.drawable.gender_select);
		genderView.setText(this.resources.getString(R.string.sex_man));
		userInfo.setGenderModified("1");
		dialog.dismiss();
		uploadImage();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				leaveScreen();
				break;
		}
	}
	
	/**
	 * Always broadcasts UPDATE_USER_INFO first. When errorCode is 0, it shows a warning whose
	 * confirm goes to UserInfoPostDismissAction, and the activity stays open. Otherwise it
	 * finishes, first opening the user center if the screen came from registration.
	 */
	final void leaveScreen() {		
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.UPDATE_USER_INFO");
		sendBroadcast(intent);
		if(errorCode==0){
			saveDialog = new TwoButtonWarnDialog(context, R.string.toast, getString(R.string.modifyuserinfo_totalmessage) +"!", Gravity.CENTER);
			saveDialog.setConfirmListener(new UserInfoPostDismissAction(this));
			saveDialog.show();
		}else{
			if (fromRegister) {
		        Intent intentUser = new Intent();
		        intentUser.setAction("com.welrarix.huipai.user.USER_CENTER");
		        startActivity(intentUser);
			}
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		
	}
	
	@Override
	public void onHideDialog(View view) {
		dialog.dismiss();
	}
	
	/**
	 * Returning true on ACTION_DOWN while the dialog is up lets this view receive the later
	 * ACTION_UP, which dismisses the dialog. Every other case returns false.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		  switch(event.getAction()) {
		  case MotionEvent.ACTION_DOWN:
			   return dialog.isShowing();
		  case MotionEvent.ACTION_UP:
			   if(dialog.isShowing()) {
				   dialog.dismiss();
			   }
		  }
		  return false;
	}    
	
	public void onModifyPwd(View view) {
		if((System.currentTimeMillis()-lastClickTime)<500){
            return;
        }
        lastClickTime=System.currentTimeMillis();
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.MODIFY_PWD");
		// Started without a result, unlike the nickname, address and phone screens.
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	public void onModifyTel(View view) {
        if((System.currentTimeMillis()-lastClickTime)<500){
            return;
        }
        lastClickTime=System.currentTimeMillis();
		Intent intent = new Intent();
		// Passes the unmasked phone. The result comes back under request 7.
		intent.putExtra("tel",phone);
		intent.setAction("com.welrarix.huipai.user.MODIFY_TEL");
		startActivityForResult(intent, 7);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

	}
	
	
}
