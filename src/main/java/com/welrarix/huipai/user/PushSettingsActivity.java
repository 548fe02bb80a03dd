/*
 * Shows six push switches. Each switch is kept three ways: a "1" or "0" string, a boolean and an
 * icon. Starting values come from the HoidApplication cache; when it reports no cached settings,
 * PushSettingsQueryTask also asks the server, and onSettingsLoaded fills settingsBean, saves it
 * and posts 1. refreshSettings records the six flags in initialState. onDestroy compares the flags
 * against that record and starts PushSettingsUploadTask only when they differ; onSettingsSaved
 * caches the bean on success. The push notify and share app toggles also save to the cache right
 * away when there is no network.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.bean.ContactInfoBean;
import com.welrarix.huipai.user.net.NetMessage;

import java.util.List;
import java.util.Map;

public class PushSettingsActivity extends BaseActivity {
	private boolean adverOn;
	private ImageView adverImage;
	private ImageView enterActivityImage;
	private ImageView lookImage;
	private boolean enterActivityOn;
	private boolean lookOn;
	/**
	 * Created with the activity, because PushSettingsQueryTask and the load callbacks post to it.
	 */
	Handler handler = new PushSettingsHandler(this);
	/**
	 * Carries the six flags in the order push notify, share app, enter activity, look, adver,
	 * wenxin, stored in name, phone, email, address, city and remark.
	 */
	ContactInfoBean settingsBean;
	private TextView titleView;
	private LinearLayout bojinLayout;
	private String pushNotifyValue;
	private String shareAppValue;
	private String enterActivityValue;
	private String lookValue;
	private String adverValue;
	private boolean pushNotifyOn;
	private boolean shareAppOn;
	private ImageView pushNotifyImage;
	private ImageView shareAppImage;
	private boolean settingsCached;
	/**
	 * The six flags joined as they were at the last refresh; onDestroy builds currentState the
	 * same way and compares the two.
	 */
	private StringBuilder initialState;
	private StringBuilder currentState;
	private String wenxinValue;
	private boolean wenxinOn;
	private ImageView wenxinImage;

	public void onAvderNotify(View view) {
		// Flips the flag and its icon only; the change reaches the server through the comparison
		// in onDestroy.
		adverOn = (!adverOn);
		adverValue = toFlag(adverOn);
		if (adverOn)
			adverImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			adverImage.setBackgroundResource(R.drawable.push_settings_normal);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.push_settings);
		initCustomTitle();
		pushNotifyImage = (ImageView) findViewById(R.id.img_bobi_msg_notify);
		shareAppImage = (ImageView) findViewById(R.id.img_share_app_bobi);
		enterActivityImage = (ImageView) findViewById(R.id.img_enter_activity_msg);
		lookImage = (ImageView) findViewById(R.id.img_look_msg);
		adverImage = (ImageView) findViewById(R.id.img_adver_msg);
		wenxinImage = (ImageView) findViewById(R.id.img_wenxin_notify);
		titleView = (TextView) findViewById(R.id.top_title);
		bojinLayout = (LinearLayout) findViewById(R.id.get_bojin_remin_layout);
		settingsBean = new ContactInfoBean();
		settingsCached = HoidApplication.getInstance().isSettings();
		// Both branches fill the screen from cached values at once; the uncached branch also
		// starts a server query.
		if (settingsCached) {
			refreshSettings(false);
		} else {
			refreshSettings(false);
			Thread thread = new Thread(new PushSettingsQueryTask(this));
			thread.start();
		}
		titleView.setVisibility(View.GONE);
		bojinLayout.setVisibility(View.GONE);
	}

	protected void onDestroy() {
		// If any flag is null, for example a key missing from the cache, no upload is attempted.
		if (pushNotifyValue == null || shareAppValue == null || enterActivityValue == null || lookValue == null || adverValue == null || wenxinValue == null) {
		} else {
			currentState = new StringBuilder().append(pushNotifyValue).append(shareAppValue).append(enterActivityValue).append(lookValue).append(adverValue).append(wenxinValue);
			// Uploads only on a real change. For example, "101100" at load and "111100" now
			// differ, so the bean is refilled and sent.
			if (!initialState.toString().equals(currentState.toString())) {
				settingsBean.setName(pushNotifyValue);
				settingsBean.setPhone(shareAppValue);
				settingsBean.setEmail(enterActivityValue);
				settingsBean.setAddress(lookValue);
				settingsBean.setCity(adverValue);
				settingsBean.setRemark(wenxinValue);
				// Started while the activity is being destroyed; the task keeps a reference to it
				// until the upload ends.
				Thread thread = new Thread(new PushSettingsUploadTask(this));
				thread.start();
			}
		}
		super.onDestroy();
	}

	public void onGetEnterActivityMsg(View view) {
		enterActivityOn = (!enterActivityOn);
		enterActivityValue = toFlag(enterActivityOn);
		if (enterActivityOn)
			enterActivityImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			enterActivityImage.setBackgroundResource(R.drawable.push_settings_normal);
	}

	public void onGetPushNotify(View view) {
		pushNotifyOn = (!pushNotifyOn);
		pushNotifyValue = toFlag(pushNotifyOn);
		if (pushNotifyOn)
			pushNotifyImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			pushNotifyImage.setBackgroundResource(R.drawable.push_settings_normal);
		// With no network, all six current values are written into the cache at once, so the
		// toggle survives without an upload; online, the change waits for onDestroy.
		if (!com.welrarix.huipai.user.tools.AppUtils.isNetworkConnected(this)) {
			settingsBean.setName(pushNotifyValue);
			settingsBean.setPhone(shareAppValue);
			settingsBean.setEmail(enterActivityValue);
			settingsBean.setAddress(lookValue);
			settingsBean.setCity(adverValue);
			settingsBean.setRemark(wenxinValue);
			HoidApplication.getInstance().savePushSettings(settingsBean);

		}
	}

	public void onLookNotify(View view) {
		lookOn = (!lookOn);
		lookValue = toFlag(lookOn);
		if (lookOn)
			lookImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			lookImage.setBackgroundResource(R.drawable.push_settings_normal);
	}

	/**
	 * Only the exact string "1" counts as on; null, "0" and anything else count as off.
	 */
	private static boolean parseFlag(String flag) {
		if ("1".equals(flag))
			return true;
		return false;
	}

	/**
	 * true reads the values from settingsBean, as filled by onSettingsLoaded; false reads them
	 * from the HoidApplication cache. Either way it redraws all six icons and resets initialState,
	 * so later changes are measured from this load.
	 */
	public final void refreshSettings(boolean fromServer) {
		String wenxin;
		if (fromServer) {
			pushNotifyValue = settingsBean.getName();
			shareAppValue = settingsBean.getPhone();
			enterActivityValue = settingsBean.getEmail();
			lookValue = settingsBean.getAddress();
			adverValue = settingsBean.getCity();
			wenxin = settingsBean.getRemark();
		} else {
			pushNotifyValue = HoidApplication.getInstance().getLoginGetBoBiSet();
			shareAppValue = HoidApplication.getInstance().getShareGetBoBiSet();
			enterActivityValue = HoidApplication.getInstance().getActionInfoPushSet();
			lookValue = HoidApplication.getInstance().getPinJianInfoPushSet();
			adverValue = HoidApplication.getInstance().getAdInfoPushSet();
			wenxin = HoidApplication.getInstance().getWenXinRemindSet();
		}
		wenxinValue = wenxin;
		pushNotifyOn = parseFlag(pushNotifyValue);
		if (pushNotifyOn)
			pushNotifyImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			pushNotifyImage.setBackgroundResource(R.drawable.push_settings_normal);
		shareAppOn = parseFlag(shareAppValue);
		if  (shareAppOn)
			shareAppImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			shareAppImage.setBackgroundResource(R.drawable.push_settings_normal);
		enterActivityOn = parseFlag(enterActivityValue);
		if (enterActivityOn)
			enterActivityImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			enterActivityImage.setBackgroundResource(R.drawable.push_settings_normal);
		lookOn = parseFlag(lookValue);
		if ( lookOn)
			lookImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			lookImage.setBackgroundResource(R.drawable.push_settings_normal);
		adverOn = parseFlag(adverValue);
		if  (adverOn)
			adverImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			adverImage.setBackgroundResource(R.drawable.push_settings_normal);
		wenxinOn = parseFlag(wenxinValue);
		if (wenxinOn)
			wenxinImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			wenxinImage.setBackgroundResource(R.drawable.push_settings_normal);
		initialState = new StringBuilder().append(pushNotifyValue).append(shareAppValue).append(enterActivityValue).append(lookValue).append(adverValue).append(wenxinValue);
	}

	public final void onSettingsLoaded(NetMessage msg) {
		// Status "0" under key 10005 means success. Row 0 under key 30002 then gives the six flags
		// in columns 0 to 5, in bean order; success posts 1, and a failed status or missing list
		// map posts 4.
		if (((String) ((List) msg.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map map = msg.getListAttributes();
			if (map != null) {
				List list = (List) map.get(Integer.valueOf(30002));
				settingsBean.setName((String) ((List) list.get(0)).get(0));
				settingsBean.setPhone((String) ((List) list.get(0)).get(1));
				settingsBean.setEmail((String) ((List) list.get(0)).get(2));
				settingsBean.setAddress((String) ((List) list.get(0)).get(3));
				settingsBean.setCity((String) ((List) list.get(0)).get(4));
				settingsBean.setRemark((String) ((List) list.get(0)).get(5));
				// The bean is marked and cached before handler code 1 is posted.
				settingsBean.markChecked();
				HoidApplication.getInstance().savePushSettings(settingsBean);
				handler.sendEmptyMessage(1);
			} else
				handler.sendEmptyMessage(4);
		} else
			handler.sendEmptyMessage(4);
	}

	public final void onSettingsSaved(NetMessage msg) {
		String string = (String) ((List) msg.getStringAttributes().get(Integer.valueOf(10005))).get(0);
		// Only a "0" status re-marks and caches the bean; on failure the cache keeps its earlier
		// values.
		if (string.compareTo("0") == 0) {
			settingsBean.markChecked();
			HoidApplication.getInstance().savePushSettings(settingsBean);
		}
	}

	/**
	 * The inverse of parseFlag: true gives "1" and false gives "0".
	 */
	private static String toFlag(boolean on) {
		if (on)
			return "1";
		return "0";
	}

	public void onWenXinNotify(View view) {
		wenxinOn = (!wenxinOn);
		wenxinValue = toFlag(wenxinOn);
		if (wenxinOn)
			wenxinImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			wenxinImage.setBackgroundResource(R.drawable.push_settings_normal);
	}

	public void onShareApp(View view) {
		shareAppOn = (!shareAppOn);
		shareAppValue = toFlag(shareAppOn);
		if (shareAppOn)
			shareAppImage.setBackgroundResource(R.drawable.push_settings_press);
		else
			shareAppImage.setBackgroundResource(R.drawable.push_settings_normal);

		// Same offline rule as onGetPushNotify: without a network, all six current values are
		// cached right away.
		if (!com.welrarix.huipai.user.tools.AppUtils.isNetworkConnected(this)) {
			settingsBean.setName(pushNotifyValue);
			settingsBean.setPhone(shareAppValue);
			settingsBean.setEmail(enterActivityValue);
			settingsBean.setAddress(lookValue);
			settingsBean.setCity(adverValue);
			settingsBean.setRemark(wenxinValue);
			HoidApplication.getInstance().savePushSettings(settingsBean);

		}
	}
}
