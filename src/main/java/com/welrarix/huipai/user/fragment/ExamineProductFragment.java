/*
 * Loads a list of ShareInfoBean items from the server and shows them in a ListView through
 * ProductAdapter. When products is empty, onResume shows a progress dialog and runs
 * ProductLoadTask on a new thread; the reply reaches ProductResponseHandler. On success that
 * handler calls handleProductsResponse, which appends rows to products and sends a message code to
 * handler; on error it sends code 3. Cancelling the dialog runs ProductCancelListener, which
 * cancels the request by the response handler's tag.
 */
package com.welrarix.huipai.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.ShareInfoBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamineProductFragment extends Fragment {
	/**
	 * handleProductsResponse appends to this list and ProductAdapter reads it; nothing here clears
	 * it.
	 */
	List products = new ArrayList();
	View footerView;
	/**
	 * Decides whether a successful batch is reported as what 1 or what 0; this file never sets it.
	 */
	boolean loading;
	TextView emptyText;
	LayoutInflater inflater;
	ListView listView;
	ProgressAlertDialog loadingDialog;
	ProductAdapter adapter;
	ProductResponseHandler responseHandler;
	Handler handler = new ExamineProductHandler(this);

	// Only a reply whose key 10005 holds "0" is handled
	static void handleProductsResponse(ExamineProductFragment fragment, NetMessage response) {
		// If key 10005 holds anything other than "0", no message is sent, so the handler never
		// hears about that reply.
		if (((String) ((List) response.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Message message = Message.obtain();
			Map map = response.getListAttributes();
			if (map != null) {
				List list = (List) map.get(30002);
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						ShareInfoBean bean = new ShareInfoBean();
						// Each row is read by position 0 to 7 into title, content, image URL, link
						// URL, channel, time, source and extra, so every row needs at least eight
						// items.
						bean.setTitle((String) ((List) list.get(i)).get(0));
						bean.setContent((String) ((List) list.get(i)).get(1));
						bean.setImageUrl((String) ((List) list.get(i)).get(2));
						bean.setLinkUrl((String) ((List) list.get(i)).get(3));
						bean.setChannel((String) ((List) list.get(i)).get(4));
						bean.setTime((String) ((List) list.get(i)).get(5));
						bean.setSource((String) ((List) list.get(i)).get(6));
						bean.setExtra((String) ((List) list.get(i)).get(7));
						fragment.products.add(bean);
					}
					// Example: a reply with three rows while loading is true appends three beans
					// and sends what 1. A reply with no map or an empty key 30002 sends what 4.
					if (fragment.loading) {
						message.what = 1;
					} else {
						message.what = 0;
					}
				} else {
					message.what = 4;
				}
			} else {
				message.what = 4;
			}
			fragment.handler.sendMessage(message);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate( R.layout.examine_allaction_fragment,
				container, false);
		return view;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.emptyText = ((TextView) getView().findViewById(R.id.no_data));
		this.listView = ((ListView) getView().findViewById(R.id.listview));
		this.adapter = new ProductAdapter(this);
		this.inflater = LayoutInflater.from(getActivity());
		// The footer is added before setAdapter, because older ListView versions do not allow
		// footers to be added after an adapter is set.
		this.footerView = this.inflater.inflate( R.layout.footer_view,
				null);
		this.responseHandler = new ProductResponseHandler(this);
		this.listView.addFooterView(this.footerView);
		// The footer and the list both start hidden.
		this.footerView.setVisibility(View.GONE);
		this.listView.setAdapter(this.adapter);
		this.listView.setVisibility(View.GONE);
		this.listView.setOnItemClickListener(
				new ExamineProductItemClickListener(this));
		this.listView
				.setOnScrollListener(new ExamineProductScrollListener(this));
	}
	
	public void onResume() {
		// Loads only while the list is empty, so coming back to a filled fragment sends no new
		// request.
		if (this.products.size() == 0) {
			String msgText = this.getResources().getString(R.string.handler);
			// A dialog from an earlier resume that is still showing is dismissed before it is
			// replaced, so only one is shown.
			if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
				this.loadingDialog.dismiss();
			}
			this.loadingDialog = new ProgressAlertDialog(getActivity(), msgText);
			this.loadingDialog.setOnCancelListener(new ProductCancelListener(this));
			// Touches outside do not cancel the dialog; only an explicit cancel reaches
			// ProductCancelListener.
			this.loadingDialog.setCanceledOnTouchOutside(false);
			this.loadingDialog.show();
			new Thread(new ProductLoadTask(this)).start();
		}
		super.onResume();
	}
}
