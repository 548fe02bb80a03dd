/*
 * Lists the user's scan history as ProductInfo records. Records are handed in through setRecords,
 * which sorts them, and are shown by a RecordHistoryAdapter. selectedIndex marks the chosen row,
 * or -1 for none, and every change to it redraws the adapter. A tap opens the matching result
 * screen; for ordinary codes the SERVICE screen returns under request 1, and changed fields are
 * written back into the record at clickPosition. onDelete removes the selected record together
 * with its stored files and web cache entries.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welrarix.huipai.user.bean.PromoInfo;
import com.welrarix.huipai.user.tools.AppInitializer;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class RecordActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView listView;
	private int lastDeletedIndex;
	private int clickPosition;
	private RecordDbManager recordManager;
	private List records;
	int selectedIndex;	 

	/**
	 * -1 in each index means no row.
	 */
	public RecordActivity() {
		lastDeletedIndex = -1;
		clickPosition = -1;
		selectedIndex = -1;
	}

	/**
	 * Must run before setSelectedIndex, onDelete or the item handlers, because they use listView
	 * and recordManager.
	 */
	final void initViews() {
		getBackButton().setOnClickListener(new RecordBackClickListener(this));
		listView = (ListView) findViewById(R.id.code_list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		recordManager = RecordDbManager.getInstance(this);
	}

	public final void setRecords(List records) {
		// Sorts the caller's list in place by natural order, so its elements must be Comparable;
		// that same list is then kept.
		Collections.sort(records);
		this.records = records;
	}

	public final ListView getListView() {
		return listView;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		((RecordHistoryAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	public final RecordDbManager getRecordManager() {
		return recordManager;
	}

	/**
	 * Called when onDelete removes the last record; empty here.
	 */
	public void onRecordsEmpty() {
	}

	public final List getRecords() {
		return records;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 returns from the SERVICE screen. The record at clickPosition is updated when
		// the model, shop id or sku id differs, ignoring case.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// clickPosition was set in onItemClick just before request 1 was started.
				ProductInfo product = (ProductInfo) records.get(clickPosition);
				String originalModel = product.getModel();
				String model = data.getStringExtra("product");
				String shopId = product.getShopId();
				String shopIdFromData = data.getStringExtra("band");
				String skuId = data.getStringExtra("product_img_url");
				// All three checks ignore case. For example, "ABC" against "abc" counts as equal,
				// so nothing is written and the adapter is not redrawn.
				if (originalModel.compareToIgnoreCase(model) == 0 && shopId.compareToIgnoreCase(shopIdFromData) == 0 && skuId.equalsIgnoreCase(product.getSkuId()))
					;
				else {
					product.setModel(model);
					product.setShopId(shopIdFromData);
					product.setSkuId(skuId);
					((RecordHistoryAdapter) listView.getAdapter()).notifyDataSetChanged();
				}
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// Opens the SERVICE screen again for the same record under request 1, so its
				// result goes through the branch above.
				ProductInfo product = (ProductInfo) records.get(clickPosition);
				Intent intent = new Intent();
				intent.setAction("com.welrarix.huipai.user.SERVICE");
				intent.putExtra("code", product.getPicUrl());
				intent.putExtra("id", product.getRank());
				startActivityForResult(intent, 1);
			}
		}

	}

	public void onDelete(View view) {
		// Needs selectedIndex to point at a valid record.
		recordManager.saveRecordByType((ProductInfo) records.get(selectedIndex));
		if (records.size() > 0) {
			String code = ((ProductInfo) records.get(selectedIndex)).getPicUrl();
			// Counts the records that share the selected code, the selected one included; 1 means
			// this is the last record with that code.
			int deletedIndex = 0;
			for (int i = 0; i < records.size(); i++) {
				if (((ProductInfo) records.get(i)).getPicUrl().equals(((ProductInfo) records.get(selectedIndex)).getPicUrl()))
					deletedIndex++;
			}
			// For "third_code" records, the database row is deleted by rank, the file whose path
			// is stored as skuId is removed, and the cache path for the code is cleared.
			if ("third_code".equals(((ProductInfo) records.get(selectedIndex)).getShopId())) {
				int rank = ((ProductInfo) records.get(selectedIndex)).getRank();
				recordManager.deleteRecordById(rank);
				String filePath = ((ProductInfo) records.get(selectedIndex)).getSkuId();
				if (filePath != null)
					com.welrarix.huipai.user.tools.AppUtils.deleteFile(new File(filePath));
				AppInitializer.removeFile(com.welrarix.huipai.user.tools.AppUtils.getCachePath(code), false);
			}
			PromoInfo webInfo = recordManager.getWebCache(code);
			if (webInfo != null) {
				// Shared files go only with the last record for the code. The file at tip is
				// removed when only one web cache entry uses it, and the file at remark is removed
				// too when linkUrl is "1"; the web cache entry is then deleted.
				if (deletedIndex == 1) {
					if (recordManager.countWebCache(webInfo.getTip()) == 1) {
						AppInitializer.removeFile(webInfo.getTip(), true);
						if (webInfo.getLinkUrl().equals("1"))
							AppInitializer.removeFile(webInfo.getRemark(), true);
					}
					recordManager.deleteWebCache(code);
				}
			}
			// Removed only after every lookup above, since they all read
			// records.get(selectedIndex).
			records.remove(selectedIndex);
			if (records.size() <= 0) {
				onRecordsEmpty();
			}
			((RecordHistoryAdapter) listView.getAdapter()).notifyDataSetChanged();
			lastDeletedIndex--;
		}
		// Clears the selection and redraws, whether or not a record was removed.
		setSelectedIndex(-1);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A tap while a row is selected only clears the selection.
		if (selectedIndex == -1) {
			ProductInfo product = (ProductInfo) records.get(position);
			if ("third_code".equals(product.getShopId())) {
				// drarevia URLs containing ?code= open the BQ result screen; other third codes go to
				// ThirdCodeActivity.
				if (product.getPicUrl().contains("drarevia") && product.getPicUrl().contains("?code=")) {
					Intent intent = new Intent();
					intent.setAction("com.welrarix.huipai.user.BQ_RESULT_ACTIVITY");
					intent.putExtra("code", product.getPicUrl());
					intent.putExtra("isHistory", true);
					intent.putExtra("codeNorm", product.getDescription());
					startActivity(intent);
				} else
					ThirdCodeActivity.start(this, product.getPicUrl(), true, product);
			} else {
				Intent intent = new Intent();
				intent.setAction("com.welrarix.huipai.user.SERVICE");
				intent.putExtra("code", product.getPicUrl());
				intent.putExtra("id", product.getRank());
				intent.putExtra("history", true);
				// Stored only on this path, because only request 1 reads a result back into a
				// record.
				clickPosition = position;
				startActivityForResult(intent, 1);
			}
		} else {
			selectedIndex = -1;
			((RecordHistoryAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The long press is not consumed and selects nothing.
		return false;
	}
}
