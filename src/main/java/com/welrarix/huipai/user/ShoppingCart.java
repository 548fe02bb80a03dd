/*
 * Shows a paged list of cart or gift-card records fetched from a server ten rows at a time. Each
 * request runs on a worker thread started by fetchCartPage. The response is parsed by the static
 * handleCartList into the static cartItems list, and results reach the UI thread as handler
 * messages: 0 for the first page, 4 for later pages and refreshes, 1 for failures, 2 when nothing
 * is fetched, and 3 when clearing succeeds. A long press puts a row in edit mode, and the next
 * tap, back press, trash click or onCancel leaves it. Tapping a row opens its detail screen for a
 * result, and a changed use flag coming back triggers a refresh. The trash icon opens a
 * confirmation dialog whose clear button starts LoadCartTask.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.OrderDetailBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.ConfirmCallback;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.welrarix.huipai.user.widget.ShoppingCartListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingCart extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ConfirmCallback {

	ImageView trashIcon;
	/**
	 * These views, inEditMode and cartItems are static, so they are shared by every instance and
	 * outlive one activity. onCreate reassigns the views and clears the list.
	 */
	static LinearLayout emptyView;
	static ShoppingCartListView listView;
	View footerView;
	ProgressAlertDialog progressDialog;
	CartResponseCallback touchHandler;
	private Dialog clearDialog;
	
	/**
	 * True from a long press until the next tap, back press, trash click or onCancel.
	 */
	private static boolean inEditMode;
	private Vibrator vibrator;
	
	/**
	 * loadedCount is the number of rows fetched so far and serves as the next page's offset.
	 * totalCount is the server total read from the last row of each response.
	 */
	int loadedCount;
	int totalCount;
	/**
	 * Decides whether a successful page posts message 0, the first time, or message 4 afterwards.
	 */
	boolean loadedOnce;
	static List cartItems = new ArrayList();

	String selectedProductId = "";
	String useFlag = "";
	/**
	 * Holds the tapped row's shipTime so onActivityResult can tell whether the detail screen
	 * changed it.
	 */
	private String lastUseFlag = "";
	
	Handler handler = new ShoppingCartHandler(this);
	
	// The last row of the list carries the total count, the rows before it are cart items
	static void handleCartList(ShoppingCart cart, NetMessage response) {
		// Head field 10005 is the result code, and only "0" is processed; any other value is
		// answered with the failure message. Body key 30002 must hold at least the count row. For example,
		// 11 rows add 10 items and raise loadedCount by 10.
		if (((String) ((List) response.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map body = response.getListAttributes();
			if (body != null) {
				List rows = (List) body.get(30002);
				int count = rows.size() - 1;
				// The total is the first column of the last row, and that row is excluded from the
				// items by count.
				cart.totalCount = Integer.parseInt((String) ((List) rows.get(rows.size() - 1)).get(0));
				cart.loadedCount += count;
				// Columns go into the OrderDetailBean fields that the list row and
				// GiftCardDetailActivity read: quantity holds the image URL, receiveTime the card
				// number, remark the card password, shipTime the "1" unused flag, refundReason the
				// state text and payTime the order time.
				for (int i = 0; i < count; i++) {
					OrderDetailBean bean = new OrderDetailBean();
					bean.setOrderId((String) ((List) rows.get(i)).get(0));
					bean.setGoodsName((String) ((List) rows.get(i)).get(1));
					bean.setPrice((String) ((List) rows.get(i)).get(2));
					bean.setQuantity((String) ((List) rows.get(i)).get(3));
					bean.setUserId((String) ((List) rows.get(i)).get(4));
					bean.setPayTime((String) ((List) rows.get(i)).get(5));
					bean.setShipTime((String) ((List) rows.get(i)).get(6));
					bean.setReceiveTime((String) ((List) rows.get(i)).get(7));
					bean.setStatus((String) ((List) rows.get(i)).get(8));
					bean.setRefundReason((String) ((List) rows.get(i)).get(9));
					bean.setGoodsImage((String) ((List) rows.get(i)).get(10));
					bean.setRemark((String) ((List) rows.get(i)).get(11));
					cartItems.add(bean);
				}
				// Only the first successful page since onCreate posts 0; every later page posts 4.
				if (!cart.loadedOnce) {
					cart.loadedOnce = true;
					cart.handler.sendEmptyMessage(0);
					return;
				}
				cart.handler.sendEmptyMessage(4);
				return;
			}
		}
		// Reached when the result code is not "0" or the body map is null.
		sendFailureMessage(cart);
	}
	
	/** After the cart was cleared: nothing is loaded any more and the server holds no rows. */
	final void updateCartSummary() {
		loadedCount = 0;
		totalCount = 0;
	}

	static void showToast(ShoppingCart cart, String text) {
		Toast.makeText(cart, text, Toast.LENGTH_SHORT).show();
	}
	
	static void handleClearResult(ShoppingCart cart, NetMessage response) {
		// Only result "0" posts message 3; any other code posts nothing, so the dialog flow gets
		// no failure message.
		String result = (String) ((List) response.getStringAttributes().get(10005)).get(0);
		Message message = Message.obtain();
		if (result.compareTo("0") == 0) {
			message.what = 3;
			cart.handler.sendMessage(message);
		}
	}
	
	static void sendErrorMessage(ShoppingCart cart, String error) {
		Message message = Message.obtain();
		message.obj = error;
		message.what = 1;
		cart.handler.sendMessage(message);
	}
	
	/**
	 * Always returns 0 after resetting the counter.
	 */
	static int resetLoadedCount(ShoppingCart cart) {
		cart.loadedCount = 0;
		return 0;
	}
	
	static void sendFailureMessage(ShoppingCart cart) {
		Message message = Message.obtain();
		message.what = 1;
		cart.handler.sendMessage(message);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart);
		touchHandler = new CartResponseCallback(this);
		initCustomTitle();
		setTitle(getString(R.string.shopping));
		trashIcon = getTrashCanView();
		trashIcon.setImageResource(R.drawable.icon_del);
		trashIcon.setOnClickListener(this);
		emptyView = (LinearLayout) findViewById(R.id.empty);
		listView = (ShoppingCartListView) findViewById(R.id.shopping_listview);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
		listView.setCallback(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		// The footer starts hidden and is made visible by onConfirm while the next page loads.
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The static list may still hold rows from an earlier instance, so it is emptied before
		// the first page. Resetting loadedOnce makes that page post 0.
		cartItems.clear();
		loadedOnce = false;
		// Fetches the first 10 rows only when AppPrefs.isPaused() is true. Otherwise it posts
		// message 2 and hides the trash icon.
		if (AppPrefs.isPaused()) {
			fetchCartPage(0, 10);
		} else {
			handler.sendEmptyMessage(2);
			trashIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 256 matches the one sent by onItemClick, and 257 is the only result code acted
		// on.
		if (requestCode == 256) {
			if (resultCode == 257) {
				useFlag = data.getStringExtra("useFlag");
				// A refresh is posted only when the use flag differs from the value recorded when
				// the row was tapped.
				if (!lastUseFlag.equals(useFlag)) {
					selectedProductId = data.getStringExtra("productId");
					handler.sendEmptyMessage(4);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops any running vibration and closes a still-visible progress dialog before the window
		// goes away.
		if (vibrator != null) {
			vibrator.cancel();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The first back press only leaves edit mode; the next one empties the shared list and
		// leaves the screen.
		if (inEditMode) {
			inEditMode = false;
			listView.setEditPosition(-1);
		} else {
			if (cartItems != null && cartItems.size() > 0) {
			cartItems.clear();
			}
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A tap while a row is in edit mode only leaves edit mode and opens nothing.
		if (inEditMode) {
			inEditMode = false;
			listView.setEditPosition(-1);
		} else {
			// Positions with no loaded item, such as the footer row, are ignored.
			if (position >= cartItems.size()) {
				return;
			}
			Intent intent = new Intent();
			intent.setAction("com.welrarix.huipai.user.Bobi_GIFT_CARD_DETAIL");
			intent.putExtra("bean", (Serializable) cartItems.get(position));
			// Records the row's shipTime, which holds the use flag, before the detail screen can
			// change it.
			lastUseFlag = ((OrderDetailBean) cartItems.get(position)).getShipTime();
			startActivityForResult(intent, 256);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		inEditMode = true;
		// Vibrates for 200 ms. Returning true consumes the long press, so onItemClick does not
		// also fire for it.
		vibrator.vibrate(200);
		listView.setEditPosition(position);
		return true;
	}
	
	private void fetchCartPage(int start, int limit) {
		String handler = getResources().getString(R.string.handler);
		// The dialog cannot be closed by an outside touch; a back-key cancel goes to
		// CancelCartRequestListener.
		progressDialog = new ProgressAlertDialog(ShoppingCart.this, handler);
		progressDialog.setOnCancelListener(new CancelCartRequestListener(this));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The request runs off the UI thread with the given start offset and row limit.
		new Thread(new AddToCartRequestTask(this, start, limit)).start();
	}
	
	@Override
	public final void onConfirm() {
		// Loads more while the server holds unseen rows. For example, with totalCount 25 and
		// loadedCount 20 it fetches from offset 20 with limit 10. Once the counts are equal, the
		// list is marked complete, the footer is removed and a toast is shown.
		if (totalCount > loadedCount) {
			footerView.setVisibility(View.VISIBLE);
			fetchCartPage(loadedCount, 10);
		} else {
			listView.loadComplete();
			listView.removeFooterView(footerView);
			Toast.makeText(ShoppingCart.this, getString(R.string.load_finish_ok), 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public final void onCancel() {
		inEditMode = false;
		int size = cartItems.size();
		// Tops the list back up to a page of ten. For example, with 7 items left it requests 3
		// rows starting at loadedCount.
		if (size <= 9) {
			fetchCartPage(loadedCount, 10 - size);
		}
	}
	
	public void onClearAll() {
		// The clear request runs on a worker thread rather than the UI thread.
		new Thread(new LoadCartTask(this)).start();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.trash_can:
			// Leaves edit mode before the confirmation dialog covers the list.
			if (inEditMode) {
				inEditMode = false;
				listView.setEditPosition(-1);
			}
			clearDialog = new Dialog(this, R.style.dialog_theme);
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(R.layout.clear, null);
			layout.setOnTouchListener(this);
			TextView tips = (TextView) layout.findViewById(R.id.info);
			tips.setText(R.string.clear_cart);
			Button clearAllBtn = (Button) layout.findViewById(R.id.clear_all);
			clearAllBtn.setOnClickListener(this);
			Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
			cancelBtn.setOnClickListener(this);
			clearAllBtn.setOnClickListener(this);
			clearAllBtn.setText(R.string.clear_cart_record);
			clearDialog.setContentView(layout);
			Window dialogWindow = clearDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			DisplayMetrics d = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(d);
			Rect outRect = new Rect();
			this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
			// The dialog height is the display height minus the top of the visible frame, which is
			// the area below the status bar. Its width is the display width minus the margin
			// dimension.
			lp.height = d.heightPixels - outRect.top;
			lp.width = d.widthPixels - getResources().getDimensionPixelSize(R.dimen.margin);
			clearDialog.show();
			break;
		// There is no break here, so after the clear thread starts, control falls into cancel_btn
		// and the dialog is dismissed.
		case R.id.clear_all:
			onClearAll();
		case R.id.cancel_btn:
			if (clearDialog.isShowing()) {
				clearDialog.dismiss();
			}
			break;
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		// ACTION_DOWN returns true so that ACTION_UP is delivered. ACTION_UP dismisses a showing
		// dialog and returns false, and every other action is consumed.
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_UP:
			if (clearDialog.isShowing()) {
				clearDialog.dismiss();
				return false;
			}
			return true;
		}
		return true;
	}
}
