/*
 * Shows one points-store product, lets the user pick a quantity, and exchanges it for points.
 * onCreate reads the shop's IntegralBean and the ProductBean from the intent, fills the shop
 * header, opens a loading dialog and starts a background task. The static handle*Response helpers
 * read the result code under key 10005 and the rows under key 30002 of a NetMessage. They post
 * numbered messages to handler and do not touch views themselves. showProductDetails then fills
 * the page and sets the quantity limits. A purchase click checks login, points and stock, then
 * asks for a confirmation if the login is recent or for a password if it is older, and exchange
 * starts the order thread only when the points still cover the total.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.IntegralBean;
import com.welrarix.huipai.user.bean.ProductBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class IntegralProductDetails extends BaseActivity implements View.OnClickListener  {
	
	ImageView productImage;
	TextView productName;
	TextView validityTime;			//商品有效期活动时间
	/**
	 * Quantity to exchange. It starts at 1, and showProductDetails disables the minus button while
	 * it is still 1.
	 */
	int count = 1;
	/**
	 * Upper quantity bound. It stays -1 until showProductDetails sets it to the header points
	 * divided by the unit price, e.g. 230 / 50 = 4.
	 */
	int maxCount = -1;
	TextView countText;					//数量
	TextView integralOrBobiText;							//显示 '波币'与'积分'
	Button exchangeButton;//购买
	ImageView addButton;//增数量
	ImageView minusButton;//减数量
	LinearLayout rootLayout;
	ProgressAlertDialog progressDialog;
	RelativeLayout bobiLayout;	//波币布局
	ImageView bobiIcon;//波币图标
	TextView bobiCountText;					//波币个数
	TextView useExplainText;				//波币说明
	TextView soldOutText;					//卖光
	LinearLayout countLayout;				//数量
	InputMethodManager inputMethodManager; 
	
	ProductBean product;
	String productCode = "";
	/**
	 * Points the user holds, kept as text. It is set from the IntegralBean in onCreate and
	 * overwritten by handleIntegralResponse. An empty value makes exchange report insufficient
	 * points.
	 */
	String integralCount = "0";
	/**
	 * Total cost, the displayed count times the unit price. It is recomputed in onClick and in
	 * exchange, and showSuccessDialog subtracts it from the header points.
	 */
	int pay;										//数量*价钱 
	TextView inventoryText;				//库存
	String eid;
	IntegralBean integralBean;
	TextView priceText;//积分
	private RelativeLayout titleLayout;//主标题的布局
	
	/**
	 * Receives the numbered messages posted by onClick, onActivityResult and the static response
	 * helpers, e.g. 21 after product data loads and 22 when loading fails.
	 */
	Handler handler = new ProductDetailsHandler(this);
	
	/**
	 * Unit price times count. It is set on each purchase click before hasEnoughIntegral compares
	 * the user's points against it.
	 */
	private int requiredIntegral;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_product_details);
		initCustomTitle();
		
		Intent intent = getIntent();
		// Both extras are required: the product code is read from productBean on the very next
		// lines.
		integralBean = (IntegralBean)intent.getSerializableExtra("integralBean");
		product = (ProductBean) intent.getParcelableExtra("productBean");
		productCode = product.getProductCode();
		eid = intent.getStringExtra("eid");
		integralCount = integralBean.getIntegralCount();//积分的数量
		//初始化键盘事件
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		titleLayout = (RelativeLayout) findViewById(R.id.integral_title);//主标题的布局(积分商城的主表的属性)(企业的标题布局)
		
		titleLayout.setVisibility(View.VISIBLE);
		ImageView image = (ImageView) titleLayout.findViewById(R.id.image);
		TextView factury_name = (TextView) titleLayout.findViewById(R.id.factury_name);
		// priceText shows the user's points in this shop. showProductDetails later parses it as
		// the quantity budget, and showSuccessDialog subtracts pay from it.
		priceText = (TextView) titleLayout.findViewById(R.id.integral_count);
		String temp = integralBean.getImgUrl();
		if(null != integralBean && null != temp && !"".equals(temp)){
			HoidApplication application = HoidApplication.getInstance();
			ImageLoader manager = application.getServiceManager();
			ImageLoadListener listener = new ImageLoadListener(this);
			manager.display(image, temp,listener);
		}
		factury_name.setText(integralBean.getShopName());
		priceText.setText(integralBean.getIntegralCount());
		
		productImage = (ImageView) findViewById(R.id.product_img);					//图
		productName = (TextView) findViewById(R.id.product_name);				//名
		validityTime = (TextView) findViewById(R.id.vilidity_time);				//商品有效期活动时间
		
		bobiCountText = (TextView) findViewById(R.id.bobi_count);
		useExplainText = (TextView) findViewById(R.id.use_explain);
		integralOrBobiText = (TextView) findViewById(R.id.integral_or_bobi );//显示 '波币'与'积分'
		soldOutText = (TextView)findViewById(R.id.sold_out);
		countText = (TextView) findViewById(R.id.number_valuse);				//数
		countLayout = (LinearLayout) findViewById(R.id.count_layout);
		bobiLayout = (RelativeLayout) findViewById(R.id.bobi_layout);
		rootLayout = (LinearLayout) findViewById(R.id.layout);
		bobiIcon = (ImageView) findViewById(R.id.icon_bobi_integral);//波币图标
		exchangeButton = (Button) findViewById(R.id.immediately_conversion);		//购买
		addButton = (ImageView) findViewById(R.id.add_number);						//增数量
		minusButton = (ImageView) findViewById(R.id.minus_number);					//减数量
		inventoryText = (TextView) findViewById(R.id.inventory);
		exchangeButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		
		//获取积分下商品的信息
		showLoading(getResources().getString(R.string.handler));
		// hideLoadingAndToast and onNetworkError dismiss the dialog opened just above.
		new Thread(new CartSubmitTask(IntegralProductDetails.this)).start();
		//设置标题
		this.setTitle(product.getName());
	}
	/**
	 * 显示Loading对话框
	 * 
	 * @param message
	 *            提示信息
	 */
	public final void showLoading(String message) {
		// This is the only place progressDialog is assigned, so hideLoadingAndToast and
		// onNetworkError need an earlier showLoading call.
		progressDialog = new ProgressAlertDialog(this, message);
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.show();
			}

	public final void hideLoadingAndToast(String errorInfo) {
		progressDialog.dismiss();
		Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
	}
	
	public final void onNetworkError() {
		progressDialog.dismiss();
		// Hides the whole page content together with the dialog, so only the toast remains.
		rootLayout.setVisibility(View.GONE);
		Toast.makeText(this, getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
					//加号
		case R.id.add_number:
			handler.sendEmptyMessage(HANDLE_ADD_NUMBER);
			break;//减号
		case R.id.minus_number:
			handler.sendEmptyMessage(HANDLE_MINUS_NUMBER);
			break;//购买
		case R.id.immediately_conversion: {//是否登录
			 
			 
			// A level above 0 counts as logged in. Otherwise the login screen is started with
			// request code 256, and onActivityResult handles the return.
			if (AppPrefs.getUserLevel() > 0) {													
				// Example: price "50" and count 3 give 150 required points.
				requiredIntegral = Integer.parseInt(product.getPrice()) * count;		//所需积分(数量*商品积分)
				if(hasEnoughIntegral()){//积分是否足够
					
					
					if(hasEnoughInventory()){//库存是否足够
					
				
						/**判断登录时间是否超过5分钟*/
						long loginSuccTime = HoidApplication.getInstance().getLoginTime();
						HoidApplication application = HoidApplication.getInstance();
						
						long currTime = application.getCurrentTime();
	
						// Within the window only a confirmation dialog appears. After it, the else
						// branch asks for the password.
						boolean rs = currTime - loginSuccTime <= 300000 ? true : false;//登录时间5分中内  没有 点击任何跳到登录页面就显示支付页面
					
						if (rs){//登录后5分钟点击购买 
							
							//必须是登录5分钟内才能弹出对话框
							final 	Dialog	exchangeDialog = new Dialog(IntegralProductDetails.this,R.style.dialog_theme); 
							LayoutInflater inflater = LayoutInflater.from(this);
							final View view = inflater.inflate(R.layout.integral_exchange, null);
							
							view.setOnTouchListener(new ProductTouchListener(this, exchangeDialog));
									
							//绑定组件
							 TextView info = (TextView) view.findViewById(R.id.info);
							
							 Button sure = (Button) view.findViewById(R.id.sure);
							 RelativeLayout cancel =  (RelativeLayout) view.findViewById(R.id.cancel);
							 
				
							//设置内容
							String humanCount = getResources().getString(R.string.integral_hint);
							// Uses the count shown in countText rather than the field. For
							// example, "3" times price 50 gives pay 150 for the integral_hint
							// format.
							pay = Integer.parseInt(countText.getText().toString()) * Integer.parseInt(product.getPrice());//计算总积分
							info.setText(String.format(humanCount, pay));
							 
							
							cancel.setOnClickListener(new ProductDismissListener(this, exchangeDialog));
										
							//" 确定"点击事件绑定
							sure.setOnClickListener(new BuyConfirmListener(this, exchangeDialog));
							
							exchangeDialog.setContentView(view);
							Window dialogWindow = exchangeDialog.getWindow();
							WindowManager.LayoutParams params = dialogWindow.getAttributes();
							// Stretches the confirmation dialog to fill the screen below the
							// status bar, as computed in adjustDialogLayout.
							adjustDialogLayout(params);
							exchangeDialog.show();
							
							
							//过了5分钟的输入支付密码
						}else{
							
							Dialog pwdDialog = new Dialog(IntegralProductDetails.this, R.style.register_dialog_theme);
							LayoutInflater inflater = LayoutInflater.from(this);
							final View view = inflater.inflate(R.layout.import_pwd_dialog, null);
							//绑定组件
							EditText pwd = (EditText) view.findViewById(R.id.pwd);
							Button notWarnTwoSubmit = (Button) view.findViewById(R.id.cancel);
							Button warnTwoSubmit = (Button) view.findViewById(R.id.ok);
				
							notWarnTwoSubmit.setOnClickListener(new ProductOkListener(this, pwdDialog));
							
							//确定
							warnTwoSubmit.setOnClickListener(new LoginSubmitListener(this, pwdDialog, pwd));

							pwdDialog.setContentView(view);
							pwdDialog.show();
						    // The keyboard is requested 500 ms later so the dialog window is
						    // attached first. This runs on the handler's thread.
						    handler.postDelayed(new ShowPwdKeyboardTask(), 500);
						}
					} else {											//没库存弹出对话框
						showWarning(R.string.inventory_insufficient);
					}
				} else {												//没积分弹出对话框
					showWarning(R.string.jifen_insufficient);
				}
			} else {
				Intent intent = new Intent();
				intent.setAction("com.welrarix.huipai.user.LOGIN");
				// Request code 256 is matched in onActivityResult together with result code 500.
				startActivityForResult(intent, 256);
				overridePendingTransition(R.anim.login_enter, R.anim.alpha);
			}
			break;                            
		}
		default:
			break;
		}
	}
	
	protected final static int HANDLE_ADD_NUMBER = 0x1010;
	protected final static int HANDLE_MINUS_NUMBER = 0x1011;
	
	/**
	 * Static bridge to the private showWarning.
	 */
	static void showWarningDialog(IntegralProductDetails details, int stringRes) {
		details.showWarning(stringRes);
	}
	
	//解析商品详情,结果码为"0"时更新商品信息
	static void handleProductResponse(IntegralProductDetails details, NetMessage response) {
		// The first string under key 10005 is the result code, and "0" marks success.
		String result = (String) ((List) response.getStringAttributes().get(Integer.valueOf(10005))).get(0);
		if (result.compareTo("0") == 0) {
			Map body = response.getListAttributes();
			// When the list map is null, nothing is posted, so neither 21 nor 22 reaches the
			// handler.
			if (body != null) {
				// Each row in list 30002 overwrites the same product, so the last row's values
				// stand. The columns used are 1 name, 4 price, 5 explanation, 6 image, 8
				// inventory, 9 validity and 11 exchange type.
				List rows = (List) body.get(30002);
				for (int i = 0; i < rows.size(); i++) {
					List row = (List) rows.get(i);
					details.product.setName((String) row.get(1));
					details.product.setPrice((String) row.get(4));
					details.product.setUseExplain((String) row.get(5));
					details.product.setImageUrl((String) row.get(6));
					try {
						details.product.setInventory(Integer.valueOf((String) row.get(8)).intValue());
					} catch (NumberFormatException e) {
						details.product.setInventory(0);
					}
					details.product.setValidity((String) row.get(9));
					details.product.setExchangeType((String) row.get(11));
				}
				Message msg = Message.obtain();
				msg.what = 21;
				details.handler.sendMessage(msg);
			}
			return;
		}
		// Any result other than "0" posts 22, the same code that notifyLoadFailed sends.
		Message msg = Message.obtain();
		msg.what = 22;
		details.handler.sendMessage(msg);
	}
	
	//解析兑换结果,按结果码发送对应消息
	static void handleExchangeResponse(IntegralProductDetails details, NetMessage response, String info) {
		String result = (String) ((List) response.getStringAttributes().get(10005)).get(0);
		Message msg = Message.obtain();
		// Only success carries info as msg.obj. A code not listed here still posts the message,
		// with what left at 0.
		if (result.compareTo("0") == 0) {
			msg.what = 14;
			msg.obj = info;
		} else if ("1101".equals(result)) {
			msg.what = 18;
		} else if ("1103".equals(result)) {
			msg.what = 19;
		} else if ("1100".equals(result)) {
			msg.what = 20;
		} else if ("1104".equals(result)) {
			msg.what = 24;
		} else if ("204".equals(result)) {
			msg.what = 23;
		}
		details.handler.sendMessage(msg);
	}
	
	//解析用户信息并通知更新
	static void handleUserInfoResponse(IntegralProductDetails details, NetMessage response) {
		String result = (String) ((List) response.getStringAttributes().get(10005)).get(0);
		Message msg = Message.obtain();
		if (result.compareTo("0") == 0) {
			List rows = (List) response.getListAttributes().get(30002);
			if (rows != null && rows.size() > 0) {
				AppUtils.applyUserInfo((List) rows.get(0));
			}
			// The broadcast and message 15 go out on success even when the row list is empty.
			// onActivityResult sends the same pair after a login.
			details.sendBroadcast(new Intent("com.welrarix.huipai.user.UPDATE_USER_INFO"));
			msg.what = 15;
		} else {
			msg.what = 16;
		}
		details.handler.sendMessage(msg);
	}
	
	//解析积分数量
	static void handleIntegralResponse(IntegralProductDetails details, NetMessage response) {
		if (((String) ((List) response.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Iterator iterator = ((List) response.getListAttributes().get(30002)).iterator();
			while (iterator.hasNext()) {
				// Each row overwrites integralCount with column 3 and posts 17, so the last row
				// wins. A non-zero result posts nothing.
				details.integralCount = (String) ((List) iterator.next()).get(3);
				details.handler.sendEmptyMessage(17);
			}
		}
	}
	
	static void startRefreshTask(IntegralProductDetails details) {
		new Thread(new ProductLoadTask(details)).start();
	}
	
	/**
	 * A single-button notice that reuses the dialog layout. The cancel button is hidden,
	 * ProductCloseListener is on submit, and the dialog is sized like the confirmation dialog.
	 */
	static void showConversionPasswordDialog(IntegralProductDetails details) {
		Dialog pwdDialog = new Dialog(details, R.style.register_dialog_theme);
		View view = LayoutInflater.from(details).inflate(R.layout.dialog, null);
		pwdDialog.setContentView(view);
		details.adjustDialogLayout(pwdDialog.getWindow().getAttributes());
		TextView info = (TextView) view.findViewById(R.id.warn_two_text);
		info.setText(details.getResources().getString(R.string.to_conversion_pwd));
		view.findViewById(R.id.warn_two_submit).setOnClickListener(new ProductCloseListener(details, pwdDialog));
		view.findViewById(R.id.warn_two_cancel).setVisibility(View.GONE);
		pwdDialog.show();
	}
	
	//显示商品详情
	static void showProductDetails(IntegralProductDetails details) {
		// The URL is trimmed first, and a null or blank URL shows the default product image
		// instead.
		String imageUrl = details.product.getImageUrl() == null ? null : details.product.getImageUrl().trim();
		if (imageUrl != null && imageUrl.length() > 0) {
			HoidApplication.getInstance().getServiceManager().display(details.productImage, imageUrl,
					new IntegralProductImageLoader(details));
		} else {
			details.productImage.setImageResource(R.drawable.poduct_details_default_img);
		}
		details.productName.setText(details.product.getName());
		// Only an empty validity shows the integralproduct_useful text. A null validity falls to
		// the else branch.
		if ("".equals(details.product.getValidity())) {
			details.validityTime.setText(R.string.integralproduct_useful);
		} else {
			details.validityTime.setText(details.product.getValidity());
		}
		details.useExplainText.setText(details.product.getUseExplain());
		// The buy controls appear only when the exchange type equals the integralproduct_carriage
		// string. Any other value takes the sold-out path below.
		if (details.getString(R.string.integralproduct_carriage).equals(details.product.getExchangeType())) {
			details.integralOrBobiText.setText(R.string.integral);
			details.bobiIcon.setImageDrawable(details.getResources().getDrawable(R.drawable.icon_jifen_detail));
			if (details.count == 1) {
				details.minusButton.setEnabled(false);
			}
			details.countText.setText(details.count + " ");
			details.bobiCountText.setText(details.product.getPrice());
			details.countText.setText("" + details.count);
			// Header points bound the quantity. With 230 points and price 50, maxCount becomes 4.
			// With exactly 50 points and price 50, adding is disabled and maxCount keeps its old
			// value.
			int total = Integer.parseInt(details.priceText.getText().toString());
			int price = Integer.parseInt(details.product.getPrice());
			if (total <= price) {
				details.addButton.setEnabled(false);
			} else if (price > 0) {
				details.maxCount = total / price;
			}
			details.countLayout.setVisibility(View.VISIBLE);
			details.exchangeButton.setVisibility(View.VISIBLE);
			details.bobiLayout.setVisibility(View.VISIBLE);
			details.soldOutText.setVisibility(View.GONE);
			details.inventoryText.setText(details.getResources().getString(R.string.inventory) + details.product.getInventory());
			return;
		}
		//卖光
		details.productImage.startAnimation(AppUtils.createAlphaAnimation(0.3F));
		details.countLayout.setVisibility(View.GONE);
		details.exchangeButton.setVisibility(View.GONE);
		details.bobiLayout.setVisibility(View.GONE);
		details.soldOutText.setVisibility(View.VISIBLE);
		details.inventoryText.setVisibility(View.GONE);
	}
	
	//积分足够时开始兑换
	static void exchange(IntegralProductDetails details) {
		// Example: count "2" and price "60" give pay 120. The order thread starts only if
		// integralCount parses to at least 120; otherwise the result dialog shows the
		// insufficient-points text.
		details.pay = Integer.parseInt(details.countText.getText().toString()) * Integer.parseInt(details.product.getPrice());
		Log.e("ipd", "integralCount == " + details.integralCount + " pay == " + details.pay);
		if (!"".equals(details.integralCount) && Integer.parseInt(details.integralCount) >= details.pay) {
			new Thread(new OrderSubmitTask(details)).start();
			return;
		}
		details.showSuccessDialog(details.getResources().getString(R.string.jifen_insufficient));
	}
	
	static void notifyLoadFailed(IntegralProductDetails details) {
		Message msg = Message.obtain();
		msg.what = 22;
		details.handler.sendMessage(msg);
	}
	
	/**
	 * Uses the same layout as showConversionPasswordDialog but is not resized.
	 * ProductDialogCloseListener sits on the submit text.
	 */
	private void showWarning(int stringRes){
			//警告窗口
			Dialog warnDialog = new Dialog(IntegralProductDetails.this, R.style.register_dialog_theme);
			LayoutInflater inflater = LayoutInflater.from(this);
			final View view = inflater.inflate(R.layout.dialog, null);
			//绑定组件
			TextView warnTwoSubmit = (TextView) view.findViewById(R.id.warn_two_submit);
			
			TextView infoTxt = (TextView) view.findViewById(R.id.warn_two_text);
			infoTxt.setText(stringRes);		
			warnTwoSubmit.setOnClickListener(new ProductDialogCloseListener(this, warnDialog));
			warnDialog.setContentView(view);
			warnDialog.show();
			
				}
	/*** <br>功能简述: 调整对话框大小*/
	private void adjustDialogLayout(WindowManager.LayoutParams p) {

		DisplayMetrics dm = new DisplayMetrics();
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(dm);
		Rect rectgle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

		// Height is the screen height minus the visible frame's top, e.g. 1920 - 72 = 1848. Width
		// is the screen width less the margin dimension.
		p.height = dm.heightPixels - rectgle.top;
		p.width = dm.widthPixels
				- getResources().getDimensionPixelSize(R.dimen.margin);
		
	}
	
	/**
	 * Posted through handler as a Runnable. It first asks for an implicit show on the decor view,
	 * and falls back to a forced toggle on the window token if that request is refused.
	 */
	private class ShowPwdKeyboardTask extends TimerTask {
		@Override
		public void run() {
			boolean result = inputMethodManager
					.showSoftInput(getWindow().getDecorView(), InputMethodManager.SHOW_IMPLICIT);
			if (!result) {
				inputMethodManager
						.toggleSoftInputFromWindow(getWindow().getDecorView()
								.getWindowToken(),
								InputMethodManager.SHOW_FORCED, 0);
			}
		}
	}
	final boolean hasEnoughIntegral(){
		boolean rs = false;
		int temp = 0;
		try {
			temp = Integer.parseInt(integralCount);
		} catch (NumberFormatException e) {
			// Non-numeric points leave temp at 0, so the check then passes only when
			// requiredIntegral is 0 or less.
			rs = false;
		}
		if (temp >= requiredIntegral) {
			rs = true;
		}else {
			rs =  false;
		}
		return rs;
	}
	final boolean hasEnoughInventory() {
		// Equal stock is enough: an inventory of 3 allows a count of 3.
		return product.getInventory() >= count ;
	}
	//兑换结果对话框
	final void showSuccessDialog(String infoText){
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.BY_SUCCESS");
		intent.setAction("com.welrarix.huipai.user.UPDATE_ENTRIPSE_INTEGRAL");
		sendBroadcast(intent);
		String total = priceText.getText().toString();
		// This is the balance after the exchange. For example, 230 - 150 gives 80. The header
		// shows it only when infoText is empty. Otherwise the header is left unchanged and infoText is
		// displayed.
		int end = Integer.parseInt(total) - pay;//兑换后剩余积分
		Log.e("ipd", " total === “" + end + " product.getPrice() == " + priceText.getText().toString() + " pay == " + pay);
		Dialog pwdDialog = new Dialog(this, R.style.register_dialog_theme);
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.bysuccess, null);
		//绑定组件
		TextView info = (TextView) view.findViewById(R.id.info);
		if(!infoText.equals("")){
			priceText.setText(priceText.getText().toString());
			info.setText(infoText);
		}else{
			priceText.setText(String.valueOf(end));
		}
		
		LinearLayout cancelPwdSubmit = (LinearLayout) view.findViewById(R.id.sure);
		
		
		
		//确定
		cancelPwdSubmit.setOnClickListener(new CancelDialogListener(this, pwdDialog));
		
		pwdDialog.setContentView(view);
		pwdDialog.show();//显示窗口
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 500 from the login screen refreshes user info the same way handleUserInfoResponse
		// does on success.
		if(requestCode == 256 && resultCode == 500){//从登录页面成功返回这个页面
		    sendBroadcast(new Intent("com.welrarix.huipai.user.UPDATE_USER_INFO"));
		    Message msg = Message.obtain();
		    msg.what = 15;
		    handler.sendMessage(msg );
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
