/*
 * Shows the push messages of one category as a paged list, read from CityRepository by the pair
 * userId and categoryId. onCreate loads page 1. onPullDown reads further pages into pageList and
 * posts codes 256 and 257 to PushInformListHandler. The trash button opens a clear dialog, whose
 * clear_all button posts code 5 or 4 to the same handler. A long press enters select mode, and the
 * next tap only leaves it; otherwise a tap opens the detail screen through openDetail.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.GoodsDetailBean;
import com.welrarix.huipai.user.dao.CityRepository;
import com.welrarix.huipai.user.widget.PullRefreshListener;
import com.welrarix.huipai.user.widget.PushDetailListener;
import com.welrarix.huipai.user.widget.PushInformListView;

import java.util.ArrayList;
import java.util.List;

public class PushInformListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PushDetailListener,
		PullRefreshListener {
	/**
	 * Stays "0" unless AppPrefs has a non-empty level text, which onCreate copies in before the
	 * first query.
	 */
	private String userId = "0";
	private String categoryId;
	private String categoryName;
	private int page = 1;
	PushInformListView listView = null;
	private Dialog clearDialog;
	ImageView trashButton;
	private Handler handler = null;
	View footerView;
	/**
	 * Holds the page most recently read by onPullDown; messages holds the list read in onCreate.
	 */
	List pageList = null;
	List messages = new ArrayList();
	/**
	 * Set by a long press and cleared by the next item tap, so a tap then only resets the
	 * selection.
	 */
	private boolean selectMode;
	private Vibrator vibrator;

	@Override
	public final void onPullDown() {
		// This count is compared with the number of messages already loaded. For example, with 40
		// stored and 20 loaded, 20 < 40, so page 2 is read; once the loaded count reaches the
		// stored count, loading stops.
		int lastDeletedIndex = CityRepository.getInstance(getApplicationContext()).getCityId(userId,categoryId);
		if (messages.size() < lastDeletedIndex) {
			// PushInformListHandler decides what 256 and 257 do; 257 arrives 500 ms after the next
			// page has been read into pageList.
			handler.sendMessage(Message.obtain(handler, 256));
			page++;
			pageList = CityRepository.getInstance(getApplicationContext()).getCitiesByType(page, userId,categoryId);
			handler.sendMessageDelayed(handler.obtainMessage(257), 500);
		} else {
			// No pages are left: the list is told so, the footer row goes and a finished toast is
			// shown.
			listView.setNoMore();
			listView.removeFooterView(footerView);
			Toast.makeText(this, getResources().getString(R.string.load_finish_ok), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void openDetail(String type, String tag, String time) {
		// The detail screen is started by action name, with the message type, id and time as
		// extras; isNotification is always false from this screen.
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.PUSH_INFORM_DETAIL_ACTIVITY");
		Bundle bundle = new Bundle();
		bundle.putString("msgType", type);
		bundle.putString("msgId", tag);
		bundle.putString("time", time);
		bundle.putBoolean("isNotification", false);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	public final void onRefreshComplete() {
		// Posts the same code 5 that clear_all sends when stored records existed.
		handler.sendMessage(Message.obtain(handler, 5));
	}

	@Override
	public void onBackPressed() {
		// A 200 ms vibration from a long press may still be running, so it is cancelled before
		// leaving with result code 500.
		if (vibrator != null)
			vibrator.cancel();
		setResult(500);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.push_inform_list_activity);
		// Created before anything else, because the list callbacks and the clear button post to
		// it.
		handler = new PushInformListHandler(this);
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("cId");
		categoryName = intent.getStringExtra("cName");
		initCustomTitle();
		// With no "cName" extra, the title falls back to the generic inform string.
		if (categoryName == null) {
			categoryName = getString(R.string.inform);
		}
		setTitle(categoryName);

		// 加载布局页脚
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
		// Starts hidden and is added to the list here; onPullDown removes it once no more pages
		// exist.
		footerView.setVisibility(View.GONE);
		listView = (PushInformListView) findViewById(R.id.push_listview);
		listView.addFooterView(footerView);
		listView.setOnLoadMoreListener((PullRefreshListener) this);
		listView.setItemListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		trashButton = getTrashCanView();
		trashButton.setImageResource(R.drawable.title_del_selector);
		trashButton.setOnClickListener(this);

		if(!TextUtils.isEmpty(AppPrefs.getUserLevelText())){
			userId = AppPrefs.getUserLevelText();
		}
		// Page 1 for this user and category; later pages are read by onPullDown.
		messages = CityRepository.getInstance(this).getCitiesByType(page, userId,categoryId);
		// A null or empty result hides the list view and leaves the trash button untouched.
		if (messages == null || messages.size() <= 0)
			listView.setVisibility(View.GONE);
		else {
			// saveCity and getCityId run only when page 1 had messages; removeCity below runs in
			// both cases, with the same user and category pair.
			CityRepository.getInstance(this).saveCity(userId, categoryId);
			CityRepository.getInstance(this).getCityId(userId,categoryId);
			listView.setData(messages);
			trashButton.setVisibility(View.VISIBLE);
		}
		CityRepository.getInstance(this).removeCity(userId, categoryId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trash_can:
			// The dialog is built anew on each trash click and kept in clearDialog so onCancel,
			// onTouch and clear_all can reach it.
			clearDialog = new Dialog(this, R.style.dialog_theme);

			View view = LayoutInflater.from(this).inflate(R.layout.clear, null);
			// Touches on the dialog body go to onTouch, which dismisses the dialog when the finger
			// is lifted.
			view.setOnTouchListener(this);
			((TextView) view.findViewById(R.id.info)).setText(R.string.clear_push);

			Button clearButton = (Button) view.findViewById(R.id.clear_all);
			clearButton.setOnClickListener(this);
			clearButton.setText(R.string.clear_push_record);

			clearDialog.setContentView(view);
			WindowManager.LayoutParams windowParams = clearDialog.getWindow().getAttributes();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			Rect rect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			// Height is the screen height minus the top of the visible frame. For example, 1920 px
			// with a 72 px status bar gives 1848; the width is the screen width minus the margin
			// dimension.
			windowParams.height = displayMetrics.heightPixels - rect.top;
			windowParams.width = displayMetrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.margin);
			clearDialog.show();
			break;
		case R.id.clear_all:
			clearDialog.dismiss();
			Message msg = handler.obtainMessage();
			// Sends 5 when the repository still holds records for this pair, after calling
			// isCityCached; otherwise sends 4.
			if (CityRepository.getInstance(getApplicationContext()).hasCity(userId, categoryId)) {
				msg.what = 5;
				CityRepository.getInstance(this.getApplicationContext()).isCityCached(userId, categoryId);
			} else {
				msg.what = 4;
			}
			handler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	public void onCancel(View v) {
		// Needs clearDialog to have been created by a trash click first; it dismisses only if the
		// dialog is still showing.
		if (clearDialog.isShowing()) {
			clearDialog.dismiss();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_UP closes an open dialog and returns false; every other action returns true and
		// is consumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (clearDialog.isShowing()) {
				clearDialog.dismiss();
				return false;
			}
			return true;
		case MotionEvent.ACTION_DOWN:
			return true;
		default:
			return true;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (selectMode) {
			listView.resetSelection();
			selectMode = false;
		} else if (position < messages.size()) {
			GoodsDetailBean pushInfo = (GoodsDetailBean) messages.get(position);
			// Bean fields are reused: color is passed as the type, startPrice as the message id
			// and model as the time.
			String tag = pushInfo.getColor();
			String msgId = pushInfo.getStartPrice() + "";
			String time = pushInfo.getModel();
			openDetail(tag, msgId, time);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Enters select mode, vibrates for 200 ms and passes the item's startPrice to updateItem;
		// returning true consumes the long press.
		selectMode = true;
		vibrator.vibrate(200);
		int changedIndex = ((GoodsDetailBean) parent.getItemAtPosition(position)).getStartPrice();
		listView.updateItem(position, changedIndex);
		return true;
	}
}
