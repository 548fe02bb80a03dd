/*
 * Searches companies by keyword and loads results page by page, then lets the user follow one.
 * loadPage shows either the progress dialog or the list footer and starts
 * CompaniesAttentionSearchTask with a row offset. handleSearchResult appends rows to results, or
 * clears them first when isNewSearch is set, and posts 0, 1 or 4 to handler. onLoadMore asks for
 * the next offset until loadedCount reaches totalCount. A row button stores companyId and starts
 * CompaniesAttentionFindToggleTask; handleFollowResult writes remark into the matching rows,
 * records "1" in CityRepository and posts 505. Before any search, the list shows
 * CityRepository.getAllCities().
 */
package com.welrarix.huipai.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.RecordBean;
import com.welrarix.huipai.user.dao.CityRepository;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.CompaniesAlreadyAttentionListView;
import com.welrarix.huipai.user.widget.OnItemDeleteListener;
import com.welrarix.huipai.user.widget.LoadMoreListener;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.List;
import java.util.Map;

public class CompaniesAttentionFindActivity extends Activity implements
		LoadMoreListener, OnItemDeleteListener {

	Handler handler = null;
	
	CompaniesAlreadyAttentionListView listView = null;

	CompaniesAttentionFindSearchCallback resultAdapter;

	// 键盘输入框
	EditText searchEdit;

	// 列表总数
	int totalCount;

	// 已加载个数
	int loadedCount;

	View footerView;

	// 空view
	LinearLayout emptyView;

	/**
	 * When true, the next successful response clears results before adding rows.
	 */
	boolean isNewSearch;

	String keyword;

	// 结果集信息
	List results;

	// 加载滚轮
	ProgressAlertDialog loadingDialog;

	// 是否在显示
	boolean showLoading = false;

	// 是否是刷新加载动画
	boolean isRefreshing;

	// 公司id
	String companyId;

	/**
	 * Attention value that handleFollowResult writes into the followed company's rows.
	 */
	String remark;

	// 公司名称
	String companyName;

	/**
	 * 加载页面
	 * 
	 * @param currentPage
	 * @param showLoading
	 *            是否显示加载滚轮
	 */
	private void loadPage(int currentPage, boolean showLoading) {

		// True shows the modal dialog, which touches outside cannot dismiss; false leaves progress
		// to the footer that onLoadMore has shown.
		if (showLoading) {
			this.showLoading = showLoading;
			String loadingText = this.getResources().getString(
					R.string.handler);
			this.loadingDialog = new ProgressAlertDialog(this, loadingText);

			this.loadingDialog
					.setOnCancelListener(new CompaniesAttentionFindCancelListener(this));
			this.loadingDialog.setCanceledOnTouchOutside(false);
			this.loadingDialog.show();
		} else {
			this.showLoading = showLoading;
		}

		// currentPage is a row offset: 0 from searchFirstPage, or loadedCount from onLoadMore.
		new Thread(
				new CompaniesAttentionSearchTask(this,
						currentPage)).start();
	}

	/**
	 * 解析搜索结果，最后一行为总数
	 */
	static void handleSearchResult(CompaniesAttentionFindActivity activity, NetMessage message) {
		String result = (String) ((List) message.getStringAttributes().get(10005)).get(0);
		Message msg = Message.obtain();
		if (result.compareTo("0") == 0) {
			Map tableMap = message.getListAttributes();
			if (tableMap != null) {
				// Results are cleared only for a new search; later pages are appended.
				if (activity.results != null && activity.results.size() > 0 && activity.isNewSearch) {
					activity.results.clear();
				}
				List rows = (List) tableMap.get(30002);
				// At least two rows are needed, one company plus the total row. For example, 11
				// rows give 10 companies, and row 10 holds the total, say "25"; loadedCount then
				// grows by 10. Otherwise the handler gets what 4.
				if (rows != null && rows.size() > 1) {
					int count = rows.size() - 1;
					activity.totalCount = Integer.parseInt((String) ((List) rows.get(rows.size() - 1)).get(0));
					activity.loadedCount += count;
					for (int i = 0; i < count; i++) {
						RecordBean company = new RecordBean();
						company.setCode((String) ((List) rows.get(i)).get(0));
						company.setImage((String) ((List) rows.get(i)).get(1));
						company.setDescription((String) ((List) rows.get(i)).get(2));
						// Search hits start with attention "2".
						company.setAttention("2");
						activity.results.add(company);
					}
					// A refresh posts what 1 and a normal load posts 0, so the handler can treat
					// them differently.
					if (activity.isRefreshing) {
						msg.what = 1;
					} else {
						msg.what = 0;
					}
				} else {
					msg.what = 4;
				}
			} else {
				msg.what = 4;
			}
		} else {
			msg.what = 4;
		}
		activity.handler.sendMessage(msg);
	}

	/**
	 * 隐藏软键盘
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 解析关注结果，成功后更新列表中该公司的状态
	 */
	static void handleFollowResult(CompaniesAttentionFindActivity activity, NetMessage message) {
		List infoList = (List) message.getStringAttributes().get(10005);
		// A non-"0" status posts nothing.
		if (((String) infoList.get(0)).compareTo("0") == 0) {
			for (int i = 0; i < activity.results.size(); i++) {
				if (activity.companyId.equals(((RecordBean) activity.results.get(i)).getCode())) {
					((RecordBean) activity.results.get(i)).setAttention(activity.remark);
				}
			}
			// The local store marks the company as followed ("1").
			CityRepository.getInstance(activity).putCity(activity.companyId, "1");
			activity.handler.sendEmptyMessage(505);
		}
	}

	static boolean markNewSearch(CompaniesAttentionFindActivity activity) {
		// Always returns true.
		activity.isNewSearch = true;
		return true;
	}

	static int resetLoadedCount(CompaniesAttentionFindActivity activity) {
		// Always returns 0, so the next search starts from offset 0.
		activity.loadedCount = 0;
		return 0;
	}

	static boolean clearRefreshing(CompaniesAttentionFindActivity activity) {
		// Always returns false.
		activity.isRefreshing = false;
		return false;
	}

	static void searchFirstPage(CompaniesAttentionFindActivity activity) {
		// The first page starts at offset 0 with the modal dialog.
		activity.loadPage(0, true);
	}

	/**
	 * 关闭加载滚轮，非滚轮加载时隐藏底部加载view
	 */
	static void hideLoading(CompaniesAttentionFindActivity activity) {
		// The dialog is dismissed if one was ever created; the footer is hidden only when the
		// request used the footer.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (!activity.showLoading) {
			activity.footerView.setVisibility(View.GONE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welrarix.huipai.user.widget.LoadMoreListener#onLoadMore()
	 */
	@Override
	public final void onLoadMore() {
		// More remain while totalCount > loadedCount. Example: total 25 and loaded 20 fetch from
		// offset 20. Otherwise the footer is removed and a short toast says
		// loading is finished.
		if (this.totalCount > this.loadedCount) {
			// The next page is appended rather than replacing the list.
			this.isNewSearch = false;
			this.footerView.setVisibility(View.VISIBLE);
			this.loadPage(this.loadedCount, false);
		} else {
			this.listView.loadComplete();
			this.listView.removeFooterView(this.footerView);
			Toast.makeText(this,
					this.getResources().getString(R.string.load_finish_ok), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public final void onItemButtonClick(int position, String name) {
		// Name and id are stored before the thread starts, because handleFollowResult reads
		// companyId.
		this.companyName = name;

		RecordBean company = (RecordBean) this.listView
				.getItemAtPosition(position);
		this.companyId = company.getCode();

		new Thread(new CompaniesAttentionFindToggleTask(this))
				.start();

	}

	/**
	 * 点击返回键时关闭
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The keyboard is hidden only when the window's soft input mode is 0, the unspecified
		// value.
		if (this.getWindow().getAttributes().softInputMode == 0) {
			hideKeyboard();
		}

		// 500 is the code that makes CompaniesAlreadyAttentionActivity reload its list.
		this.setResult(500);
		CompaniesAttentionFindActivity.this.finish();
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

		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature was requested just before this, since Android needs window features
		// set before setContentView.
		this.setContentView(R.layout.companies_find_activity);
		
		this.handler = new CompaniesAttentionFindHandler(this);

		// 初始化结果集适配器
		this.resultAdapter = new CompaniesAttentionFindSearchCallback(this);

		this.footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_view, null);
		// The footer stays hidden until onLoadMore asks for another page.
		this.footerView.setVisibility(View.GONE);

		// 初始化列表
		this.listView = (CompaniesAlreadyAttentionListView) this
				.findViewById(R.id.companies_already_listview);
		this.listView.addFooterView(this.footerView);
		this.listView.setOnLoadMoreListener(this);
		this.listView.setOnItemDeleteListener(this);

		// 返回键
		TextView back = (TextView) this.findViewById(R.id.back);
		back.setOnClickListener(new CompaniesAttentionFindBackClickListener(
				this));
		
		// 搜索键
		Button seekButton = (Button) this.findViewById(R.id.btn_seek);
		seekButton
				.setOnClickListener(new CompaniesAttentionFindSearchClickListener(
								this));

		// 键盘输入框
		this.searchEdit = (EditText) this.findViewById(R.id.title_content);
		// 监听软键盘的搜索动作
		this.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// The keyboard's search action goes to CompaniesAttentionFindEditorActionListener, like
		// the seek button goes to its own listener.
		this.searchEdit
				.setOnEditorActionListener(new CompaniesAttentionFindEditorActionListener(
						this));

		// 空列表logo
		this.emptyView = (LinearLayout) this
				.findViewById(R.id.no_companies_already);

		// Before any search the list shows everything in CityRepository, and search results later
		// go into this same list.
		this.results = CityRepository.getInstance(this).getAllCities();
		this.listView.setItems(this.results);
		this.listView.notifyDataChanged();
	}
}
