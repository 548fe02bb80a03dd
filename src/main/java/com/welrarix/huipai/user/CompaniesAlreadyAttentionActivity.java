/*
 * Lists the companies the user follows and lets them unfollow one. loadCompanies shows a progress
 * dialog and starts CompaniesAlreadyAttentionTask on a new thread; handleListResult rebuilds
 * companies from the response and posts what 0, or what 4 on failure, to handler. A row button
 * stores companyId and companyName and asks for confirmation; startCancelTask runs
 * CompaniesAttentionToggleTask, and handleCancelResult removes the company, records "0" for it in
 * CityRepository and posts 1. companyId is shared state: it must be set before any background task
 * starts because the result parsers read it.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrarix.huipai.user.bean.RecordBean;
import com.welrarix.huipai.user.dao.CityRepository;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.CompaniesAlreadyAttentionListView;
import com.welrarix.huipai.user.widget.OnItemDeleteListener;
import com.welrarix.huipai.user.widget.LoadMoreListener;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompaniesAlreadyAttentionActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, LoadMoreListener, OnItemDeleteListener {

	CompaniesAlreadyAttentionListView listView = null;
	/**
	 * RecordBean rows for followed companies; each successful load replaces the contents.
	 */
	List companies = new ArrayList(); // 关注公司列表
	List recentCompanies = new ArrayList();
	LinearLayout emptyView; // 空view
	ProgressAlertDialog loadingDialog; // 加载滚轮

   CompaniesAlreadyAttentionCallback companyAdapter; // 关注公司适配器
   /**
    * Created in onCreate before the first load, because the background parsers post their outcome
    * to it.
    */
   Handler handler = null;
    
	/**
	 * Set by an item click or a row button before a task starts; handleCancelResult matches list
	 * entries against it.
	 */
	String companyId; // 公司id
	String companyName; // 公司名称

	/**
	 * 解析关注公司列表结果
	 */
	static void handleListResult(CompaniesAlreadyAttentionActivity activity, NetMessage message) {
		// Status sits in the first string under key 10005, and "0" means success.
		String result = (String) ((List) message.getStringAttributes().get(10005)).get(0);
		Message msg = Message.obtain();
		Map tableMap;
		// Success needs status "0" and a table map; anything else posts what 4.
		if (result.compareTo("0") == 0 && (tableMap = message.getListAttributes()) != null) {
			List rows = (List) tableMap.get(30002);
			// Cleared before refilling so that a reload replaces the list instead of appending to
			// it.
			if (activity.companies != null && activity.companies.size() > 0) {
				activity.companies.clear();
			}
			for (int i = 0; i < rows.size(); i++) {
				RecordBean company = new RecordBean();
				// Each row holds code, image and description in columns 0, 1 and 2.
				company.setCode((String) ((List) rows.get(i)).get(0));
				company.setImage((String) ((List) rows.get(i)).get(1));
				company.setDescription((String) ((List) rows.get(i)).get(2));
				// Every row here is followed, so attention is "1".
				company.setAttention("1");
				activity.companies.add(company);
			}
			msg.what = 0;
		} else {
			msg.what = 4;
		}
		activity.handler.sendMessage(msg);
	}

	/**
	 * 解析取关结果，成功后从列表中移除该公司
	 */
	static void handleCancelResult(CompaniesAlreadyAttentionActivity activity, NetMessage message) {
		List infoList = (List) message.getStringAttributes().get(10005);
		if (((String) infoList.get(0)).compareTo("0") == 0) {
			// Entries whose code equals companyId are removed from the shown list.
			for (int i = 0; i < activity.companies.size(); i++) {
				if (activity.companyId.equals(((RecordBean) activity.companies.get(i)).getCode())) {
					activity.companies.remove(i);
				}
			}
			// The local store marks this company as not followed ("0").
			CityRepository.getInstance(activity).putCity(activity.companyId, "0");
			// A non-"0" status posts nothing, so the list stays as it was.
			activity.handler.sendEmptyMessage(1);
		}
	}

	static void startCancelTask(CompaniesAlreadyAttentionActivity activity) {
		new Thread(new CompaniesAttentionToggleTask(activity)).start();
	}

	@Override
	public final void onLoadMore() {
		// The list has no further pages, so the load-more state ends at once.
		this.listView.loadComplete();
	}

	@Override
	public final void onItemButtonClick(int position, String name) {
		// Name and id are kept for the confirm path, which runs after this method returns.
		this.companyName = name;

		RecordBean companyInfo = (RecordBean) this.listView
				.getItemAtPosition(position);
		this.companyId = companyInfo.getCode();

		Dialog dialog = new Dialog(this, R.style.register_dialog_theme);
		View unfollowView = LayoutInflater.from(this).inflate(
				R.layout.companies_attention_toast_dialog, null);

		Button ok = (Button) unfollowView.findViewById(R.id.ok);
		// OK goes to ConfirmDialogClickListener and Cancel to DismissDialogClickListener, both
		// holding this dialog.
		ok.setOnClickListener(new ConfirmDialogClickListener(this, dialog));

		Button cancel = (Button) unfollowView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));

		dialog.setContentView(unfollowView);
		dialog.show();
	}

	public final void onRequestDone(NetMessage message) {

		Map messageMap = message.getStringAttributes();
		List infoList = (List) messageMap.get(Integer.valueOf(10005));
		Object info = infoList.get(0);

		// Status "0" posts 3, any other status posts 2.
		if (((String) info).compareTo("0") == 0) {
			this.handler.sendEmptyMessage(3);
		} else {
			this.handler.sendEmptyMessage(2);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The list reloads only when request 256 comes back with result 500, the code
		// CompaniesAttentionFindActivity sets on back.
		if (requestCode == 256) {
			if (resultCode == 500) {
				CompaniesAlreadyAttentionActivity.this.loadCompanies();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Result 500 is passed up to the caller, then the screen closes with a slide-out
		// animation.
		CompaniesAlreadyAttentionActivity.this.setResult(500);
		CompaniesAlreadyAttentionActivity.this.finish();
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_right_out);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CompaniesAlreadyAttentionActivity.this
				.setContentView(R.layout.companies_already_attention_activity);

		this.handler = new CompaniesAlreadyAttentionHandler(this);

		// 标题
		this.initCustomTitle();
		this.setTitle(this.getString(R.string.companies_already_attention));

		// 设置查找键可见
		ImageView findIcon = CompaniesAlreadyAttentionActivity.this
				.getTrashCanView();
		findIcon.setVisibility(View.VISIBLE);
		findIcon.setImageResource(R.drawable.companies_title_find_icon);
		// The title's trash-can view is reused as the search button.
		findIcon.setOnClickListener(new CompaniesAlreadyFindClickListener(this));

		// 初始化列表
		this.companyAdapter = new CompaniesAlreadyAttentionCallback(this);
		this.listView = (CompaniesAlreadyAttentionListView) this
				.findViewById(R.id.companies_already_listview);
		this.listView.setOnLoadMoreListener(this);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemDeleteListener(this);

		this.emptyView = (LinearLayout) this
				.findViewById(R.id.no_companies_already);

		CompaniesAlreadyAttentionActivity.this.loadCompanies();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView adapterView, View view,
			int position, long id) {

		RecordBean company = (RecordBean) adapterView.getItemAtPosition(position);
		this.companyId = company.getCode();

		// The tapped company's code is stored first, because CompaniesAlreadyAttentionLoadTask
		// runs on its own thread.
		new Thread(new CompaniesAlreadyAttentionLoadTask(this)).start();

	}

	/**
	 * 获取公司列表
	 */
	private void loadCompanies() {

		String title = this.getResources().getString(R.string.handler);
		// A new dialog is built on each load; CompaniesAlreadyAttentionCancelListener handles its
		// cancellation.
		this.loadingDialog = new ProgressAlertDialog(this, title);

		// 正在加载窗体取消时取消任务
		this.loadingDialog
				.setOnCancelListener(new CompaniesAlreadyAttentionCancelListener(this));

		// 加载窗体终止圆圈之外的窗体
		this.loadingDialog.setCanceledOnTouchOutside(false);
		this.loadingDialog.show();

		// 加载公司
		new Thread(
				new CompaniesAlreadyAttentionTask(this))
				.start();

	}

}
