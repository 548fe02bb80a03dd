/*
 * Single access point to the local database for saved records, third-party codes and cached web
 * entries. getInstance creates one instance on first use, which opens LocalDatabase and creates
 * the record table; the other methods either forward to LocalDatabase or build a SQL string and
 * pass it to one of its query methods. String values go through quote before they are placed
 * between single quotes.
 */
package com.welrarix.huipai.user;

import android.content.Context;

import com.welrarix.huipai.user.bean.PromoInfo;
import com.welrarix.huipai.user.dao.LocalDatabase;

import java.util.List;

public final class RecordDbManager {
	private LocalDatabase dbHelper;

	/**
	 * Order matters: the database is opened before createRecordTable runs on it.
	 */
	private RecordDbManager(Context context) {
		this.dbHelper = new LocalDatabase(context);
		this.dbHelper.open();
		this.dbHelper.createRecordTable();
	}

	// Doubles single quotes so the value can sit inside a quoted SQL literal.
	private static String quote(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public void saveCache(String jsonStr, String table) {
		this.dbHelper.updateThirdCodeSaveTime(jsonStr, table);
	}
	
	public void updateRecordCache(String jsonStr, String table) {
		this.dbHelper.updateRecordSaveTime(jsonStr, table);
	}

	public List getThirdCodeTwoList() {
		StringBuilder hql = new StringBuilder();
		hql.append("select * from ");
		hql.append("third_code_two order by save_time desc;");
		return this.dbHelper.queryThirdCodes(hql.toString(), 2);

	}
	
	/**
	 * The int id is appended as is; for example 7 gives select * from record_1 where _id=7 ;.
	 */
	public List getRecordById(int id) {
		StringBuilder hql = new StringBuilder();
		hql.append("select * from ");
		hql.append("record_1");
		hql.append(" where _id=");
		hql.append(id);
		hql.append(" ;");
		return this.dbHelper.queryRecords(hql.toString(), 0);
	}

	/**
	 * Picks one of four queries on record_1: a non-empty startTime adds a save_time range up to
	 * endTime, a non-zero recordType adds type=recordType, and rows come newest first. Every
	 * branch caps at 20 rows except the unfiltered one (empty startTime, type 0). endTime is read
	 * only with a non-empty startTime, and a null startTime throws. Example: type 3 with times a
	 * and b gives ... between 'a' and 'b' and type=3 order by save_time DESC limit 0, 20 ;.
	 */
	public List queryRecords(int recordType, String startTime,
			String endTime) {		
		StringBuilder hql = new StringBuilder();
		if (startTime.length() != 0 && recordType != 0) {
			hql.append("select * from ");
			hql.append("record_1");
			hql.append(" where ");
			hql.append("save_time");
			hql.append(" between '");
			hql.append(quote(startTime));
			hql.append("' and '");
			hql.append(quote(endTime));
			hql.append("' and ");
			hql.append("type");
			hql.append("=");
			hql.append(recordType);
			hql.append(" order by ");
			hql.append("save_time");
			hql.append(" DESC limit 0, 20 ;");
		} else if (startTime.length() != 0 && recordType == 0) {
			hql.append("select * from ");
			hql.append("record_1");
			hql.append(" where ");
			hql.append("save_time");
			hql.append(" between '");
			hql.append(quote(startTime));
			hql.append("' and '");
			hql.append(quote(endTime));
			hql.append("' order by ");
			hql.append("save_time");
			hql.append(" DESC limit 0, 20 ;");
		} else if (recordType == 0) {
			hql.append("select * from ");
			hql.append("record_1");
			hql.append(" order by ");
			hql.append("save_time");
			hql.append(" DESC ;");
		} else {
			hql.append("select * from ");
			hql.append("record_1");
			hql.append(" where ");
			hql.append("type");
			hql.append("=");
			hql.append(recordType);
			hql.append(" order by ");
			hql.append("save_time");
			hql.append(" DESC limit 0, 20 ;");
		}

		return this.dbHelper.queryRecords(hql.toString(), 0);
	}

	/**
	 * Creates the instance on the first call; it is built from the application context rather than
	 * the caller's, so it never holds on to an activity.
	 */
	public static RecordDbManager getInstance(Context context) {
		if(instance == null)
			instance = new RecordDbManager(context.getApplicationContext());
		return instance;
	}

	/**
	 * Matches the code column exactly and returns the first matching row, or null when none match.
	 */
	public PromoInfo getWebCache(String url) {
		StringBuilder hql = new StringBuilder();
		hql.append("select * from ");
		hql.append("web_cache");
		hql.append(" where ");
		hql.append("code");
		hql.append("='");
		hql.append(quote(url));
		hql.append("';");
		List list = this.dbHelper.queryWebCacheItems(hql.toString());
		if(list.size() > 0)
			return (PromoInfo)list.get(0);
		else
			return null;
	}

	public void deleteWebCache(final String pageUrl) {
		this.dbHelper.deleteWebCacheByCode(pageUrl);
	}
	
	public void deleteRecordById(final int recordId) {
		this.dbHelper.deleteThirdCodeById(recordId);
	}

	/**
	 * Same four filter cases as queryRecords, but with no ordering and no 20-row cap, so every
	 * matching row is returned in no set order.
	 */
	public List queryRecordList(int recordType, String startTime,
			String endTime) {
		StringBuilder hql = new StringBuilder();
		if (startTime.length() != 0 && recordType != 0) {
			hql.append("select * from ");
			hql.append("record_1");
			hql.append(" where ");
			hql.append("save_time");
			hql.append(" between '");
			hql.append(quote(startTime));
			hql.append("' and '");
			hql.append(quote(endTime));
			hql.append("' and ");
			hql.append("type");
			hql.append("=");
			hql.append(recordType);
			hql.append(" ;");
		} else if (startTime.length() != 0 && recordType == 0) {
			hql.append("select * from ");
			hql.append("record_1");
			hql.append(" where ");
			hql.append("save_time");
			hql.append(" between '");
			hql.append(quote(startTime));
			hql.append("' and '");
			hql.append(quote(endTime));
			hql.append("' ;");
		} else if (recordType == 0) {
			hql.append("select * from ");
			hql.append("record_1");
			hql.append(" ;");
		} else {
			hql.append("select * from ");
			hql.append("record_1");
			hql.append(" where ");
			hql.append("type");
			hql.append("=");
			hql.append(recordType);
			hql.append(" ;");
		}

		return this.dbHelper.queryRecords(hql.toString(), 0);
	}

	public void saveRecordToTable(ProductInfo record, String saveTime) {
		this.dbHelper.saveThirdCode(record, saveTime);
	}

	/**
	 * Counts rows whose cache_name equals url by loading them and taking the list size; any
	 * exception during the query yields 0.
	 */
	public int countWebCache(String url) {
		try {
			StringBuilder hql = new StringBuilder();
			hql.append("select * from ");
			hql.append("web_cache");
			hql.append(" where ");
			hql.append("cache_name");
			hql.append("='");
			hql.append(quote(url));
			hql.append("';");
			return this.dbHelper.queryWebCacheItems(hql.toString()).size();
		} catch (Exception e) {
			return 0;
		}
	}

	public void saveWebCache(PromoInfo cacheItem) {
		this.dbHelper.insertWebCacheItem(cacheItem);
	}

	public void saveCache(ProductInfo record, String tableName) {
		this.dbHelper.insertRecord(record, tableName);
	}

	public int getWebCacheCount(String path) {
		int count = 0;
		count = this.dbHelper.countRecordByCode(path);
		return count;
	}

	/**
	 * Empties the records, third-code and web-cache stores, in that order.
	 */
	public void clearAll() {
		this.dbHelper.clearRecords();
		this.dbHelper.clearThirdCode();
		this.dbHelper.clearWebCache();
	}

	public int updateCache(String path, String tableName) {
		return this.dbHelper.countThirdCodeByCodeMake(path, tableName);
	}

	/**
	 * Chooses the delete by shop id: "third_code" sends the rank through deleteRecordById above to
	 * deleteThirdCodeById, and any other value goes to LocalDatabase.deleteRecordById.
	 */
	public void saveRecordByType(ProductInfo record) {
		if ("third_code".equals(record.getShopId())) {
			deleteRecordById(record.getRank());
		} else {
			this.dbHelper.deleteRecordById(record.getRank());
		}
	}

	/**
	 * Writes the record's fields keyed by its rank; the selected flag is stored as the text "true"
	 * or "false".
	 */
	public void saveRecordFields(ProductInfo record) {
		this.dbHelper.updateRecord(record.getRank(), record.getModel(),
				record.getShopId(), record.getQuantity(), record.getSkuId(),
				record.getStockCount(), record.getSalePrice(),
				record.getUnit(), record.getRemark(),
				String.valueOf(record.isSelected()));
	}

	private static RecordDbManager instance;
}
