/*
 * Drives the user center screen: a header with avatar, nickname and address, above a paged grid of
 * menu entries built from paired title and icon arrays. onCreate wires the views, registers a
 * receiver for six broadcast actions, opens the local database and starts a background user info
 * request. The handle...Response methods read a NetMessage by the first header value under key
 * 10005 and the rows under body key 30002. They store the values on the activity, in AppPrefs or
 * in UserInfoStore, and then post a message code to handler7.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.dao.LocalDatabase;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.CircleImageDrawable;
import com.welrarix.huipai.user.widget.GridMenuAdapter;
import com.welrarix.huipai.user.widget.MyPagerAdapter;
import com.welrarix.huipai.user.widget.NinePointGridView;
import com.welrarix.huipai.user.widget.ScrollOffset;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//用户中心界面
public class UserCenter extends UserImgActivity implements IWeiboHandler.Response {

	/**
	 * These are the actions the receiver registered in onCreate listens for, so a broadcast must
	 * use one of these exact strings to reach it.
	 */
	private static final String UPDATE_BOBI_COUNT_ACTION = "com.welrarix.huipai.user.UPDATE_BOBI_COUNT";
	private static final String EXCHANGE_ACTION = "com.welrarix.huipai.user.EXCHANGE";
	private static final String UPDATE_USER_INFO_ACTION = "com.welrarix.huipai.user.UPDATE_USER_INFO";
	private static final String UPDATE_USER_MSG_REMIND_ACTION = "com.welrarix.huipai.user.UPDATE_USER_MSG_REMIND";
	private static final String USER_LOGOUT_RECEIVER_ACTION = "com.welrarix.huipai.user.USER_LOGOUT_RECEIVER";
	private static final String SHARE_SUCCESS_ACTION = "com.welrarix.huipai.user.SHARE_SUCCESS";

	/**
	 * handleUserInfoResponse and onResume post these codes to handler7, while the other handlers
	 * post 512, 768, 1024 and 2048 directly.
	 */
	static final int LOAD_USER_INFO_DONE = 1;
	static final int LOAD_USER_INFO_FAILED = 2;

	private NinePointGridView gridView;
	GridMenuAdapter gridAdapter;
	private List menuItems;

	private View gridPage;
	PageControl pageControl;
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;
	private List pages;

	/**
	 * Starts as "0" and is replaced by column 0 of the first row in handleBobiResponse.
	 */
	String bobiBalance = "0";
	String remindCount;
	String remindValue;
	boolean remindShown;
	boolean refreshed;

	private String nickname;
	private String avatarUrl;

	/**
	 * Titles and icons are paired by index in onCreate, so both arrays must keep the same length
	 * and order; a title added without its icon would make menuIconIds[i] throw.
	 */
	private int[] menuTitleIds = { R.string.big_lotto, R.string.integral_mall, R.string.companies_inform,
		R.string.alarm_all, R.string.apply_introduce, R.string.share_app, R.string.news_report,
		R.string.scan_history, R.string.my_collect };

	private int[] menuIconIds = { R.drawable.user_center_lottory_selector, R.drawable.user_center_jifen_selector,
		R.drawable.user_center_inform_selector, R.drawable.user_center_alarm_selector,
		R.drawable.user_center_introduce_selector, R.drawable.user_center_share_selector,
		R.drawable.user_center_news_selector,
		R.drawable.user_center_history_selector, R.drawable.user_center_collect_selector };

	private TextView nicknameText;
	private TextView addressText;
	private LinearLayout addressLayout;

	private LinearLayout infoLayout;
	private LinearLayout photoLayout;

	private ImageView settingButton;

	private LocalDatabase helper;

	private int pendingCount = 0;
	private UserBroadcastReceiver userBroadcastReceiver;

	ShareDialog shareDialog2;

	boolean showInfo = false;

	UserCenterCallback clickHandler = new UserCenterCallback(this);

	Handler handler7 = new UserCenterHandler(this);

	// a result code of "0" means the request succeeded
	static void handleScoreResponse(UserCenter center, NetMessage response) {
		// Any result other than "0", and any empty body, ends the method without a message. On
		// success the score is column 0 of the first body row; it is stored in AppPrefs and code
		// 512 is posted.
		if (((String) ((List) response.getHeaderMap().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map map = response.getBodyMap();
			if (map != null) {
				List list = (List) map.get(30002);
				if (list != null && list.size() > 0) {
					AppPrefs.setScore((String) ((List) list.get(0)).get(0));
					Message msg = Message.obtain();
					msg.what = 512;
					center.handler7.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so both yield "0".
	 */
	static String getScoreOrZero() {
		return !TextUtils.isEmpty(AppPrefs.getScore()) ? AppPrefs.getScore() : "0";
	}

	/**
	 * Parses the response the same way as handleScoreResponse, but stores the value in bobiBalance
	 * on the activity and posts code 2048.
	 */
	static void handleBobiResponse(UserCenter center, NetMessage response) {
		if (((String) ((List) response.getHeaderMap().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map map = response.getBodyMap();
			if (map != null) {
				List list = (List) map.get(30002);
				if (list != null && list.size() > 0) {
					center.bobiBalance = (String) ((List) list.get(0)).get(0);
					Message msg = Message.obtain();
					msg.what = 2048;
					center.handler7.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Needs menuItems filled and gridView found first, which onCreate does before calling it. Each
	 * call builds a new adapter, so a changed showInfo takes effect only on the next call.
	 */
	final void setupGrid() {
		gridAdapter = new GridMenuAdapter(this, menuItems, showInfo);
		gridView.setAdapter(gridAdapter);

		gridView.setOnItemClickListener(new ItemClickListener(this));
	}

	static void handleRemindResponse(UserCenter center, NetMessage response) {
		if (((String) ((List) response.getHeaderMap().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map map = response.getBodyMap();
			if (map != null) {
				List list = (List) map.get(30002);
				if (list != null && list.size() > 0) {
					// Each row overwrites remindValue, so after the loop it holds column 0 of the
					// last row; with rows "2" and then "0" it ends as "0" and no message is sent.
					for (int i = 0; i < list.size(); i++) {
						center.remindValue = (String) ((List) list.get(i)).get(0);
					}
					// remindShown is set, and code 1024 posted, only for a value other than null
					// and "0".
					if (center.remindValue != null && !"0".equals(center.remindValue)) {
						center.remindShown = true;
						Message msg = new Message();
						msg.what = 1024;
						center.handler7.sendMessage(msg);
					}
				}
			}
		}
	}

	static boolean setRefreshed(UserCenter center) {
		center.refreshed = true;
		return true;
	}

	static void handleRemindCountResponse(UserCenter center, NetMessage response) {
		if (((String) ((List) response.getHeaderMap().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map map = response.getBodyMap();
			if (map != null) {
				List list = (List) map.get(30002);
				if (list != null && list.size() > 0) {
					// The count is column 0 of the first row and is announced with code 768.
					center.remindCount = (String) ((List) list.get(0)).get(0);
					Message msg = Message.obtain();
					msg.what = 768;
					center.handler7.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Each call starts a separate thread running a new UserInfoRequest, so two calls make two
	 * requests.
	 */
	void loadUserInfoAsync() {
		new Thread(new UserInfoRequest(this)).start();
	}

	static void startUserDataTask(UserCenter center) {
		new Thread(new AccountInfoRequest(center)).start();
	}

	/** Shows the stored address in the header; an empty value hides the whole address row. */
	private void showAddress() {
		String address = AppPrefs.getAddress();
		if (address.length() == 0) {
			addressLayout.setVisibility(View.GONE);
		} else {
			addressLayout.setVisibility(View.VISIBLE);
			addressText.setText(address);
		}
	}

	/**
	 * Starts a fresh info request, then shows what is cached at this moment: the nickname field,
	 * or the default nickname string. For the avatar it tries the stored bitmap first, then the
	 * avatar URL loaded through the service manager, and last the bundled default image. It uses
	 * views assigned in onCreate, so it must not run before onCreate.
	 */
	public final void showUserInfo() {
		loadUserInfoAsync();
		if (!TextUtils.isEmpty(nickname)) {
			nicknameText.setText(nickname);
		} else {
			nicknameText.setText(R.string.user_info_normal_nickname);
		}
		showAddress();

		Bitmap bitmap = AppPrefs.getInstance().getAvatarBitmap();
		// A recycled bitmap cannot be drawn, so this case falls through to the URL or the default
		// image.
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageDrawable(new CircleImageDrawable(this, bitmap, true));
			return;
		}
		if (avatarUrl != null && avatarUrl.length() > 0) {
			HoidApplication.getInstance().getServiceManager().display(imageView, avatarUrl, new AvatarLoadListener(this));
			return;
		}
		Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user_img_user_small);
		imageView.setImageDrawable(new CircleImageDrawable(this, defaultBitmap, true));
	}

	/**
	 * Row 0 of body key 30002 must hold at least 10 columns: 0 id, 1 account, 2 nickname, 3 avatar
	 * URL, 4 phone, 6 score, 7 province, 8 city, 9 district (the 9014 order ModifyUserInfoActivity
	 * reads; street is read from 9 too). A success with no rows posts no message.
	 */
	public final void handleUserInfoResponse(NetMessage response) {
		Map map = response.getHeaderMap();
		if (((String) ((List) map.get(10005)).get(0)).compareTo("0") == 0) {
			Map userMap = response.getBodyMap();
			List userList = (List) userMap.get(30002);
			if (userList != null && userList.size() > 0) {
				List user = (List) userList.get(0);
				// UserInfoStore is filled before AppPrefs.setAddress because the address is
				// rebuilt from the store's province, city and district getters, joined with no
				// separator: "A", "B" and "C" become "ABC".
				UserInfoStore.setUserId((String) user.get(0));
				UserInfoStore.setAccount((String) user.get(1));
				nickname = (String) user.get(2);
				UserInfoStore.setNickname(nickname);
				avatarUrl = (String) user.get(3);
				UserInfoStore.setAvatarUrl(avatarUrl);
				UserInfoStore.setPhone((String) user.get(4));
				UserInfoStore.setProvince((String) user.get(7));
				UserInfoStore.setScore((String) user.get(6));
				UserInfoStore.setCity((String) user.get(8));
				UserInfoStore.setDistrict((String) user.get(9));
				UserInfoStore.setStreet((String) user.get(9));
				AppPrefs.setScore((String) user.get(6));
				AppPrefs.setAddress(UserInfoStore.getProvince() + UserInfoStore.getCity() + UserInfoStore.getDistrict());
				HoidApplication.getInstance().refreshUserInfo();
				Message msg = new Message();
				msg.what = LOAD_USER_INFO_DONE;
				handler7.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = LOAD_USER_INFO_FAILED;
			handler7.sendMessage(msg);
		}
	}

	@Override
	public void finish() {
		// Calling overridePendingTransition right after finish sets the animation used as this
		// screen closes.
		super.finish();

		overridePendingTransition(R.anim.login_enter, R.anim.login_exit);
	}

	@Override
	public void onBackPressed() {
		// Back goes through finish, so it gets the same login_enter and login_exit transition.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it already holds true while the base class's onCreate
		// runs.
		customTitleEnabled = true;
		super.onCreate(savedInstanceState);

		// Android requires requestWindowFeature to be called before setContentView and throws
		// otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			applyTranslucentStatus();
		}
		pageControl = (PageControl) findViewById(R.id.page_control);

		gridPage = getLayoutInflater().inflate(R.layout.user_center_gridview, null);
		gridView = (NinePointGridView) gridPage.findViewById(R.id.six_point_one);

		infoLayout = (LinearLayout) findViewById(R.id.user_info);
		infoLayout.setOnClickListener(new ModifyInfoClickListener(this));

		settingButton = (ImageView) findViewById(R.id.user_setting);
		settingButton.setOnClickListener(new PersonCenterClickListener(this));

		photoLayout = (LinearLayout) findViewById(R.id.user_photo);
		photoLayout.setOnClickListener(new PhotoClickListener(this));

		addressText = (TextView) findViewById(R.id.user_address);
		addressLayout = (LinearLayout) findViewById(R.id.user_address_linear);
		// Shows the address stored earlier; showUserInfo calls showAddress again to pick up a
		// newer stored value.
		showAddress();

		menuItems = new ArrayList();
		for (int i = 0; i < menuTitleIds.length; i++) {
			// ScrollOffset holds a pair here: scrollY takes the title string id and scrollX takes
			// the icon drawable id. Six of the nine entries remain; for example, i = 2 yields
			// companies_inform with the inform icon.
			ScrollOffset item = new ScrollOffset();
			// entries 1, 4 and 8 are not shown
			if (i != 1 && i != 4 && i != 8) {
				item.setScrollY(menuTitleIds[i]);
				item.setScrollX(menuIconIds[i]);
				menuItems.add(item);
			}
		}

		viewPager = (ViewPager)findViewById(R.id.user_pager);
		nicknameText = (TextView) findViewById(R.id.txt_user_info_nickname);
		imageView = (ImageView) findViewById(R.id.login_user_image);

		userBroadcastReceiver = new UserBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_BOBI_COUNT_ACTION);
		filter.addAction(EXCHANGE_ACTION);
		filter.addAction(UPDATE_USER_INFO_ACTION);
		filter.addAction(UPDATE_USER_MSG_REMIND_ACTION);
		filter.addAction(USER_LOGOUT_RECEIVER_ACTION);
		filter.addAction(SHARE_SUCCESS_ACTION);
		// The receiver is registered here and unregistered in onDestroy, and the two must stay
		// paired or Android reports a leaked receiver.
		registerReceiver(userBroadcastReceiver, filter);

		AppUtils.init(this);

		// The database stays open for the activity's whole life and is closed in onDestroy.
		helper = new LocalDatabase(this);
		helper.open();

		loadUserInfoAsync();
		
		setupGrid();
		
		pages = new ArrayList();
		pages.add(gridPage);
		pagerAdapter = new MyPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		
		// The page indicator and the page-change listener are wired only when there are at least
		// two pages; otherwise the indicator is left as the layout defines it.
		if (pages.size() >= 2) {
			pageControl.setVisibility(View.VISIBLE);
			pageControl.setPageCount(pages.size());
			pageControl.setCurrentPage(0);
			
			viewPager.setOnPageChangeListener(new UserCenterPageChangeListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		helper.close();

		if (userBroadcastReceiver != null) {
			unregisterReceiver(userBroadcastReceiver);
		}

		super.onDestroy();
	}

	/**
	 * Uses an implicit action, so an activity must declare this action or startActivity throws
	 * ActivityNotFoundException.
	 */
	public void onQueryBobi(View v) {
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.BOBI_MALL");
		startActivity(intent);

		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	public void onQueryIntegral(View v) {
		Intent intent = new Intent(this, MyIntegralActivity.class);
		startActivity(intent);

		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * Code 0 while logged in starts ShareRewardTask instead of showing a toast. Code 2 shows
	 * errcode_deny, and other codes show nothing. The share dialog is dismissed in every case.
	 */
	@Override
	public void onResponse(BaseResponse response) {
		int resId = 0;
		switch (response.errCode) {

			case 0:
				// When AppPrefs.isPaused() is true, a successful share starts UserStatusRequest on
				// a new thread and shows no toast; when it is false, share_success is shown.
				if (AppPrefs.isPaused()) {
					new Thread(new UserStatusRequest(this)).start();
				} else {
					resId = R.string.share_success;
					Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
				}
				break;

			case 2:
				resId = R.string.errcode_deny;
				Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
				break;

			default:
				break;

		}

		if (shareDialog2 != null) {
			shareDialog2.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only a true AppPrefs.isPaused() makes resume refresh anything. It starts AvatarLoadTask,
		// copies the nickname and avatar URL from UserInfoStore, syncs score and address into
		// AppPrefs, and posts LOAD_USER_INFO_DONE as a successful handleUserInfoResponse does.
		if (AppPrefs.isPaused()) {
			new Thread(new AvatarLoadTask(this)).start();
			nickname = UserInfoStore.getNickname();
			avatarUrl = UserInfoStore.getAvatarUrl();

			AppPrefs.setScore(UserInfoStore.getScore());

			AppPrefs.setAddress(UserInfoStore.getProvince() + UserInfoStore.getCity() + UserInfoStore.getDistrict());

			Message msg = new Message();
			msg.what = LOAD_USER_INFO_DONE;
			handler7.sendMessage(msg);
		}
	}
}
