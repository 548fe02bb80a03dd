/*
 * Lets the user review and submit an application for an event. onCreate prefills the time, name,
 * masked phone, area and gender from intent extras, and uses the stored user profile when an extra
 * is empty. The address picker returns through onActivityResult, and the gender, time and submit
 * listeners are each given this activity. submitApply shows a blocking progress dialog and runs
 * ExamineApplyTask on a new thread, and handleApplyResponse turns the reply's status into a
 * message for handler3. onBackPressed reports the success flag to the caller with result code 500.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.bean.UserInfoBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ExamineApplyActivity extends UserImgActivity {
    TextView timeView;
    private RelativeLayout timeLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout relativeAddressLayout;
    TextView areaView;
    EditText nameEdit;
    TextView phoneView;
    private Button commitButton;
    private RelativeLayout renderLayout;
    TextView genderView;
    Intent intent;
    boolean success;
    ProgressAlertDialog progressDialog;
    CheckBox checkBox;
    String value;
    protected UserInfoBean userInfo2 = new UserInfoBean();
    /**
     * handleApplyResponse posts its outcome codes (0, 1 or 3) to this handler, which is built
     * around this activity.
     */
    Handler handler3 = new ExamineApplyHandler(this);

    /**
     * 根据返回码通知 handler：0 成功，220 对应 1，其余对应 3
     */
    static void handleApplyResponse(ExamineApplyActivity activity, NetMessage response) {
        // The status code is the first string under attribute key 10005, so that list is expected
        // to hold at least one entry.
        List list = (List) response.getStringAttributes().get(10005);
        int what = 0;
        String code = (String) list.get(0);
        Message message;
        if (code.compareTo("0") == 0) {
            message = Message.obtain();
        } else if (code.compareTo("220") == 0) {
            message = Message.obtain();
            what = 1;
        } else {
            message = Message.obtain();
            what = 3;
        }
        // Each branch takes a pooled Message and only the what value differs; for example a code
        // of "751" falls into the last branch and sends 3.
        message.what = what;
        // The outcome reaches the screen only through handler3; no views are touched here.
        activity.handler3.sendMessage(message);
    }

    /**
     * The ten values are passed unchanged to ExamineApplyTask, which runs on a new background
     * thread while the progress dialog covers the screen.
     */
    static void submitApply(ExamineApplyActivity activity, String value1, String value2, String value3,
            String value4, String value5, String value6, String value7, String value8, String value9,
            String value10) {
        String text = activity.getResources().getString(R.string.handler);
        activity.progressDialog = new ProgressAlertDialog(activity, text);
        activity.progressDialog.setOnCancelListener(new ExamineApplyCancelListener(activity));
        // Touches outside the dialog are ignored, so only a cancel (handled by
        // ExamineApplyCancelListener) can close it while the request runs.
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.show();
        new Thread(new ExamineApplyTask(activity, value1, value2, value3, value4, value5, value6, value7, value8,
                value9, value10)).start();
    }

    /**
     * Returns true when the string holds at least one digit anywhere; for example "abc1" matches
     * and "abc" does not. The pattern is compiled again on each call.
     */
    public static boolean containsDigit(String value) {
        return Pattern.compile(".*\\d+.*").matcher(value).matches();
    }

    public void liability(View view) {
        // 免责声明
        Intent intent = new Intent("com.welrarix.huipai.user.DISCLAIMER_ACTIVITY");
        // The disclaimer screen is opened through an implicit action, with "pinjian" passed as the
        // id extra.
        intent.putExtra("id", "pinjian");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 comes from onAddress; only result code 17 with addrInfo set to true updates
        // the area text, and any other result leaves it unchanged.
        switch (requestCode) {
            case 0:
                if (resultCode == 17) {
                    if (data.getBooleanExtra("addrInfo", false)) {// 判断是否返回成功
                        String city = data.getStringExtra("city");
                        // A missing city becomes an empty string, so province "P", no city and
                        // area "A" show as "PA".
                        String addrText;
                        if (city != null) {
                            addrText = city;
                        } else {
                            addrText = "";
                        }
                        String address = data.getStringExtra("province") + addrText + data.getStringExtra("area");
                        areaView.setText(address);
                    }
                }
                break;
        }
    }

    public void onAddress(View view) {
        Intent intent2 = new Intent();
        intent2.setAction("com.welrarix.huipai.user.ADDRESS");
        // Request code 0 routes the picked address to the case 0 branch of onActivityResult; the
        // transition call must follow the launch to apply to it.
        startActivityForResult(intent2, 0);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onBackPressed() {
        Intent intent2 = new Intent();
        // Result code 500 with isSuccess is the same pair that ExamineProduct reads for request
        // 256, so the caller learns whether the application went through.
        intent2.putExtra("isSuccess", success);
        setResult(500, intent2);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examine_apply);
        initCustomTitle();
        new ExamineApplyCallback(this);
        timeView = (TextView) findViewById(R.id.examine_show_time);
        timeLayout = (RelativeLayout) findViewById(R.id.examine_time);
        addressLayout = (RelativeLayout) findViewById(R.id.apply_adrres);
        nameLayout = (RelativeLayout) findViewById(R.id.apply_name);
        phoneLayout = (RelativeLayout) findViewById(R.id.apply_phone);
        relativeAddressLayout = (RelativeLayout) findViewById(R.id.relativeAddress);
        areaView = (TextView) findViewById(R.id.areaspace);
        nameEdit = (EditText) findViewById(R.id.editName);
        TextWatcher textWatcher = new ExamineApplyTextWatcher(this);
        nameEdit.addTextChangedListener(textWatcher);
        phoneView = (TextView) findViewById(R.id.editPhone);
        commitButton = (Button) findViewById(R.id.btnCommit);
        renderLayout = (RelativeLayout) findViewById(R.id.relativeRender);
        genderView = (TextView) findViewById(R.id.showGender);
        checkBox = (CheckBox) findViewById(R.id.examineCheck);
        checkBox.setChecked(true);
        timeLayout.setBackgroundResource(R.drawable.not_round_corner_selector);
        addressLayout.setBackgroundResource(R.drawable.user_center_selector);
        nameLayout.setBackgroundResource(R.drawable.not_round_corner_selector);
        phoneLayout.setBackgroundResource(R.drawable.not_round_corner_selector);
        renderLayout.setBackgroundResource(R.drawable.not_round_corner_selector);
        relativeAddressLayout.setBackgroundResource(R.drawable.not_round_corner_selector);
        // The string extras read below are compared with equals, so time_show, user_name, area and
        // sex must all be present.
        intent = getIntent();
        ArrayList<String> arrayList = intent.getStringArrayListExtra("activity_time");
        // The time list is copied into an array because the time click listener receives both the
        // list and the array.
        final String[] timeArray = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            timeArray[i] = arrayList.get(i);
        }
        renderLayout.setOnClickListener(new ExamineGenderClickListener(this));
        timeLayout.setOnClickListener(new ExamineTimeClickListener(this, arrayList, timeArray));
        commitButton.setOnClickListener(new ExamineSubmitClickListener(this));
        // "--" means no time has been chosen yet, so the first slot is shown; this needs at least
        // one entry in activity_time.
        if ((intent.getStringExtra("time_show").equals("--"))) {
            timeView.setText(timeArray[0]);
        } else {
            timeView.setText(intent.getStringExtra("time_show"));
        }
        // An empty user_name falls back to the profile name; in both branches the cursor is placed
        // at the end of the text.
        if (intent.getStringExtra("user_name").equals("")) {
            nameEdit.setText(AppPrefs.getUserInfo().getUserName());
            nameEdit.setSelection(AppPrefs.getUserInfo().getUserName().length());
        } else {
            nameEdit.setText(intent.getStringExtra("user_name"));
            nameEdit.setSelection(nameEdit.getText().toString().length());
        }
        // The phone number is read from the profile and shown masked by AppUtils.maskPhoneNumber,
        // not taken from the intent.
        phoneView.setText(AppUtils.maskPhoneNumber(AppPrefs.getUserInfo().getPhone()));
        if ((intent.getStringExtra("area").equals(""))) {
            String shortAdress;
            // When province equals city, the city is left out to avoid repeating it: province "X",
            // city "X", area "Y" gives "XY", while other values give province+city+area.
            if (AppPrefs.getUserInfo().getProvince() != null
                    && AppPrefs.getUserInfo().getProvince().equals(AppPrefs.getUserInfo().getCity())) {
                shortAdress = AppPrefs.getUserInfo().getProvince() + AppPrefs.getUserInfo().getArea();
            } else {
                shortAdress = AppPrefs.getUserInfo().getProvince() + AppPrefs.getUserInfo().getCity()
                        + AppPrefs.getUserInfo().getArea();
            }
            // Literal "NULL" pieces coming from the profile fields are stripped from the joined
            // text.
            if (shortAdress.contains("NULL")) {
                shortAdress = shortAdress.replace("NULL", "");
            }
            areaView.setText(shortAdress);
        } else {
            areaView.setText(intent.getStringExtra("area"));
        }

        // An empty sex extra falls back to the profile, where "0" shows man and any other value
        // women; from the intent "1" means man, "2" means women, and other values leave the
        // layout's default text.
        if ((intent.getStringExtra("sex").equals(""))) {
            if (!AppPrefs.getUserInfo().getSex().equals("0")) {
                genderView.setText(R.string.sex_women);
            } else {
                genderView.setText(R.string.sex_man);
            }
        } else {
            if (intent.getStringExtra("sex").equals("1")) {
                genderView.setText(R.string.sex_man);
            } else {
                if (intent.getStringExtra("sex").equals("2")) {
                    genderView.setText(R.string.sex_women);
                }
            }
        }
        TextView addressView = (TextView) findViewById(R.id.addressRespond);
        addressView.setText(intent.getStringExtra("address"));
    }
}
