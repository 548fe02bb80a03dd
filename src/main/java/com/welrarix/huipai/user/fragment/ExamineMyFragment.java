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

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.AddressBean;
import com.welrarix.huipai.user.net.NetMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the user's records, reloaded on a worker thread at every resume.
 */
public class ExamineMyFragment extends Fragment {
	TextView noInfoText;
	ListView listView;
	LayoutInflater inflater;
	List pendingRecords = new ArrayList();
	List records = new ArrayList();
    ExamineMyAdapter adapter;
    ExamineViewHolder dataLoader;
    ExamineMyRequestCallback queryCallback;

    AddressBean currentRecord;

    int pageIndex;
	
	Handler handler = new ExamineMyHandler(this);

	// Only a reply whose key 10005 holds "0" is handled
	static void handleRecordsResponse(ExamineMyFragment fragment, NetMessage response) {
		// Any other status sends no message at all.
		if (((String) ((List) response.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Message message = Message.obtain();
			Map map = response.getListAttributes();
			List list;
			// Each row under key 30002 is read by position: 0 id, 1 title, 2 image, 3 start, 4
			// end, 5 ad image, 6 address, 7 company, 8 state. Every row needs at least nine items.
			// They go into the AddressBean fields ExamineMyAdapter shows: code, name, phone
			// (image), address (start), province (end), zip (ad image), city (address), district
			// (company) and remark (state).
			if (map != null && (list = (List) map.get(30002)) != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					// Each row is built in a local bean; currentRecord is left untouched.
					AddressBean record = new AddressBean();
					record.setCode((String) ((List) list.get(i)).get(0));
					record.setName((String) ((List) list.get(i)).get(1));
					record.setPhone((String) ((List) list.get(i)).get(2));
					record.setAddress((String) ((List) list.get(i)).get(3));
					record.setProvince((String) ((List) list.get(i)).get(4));
					record.setZip((String) ((List) list.get(i)).get(5));
					record.setCity((String) ((List) list.get(i)).get(6));
					record.setDistrict((String) ((List) list.get(i)).get(7));
					record.setRemark((String) ((List) list.get(i)).get(8));
					fragment.records.add(record);
				}
				// what 0 means rows were added; what 4 means the reply had no rows.
				message.what = 0;
			} else {
				message.what = 4;
			}
			fragment.handler.sendMessage(message);
		}
	}

	static void startRequestTask(ExamineMyFragment fragment, String first, String second) {
		// Starts a new thread on every call.
		new Thread(new ExamineMyDeleteTask(fragment, first, second)).start();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate( R.layout.examine_mine_fregment,
				container, false);
		return view;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.noInfoText = ((TextView)getView().findViewById(R.id.no_info));
		this.listView = ((ListView) getView().findViewById(R.id.listview1));
		this.adapter = new ExamineMyAdapter(this);
		this.inflater = LayoutInflater.from(getActivity());
		this.queryCallback = new ExamineMyRequestCallback(this);
		this.listView.setAdapter(this.adapter);
		
		this.listView
				.setOnItemClickListener(new ExamineMyItemClickListener(this));
		this.listView
				.setOnItemLongClickListener(new ExamineMyItemLongClickListener(this));
		this.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		// Cleared before the load starts, because handleRecordsResponse appends rather than
		// replaces.
		this.records.clear();
		String level = AppPrefs.getUserLevelText();
		ExamineMyLoadTask task = new ExamineMyLoadTask(this, level);
		new Thread(task).start();
		super.onResume();
	}
}
