/*
 * Shows one company's certificate groups as tabbed pages. When no groups are loaded and no loading
 * dialog is showing, onResume shows a progress dialog and starts a CertificateSubmitTask thread
 * with the company id. parseCertificates turns the response rows into CertificateBean groups and
 * posts message 0, or 4 on failure, to the handler. showCertificates then builds one page per
 * group, wires the pager and tab bar, and opens the group whose id matched selected_id. The fields
 * are package-visible and shared with these static helpers and the handler and callback classes.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrarix.huipai.user.bean.CertificateBean;
import com.welrarix.huipai.user.fragment.CertificateFragment;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.IndicatorTabBar;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CertificateActivity extends BaseActivity {
    ArrayList tabTitles = new ArrayList();
    CertificateActivityForbid viewPager;
    IndicatorTabBar tabBar;
    List fragments;
    ProgressAlertDialog loadingDialog;
    /**
     * Index of the page opened first; it stays 0 unless a row's id matches selectedId.
     */
    int selectedIndex = 0;

    String selectedId = "0";

    List companies = new ArrayList();
    Handler handler = new CertificateHandler(this);
    CertificatePagerAdapter pagerAdapter;
    CertificateRequestCallback pagerListener;

    private Intent intent;
    private String companyId;

    // 解析证书列表的返回数据，并通知handler
    static void parseCertificates(CertificateActivity activity, NetMessage response) {
	// The status is the first entry under string key 10005, and "0" means success; the rows sit
	// under list key 30002.
	String status = (String) ((List) response.getStringAttributes().get(10005)).get(0);
	Message message = Message.obtain();
	Map dataMap;
	List rows;
	if (status.compareTo("0") == 0 && (dataMap = response.getListAttributes()) != null
		&& (rows = (List) dataMap.get(30002)) != null && rows.size() > 0) {
	    // Both lists are replaced so a new response starts empty; fragments is filled later by
	    // showCertificates.
	    activity.companies = new ArrayList();
	    activity.fragments = new ArrayList();
	    for (int i = 0; i < rows.size(); i++) {
		CertificateBean bean = new CertificateBean();
		bean.setName((String) ((List) rows.get(i)).get(0));
		// Columns 1 to 3 are optional items; null or empty ones are skipped, so a group holds 0 to
		// 3 items.
		String first = (String) ((List) rows.get(i)).get(1);
		if (first != null && first.length() > 0) {
		    bean.addItem(first);
		}
		String second = (String) ((List) rows.get(i)).get(2);
		if (second != null && second.length() > 0) {
		    bean.addItem(second);
		}
		String third = (String) ((List) rows.get(i)).get(3);
		if (third != null && third.length() > 0) {
		    bean.addItem(third);
		}
		// An id is read only from rows of at least five columns and compared ignoring case; if
		// several rows match, the last one wins.
		if (((List) rows.get(i)).size() >= 5) {
		    bean.setId((String) ((List) rows.get(i)).get(4));
		    if (activity.selectedId.equalsIgnoreCase(bean.getId())) {
			activity.selectedIndex = i;
		    }
		}
		activity.companies.add(bean);
	    }
	    message.what = 0;
	} else {
	    message.what = 4;
	}
	activity.handler.sendMessage(message);
    }

    // 为每组证书创建页面并初始化标签栏
    static void showCertificates(CertificateActivity activity) {
	for (int i = 0; i < activity.companies.size(); i++) {
	    ArrayList items = ((CertificateBean) activity.companies.get(i)).getItems();
	    CertificateFragment fragment = new CertificateFragment();
	    Bundle bundle = new Bundle();
	    bundle.putStringArrayList("list", items);
	    fragment.setArguments(bundle);
	    activity.fragments.add(fragment);
	    activity.tabTitles.add(((CertificateBean) activity.companies.get(i)).getName());
	}
	if (activity.companies.size() > 0) {
	    // The bar stays hidden when there are no groups.
	    activity.tabBar.setVisibility(View.VISIBLE);
	}
	activity.pagerAdapter = new CertificatePagerAdapter(activity,
		activity.getSupportFragmentManager(), activity.fragments);
	activity.viewPager.setAdapter(activity.pagerAdapter);
	activity.viewPager.setCurrentItem(activity.selectedIndex);
	// 标签栏最多同时显示3个标签
	int tabCount = 3;
	if (activity.tabTitles.size() < 3) {
	    // Caps visible tabs at three: 5 groups show 3 at once, 2 groups show 2.
	    tabCount = activity.tabTitles.size();
	}
	activity.tabBar.setTabCount(tabCount);
	activity.tabBar.setViewPager(activity.viewPager);
	activity.tabBar.setTitles(activity.tabTitles);
	// Message 10 reaches CertificateHandler 10 ms later, after the pager and tab bar are set up.
	activity.handler.sendEmptyMessageDelayed(10, 10L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.certificate);
	initCustomTitle(); // 自定义标题栏
	intent = getIntent();
	companyId = intent.getStringExtra("companyID");
	selectedId = intent.getStringExtra("selected_id");
	if (selectedId == null || selectedId.length() == 0)
	    selectedId = "0";
	tabBar = (IndicatorTabBar) findViewById(R.id.indicate_tabbar);
	viewPager = (CertificateActivityForbid) findViewById(R.id.view_pager);
	pagerListener = new CertificateRequestCallback(this, (byte) 0);
    }

    @Override
    protected void onResume() {
	// 数据为空时重新加载
	if (((companies == null) || (companies.size() == 0))
		&& (loadingDialog == null || !loadingDialog.isShowing())) {
	    String id = companyId;
	    // Only loads while there is no data, so resuming after a successful load does not refetch.
	    // The bar stays INVISIBLE until data arrives.
	    tabBar.setVisibility(View.INVISIBLE);
	    String loadingText = getResources().getString(R.string.handler);
	    loadingDialog = new ProgressAlertDialog(this, loadingText);
	    loadingDialog
		    .setOnCancelListener(new CertificateCancelListener(this));
	    loadingDialog.setCanceledOnTouchOutside(false);
	    loadingDialog.show();
	    new Thread(new CertificateSubmitTask(this, id)).start();
	}
	super.onResume();
    }
}
