/*
 * Shows one product and lets a logged-in user pick a quantity and exchange it for bobi, refreshing
 * the bobi balance along the way. Network work runs on background threads, and their results are
 * fed to the static parse methods and onStockLoaded. These read a status string from attribute
 * 0x2715 and rows from list attribute 0x7532, update fields, and post a what code to handler,
 * which updates the UI on the main thread. onCreate shows the loading dialog and starts
 * ProductDetailsDataTask; showProduct later dismisses that dialog and fills the views from
 * product. The exchange button checks, in order, login, balance and stock, then opens either a
 * confirm dialog or a password dialog depending on how long ago the user logged in.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.ProductBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.List;
import java.util.Map;

/**
 * 产品详情
 * 
 */
public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The chosen exchange quantity, starting at 1. onClick multiplies it by the unit price to get
	 * requiredBobi.
	 */
	int									quantity			= 1;
	/**
	 * Stays -1 unless showProduct finds a positive price below the balance. For example, a balance
	 * of 250 and a price of 100 give 2.
	 */
	int									maxExchangeable		= -1;

	private ImageView					productImage;
	private TextView					productNameView;
	private TextView					validityView;
	private TextView					bobiCountView;
	private TextView					useExplainView;
	private TextView					integralOrBobiView;
	private TextView					soldOutView;

	private ImageView			bobiIconView;

	// 库存
	TextView							inventoryView;
	// 兑换数量
	TextView							numberView;

	String								productId			= "";
	ImageView							addButton;
	ImageView							minusButton;

	private LinearLayout				countLayout;
	private RelativeLayout				bobiLayout;
	private Button						exchangeButton;

	/**
	 * The balance is kept as the raw string. hasEnoughBobi treats an unparseable value as 0, while
	 * showProduct parses it directly.
	 */
	String								bobiBalance			= "0";
	/**
	 * Set only on the exchange-button path, just before hasEnoughBobi reads it.
	 */
	private int							requiredBobi;

	ProgressAlertDialog					loadingDialog;

	/**
	 * Set when the product request returns status 217.
	 */
	boolean								limitReached		= false;
	Handler								handler				= new ProductDetailsActivityHandler(this);
	LinearLayout						contentLayout;

	ProductDetailsCallback				productCallback;
	ProductDetailsRequestCallback		bobiCallback;
	ProductBean							product;

	/** 解析产品详情 */
	static void parseProductDetails(ProductDetailsActivity activity, NetMessage response) {
		// Status "0" fills product from the first row of list attribute 0x7532, and status "217"
		// sets limitReached. A freshly obtained Message has what 0, so "0" with no rows, and every
		// status other than 217, also posts what 0.
		String code = (String) ((List) response.getStringAttributes().get(Integer.valueOf(0x2715))).get(0);
		Message msg = Message.obtain();
		if (code.compareTo("0") == 0) {
			Map listAttributes = response.getListAttributes();
			if (listAttributes != null) {
				List rows = (List) listAttributes.get(Integer.valueOf(0x7532));
				if (rows != null && rows.size() > 0) {
					List row = (List) rows.get(0);
					// Columns are read by position: name, image URL, validity, bobi price,
					// description, status, then stock.
					activity.product = new ProductBean();
					activity.product.setName((String) row.get(0));
					activity.product.setImageUrl((String) row.get(1));
					activity.product.setValidity((String) row.get(2));
					activity.product.setBobiPrice((String) row.get(3));
					activity.product.setDescription((String) row.get(4));
					activity.product.setStatus((String) row.get(5));
					// A stock value that is missing or not a number becomes 0, so hasEnoughStock
					// then fails for any quantity of 1 or more.
					try {
						activity.product.setStock(Integer.valueOf((String) row.get(6)).intValue());
					} catch (NumberFormatException e) {
						activity.product.setStock(0);
					}
				}
				msg.what = 0;
			}
		} else if (code.compareTo("217") == 0) {
			activity.limitReached = true;
			msg.what = 217;
		}
		activity.handler.sendMessage(msg);
	}

	/** 兑换成功提示 */
	static void showSuccessDialog(ProductDetailsActivity activity, String info) {
		Dialog successDialog = new Dialog(activity, R.style.register_dialog_theme);
		View v = LayoutInflater.from(activity).inflate(R.layout.bysuccess, null);
		TextView infoView = (TextView) v.findViewById(R.id.info);
		// An empty info string keeps the layout's own text.
		if (!info.equals("")) {
			infoView.setText(info);
		}
		((LinearLayout) v.findViewById(R.id.sure)).setOnClickListener(new DetailsOkClickListener(activity, successDialog));
		successDialog.setContentView(v);
		successDialog.show();
	}

	final void showLoading(String loadingInfo) {
		loadingDialog = new ProgressAlertDialog(this, loadingInfo);
		loadingDialog.setOnCancelListener(new ProductDetailsCancelListener(this));
		// Touches outside the dialog do not cancel it. Any other cancel goes to
		// ProductDetailsCancelListener.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	final void showWarning(int warning) {
		final Dialog warnDialog = new Dialog(this, R.style.register_dialog_theme);

		LayoutInflater mInflater = LayoutInflater.from(this);
		View v = mInflater.inflate(R.layout.dialog, null);
		TextView submitView = (TextView) v.findViewById(R.id.warn_two_submit);
		TextView textView = (TextView) v.findViewById(R.id.warn_two_text);
		// warning is a string resource id, so setText(int) looks up the text.
		textView.setText(warning);
		submitView.setOnClickListener(new DetailsCancelClickListener(this, warnDialog));

		warnDialog.setContentView(v);
		warnDialog.show();
	}

	/** 解析用户信息 */
	static void parseUserInfo(ProductDetailsActivity activity, NetMessage response) {
		String code = (String) ((List) response.getStringAttributes().get(Integer.valueOf(0x2715))).get(0);
		Message msg = Message.obtain();
		// Status "0" applies the first user row through AppUtils and posts 18, even when no row
		// came back. Any other status posts 16.
		if (code.compareTo("0") == 0) {
			List rows = (List) response.getListAttributes().get(Integer.valueOf(0x7532));
			if (rows != null && rows.size() > 0) {
				AppUtils.applyUserInfo((List) rows.get(0));
			}
			msg.what = 18;
		} else {
			msg.what = 16;
		}
		activity.handler.sendMessage(msg);
	}

	/** 解析兑换结果 */
	static void parseExchangeResult(ProductDetailsActivity activity, NetMessage response) {
		String code = (String) ((List) response.getStringAttributes().get(Integer.valueOf(0x2715))).get(0);
		Message msg = Message.obtain();
		// On status "0" the product is reloaded, an UPDATE_USER_INFO broadcast is sent and 100 is
		// posted. Statuses 215, 216 and 217 are posted as their own codes, and any other status
		// posts what 0.
		if (code.compareTo("0") == 0) {
			// Starting loadProduct fetches the product again, so stock reflects the exchange that
			// just succeeded.
			activity.loadProduct();
			Map listAttributes = response.getListAttributes();
			if (listAttributes != null) {
				List rows = (List) listAttributes.get(Integer.valueOf(0x7532));
				if (rows != null && rows.size() > 0) {
					((List) rows.get(0)).get(0);
				}
			}
			activity.sendBroadcast(new Intent("com.welrarix.huipai.user.UPDATE_USER_INFO"));
			msg.what = 100;
		} else if (code.compareTo("215") == 0) {
			msg.what = 215;
		} else if (code.compareTo("216") == 0) {
			msg.what = 216;
		} else if (code.compareTo("217") == 0) {
			msg.what = 217;
		}
		activity.handler.sendMessage(msg);
	}

	final boolean hasEnoughBobi() {
		int balance = 0;
		try {
			balance = Integer.parseInt(bobiBalance);
		} catch (NumberFormatException e) {
		}

		// For example, a balance of "120" with requiredBobi 100 gives true. A balance of "abc"
		// counts as 0 and fails any positive requirement.
		return balance >= requiredBobi ? true : false;
	}

	final boolean hasEnoughStock() {
		// Needs product to be non-null; it compares stock with the current quantity, so stock 2
		// and quantity 3 give false.
		return product.getStock() >= quantity ? true : false;
	}

	/** 产品详情 */
	final void loadProduct() {
		new Thread(new ProductDetailsLoader(this)).start();
	}

	/** 开始兑换 */
	static void startExchange(ProductDetailsActivity activity) {
		activity.showLoading(activity.getResources().getString(R.string.handler));
		new Thread(new ProductDetailsRefreshTask(activity)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bobi_product_details);

		initCustomTitle();
		TextView tvCount = getTitleCountView();//获取泊币
		Drawable stateDrawable = getResources().getDrawable(R.drawable.icon_bojin);
		stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
		tvCount.setCompoundDrawables(stateDrawable, null, null, null);
		tvCount.setOnClickListener(new ProductBobiDetailClickListener(this));

		productCallback = new ProductDetailsCallback(this);
		bobiCallback = new ProductDetailsRequestCallback(this);

		Intent intent = getIntent();
		product = intent.getParcelableExtra("productBean");
		productId = intent.getStringExtra("ID");
		// The stored value is shown in the title right away; onStockLoaded later replaces
		// bobiBalance with the value returned by the server.
		bobiBalance = AppPrefs.getSelectedState();
		setTitleCount(bobiBalance);

		productImage = (ImageView) findViewById(R.id.product_img);
		productNameView = (TextView) findViewById(R.id.product_name);
		validityView = (TextView) findViewById(R.id.vilidity_time);
		bobiCountView = (TextView) findViewById(R.id.bobi_count);

		useExplainView = (TextView) findViewById(R.id.use_explain);

		integralOrBobiView = (TextView) findViewById(R.id.integral_or_bobi);
		soldOutView = (TextView) findViewById(R.id.sold_out);
		numberView = (TextView) findViewById(R.id.number_valuse);
		countLayout = (LinearLayout) findViewById(R.id.count_layout);
		bobiLayout = (RelativeLayout) findViewById(R.id.bobi_layout);
		contentLayout = (LinearLayout) findViewById(R.id.layout);

		bobiIconView = (ImageView) findViewById(R.id.icon_bobi_integral);
		exchangeButton = (Button) findViewById(R.id.immediately_conversion);

		addButton = (ImageView) findViewById(R.id.add_number);
		minusButton = (ImageView) findViewById(R.id.minus_number);

		inventoryView = (TextView) findViewById(R.id.inventory);

		exchangeButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);

		showLoading(getResources().getString(R.string.handler));

		// The data task starts after showLoading, so loadingDialog already exists when showProduct
		// or showNetworkError dismisses it.
		new Thread(new ProductDetailsDataTask(this, (byte) 0)).start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 256 is the request code used when the exchange button opens the login screen. Only a
		// result of 500 reloads the product.
		if (requestCode == 256 && resultCode == 500) {//登录界面请求码256
			loadProduct();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Result code 513 is set for the caller on every back press before closing.
		setResult(513);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/** 产品详情 */
	public final void showProduct() {
		// Requires loadingDialog to have been created by showLoading.
		loadingDialog.dismiss();
		setTitle(product.getName());//设置标题
		contentLayout.setVisibility(View.VISIBLE);

		// A null or blank URL shows the default image instead of starting a load.
		String img_url = product.getImageUrl() == null ? null : product.getImageUrl().trim();
		if (img_url != null && img_url.length() != 0) {
			HoidApplication.getInstance().getServiceManager().display(productImage, img_url, new ProductDetailsImageLoader(this));
		} else {
			productImage.setImageResource(R.drawable.poduct_details_default_img);
		}
		productNameView.setText(product.getName());//产品名称
		TextView textView = validityView;
		// An empty validity string shows the long-term validity text instead.
		String string = "".equals(product.getValidity()) ? getString(R.string.validity_long_time) : product.getValidity();
		textView.setText(string);//有效期
		useExplainView.setText(product.getUseExplain());//使用说明

		// Only these two statuses change the layout; any other status leaves the views as the
		// layout defines them.
		if (getString(R.string.integralproduct_carriage).equals(product.getStatus())) {
			integralOrBobiView.setText(R.string.bobi);
			bobiIconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_bobi_detail));
			// The minus button is disabled at quantity 1.
			if (quantity == 1) {
				minusButton.setEnabled(false);
			}
			numberView.setText(quantity + " ");
			bobiCountView.setText(product.getBobiPrice());
			countLayout.setVisibility(View.VISIBLE);
			exchangeButton.setVisibility(View.VISIBLE);
			bobiLayout.setVisibility(View.VISIBLE);

			int own = Integer.parseInt(bobiBalance);
			int need = Integer.parseInt(product.getBobiPrice());
			// For example, a balance of 250 with a price of 100 allows 2. A balance of 100 with a
			// price of 100 disables the add button and keeps maxExchangeable at -1. A price of 0
			// with a positive balance also keeps it at -1.
			if (own <= need) {
				addButton.setEnabled(false);
			} else if (need > 0) {
				maxExchangeable = own / need;
			}

			soldOutView.setVisibility(View.GONE);
			inventoryView.setText(getResources().getString(R.string.inventory) + product.getStock());//库存
		} else if (getString(R.string.sold_out).equals(product.getStatus())) {//已售罄
			bobiIconView.setVisibility(View.GONE);
			// A sold-out product shows its image faded to 0.3 alpha and hides the count, price,
			// exchange and inventory views.
			productImage.startAnimation(AppUtils.createAlphaAnimation(0.3f));
			countLayout.setVisibility(View.GONE);
			exchangeButton.setVisibility(View.GONE);
			bobiLayout.setVisibility(View.GONE);
			soldOutView.setVisibility(View.VISIBLE);
			inventoryView.setVisibility(View.GONE);
		}
	}

	/** 泊币余额更新 */
	public final void onStockLoaded(NetMessage response) {
		// On status "0" with at least one user row, column 6 of the first row becomes bobiBalance
		// and 200 is posted. Otherwise nothing is sent.
		boolean success = ((String) ((List) response.getStringAttributes().get(Integer.valueOf(0x2715))).get(0)).compareTo("0") == 0;
		if (success) {
			List userList = (List) response.getListAttributes().get(Integer.valueOf(0x7532));
			if (null != userList && 0 < userList.size()) {
				bobiBalance = (String) (((List) userList.get(0)).get(6));
				Message msg = Message.obtain();
				msg.what = 200;
				handler.sendMessage(msg);
			}
		}
	}

	/** 网络断开 */
	public final void showNetworkError() {
		loadingDialog.dismiss();
		// The content is hidden, so partly filled details are not left on screen.
		contentLayout.setVisibility(View.GONE);
		Toast.makeText(this, getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Quantity changes are passed to handler as 22 and 11 rather than applied here.
			case R.id.minus_number:
				handler.sendEmptyMessage(22);
				break;
			case R.id.add_number:
				handler.sendEmptyMessage(11);
				break;
			case R.id.immediately_conversion :
				// A user level of 0 or less opens the login screen with request code 256, and the
				// exchange stops here.
				if (AppPrefs.getUserLevel() <= 0) {//未登录
					Intent intent = new Intent();
					intent.setAction("com.welrarix.huipai.user.LOGIN");
					startActivityForResult(intent, 256);
					overridePendingTransition(R.anim.login_enter, R.anim.alpha);
					return;
				}

				// For example, a price of "50" and a quantity of 3 give requiredBobi 150, which
				// hasEnoughBobi then compares with the balance.
				requiredBobi = Integer.parseInt(product.getBobiPrice()) * quantity;
				long loginTime = HoidApplication.getInstance().getLoginTime();
				if (!hasEnoughBobi()) {
					showWarning(R.string.bobi_insufficient);
				} else if (!hasEnoughStock()) {
					showWarning(R.string.inventory_insufficient);
				} else if (HoidApplication.getInstance().getCurrentTime() - loginTime <= 300000L) {
					final Dialog dialog = new Dialog(this, R.style.dialog_theme);

					LayoutInflater mInflater = LayoutInflater.from(this);
					View v1 = mInflater.inflate(R.layout.integral_exchange, null);
					TextView infoView = (TextView) v1.findViewById(R.id.info);
					Button submitButton = (Button) v1.findViewById(R.id.sure);
					RelativeLayout cancelView = (RelativeLayout) v1.findViewById(R.id.cancel);

					// The hint is formatted with the total requiredBobi, not the unit price.
					infoView.setText(String.format(getResources().getString(R.string.conversion_hint), requiredBobi));
					cancelView.setOnClickListener(new DetailsDismissClickListener(this, dialog));
					submitButton.setOnClickListener(new DetailsBuyClickListener(this, dialog));
					dialog.setContentView(v1);

					WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);

					Rect frame = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

					// The dialog is sized to the screen height minus the visible frame's top, and
					// the screen width minus the margin dimension. For example, a 1920-pixel
					// screen with the frame top at 60 gives a height of 1860.
					attributes.height = dm.heightPixels - frame.top;
					attributes.width = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.margin);
					dialog.show();
				} else {
					final Dialog importPwdDialog = new Dialog(this, R.style.register_dialog_theme);

					LayoutInflater mInflater = LayoutInflater.from(this);
					View v1 = mInflater.inflate(R.layout.import_pwd_dialog, null);
					EditText pwd = (EditText) v1.findViewById(R.id.pwd);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The soft keyboard is requested for the password field before the dialog is
					// shown.
					imm.showSoftInput(pwd, 0);

					Button closeView = (Button) v1.findViewById(R.id.cancel);
					Button okView = (Button) v1.findViewById(R.id.ok);

					closeView.setOnClickListener(new DetailsCloseClickListener(this, importPwdDialog));
					okView.setOnClickListener(new CommentSubmitClickListener(this, importPwdDialog, pwd));

					importPwdDialog.setContentView(v1);
					importPwdDialog.show();

					// Posts 30 to handler after the password dialog is on screen.
					Message msg = Message.obtain();
					msg.what = 30;
					handler.sendMessage(msg);
				}
				break;
		}
	}
}
