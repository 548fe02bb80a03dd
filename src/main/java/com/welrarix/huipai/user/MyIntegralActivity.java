/*
 * Shows the user's points per merchant in a paged list, with an edit mode and a single selected
 * row. On create it fills the header from stored user info, registers a receiver for three actions
 * and calls reloadIntegrals. When the user has a level text, it also calls loadMoreIntegrals;
 * otherwise it shows the empty view. Each loader shows the loading dialog and starts a worker
 * thread. The static handle methods parse the replies and post codes to handler. Rows are appended
 * to integralItems while loadedCount advances, and onRefresh requests the next page until
 * loadedCount reaches totalCount.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.IntegralBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.CircleImageDrawable;
import com.welrarix.huipai.user.widget.IntegralListView;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.welrarix.huipai.user.widget.RefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, RefreshListener {
	
	Resources resources;
	
	private TextView nicknameView;
	
	private TextView bobiNumberView;
	
	LinearLayout emptyView;
	
	private ImageView userImage;
	
	private ImageView trashCanView;
	
	private IntegralBroadcastReceiver receiver;
	
	/**
	 * 等待动画
	 */
	ProgressAlertDialog loadingDialog;
	
	/**
	 * 编辑模式的标志
	 */
	private static boolean isEditMode = false;
	
	/**
	 * 总共的气泡记录条数
	 */
	int totalCount;
	
	/**
	 * Set by handleIntegralCountResponse: a positive count posts 2, and zero posts 3.
	 */
	int integralCount;
	
	/**
	 * 已加载的记录条数
	 */
	int loadedCount;
	
	View footerView;
	
	Button editButton;
	
	/**
	 * Static and reassigned in each onCreate, so it refers to the list of the most recently
	 * created instance.
	 */
	static IntegralListView integralListView;
	
	/**
	 * Holds IntegralBean items in list order. A click position indexes straight into this list.
	 */
	List integralItems = new ArrayList();
	
	/**
	 * Codes posted here: 0 for the first page, 1 for a later page, 2 or 3 for a positive or
	 * non-positive points count, and 4 for an error text in obj. Also 5 for a zero total, 6 for
	 * result "1100" and 4097 for other failures. The list receives this handler too.
	 */
	Handler handler = new MyIntegralHandler(this);
	
	/**
	 * False until the first page arrives; it chooses between codes 0 and 1.
	 */
	boolean hasLoaded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_integral);
		initCustomTitle();
		setTitle(getString(R.string.myintegralactivity_integral));
		resources = this.getResources();
		userImage = (ImageView) findViewById(R.id.user_iamge);
		nicknameView = (TextView) findViewById(R.id.user_info_nickname);
		bobiNumberView = (TextView) findViewById(R.id.my_bobi_number);
		
		nicknameView.setText(AppPrefs.getUserInfo().getNickname());
		bobiNumberView.setText(AppPrefs.getUserInfo().getBobiNumber());
		// The avatar is drawn round only when a cached bitmap exists. Otherwise the bundled image
		// is set as is.
		if (AppPrefs.getUserInfo().getAvatarBitmap() != null) {
			userImage.setImageDrawable(new CircleImageDrawable(this, AppPrefs.getUserInfo().getAvatarBitmap(), false));
		} else {
			userImage.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.user_img_user_small));
		}
		
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
		integralListView = (IntegralListView) findViewById(R.id.integral_list);
		// The footer starts hidden. onRefresh shows it while more pages remain and removes it when
		// none are left.
		footerView.setVisibility(View.GONE);
		integralListView.addFooterView(footerView);
		integralListView.setOnItemClickListener(this);
		integralListView.setLoadListener(this);
		integralListView.setOnItemLongClickListener(this);
		integralListView.setCallbackHandler(handler);
		
		emptyView = (LinearLayout) findViewById(R.id.no_integral);
		
		receiver = new IntegralBroadcastReceiver(this);
		
		IntentFilter bRFilter = new IntentFilter();
		bRFilter.addAction("com.welrarix.huipai.user.ENTER_MALL");
		bRFilter.addAction("com.welrarix.huipai.user.BY_SUCCESS");
		bRFilter.addAction("com.welrarix.huipai.user.UPDATE_ENTRIPSE_INTEGRAL");
		// Registered before any loading starts and unregistered in onDestroy.
		registerReceiver(receiver, bRFilter);
		reloadIntegrals();
		
		editButton = (Button) findViewById(R.id.btn_share);
		// A null or empty level text hides the list and edit button, shows the empty view, and
		// starts no record load.
		if ((AppPrefs.getUserLevelText() == null) || "".equals(AppPrefs.getUserLevelText())) {
			integralListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.GONE);
		} else {
			loadMoreIntegrals();
			
		}
		View backButton = findViewById(R.id.back);
		editButton.setText(R.string.modify);
		trashCanView = (ImageView) findViewById(R.id.trash_can);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		trashCanView.setOnClickListener(this);
	}
	
	/**
	 * Result "0" with list data stores value [0][0] as totalCount. A positive total loads a page
	 * from loadedCount, and zero posts 5. Result "0" without list attributes posts nothing, "1100"
	 * posts 6, and any other result posts 4097. Example: total 25 with loadedCount 0 starts the
	 * page at offset 0.
	 */
	static void handleTotalCountResponse(MyIntegralActivity activity, NetMessage message) {
		Map<Integer, List<String>> stringAttrs = message.getStringAttributes();
		String result = stringAttrs.get(Integer.valueOf(10005)).get(0);
		if (result.compareTo("0") == 0) {
			Map<Integer, List<List<String>>> listAttrs = message.getListAttributes();
			if (listAttrs != null) {
				activity.totalCount = Integer.parseInt(listAttrs.get(Integer.valueOf(30002)).get(0).get(0));
				if (activity.totalCount > 0) {
					activity.loadPage(activity.loadedCount);
					return;
				}
				activity.handler.sendEmptyMessage(5);
			}
			return;
		}
		if (result.compareTo("1100") == 0) {
			activity.handler.sendEmptyMessage(6);
			return;
		}
		activity.handler.sendEmptyMessage(4097);
	}
	
	/**
	 * Dismisses the loading dialog and shows the text as a short toast. It touches the UI, so call
	 * it on the main thread.
	 */
	static void showError(MyIntegralActivity activity, String text) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The offset is the number of rows already held, so each page continues where the last one
	 * ended. Each call starts its own thread.
	 */
	final void loadPage(int offset) {
		IntegralListRunnable task = new IntegralListRunnable(this, offset);
		new Thread(task).start();
		
	}
	
	/**
	 * Same shape as the total-count handler, but a non-"0" result and a count of zero both post 3.
	 */
	static void handleIntegralCountResponse(MyIntegralActivity activity, NetMessage message) {
		Map<Integer, List<String>> stringAttrs = message.getStringAttributes();
		if (stringAttrs.get(Integer.valueOf(10005)).get(0).compareTo("0") == 0) {
			Map<Integer, List<List<String>>> listAttrs = message.getListAttributes();
			if (listAttrs != null) {
				activity.integralCount = Integer.parseInt(listAttrs.get(Integer.valueOf(30002)).get(0).get(0));
				if (activity.integralCount > 0) {
					activity.handler.sendEmptyMessage(2);
					return;
				}
				activity.handler.sendEmptyMessage(3);
			}
			return;
		}
		activity.handler.sendEmptyMessage(3);
	}
	
	/**
	 * Wraps the text for code 4, so a worker thread can have it shown through handler.
	 */
	static void sendErrorMessage(MyIntegralActivity activity, String text) {
		Message msg = Message.obtain();
		msg.obj = text;
		msg.what = 4;
		activity.handler.sendMessage(msg);
	}
	
	final void reloadIntegrals() {
		boolean hasInternet = AppUtils.isNetworkConnected(this);
		// With no connection it returns before the dialog appears, so nothing loads and nothing is
		// reported.
		if (!hasInternet) {
			return;
		}
		
		// 提示等待
		showLoadingDialog();
		
		// 在子线程中执行发送任务
		IntegralLoadRunnable task = new IntegralLoadRunnable(this);
		new Thread(task).start();
	}
	
	/**
	 * Each row is read as merchant id, name, logo URL, points and mall flag ("0" for no store), in
	 * that order, into the IntegralBean the list row and IntegralMall read.
	 */
	static void handleListResponse(MyIntegralActivity activity, NetMessage message) {
		Map<Integer, List<String>> stringAttrs = message.getStringAttributes();
		String result = stringAttrs.get(Integer.valueOf(10005)).get(0);
		if (result.compareTo("0") == 0) {
			Map<Integer, List<List<String>>> listAttrs = message.getListAttributes();
			if (listAttrs != null) {
				List<List<String>> records = listAttrs.get(Integer.valueOf(30002));
				int size = records.size();
				// loadedCount grows by the rows received, so the next onRefresh offset starts
				// right after this page. Example: totalCount 25 and pages of 10 rows give
				// loadedCount 20 after two pages, so offset 20 is requested. After a third page of
				// 5 rows it is 25, and the footer is removed.
				activity.loadedCount += size;
				for (int i = 0; i < size; i++) {
					IntegralBean record = new IntegralBean();
					List<String> fields = records.get(i);
					record.setShopId(fields.get(0));
					record.setShopName(fields.get(1));
					record.setImgUrl(fields.get(2));
					record.setIntegralCount(fields.get(3));
					record.setExtra(fields.get(4));
					activity.integralItems.add(record);
				}
				// 首次加载与追加加载发送不同的消息
				if (!activity.hasLoaded) {
					activity.hasLoaded = true;
					activity.handler.sendEmptyMessage(0);
					return;
				}
				activity.handler.sendEmptyMessage(1);
				return;
			}
			// Result "0" with no list attributes is treated as a failure here, unlike in the count
			// handlers.
			activity.handler.sendEmptyMessage(4097);
			return;
		}
		// "1100" posts 6, and any other result posts 4097.
		if (result.compareTo("1100") == 0) {
			activity.handler.sendEmptyMessage(6);
			return;
		}
		activity.handler.sendEmptyMessage(4097);
	}
	
	final void loadMoreIntegrals() {
		boolean hasInternet = AppUtils.isNetworkConnected(this);
		if (!hasInternet) {
			return;
		}
		
		// 提示等待
		showLoadingDialog();
		
		// 在子线程中执行发送任务
		IntegralRecordRunnable loadTask = new IntegralRecordRunnable(this);
		new Thread(loadTask).start();
	}
	
	/**
	 * Keeps one dialog and replaces its cancel listener on every show.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressAlertDialog(this, resources.getString(R.string.loading));
		}
		loadingDialog.setOnCancelListener(new IntegralCancelListener(this));
		loadingDialog.show();
	}
	
	static boolean resetLoaded(MyIntegralActivity activity) {
		activity.hasLoaded = false;
		return false;
	}
	
	/**
	 * Together with resetLoaded, this makes the next page count as the first one and start at
	 * offset 0.
	 */
	static int resetLoadedCount(MyIntegralActivity activity) {
		activity.loadedCount = 0;
		return 0;
	}
	
	@Override
	public final void onRefresh() {
		// Called by the list through the load listener when it wants more rows.
		if (totalCount > loadedCount) {
			footerView.setVisibility(View.VISIBLE);
			int offset = loadedCount;
			loadPage(offset);
		} else {
			integralListView.removeFooterView(footerView);
			integralListView.setNoMoreData(true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 with RESULT_OK runs the record load again; integralItems is not cleared first.
		if (requestCode == 1 && resultCode == -1) {
			loadMoreIntegrals();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		
		// 编辑模式取消编辑模式
		if (isEditMode && integralListView != null && integralListView.getItemCount() != 0) {
			isEditMode = false;
			integralListView.stopLoading();
		} else if (integralListView != null && integralListView.getSelectedPosition() != -1) { // 取消选中项
			integralListView.setSelectedPosition(-1);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				
				// 编辑模式取消编辑模式
				if (isEditMode && integralListView != null && integralListView.getItemCount() != 0) {
					isEditMode = false;
					integralListView.stopLoading();
				} else if (integralListView != null && integralListView.getSelectedPosition() != -1) { // 取消选中项
					integralListView.setSelectedPosition(-1);
				} else {
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				}
				
				break;
			
			case R.id.btn_share:
				// Enters edit mode only when it is off and nothing is selected. With a selection
				// it clears the selection; otherwise it leaves edit mode. The list's startLoading
				// and stopLoading switch the edit state on screen.
				if (!isEditMode && integralListView.getSelectedPosition() == -1) {
					isEditMode = true;
					integralListView.startLoading();
				} else if (integralListView != null && integralListView.getSelectedPosition() != -1) {
					integralListView.setSelectedPosition(-1);
				} else {
					isEditMode = false;
					integralListView.stopLoading();
				}
				break;
		
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isEditMode && integralListView != null && integralListView.getItemCount() != 0) {
			isEditMode = false;
			integralListView.stopLoading();
		} else if (integralListView != null && integralListView.getSelectedPosition() != -1) {
			integralListView.setSelectedPosition(-1);
		} else if (position < integralItems.size()) {
			
			Intent intent = new Intent();
			intent.setAction("com.welrarix.huipai.user.PARTICULARS");
			intent.putExtra("integral", (Serializable) integralItems.get(position));
			intent.putExtra("flag", 2);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Vibrates for 200 ms on every long press.
		Vibrator oVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		oVibrator.vibrate(200);
		// In edit mode with no selection, a long press leaves edit mode; otherwise it selects the
		// pressed row. Returning true stops a click from following.
		if (isEditMode && integralListView.getSelectedPosition() == -1) {
			isEditMode = false;
			integralListView.stopLoading();
		} else {
			integralListView.setSelectedPosition(position);
		}
		return true;
	}
	
}
