/*
 * Runs a three-step phone registration (number, SMS code, password), with pages swapped by
 * animateViews. Helper callback classes receive network and SDK results, post numbered Messages to
 * handler, and read and write this activity's package-private fields directly. onNext validates
 * the number and sends the first request, showStepTwo starts the countdown, commitCheckCode sends
 * the code through the SMS captcha SDK, submitPwd starts the submit task, and onRegistSuccess
 * stores the account and shows the success dialog. With hideSms set, the code step's indicators
 * are hidden and the first reply posts message 12 directly.
 */
package cache;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.BaseActivity;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.normetor.sdk.sms.SMSCaptcha;

import java.util.List;
import java.util.Map;

/**
 * 类功能描述：用户注册类
 */
public class UserRegistActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Countdown value read by onCaptchaSent: 0 or more posts message 5 with the given text,
     * exactly -1 posts message 6.
     */
    int countdown = 60;
    Button resendButton;
    EditText checkCodeEdit;
    TextView checkCodeHint;
    EditText telEdit;
    TextView telHint;
    /**
     * Code most recently submitted by commitCheckCode; an identical resubmission is refused, and
     * since empty input is rejected first, the initial empty value never blocks a real code.
     */
    private String lastCheckCode = "";
    EditText pwdEdit;
    EditText pwdConfirmEdit;
    /**
     * Set by onFocusChange from AppUtils.isValidPassword when the password field loses focus, and
     * read by RegistClickListener.
     */
    boolean pwdValid;
    /**
     * Set true by onNext and cleared at the start of every commitCheckCode call.
     */
    private boolean codeError = false;
    /**
     * True while a resend started from onClick is in progress; showStepTwo then skips starting
     * another countdown thread and clears it.
     */
    private boolean codeSending = false;
    /**
     * Loaded from R.array.register_toast in onCreate; entry i is the message checkEmptyFields
     * returns when its argument i is empty.
     */
    private String[] toastMessages;
    /**
     * Its request ID is what RegistCancelListener unregisters when the loading dialog is
     * cancelled.
     */
    RegistCallback registRequest;
    /**
     * 用于指示是否按返回键的布尔型成员变量
     */
    private boolean backPressed = false;
    String pwd;
    /**
     * Created once in onCreate; onBackPressed replaces its content view on every back press.
     */
    Dialog exitDialog;
    /**
     * Set by onFocusChange when the confirmation field loses focus: true only when it is non-blank
     * and equals the password.
     */
    boolean pwdConfirmValid;

    /**
     * Target of the numbered Messages posted by this activity and its helper callbacks.
     */
    RegistHandler handler = new RegistHandler(this, (byte) 0);

    /**
     * Returns a hint for the first problem found, or null: if the first two values differ and both
     * are non-empty it returns the user_pwd_diff text; otherwise it returns toastMessages[i] for
     * the first empty or null value at index i, also storing it in validationMessage. Needs at
     * least two arguments and no more than toastMessages has entries. For example ("abc", "") is
     * not a mismatch because one side is empty, so it returns toastMessages[1].
     */
    String checkEmptyFields(String... msgs) {
        if (!msgs[0].equals(msgs[1]) && msgs[0].length() > 0 && msgs[1].length() > 0) {
            return resources.getString(R.string.user_pwd_diff);
        }
        for (int i = 0; i < msgs.length; i++) {
            String msg = msgs[i];
            if ("".equals(msg) || msg == null) {
                validationMessage = toastMessages[i];
                return validationMessage;
            }
        }
        return null;
    }

    /**
     * 检查某字符串是否为null或全由空白字符组成
     *
     * @param value
     *            待检查的字符串
     * @return 不为null且不全为空白字符返回true，否则返回false
     */
    private static boolean isNotBlank(final String value) {
        return value != null && value.trim().length() > 0;
    }

    /**
     * Step pages, toggled in pairs by animateViews, e.g. firstPage out and secondPage in from
     * showStepTwo.
     */
    LinearLayout firstPage;
    /**
     * Clear buttons beside the inputs; onClick clears a field only while its button is visible,
     * and onFocusChange hides the phone and password ones on blur.
     */
    FrameLayout deleteTelLayout;
    LinearLayout secondPage;
    FrameLayout deleteCodeLayout;
    LinearLayout thirdPage;
    FrameLayout deletePwdLayout;
    FrameLayout deleteConfirmLayout;

    private TextView bindTelText;

    TextView pwdHint;

    private ImageView stepOneIcon;
    ImageView stepTwoIcon;
    ImageView stepThreeIcon;

    /**
     * Written as the account level string into the stored user info by onRegistSuccess.
     */
    int userLevel;
    private String validationMessage;

    /**
     * 短信验证码对象
     */
    private SMSCaptcha smsCaptcha;

    private Resources resources;
    TextView stepThreeText;
    private TextView stepOneText;
    TextView stepTwoText;
    private String tel;
    /**
     * 验证码文本框中的内容
     */
    private String checkCode;
    ProgressAlertDialog loadingDialog;
    String userId;
    private boolean registering = false;
    /**
     * 0 on the number page; RegistResultCallback sets 1 when moving to the code step, and
     * onUserExit shows its message in telHint at 0, in pwdHint at 2, and nowhere otherwise.
     */
    int registStep = 0;
    /**
     * Guards commitCheckCode against a second commit while one is pending; set true before
     * commitCaptcha and cleared by CommitCodeCallback.
     */
    boolean captchaCommitting;
    Dialog successDialog;
    /**
     * 用于指示验证码是否已经重发过的布尔型私有属性变量
     */
    boolean codeResent;
    /**
     * Read from the "setting" preferences key "hideSMS" in onCreate; when true
     * RegistResultCallback posts 12 instead of entering the code step.
     */
    boolean hideSms;
    /**
     * Step indicator colours: blueColor marks the current step, dividerColor a finished one.
     */
    int blueColor;
    int dividerColor;

    /**
     * Server status for an existing user, compared as the string "750" against attribute 10005.
     */
    static final int STATUS_EXIST = 750;

    /**
     * 显示等待对话框
     */
    private void showLoading() {
        // A new dialog is built on each call and replaces loadingDialog; cancelling it runs
        // RegistCancelListener, which finishes the activity.
        loadingDialog = new ProgressAlertDialog(this, getResources().getString(R.string.handler));
        loadingDialog.setOnCancelListener(new RegistCancelListener(this));
        loadingDialog.show();
    }

    /**
     * 开启发送验证码倒计时
     */
    final void startCountdown() {
        // Each call starts a separate UserRegistCountdown thread; showStepTwo skips the call while
        // codeSending is set.
        new Thread(new UserRegistCountdown(this)).start();
    }

    /**
     * Toggles each view: a visible one slides out and becomes GONE, any other becomes VISIBLE and
     * slides in, so animateViews(firstPage, secondPage) with only the first shown swaps the pages.
     * Visibility is set after the out-animation starts but before the in-animation, so the
     * incoming view is shown while it animates.
     */
    void animateViews(final View... views) {
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.startAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.push_right_in));
            }
        }
    }

    /**
     * 显示“验证码错误”
     */
    public final void onCodeError() {
        // Requires loadingDialog to exist, i.e. showLoading has run.
        loadingDialog.dismiss();
        telHint.setVisibility(View.VISIBLE);
        telHint.setText(R.string.code_error);
    }

    /**
     * 处理服务器返回的查询结果，根据结果决定下一步操作
     *
     * @param result
     *            服务器返回的结果
     */
    public final void onInfoResult(final NetMessage result) {
        // Status "0" reads list attribute 30002: row 0 column 0 becomes userId and row 1 column 0,
        // if present and non-empty, is parsed into arg1; message 2 is posted even when the list is
        // empty. For rows [["123"],["5"]] that gives userId "123" and arg1 5. "750" posts 1, any
        // other status 3.
        String str = result.getStringAttributes().get(10005).get(0);
        if (str.compareTo("0") == 0) {
            Map<Integer, List<List<String>>> map = result.getListAttributes();
            List<List<String>> srArray = map.get(30002);
            List<List<String>> sr = map.get(30002);
            Message m = new Message();
            if (srArray != null &&srArray.size() >0){
                userId = srArray.get(0).get(0);
                String str1 = sr.size() > 1 ? sr.get(1).get(0) : null;
                if(str1 != null && !"".equals(str1)){
                    m.arg1 = Integer.parseInt(str1);
                }
            }
            m.what = 2;
            handler.sendMessage(m);
        } else if(str.compareTo(STATUS_EXIST+"") == 0){
            Message m = new Message();
            m.what = 1;
            handler.sendMessage(m);
        } else {
            Message m = new Message();
            m.what = 3;
            handler.sendMessage(m);
        }
    }

    /**
     * 查询结果中的数值大于0时通知界面
     *
     * @param result
     *            服务器返回的结果
     */
    final void onQueryResult(final NetMessage result) {
        // Posts message 22 with the count text only when the status is "0" and row 0 column 0 of
        // attribute 30002 parses, after trimming, to a number above 0; otherwise nothing is sent.
        if (result.getStringAttributes().get(10005).get(0).compareTo("0") == 0) {
            Map<Integer, List<List<String>>> map = result.getListAttributes();
            if (map != null) {
                List<List<String>> list = map.get(30002);
                if (list != null && list.size() > 0) {
                    String count = list.get(0).get(0);
                    if (count != null && Integer.parseInt(count.trim()) > 0) {
                        Message m = new Message();
                        m.obj = count;
                        m.what = 22;
                        handler.sendMessage(m);
                    }
                }
            }
        }
    }

    /**
     * 显示错误信息
     *
     * @param message
     *            错误信息
     */
    public final void onError(final String message) {
        // Same precondition as onCodeError: loadingDialog must already exist.
        loadingDialog.dismiss();
        telHint.setVisibility(View.VISIBLE);
        telHint.setText(message);
    }

    /**
     * 显示用于输入手机验证码的界面，并为相关控件设置光标位置
     */
    public final void showStepTwo() {
        // No new countdown while codeSending is set by a resend; the flag is cleared below.
        if(!codeSending){
            startCountdown();
        }
        stepOneText.setTextColor(dividerColor);
        stepOneIcon.setImageResource(R.drawable.regist_one_step_icon_gray);
        stepTwoText.setTextColor(blueColor);
        stepTwoIcon.setImageResource(R.drawable.regist_two_step_icon);


        animateViews(firstPage, secondPage);
        String tip = resources.getString(R.string.bind_tel);
        // Masks characters 3 to 6: "12345678901" becomes "123****8901". tel must hold at least 7
        // characters; onNext only sends the request for numbers of 11 or more.
        String str1 = tel.substring(0, 3);
        String str2 = tel.substring(3, 7);
        String str3 = tel.substring(7, tel.length());
        str1 += str2.replace(str2,"****");
        str1 += str3;
        bindTelText.setText(String.format(tip, str1));
        // Resend starts disabled on entering the code page.
        resendButton.setClickable(false);
        resendButton.setEnabled(false);
        codeSending = false;
        checkCodeEdit.requestFocus();
    }

    /**
     * 根据倒计时状态向界面发送消息
     *
     * @param msg
     *            消息内容
     */
    public final void onCaptchaSent(String msg) {
        Message message = Message.obtain();
        if (countdown >= 0) {
            message.what = 5;
            message.obj = msg;
        } else if(countdown == -1) {
            message.what = 6;
        }
        handler.sendMessage(message);
    }

    /**
     * 显示用户已存在的错误信息
     */
    public final void onUserExit() {
        loadingDialog.dismiss();
        // registStep 1 gets no message, only the dismissed dialog.
        if(registStep == 0) {
            telHint.setVisibility(View.VISIBLE);
            telHint.setText(R.string.user_has_exit);
        } else if(registStep == 2){
            validationMessage_view_show();
        }
    }

    /**
     * 为显示用户已经存在的错误信息
     *
     */
    private void validationMessage_view_show() {
        pwdHint.setVisibility(View.VISIBLE);
        pwdHint.setText(R.string.user_has_exit);
    }

    /**
     * 提交验证码进行校验
     *
     * @param v
     *            控件的布局视图
     */
    public void commitCheckCode(final View v) {
        boolean flag = false;
        // Cleared on each call, so in the check below only isNotBlank decides.
        codeError = false;
        boolean isCheck = AppUtils.isNetworkAvailable(this);
        if (isCheck) {
            checkCode = checkCodeEdit.getText().toString();
            if (TextUtils.isEmpty(checkCode)) {
                checkCodeHint.setText(R.string.check_code_null);
                checkCodeHint.setVisibility(View.VISIBLE);
                return;
            }
            // Resubmitting the same code is refused; the hint text changes but its visibility is
            // left as is.
            if(lastCheckCode.equals(checkCode)){
                checkCodeHint.setText(R.string.check_code_not_change);
                return;
            }
            showLoading();
            // Catches whitespace-only input such as "  ", which TextUtils.isEmpty lets through.
            if (!codeError && !isNotBlank(checkCode)) {
                loadingDialog.dismiss();
                checkCodeHint.setText(R.string.check_code_error);
            } else {
                flag = true;
                // Recorded before the commit, so the same code cannot be sent again even if this
                // commit fails.
                lastCheckCode = checkCode;
            }
            // When a commit is already pending the loading dialog is shown but no second commit
            // starts.
            if (flag && !captchaCommitting) {
                captchaCommitting = true;
                smsCaptcha.commitCaptcha(tel, checkCode, new CommitCodeCallback(this));
            }
        }
    }

    /**
     * 服务器返回注册结果时调用的方法，显示注册信息，并向服务器作查询请求
     */
    public final void onRegistSuccess() {
        loadingDialog.dismiss();
        try {
            // The user level is taken from userId; a non-numeric or null userId throws
            // NumberFormatException and level 0 is stored, e.g. "abc" gives 0.
            AppPrefs.setUserLevel(Integer.valueOf(userId));
        } catch (NumberFormatException e) {
            AppPrefs.setUserLevel(0);
        }
        AppPrefs.getUserInfo().setUserId(userId);
        AppPrefs.getUserInfo().setPhone(telEdit.getText().toString());
        AppPrefs.getUserInfo().setPassword(pwdEdit.getText().toString());
        AppPrefs.getUserInfo().setLevel(String.valueOf(userLevel));
        // Stores the account with the number and password as currently typed, then sets the paused
        // flag.
        HoidApplication.getInstance().saveUserInfo();
        AppPrefs.setPaused(true);

        LayoutInflater ly = LayoutInflater.from(this);
        final View viewDia = ly.inflate(R.layout.thorough, null);
        TextView msgArg1 = (TextView) viewDia.findViewById(R.id.msg_arg1);

        RelativeLayout relative = (RelativeLayout) viewDia
                .findViewById(R.id.through_userInfo);
        relative.setOnClickListener(new UserInfoClickListener(this));
        // 设置对话框提示信息
        msgArg1.setText(R.string.regist_success);
        successDialog = new Dialog(this, R.style.register_dialog_theme);
        WindowManager.LayoutParams attr = successDialog.getWindow().getAttributes();
        successDialog.setContentView(viewDia);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // The dialog fills the height below the top of the visible frame and the width less one
        // margin: a 1080x1920 screen with frame.top 72 and a 32px margin gives 1048x1848.
        attr.height = outMetrics.heightPixels - frame.top;
        attr.width = outMetrics.widthPixels
                - resources.getDimensionPixelSize(R.dimen.margin);
        successDialog.show();

        // The RegisterRequestRunnable thread starts only on Wi-Fi; SyncRequestRunnable starts
        // regardless.
        if(AppUtils.isWifiConnected(this)) {
            new Thread(new RegisterRequestRunnable(this)).start();
        }
        new Thread(new SyncRequestRunnable(this)).start();
        backPressed = false;
    }

    /**
     * 提交密码进行注册
     */
    public final void submitPwd() {
        int flag = 0;
        // Offline calls do nothing and show no hint.
        boolean isCheck = AppUtils.isNetworkAvailable(this);
        if(isCheck) {
            pwd = pwdEdit.getText().toString();
            if(!isNotBlank(pwd)) {
                pwdHint.setVisibility(View.VISIBLE);
                pwdHint.setText(R.string.user_pwd_null);
            }else {
                flag = 1;
            }
            if(flag != 0){
                showLoading();
                // RegistSubmitTask runs on its own thread while the loading dialog stays up.
                new Thread(new RegistSubmitTask(this, (byte) 0)).start();
            }
        }
    }

    /**
     * 请求发送短信验证码
     */
    public void obtainCheckCode() {
        // Resend is made unclickable before the request; SendCodeCallback reports the outcome as
        // message 4 or 9.
        resendButton.setClickable(false);
        smsCaptcha.sendCaptcha(tel, new SendCodeCallback(this));
    }

    /**
     * 响应用户按返回键的方法，弹出退出对话框，提示是否确认退出
     */
    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen directly; it opens the exit dialog
        // instead.
        backPressed = true;
        String title = resources.getString(R.string.regist_end);
        LayoutInflater ly = LayoutInflater.from(this);
        final View notview = ly.inflate(R.layout.dialog, null);
        // A fresh layout is inflated into exitDialog on each press, and the dialog is not
        // cancelable, so only its two buttons close it: Cancel via DismissDialogListener, Submit
        // via CancelDialogClickListener, which finishes the activity.
        exitDialog.setContentView(notview);
        TextView content = (TextView) notview.findViewById(R.id.warn_two_text);
        TextView Submit = (TextView) notview.findViewById(R.id.warn_two_submit);
        TextView Cancel = (TextView) notview.findViewById(R.id.warn_two_cancel);
        content.setText(title);
        exitDialog.setCancelable(false);
        exitDialog.show();
        Cancel.setOnClickListener(new DismissDialogListener(this));
        Cancel.setVisibility(View.VISIBLE);
        Submit.setOnClickListener(new CancelDialogClickListener(this));
    }

    /**
     * 按钮点击事件的监听方法
     *
     * @param v
     *            控件的布局视图
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.resend_code:
                // Marks a resend, reuses the existing loadingDialog with a new title (showLoading
                // must have created it), and sets codeSending so showStepTwo will not start
                // another countdown.
                codeResent = true;
                loadingDialog.updateTitle(getString(R.string.getting));
                loadingDialog.show();
                codeSending = true;
                obtainCheckCode();
                break;
            case R.id.delete_check_code:
                // Each clear button acts only while visible and its field has text; it empties the
                // field and refocuses it.
                if (deleteCodeLayout.getVisibility() == View.VISIBLE) {
                    if (checkCodeEdit.getText().toString().length() > 0) {
                        checkCodeEdit.setText("");
                        checkCodeEdit.requestFocus();
                    }
                }
                break;

            case R.id.delete_tel:
                if (deleteTelLayout.getVisibility() == View.VISIBLE) {
                    if (telEdit.getText().toString().length() > 0) {
                        telEdit.setText("");
                        telEdit.requestFocus();
                    }
                }
                break;

            case R.id.delete_pwd:
                if (deletePwdLayout.getVisibility() == View.VISIBLE) {
                    if (pwdEdit.getText().toString().length() > 0) {
                        pwdEdit.setText("");
                        pwdEdit.requestFocus();
                    }
                }
                break;
            case R.id.delete_pwd_suer:
                if (deleteConfirmLayout.getVisibility() == View.VISIBLE) {
                    if (pwdConfirmEdit.getText().toString().length() > 0) {
                        pwdConfirmEdit.setText("");
                        pwdConfirmEdit.requestFocus();
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_regist_activity);
        initCustomTitle();
        setTitle(getString(R.string.userregist));
        // resources and toastMessages must be set before anything calls checkEmptyFields or
        // showStepTwo.
        resources = getResources();
        toastMessages = resources.getStringArray(R.array.register_toast);
        exitDialog = new Dialog(this, R.style.register_dialog_theme);
        firstPage = (LinearLayout) findViewById(R.id.firstpage);
        telEdit = (EditText) findViewById(R.id.txt_user_tel);
        stepOneText = (TextView) findViewById(R.id.one_step);
        stepOneIcon = (ImageView)findViewById(R.id.one_step_icon);
        telHint = (TextView)findViewById(R.id.tel_hint);
        deleteTelLayout = (FrameLayout) findViewById(R.id.delete_tel);
        deleteTelLayout.setOnClickListener(this);
        dividerColor = resources.getColor(R.color.title_divider);
        blueColor = resources.getColor(R.color.title_blue);
        stepOneText.setTextColor(blueColor);

        secondPage = (LinearLayout) findViewById(R.id.secondpage);
        deleteCodeLayout = (FrameLayout) findViewById(R.id.delete_check_code);
        stepTwoText = (TextView) findViewById(R.id.two_step);
        stepTwoIcon = (ImageView)findViewById(R.id.two_step_icon);
        bindTelText = (TextView) findViewById(R.id.bind_tel);
        checkCodeHint = (TextView)findViewById(R.id.check_sum_hint);
        resendButton = (Button)findViewById(R.id.resend_code);
        resendButton.setOnClickListener(this);
        checkCodeEdit = (EditText)findViewById(R.id.ed_check_code);
        deleteCodeLayout.setOnClickListener(this);

        thirdPage = (LinearLayout) findViewById(R.id.thirdpage);
        stepThreeText = (TextView) findViewById(R.id.three_step);
        stepThreeIcon = (ImageView)findViewById(R.id.three_step_icon);
        pwdEdit = (EditText) findViewById(R.id.txt_user_regist_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.pwd_agin_sure);
        deletePwdLayout = (FrameLayout) findViewById(R.id.delete_pwd);
        deleteConfirmLayout = (FrameLayout) findViewById(R.id.delete_pwd_suer);
        deletePwdLayout.setOnClickListener(this);
        deleteConfirmLayout.setOnClickListener(this);
        SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
        hideSms = settings.getBoolean("hideSMS", false);
        // With SMS hidden the step-two indicators disappear and step three takes the grey two-step
        // icon, so it reads as the second step.
        if(hideSms) {
            stepTwoText.setVisibility(View.GONE);
            stepTwoIcon.setVisibility(View.GONE);
            stepThreeIcon.setImageResource(R.drawable.regist_two_step_icon_gray);
        } else {
            stepTwoText.setVisibility(View.VISIBLE);
            stepTwoIcon.setVisibility(View.VISIBLE);
        }

        Button regist = (Button)findViewById(R.id.btn_user_regist);
        regist.setOnClickListener(new RegistClickListener(this));
        registRequest = new RegistCallback(this);

        // Each input gets its own RegistInputWatcher and shares this activity as focus listener,
        // routed by view ID in onFocusChange.
        telEdit.addTextChangedListener(new RegistInputWatcher(this, telEdit));
        telEdit.setOnFocusChangeListener(this);

        checkCodeEdit.addTextChangedListener(new RegistInputWatcher(this, checkCodeEdit));
        checkCodeEdit.setOnFocusChangeListener(this);

        pwdEdit.addTextChangedListener(new RegistInputWatcher(this, pwdEdit));
        pwdEdit.setOnFocusChangeListener(this);

        pwdConfirmEdit.addTextChangedListener(new RegistInputWatcher(this, pwdConfirmEdit));
        pwdConfirmEdit.setOnFocusChangeListener(this);

        pwdHint = (TextView)findViewById(R.id.pwd_norm_hint);

        // SMS captcha SDK singleton used by obtainCheckCode and commitCheckCode.
        smsCaptcha = SMSCaptcha.getInstance();
    }

    /**
     * 处理edittext获得、失去焦点的监听
     *
     * @param v
     *            控件的布局视图
     * @param hasFocus
     *            edittext是否得到焦点的布尔型变量
     */
    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.txt_user_regist_pwd:
                // On blur the password is validated with AppUtils.isValidPassword and its clear
                // button hidden; on focus the button shows if the field has text, otherwise the
                // rule hint appears only when the confirmation already has text.
                if (!hasFocus) {
                    String pwd = pwdEdit.getText().toString();
                    if (!AppUtils.isValidPassword(pwd)) {
                        pwdValid = false;
                        pwdHint.setVisibility(View.VISIBLE);
                        pwdHint.setText(getString(R.string.pwd_norm_hint));
                    }
                    else
                    {
                        pwdValid = true;
                        pwdHint.setVisibility(View.GONE);
                    }
                    deletePwdLayout.setVisibility(View.INVISIBLE);
                } else {
                    if (pwdEdit.getText().toString().length() > 0) {
                        deletePwdLayout.setVisibility(View.VISIBLE);
                    } else {
                        if(pwdConfirmEdit.getText().toString().trim().length() == 0)
                        {
                            pwdHint.setVisibility(View.GONE);
                        }else if(pwdConfirmEdit.getText().toString().trim().length() > 0)
                        {
                            pwdHint.setVisibility(View.VISIBLE);
                            pwdHint.setText(getString(R.string.pwd_norm_hint));
                        } else {
                            deletePwdLayout.setVisibility(View.INVISIBLE);
                        }
                    }

                }
                break;
            case R.id.pwd_agin_sure:
                if (!hasFocus) {
                    // On blur an empty confirmation is invalid but shows no hint, a mismatch shows
                    // pwd_no_equally, and an exact match is valid; checkEmptyFields then runs,
                    // which can update validationMessage.
                    if(pwdConfirmEdit.getText().toString().trim().length() == 0)
                    {
                        pwdConfirmValid = false;
                        pwdHint.setVisibility(View.GONE);
                    }else if (!pwdEdit.getText().toString().equals(pwdConfirmEdit.getText().toString())) {
                        pwdConfirmValid = false;
                        pwdHint.setVisibility(View.VISIBLE);
                        pwdHint.setText(getString(R.string.pwd_no_equally));
                    }else
                    {
                        pwdConfirmValid = true;
                        pwdHint.setVisibility(View.GONE);
                    }
                    deleteConfirmLayout.setVisibility(View.INVISIBLE);
                    checkEmptyFields(pwdEdit.getText().toString(),pwdConfirmEdit.getText()
                            .toString());
                } else {
                    if (pwdConfirmEdit.getText().toString().length() > 0) {
                        deleteConfirmLayout.setVisibility(View.VISIBLE);
                    } else {
                        deleteConfirmLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            case R.id.txt_user_tel:
                // For the phone field only blur is handled, hiding its clear button.
                if (!hasFocus) {
                    deleteTelLayout.setVisibility(View.INVISIBLE);
                }
        }

    }

    /**
     * 下一步（此时处于注册第一步，输入手机号）的方法
     *
     * @param v
     *            控件的布局视图
     */
    public void onNext(final View v) {
        boolean isCheck = AppUtils.isNetworkAvailable(this);
        if (isCheck) {
            // Checks run in order and stop at the first failure: blank, not a mobile number, then
            // shorter than 11 characters. Only a number passing all three opens the loading dialog
            // and sends the request, whose reply goes to RegistResultCallback.
            tel = telEdit.getText().toString();
            boolean flag = false;
            if(!isNotBlank(tel)){
                codeError = true;
                telHint.setVisibility(View.VISIBLE);
                telHint.setText(R.string.user_tel_null);
            } else if(!AppUtils.isMobileNumber(tel)){
                telHint.setVisibility(View.VISIBLE);
                telHint.setText(R.string.tel_validate);
            } else if(tel.length() < 11){
                telHint.setVisibility(View.VISIBLE);
                telHint.setText(R.string.user_tel_length);
            } else {
                flag = true;
            }
            if(flag) {
                showLoading();
                codeError = true;
                NetMessage request = RequestBuilder.buildDeleteRequest(tel);
                HoidApplication.getInstance().serverConnection.send(request, new RegistResultCallback(this));
            }
        }
    }

    /**
     * 注册成功后跳转到用户中心
     *
     * @param v
     *            控件的布局视图
     */
    public void onNextSay(final View v) {
        // Same path as onThorough but to the USER_CENTER action; the transition is applied after
        // finish().
        successDialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.USER_CENTER");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }

    /**
     * 在注册成功之后，跳转到完善的页面
     *
     * @param v
     *            控件的布局视图
     */
    public void onThorough(final View v) {
        successDialog.dismiss();
        Intent intent = new Intent();
        // Unlike UserInfoClickListener, this intent carries no "userRegistActivity" extra.
        intent.setAction("com.welrarix.huipai.user.MODIFY_USER_INFO");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }
}
