/*
 * Keeps usage counts per key, loaded from a database, with the keys ranked by count from highest,
 * plus the preview size stored for this device model. set bumps a count and re-ranks, get reads a
 * key by rank, and saveData writes the counts back and closes the database.
 */
package com.welrarix.huipai.user.hoidcode;

import android.content.Context;
import android.os.Build;

import com.welrarix.huipai.user.database.DataBaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ThresholdPercent{
	
    private Map<Integer, Integer> percentMap;
    private List<Integer> keys;
	private DataBaseManager dbManage;
	
	/**
	 * size of Preview Size
	 */
	private int size = 220;
	
	public ThresholdPercent(Context context) {
		dbManage = new DataBaseManager(context);
		dbManage.initDB();
		dbManage.createThresholdTable();
		dbManage.createPreviewSizeTable();
		percentMap = dbManage.getData();
		// The stored size for Build.MODEL replaces the 220 default.
		size = dbManage.getPreviewSize(Build.MODEL);
		sort();
	}
	
	/**
	 * get Preview Size from database
	 */
	public int getPreviewSize(){
		return size;
	}
	
    public void saveData(){
		dbManage.update(percentMap);
    	dbManage.closeDB();
    }
	
	public int getSize(){
		return percentMap.size();
	}
	
	public void set(int i){
		int count = percentMap.get(i);
		count++;
		percentMap.put(i, count);
		sort();
	}
	
	public int get(int id){
		// id is a rank, not a key: with counts {10:3, 20:7}, get(0) returns 20.
		int index = keys.get(id);
		return index;
	}
	
	private void sort(){
	    ByValueComparator bvc =  new ByValueComparator(percentMap);
	    keys = new ArrayList<Integer>(percentMap.keySet());
	    Collections.sort(keys,bvc);
	}
	
	static class ByValueComparator  implements Comparator<Integer> {
	    private Map<Integer, Integer> baseMap;
	    public ByValueComparator(Map<Integer, Integer> baseMap) {
	        this.baseMap = baseMap;
	    }

	    @Override
	    public int compare(Integer a, Integer b) {
	 
	        // Sorts in descending order of count, and keys missing from the map compare equal.
	        // Collections.sort is stable, so equal counts keep their keySet order.
	        if (!baseMap.containsKey(a) || !baseMap.containsKey(b)) {
	            return 0;
	        }
	 
	        if (baseMap.get(a).intValue() < baseMap.get(b).intValue()) {
	            return 1;
	        } else if (baseMap.get(a).intValue() == baseMap.get(b).intValue()) {
	            return 0;
	        } else {
	            return -1;
	        }
	    }
	}
}
