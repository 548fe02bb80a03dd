/*
 * Stores and queries the history of scanned codes through one DataBaseManager, created once per
 * process and bound to the application context. Each public method builds one SQL string or
 * parameterized query and passes it to the database manager, which does the reading and writing.
 * The tables used are record_1, third_code_two and web_cache. Paged listings return 20 rows at a
 * time, and the count and full-list methods apply the same filters with no limit.
 */
package com.welrarix.huipai.user;

import android.content.Context;

import com.welrarix.huipai.user.bean.WebCacheBean;
import com.welrarix.huipai.user.database.DataBaseManager;

import java.util.List;

/**
 * 扫二维码条码的记录管理类
 * 
 */
public class RecordManager {

	/**
	 * Created lazily by getInstance, with no locking.
	 */
	private static RecordManager instance; // 记录管理器单例
	private static final int MAX_COUNT = 20; // 最大条数
	private DataBaseManager dbManager; // 数据库管理器

	private static final String SQL_SELECT = "select * from ";
	private static final String SQL_SELECT_COUNT = "select count(*) from ";
	private static final String WHERE = " where ";
	private static final String BETWEEN = " between '";
	private static final String AND = "' and '";
	private static final String ORDERBY = " order by ";
	private static final String DESCLIMIT = " DESC limit ";

	/**
	 * 获得记录管理器实例
	 * 
	 * @param context
	 *            上下文
	 * @return 记录管理器实例
	 */
	public static RecordManager getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context rather than the caller's, so the singleton does not
			// keep an activity alive after it finishes.
			instance = new RecordManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 记录管理器构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	RecordManager(Context context) {
		// Opens the database and creates the record table before any query runs; only the record
		// table is created explicitly here.
		dbManager = new DataBaseManager(context);
		dbManager.initDB();
		dbManager.createRecordTable();
	}

	/**
	 * 分页获得扫码记录
	 * 
	 * @return 记录列表
	 */
	public List<ProductInfo> getRecords(int type, String startTime,
			String endTime, int index) {
		// An empty startTime drops the time filter, and type 0 drops the type filter. startTime
		// must not be null. BETWEEN includes both ends and compares save_time as text. Paging is
		// LIMIT index, 20, where index is a row offset: index 40 returns rows 41 to 60. Every
		// branch pages this way.
		StringBuilder sql = new StringBuilder();
		if (startTime.length()!=0 && type!=0) {
			sql.append("select * from record_1 where save_time between '");
			sql.append(startTime);
			sql.append("' and '");
			sql.append(endTime);
			sql.append("' and type=");
			sql.append(type);
			sql.append(" order by save_time DESC limit ");
			sql.append(index);
			sql.append(", ");
			sql.append(RecordManager.getMaxCount());
			sql.append(" ;");
		} else if (startTime.length()!=0 && type==0) {
			sql.append("select * from record_1 where save_time between '");
			sql.append(startTime);
			sql.append("' and '");
			sql.append(endTime);
			sql.append("' order by save_time DESC limit ");
			sql.append(index);
			sql.append(", ");
			sql.append(RecordManager.getMaxCount());
			sql.append(" ;");
		} else if (type!=0) {
			sql.append("select * from record_1 where type=");
			sql.append(type);
			sql.append(" order by save_time DESC limit ");
			sql.append(index);
			sql.append(", ");
			sql.append(RecordManager.getMaxCount());
			sql.append(" ;");
		} else {
			sql.append("select * from record_1 order by save_time DESC limit ");
			sql.append(index);
			sql.append(", ");
			sql.append(RecordManager.getMaxCount());
			sql.append(" ;");
		}
		List<ProductInfo> arrayList = dbManager.selectRecord(sql.toString());
		return arrayList;
	}
	
	public String getNewRecord(){
		// Picks the single newest row by save_time and returns it as the text that selectNewRecord
		// builds.
		return dbManager.selectNewRecord("select * from record_1 order by save_time DESC limit 1 ;");
	}

	/**
	 * 根据关键字获得扫码记录
	 * 
	 * @param keyword
	 *            关键字
	 * @return 记录列表
	 */
	public List<ProductInfo> getRecords(String keyword) {
		// Both LIKE placeholders are bound, so the keyword is not parsed as SQL, but % and _ in it
		// still act as wildcards; the keyword ab matches product cab or band abc. A null keyword
		// becomes the text null.
		String sql = "select * from record_1 where product like ? or band like ? order by save_time DESC ;";
		List<ProductInfo> searchList = dbManager.selectRecord(sql, new String[] {
				"%" + keyword + "%", "%" + keyword + "%" });
		return searchList;
	}

	public void deleteAllByProductName(String name) {
		// Removes every row whose product or band contains name, not only exact matches; an empty
		// name matches every row with a non-null product or band.
		String sql = "delete from record_1 where product like ? or band like ? ;";
		dbManager.deleteAllRecordByProcutName(sql, new String[] { "%" + name + "%",
				"%" + name + "%" });
	}
	
	public List<ProductInfo> getAllRecords(int type, String startTime, String endTime) {
		StringBuilder sql = new StringBuilder();
		// Applies the same filters as the paged getRecords but with no order and no limit, so
		// every matching row comes back.
		if (startTime.length()!=0 && type!=0) {
			sql.append("select * from record_1 where save_time between '");
			sql.append(startTime);
			sql.append("' and '");
			sql.append(endTime);
			sql.append("' and type=");
			sql.append(type);
			sql.append(" ;");
		} else if (startTime.length()!=0 && type==0) {
			sql.append("select * from record_1 where save_time between '");
			sql.append(startTime);
			sql.append("' and '");
			sql.append(endTime);
			sql.append("' ;");
		} else if (type!=0) {
			sql.append("select * from record_1 where type=");
			sql.append(type);
			sql.append(" ;");
		} else {
			sql.append("select * from record_1 ;");
		}
		List<ProductInfo> lists = dbManager.selectRecord(sql.toString());
		return lists;
	}
	
	public int getRecordsCount(int type, String startTime, String endTime) {
		StringBuilder sql = new StringBuilder();
		// Uses the same four filter cases as getRecords and getAllRecords, so a change to one
		// filter must be repeated in the other two or counts stop matching pages; a count of 45
		// means pages at offsets 0, 20 and 40.
		if (startTime.length()!=0 && type!=0) {
			sql.append("select count(*) from record_1 where save_time between '");
			sql.append(startTime);
			sql.append("' and '");
			sql.append(endTime);
			sql.append("' and type=");
			sql.append(type);
			sql.append(" ;");
		} else if (startTime.length()!=0 && type==0) {
			sql.append("select count(*) from record_1 where save_time between '");
			sql.append(startTime);
			sql.append("' and '");
			sql.append(endTime);
			sql.append("' ;");
		} else if (type!=0) {
			sql.append("select count(*) from record_1 where type=");
			sql.append(type);
			sql.append(" ;");
		} else {
			sql.append("select count(*) from record_1 ;");
		}
		return dbManager.getCount(sql.toString());
	}
	
	/**
	 * 删除单条扫码记录
	 * 
	 * @param info
	 *            记录内容
	 */
	public void delete(ProductInfo info) {
		// Rows whose band is third_code are removed from the third-code table by id; any other
		// band, null included, goes to the record table.
		if ("third_code".equals(info.getBand())) {
			deleteThirdCode(info.getId());
		} else {
			int id = info.getId();
			dbManager.deleteRecord(id);
		}
	}

	public boolean deleteAllRecord() {
		return dbManager.deleteAllRecord();
	}
	
	/**
	 * 插入扫码记录
	 * 
	 * @param info
	 *            记录内容
	 */
	public void insert(ProductInfo info) {
		dbManager.insertRecordData(info);
	}

	public int selectRecordNum(String id) {
		return dbManager.selectRecordNum(id);
	}

	public void updateRecordTime(String id, String time) {
		dbManager.updateRecordTime(id,time);
	}

	public void update(ProductInfo info) {
		// Writes every field back by id; the template flag is stored as its String.valueOf text.
		dbManager.updateRecordData(info.getId(), 
				info.getProduceName(), 
				info.getBand(), 
				info.getType(),
				info.getImageUrl(),
				info.getIsAttention(), 
				info.getCompaniesId(), 
				info.getCompanyName(), 
				info.getLogoUrl(),
				String.valueOf(info.getIsNewProductHtmlTemplate()));
	}

	public List<ProductInfo> getRecordByID(int id) {
		// Returns a list rather than one record; the list is empty when no row has that _id.
		String sql = "select * from record_1 where _id="+id+" ;";
		return dbManager.selectRecord(sql);
	}

	public ProductInfo getThirdCodeById(int id) {
		String sql = "select * from third_code_two where _id="+id+";";
		List<ProductInfo> lists = dbManager.selectThirdCode(sql, 1);
		// Returns the first matching row, or null when none exists.
		if (lists.size() > 0) {
			return lists.get(0);
		} else {
			return null;
		}
	}

	public void insertThirdCode(ProductInfo info, String time) {
		dbManager.insertThirdCode(info, time);
	}

	public void deleteThirdCode(ProductInfo info) {
		// Does nothing unless the band is third_code, unlike deleteThirdCode(int), which deletes
		// by id without checking.
		if ("third_code".equals(info.getBand())) {
			int id = info.getId();
			dbManager.deleteThirdCode(id);
		}
	}
	
	public void deleteThirdCode(int id) {
		dbManager.deleteThirdCode(id);
	}
	
	public int selectThirdCodeNum(String id, String type) {
		return dbManager.selectThirdCodeNum(id, type);
	}

	public void updateThirdCodeTime(String id, String time) {
		dbManager.updateThirdCodeTime(id,time);
	}

	public List<ProductInfo> getThirdCodeRecords() {
		String sql = "select * from third_code_two order by save_time desc;";
		List<ProductInfo> lists = dbManager.selectThirdCode(sql,2);
		return lists;
	}

	public WebCacheBean getCacheByCode(String codeId) {
		// 转义单引号，防止SQL注入
		String sql = "select * from web_cache where code='"+codeId.replace("'", "''")+"';";
		List<WebCacheBean> lists = dbManager.selectCacheTable(sql);
		if (lists.size()>0) {
			return lists.get(0);
		} else {
			return null;
		}
	}
	
	public int getRecordCountByCache(String codeId) {
		try {
			// 转义单引号，防止SQL注入
			String sql = "select * from web_cache where cache_name='"+codeId.replace("'", "''")+"';";
			List<WebCacheBean> lists = dbManager.selectCacheTable(sql);
			return lists.size();
		} catch(Exception e) {
			return 0;
		}
	}

	public void insertCache(WebCacheBean webCacheBean) {
		dbManager.insertCache(webCacheBean);
	}

	public void deleteCache(String cacheName) {
		dbManager.deleteCache(cacheName);
	}
	
	public void clear() {
		// Empties the record, third-code and cache tables in that order; an exception partway
		// through leaves the later tables untouched.
		dbManager.clearRecordTable();
		dbManager.clearThirdCodeTable();
		dbManager.clearCacheTable();
	}

	/**
	 * 获得最大记录数
	 * 
	 * @return 最大记录数
	 */
	public static int getMaxCount() {
		// The page size used by every paged getRecords query.
		return MAX_COUNT;
	}
}
