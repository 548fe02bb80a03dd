/*
 * Loads weights from LocalDatabase into a map, keeps its keys in a list sorted by descending
 * weight, and reads a stored value for the current Build.MODEL. saveCodes writes the map back and
 * closes the store, so it must be the last call on an instance.
 */
package com.welrarix.huipai.user.hoidcode;

import android.content.Context;
import android.os.Build;

import com.welrarix.huipai.user.dao.LocalDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HoidCodeManager {

	private Map valueMap;
    private List sortedKeys;
	private LocalDatabase store;
	/**
	 * Default only; the constructor overwrites it with the value stored for this device model.
	 */
	private int deviceValue = 220;

	public HoidCodeManager(Context context) {
	    store = new LocalDatabase(context);
	    store.open();
		store.createThresholdTable();
		store.createPreviewSizeTable();
		valueMap = store.queryThresholds();
		deviceValue = store.queryPreviewSize(Build.MODEL);
		// 按权重从大到小排序
		ValueComparator temp=new ValueComparator(valueMap);
		sortedKeys = new ArrayList(valueMap.keySet());
	    Collections.sort(sortedKeys, temp);
	}

	public final void saveCodes() {
		store.updateThresholdWeights(valueMap);
		store.close();
	}
}
