/*
 * Wraps one private SQLite database that every method reaches through the shared db field, so
 * initDB must run before anything else and closeDB ends its use. Opening creates any missing
 * tables and copies rows out of older record and third-code tables before dropping those tables.
 * The tables hold scan records, third-party code lookups, a web cache, push messages with a
 * per-company summary, a stored company and y id per user, lottery numbers with counts, and two
 * optional lookup tables for preview sizes and thresholds. Readers run SQL and map each cursor row
 * into a bean by the column-name constants of the nested classes. Writers often catch SQLException
 * and return quietly, so a failure shows up only as an empty result, a zero or false.
 */
package com.welrarix.huipai.user.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.welrarix.huipai.user.ProductInfo;
import com.welrarix.huipai.user.bean.CompaniesInformBean;
import com.welrarix.huipai.user.bean.PushInformBean;
import com.welrarix.huipai.user.bean.WebCacheBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataBaseManager {

    /**
     * File name given to openOrCreateDatabase; MODE_PRIVATE in initDB keeps the file readable only
     * by this app.
     */
    public static final String DB_NAME = "db_code";
    /**
     * Legacy record table names. createRecordTable copies their rows into DB_TABLE_RECORD through
     * upgradeOldRecords and drops each one afterwards, so they exist only until the first open
     * that migrates them.
     */
    public static final String DB_TABLE_RECORD_OLD = "record_list";
    public static final String DB_TABLE_RECORD_OLD1 = "record";
    public static final String DB_TABLE_RECORD_OLD2 = "record_new";
    /**
     * Current record table; every record method without a table argument reads or writes it.
     */
    public static final String DB_TABLE_RECORD = "record_1";
    public static final String DB_TABLE_CACHE = "web_cache";
    /**
     * Created only by createThresholdTable, which createTables does not call.
     */
    public static final String DB_TABLE_THRESHOLD = "threshold_list";

    /**
     * Older third-code table with every product column except price; createThirdCodeTable migrates
     * it with mode 1 and then drops it.
     */
    public static final String DB_TABLE_THIRDCODE_ONE = "third_code_one";
    /**
     * Current third-code table with the full column set, written by insertThirdCode and read
     * through selectThirdCode.
     */
    public static final String DB_TABLE_THIRDCODE_TWO = "third_code_two";
    /**
     * Oldest third-code table, holding only id, code and time. The same string is also the band
     * value that selectThirdCode sets on each product it builds.
     */
    public static final String DB_TABLE_THIRDCODE = "third_code";
    /**
     * Created only by createPreviewSizeTable, which createTables does not call.
     */
    public static final String DB_TABLE_PREVIEWSIZE = "preview_size";

    private static final String SQL_INSERT = "INSERT INTO ";

    private static final String DELETEFROM = "DELETE FROM ";

    private static final String SQL_PRIMARY_KEY = " INTEGER PRIMARY KEY AUTOINCREMENT, ";

    private static final String SQL_DOT = "','";

    private static final String SQL_WHERE = " WHERE ";

    /**
     * IF NOT EXISTS lets each create method run on every open without failing on a table that is
     * already there.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";

    /**
     * Push message table, keyed by user id and company id (e_id) in every query that reads or
     * changes it.
     */
    public static final String PUSH_INFORM = "push_inform";

    /**
     * Summary table with one row per user and company, holding the company's icon, name and latest
     * message.
     */
    public static final String YINGYE_AND_COMPANIES_LIST = "yac_list";
    /**
     * Table that yAcIdInsert keeps at one row per user, holding a company id and a y id.
     */
    public static final String YINGYE_AND_COMPANIES_ID = "yac_id";

    /**
     * Table of numbers per user, each with a count raised by insertLotteryTouZhu.
     */
    public static final String LOTTERY_TOU_ZHU = "lottery_number";

    /**
     * Set only after initDB has opened the file and run createTables; closeDB clears it.
     */
    private boolean dbOpen = false;

    /**
     * Handle shared by every query; stays null until initDB opens the database.
     */
    private SQLiteDatabase db = null;
    private Context context = null;

    public DataBaseManager(Context ctx) {
        // Stores the application context, whose lifetime is that of the process rather than that
        // of the component passed in.
        context = ctx.getApplicationContext();
    }

    /**
     * Opens or creates the file, then creates missing tables and migrates legacy ones. Any
     * exception is swallowed and leaves dbOpen false, so isDbOpen is the only sign of whether the
     * later methods have a usable handle.
     */
    public void initDB() {
        try {
            db = context.openOrCreateDatabase(DB_NAME,
                    Context.MODE_PRIVATE, null);

            createTables();

            dbOpen = true;

        } catch (Exception e) {
        }
    }

    public boolean isDbOpen() {
        return dbOpen;
    }

    /**
     * Closes only when there is a handle and the flag is set, then clears the flag, so a second
     * call does not close again.
     */
    public void closeDB() {
        if (db != null && dbOpen) {
            db.close();
        }

        dbOpen = false;
    }

    /**
     * Runs each create step in order; the record and third-code steps also migrate legacy tables.
     * The preview-size and threshold tables are not part of this set and need their own create
     * calls.
     */
    public void createTables() {
        createRecordTable();
        createPushTable();
        createYacBeanTable();
        createYacIdTable();
        createLotteryTouZhuTable();
        createThirdCodeTable();
        createCacheTable();
    }

    // Runs a count query and returns the value of its first column
    public int getCount(String sql) {
        // A null or empty query returns 0 without touching the database.
        if (sql == null || sql.length() == 0)
            return 0;

        Cursor cursor = db.rawQuery(sql, null);

        int count = 0;

        if (cursor != null) {
            // Expects one result row, as a count(*) query gives, and reads column 0 of it as an
            // int.
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Executes whatever statement the caller passes, unchanged; an SQLException is swallowed, so
     * the caller gets no sign of failure.
     */
    public void deleteAllSelected(String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException se) {
        }
    }

    /**
     * Nine columns: an autoincrement _id followed by the eight cache fields that insertCache and
     * selectCacheTable use in this order.
     */
    public void createCacheTable() {
        try {
            db.execSQL(SQL_CREATE_TABLE
                    + DB_TABLE_CACHE
                    + " (" + CacheTableItem.ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + CacheTableItem.CODE + " VARCHAR(20), "
                    + CacheTableItem.QUERY_TYPE + " VARCHAR(5), "
                    + CacheTableItem.COMPANY_ID + " VARCHAR(20), "
                    + CacheTableItem.PRODUCT_ID + " VARCHAR(20), "
                    + CacheTableItem.IS_SOURCE + " VARCHAR(1), "
                    + CacheTableItem.CACHE_PATH + " VARCHAR(100), "
                    + CacheTableItem.CACHE_NAME + " VARCHAR(50), "
                    + CacheTableItem.SOURCE_NAME + " VARCHAR(50))");
        } catch (Exception e) {
        }
    }

    /**
     * Column names of web_cache; both insertCache's column list and selectCacheTable's lookups are
     * built from them.
     */
    public static class CacheTableItem {
        public static final String ID = "_id";

        public static final String CODE = "code";

        public static final String QUERY_TYPE = "query_type";

        public static final String COMPANY_ID = "company_id";

        public static final String PRODUCT_ID = "product_id";

        public static final String IS_SOURCE = "is_source";

        public static final String CACHE_PATH = "cache_path";

        public static final String CACHE_NAME = "cache_name";

        public static final String SOURCE_NAME = "source_name";
    }

    public static class AdTableItem {
        public static final String AD_ID = "adid";
        public static final String BAND = "band";
        public static final String EID = "eid";
        public static final String ID = "_id";
        public static final String LINK = "link";
        public static final String LINK_NOTE = "link_note";
        public static final String NOTES = "notes";
        public static final String PRODUCT = "product";
        public static final String TITLE = "title";
        public static final String TYPE = "type";
        public static final String URL = "url";
    }

    /**
     * Inserts one cache row. The leading null in data fills _id so AUTOINCREMENT assigns it, and
     * the eight other values follow the column list below in order.
     */
    public void insertCache(WebCacheBean cache) {

        Object[] data = new Object[]{null, cache.getCode(),
                cache.getQueryType(), cache.getCompanyId(),
                cache.getProductId(), cache.getIsSource(),
                cache.getCachePath(), cache.getCacheName(),
                cache.getSourceName()};

        try {
            db.beginTransaction();
            String sql = "insert into " + DB_TABLE_CACHE
                    + " (" + CacheTableItem.ID + ","
                    + CacheTableItem.CODE + ","
                    + CacheTableItem.QUERY_TYPE + ","
                    + CacheTableItem.COMPANY_ID + ","
                    + CacheTableItem.PRODUCT_ID + ","
                    + CacheTableItem.IS_SOURCE + ","
                    + CacheTableItem.CACHE_PATH + ","
                    + CacheTableItem.CACHE_NAME + ","
                    + CacheTableItem.SOURCE_NAME + ") "
                    + "values (?,?,?,?,?,?,?,?,?)";

            db.execSQL(sql, data);
            db.setTransactionSuccessful();
        } catch (SQLException sqlE) {
            // When execSQL throws, ending the transaction without setTransactionSuccessful rolls
            // the insert back.
            db.endTransaction();
            return;
        }

        db.endTransaction();
    }

    /**
     * Maps each row of the caller's query to a WebCacheBean by column name, so the query must
     * return all eight cache columns; _id is not read. Returns null for a null or empty query and
     * an empty list when no row matches.
     */
    public List<WebCacheBean> selectCacheTable(String sql) {
        if (sql == null || sql.length() == 0)
            return null;
        List<WebCacheBean> list = new ArrayList<WebCacheBean>();
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                WebCacheBean cache = new WebCacheBean();
                String code = cursor.getString(cursor
                        .getColumnIndex(CacheTableItem.CODE));
                String queryType = cursor.getString(cursor
                        .getColumnIndex(CacheTableItem.QUERY_TYPE));
                String companyId = cursor.getString(cursor
                        .getColumnIndex(CacheTableItem.COMPANY_ID));
                String productId = cursor.getString(cursor
                        .getColumnIndex(CacheTableItem.PRODUCT_ID));
                String isSource = cursor.getString(cursor
                        .getColumnIndex(CacheTableItem.IS_SOURCE));
                String cachePath = cursor.getString(cursor
                        .getColumnIndex(CacheTableItem.CACHE_PATH));
                String cacheName = cursor.getString(cursor
                        .getColumnIndex(CacheTableItem.CACHE_NAME));
                String sourceName = cursor.getString(cursor
                        .getColumnIndex(CacheTableItem.SOURCE_NAME));

                cache.setCode(code);
                cache.setQueryType(queryType);
                cache.setCompanyId(companyId);
                cache.setProductId(productId);
                cache.setIsSource(isSource);
                cache.setCachePath(cachePath);
                cache.setCacheName(cacheName);
                cache.setSourceName(sourceName);

                list.add(cache);
            }

            // The cursor is closed in both branches, whether or not it held rows.
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Removes every cache row but keeps the table.
     */
    public void clearCacheTable() {
        try {
            db.execSQL("delete  from " + DB_TABLE_CACHE);
        } catch (SQLException se) {
        }
    }

    /**
     * Deletes every row with this code. String.valueOf turns a null code into the text "null",
     * which is then matched literally.
     */
    public void deleteCache(String code) {

        String sql = "delete" + " from " + DB_TABLE_CACHE + " where "
                + CacheTableItem.CODE + "=?";
        try {
            db.execSQL(sql, new Object[]{String.valueOf(code)});
        } catch (SQLException se) {
        }
    }


    /**
     * Creates third_code_two and, only if that succeeds, migrates the legacy tables into it; a
     * failed create returns before any migration, so no legacy table is dropped.
     */
    public void createThirdCodeTable() {
        try {
            db.execSQL(SQL_CREATE_TABLE
                    + DB_TABLE_THIRDCODE_TWO
                    + " (" + ThirdCodeTableItem.ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ThirdCodeTableItem.TIME + " VARCHAR(20), "
                    + ThirdCodeTableItem.CODE + " VARCHAR(200),"
                    + ThirdCodeTableItem.SAFE + " VARCHAR(20), "
                    + ThirdCodeTableItem.KNOWN + " VARCHAR(20), "
                    + ThirdCodeTableItem.IMGURL + " VARCHAR(200), "
                    + ThirdCodeTableItem.NAME + " VARCHAR(200), "
                    + ThirdCodeTableItem.NORM + " VARCHAR(20), "
                    + ThirdCodeTableItem.MAKE + " VARCHAR(20), "
                    + ThirdCodeTableItem.TYPE + " VARCHAR(20), "
                    + ThirdCodeTableItem.BOOKURL + " VARCHAR(200), "
                    + ThirdCodeTableItem.PRICE + " VARCHAR(20)"
                    + ") ");
        } catch (Exception e) {
            return;
        }

        // Move rows of older third-code tables into the current one
        if (tabbleIsExist(DB_TABLE_THIRDCODE)) {
            upgradeOldThirdCode(DB_TABLE_THIRDCODE, 0);
        }
        // The two checks are independent, so a database holding both legacy tables migrates each,
        // the oldest first.
        if (tabbleIsExist(DB_TABLE_THIRDCODE_ONE)) {
            upgradeOldThirdCode(DB_TABLE_THIRDCODE_ONE, 1);
        }

    }

    // mode: 0 - old table has only id, code and time; 1 - old table has everything but the price
    private void upgradeOldThirdCode(String table_name, int mode) {
        // Reads every row of the legacy table with the given mode, fills the fields that layout
        // lacks with empty strings, inserts each row into third_code_two, and drops the legacy
        // table.
        List<ProductInfo> recordList = selectThirdCode("select * from " + table_name + " ;", mode);
        for (int i = 0; i < recordList.size(); i++) {

            // Rows from the oldest table get an empty string for every product field. Their make
            // becomes "", so insertThirdCode deduplicates them on code plus that empty make.
            if (table_name.equals(DB_TABLE_THIRDCODE)) {
                recordList.get(i).setKnown("");
                recordList.get(i).setSafe("");
                recordList.get(i).setImageUrl("");
                recordList.get(i).setProduceName("");
                recordList.get(i).setCodeNorm("");
                recordList.get(i).setCodeMake("");
                recordList.get(i).setCodeType("");
                recordList.get(i).setBookName("");
            }
            // The newer legacy table lacks only price, which is set to an empty string.
            if (table_name.equals(DB_TABLE_THIRDCODE_ONE)) {
                recordList.get(i).setGoodsPrice("");
            }
            // An empty time makes insertThirdCode stamp the row with the current time rather than
            // the save_time read from the legacy table.
            insertThirdCode(recordList.get(i), "");
        }
        try {
            // Dropping the table makes the tabbleIsExist checks false on later opens; if the drop
            // fails the table stays and is migrated again on the next open.
            db.execSQL("DROP TABLE " + table_name);
        } catch (SQLException se) {
        }
    }

    /**
     * Column names of third_code_two and its legacy tables; TIME uses the same column name,
     * save_time, as the record table.
     */
    public static class ThirdCodeTableItem {
        public static final String ID = "_id";
        public static final String TIME = "save_time";
        public static final String CODE = "code";
        public static final String NAME = "name";
        public static final String IMGURL = "imgurl";
        public static final String BOOKURL = "bookurl";
        public static final String KNOWN = "known";
        public static final String SAFE = "safe";
        public static final String NORM = "norm";
        public static final String MAKE = "make";
        public static final String TYPE = "type";
        public static final String PRICE = "price";
    }

    /**
     * Writes one product into third_code_two and replaces any row with the same code and make. A
     * null or empty time is replaced by the current local time in yyyy-MM-dd HH:mm:ss form.
     */
    public void insertThirdCode(ProductInfo product, String time) {

        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (time == null || time.length() <= 0) {
            time = sDateFormat
                    .format(new Date(System.currentTimeMillis()));
        }

        // Twelve values for the twelve placeholders, in the order of the column list; the leading
        // null lets AUTOINCREMENT pick _id.
        Object[] data = new Object[]{null, time, product.getCode(),
                product.getSafe(), product.getKnown(), product.getImageUrl(),
                product.getProduceName(), product.getCodeNorm(),
                product.getCodeMake(), product.getCodeType(),
                product.getBookUrl(), product.getGoodsPrice()};

        try {

            // Deleting before inserting keeps at most one row per code and make pair. The delete
            // runs before the transaction begins, so a failed insert does not bring the old row
            // back.
            if (selectThirdCodeNum(product.getCode(), product.getCodeMake()) > 0) {
                deleteThirdCodeByCode(product.getCode(), product.getCodeMake());
            }


            db.beginTransaction();
            db.execSQL(SQL_INSERT
                            + DB_TABLE_THIRDCODE_TWO
                            + " ("
                            + ThirdCodeTableItem.ID + ","
                            + ThirdCodeTableItem.TIME + ","

                            + ThirdCodeTableItem.CODE + ","
                            + ThirdCodeTableItem.SAFE + ","
                            + ThirdCodeTableItem.KNOWN + ","
                            + ThirdCodeTableItem.IMGURL + ","
                            + ThirdCodeTableItem.NAME + ","
                            + ThirdCodeTableItem.NORM + ","
                            + ThirdCodeTableItem.MAKE + ","
                            + ThirdCodeTableItem.TYPE + ","
                            + ThirdCodeTableItem.BOOKURL + ","
                            + ThirdCodeTableItem.PRICE
                            + ") values (?,?,?,?,?,?,?,?,?,?,?,?)",
                    data);
            db.setTransactionSuccessful();
        } catch (SQLException sqlE) {
            // Ending without setTransactionSuccessful rolls back the insert; the method then
            // returns without any sign of failure.
            db.endTransaction();
            return;
        }
        db.endTransaction();

    }

    /**
     * The int id is turned into text for the bind argument. Returns the number of rows removed, or
     * 0 when an SQLException is caught.
     */
    public int deleteThirdCode(int id) {
        try {
            return db.delete(DB_TABLE_THIRDCODE_TWO, ThirdCodeTableItem.ID + "=?",
                    new String[]{id + ""});
        } catch (SQLException se) {
            se.printStackTrace();
        }
        return 0;
    }

    /**
     * Removes every row that matches both code and make, the same pair that insertThirdCode
     * deduplicates on.
     */
    public int deleteThirdCodeByCode(String code, String make) {
        try {
            return db.delete(DB_TABLE_THIRDCODE_TWO, ThirdCodeTableItem.CODE + "=? and "
                            + ThirdCodeTableItem.MAKE + "=?",
                    new String[]{code, make});
        } catch (SQLException se) {
            se.printStackTrace();
        }
        return 0;
    }

    /**
     * Counts rows matching code and make through bound arguments. The finally block closes the
     * cursor even on the early return, and 0 comes back when there is no row or an SQLException
     * occurs.
     */
    public int selectThirdCodeNum(String code, String make) {
        try {
            String[] where = {code, make};
            Cursor cursor = db.rawQuery("select count(*) from " + DB_TABLE_THIRDCODE_TWO + " where " + ThirdCodeTableItem.CODE + " = ? and " + ThirdCodeTableItem.MAKE + " = ?", where);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (SQLException se) {
            se.printStackTrace();
        }
        return 0;
    }

    // mode: 0 - only id, code and time; above 0 - also the product columns; above 1 - also the price
    public List<ProductInfo> selectThirdCode(String sql, int mode) {
        // A null or empty query gives null; a query with no matching rows gives an empty list.
        if (sql == null || sql.length() == 0)
            return null;

        List<ProductInfo> list = new ArrayList<ProductInfo>();
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ProductInfo product = new ProductInfo();
                // Every product this reader builds gets the band "third_code", whichever table the
                // query read.
                product.setBand(DB_TABLE_THIRDCODE);
                product.setId(cursor.getInt(cursor
                        .getColumnIndex(ThirdCodeTableItem.ID)));
                product.setCode(cursor.getString(cursor
                        .getColumnIndex(ThirdCodeTableItem.CODE)));

                product.setTime(cursor.getString(cursor
                        .getColumnIndex(ThirdCodeTableItem.TIME)));

                // Product columns are read only when mode is above 0, and price only when mode is
                // above 1, because older layouts lack them and a missing name makes getColumnIndex
                // return -1.
                if (mode > 0) {
                    product.setSafe(cursor.getString(cursor
                            .getColumnIndex(ThirdCodeTableItem.SAFE)));
                    product.setKnown(cursor.getString(cursor
                            .getColumnIndex(ThirdCodeTableItem.KNOWN)));
                    product.setImageUrl(cursor.getString(cursor
                            .getColumnIndex(ThirdCodeTableItem.IMGURL)));
                    product.setProduceName(cursor.getString(cursor
                            .getColumnIndex(ThirdCodeTableItem.NAME)));

                    product.setBookUrl(cursor.getString(cursor
                            .getColumnIndex(ThirdCodeTableItem.BOOKURL)));
                    product.setCodeNorm(cursor.getString(cursor
                            .getColumnIndex(ThirdCodeTableItem.NORM)));
                    product.setCodeMake(cursor.getString(cursor
                            .getColumnIndex(ThirdCodeTableItem.MAKE)));
                    product.setCodeType(cursor.getString(cursor
                            .getColumnIndex(ThirdCodeTableItem.TYPE)));

                    if (mode > 1) {
                        product.setGoodsPrice(cursor.getString(cursor
                                .getColumnIndex(ThirdCodeTableItem.PRICE)));
                    }
                }
                list.add(product);
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Removes every row of third_code_two but keeps the table.
     */
    public void clearThirdCodeTable() {
        try {
            db.execSQL("delete  from " + DB_TABLE_THIRDCODE_TWO);
        } catch (SQLException se) {
        }
    }

    /**
     * Sets save_time on every row with this code, whatever its make.
     */
    public void updateThirdCodeTime(String time, String code) {
        String[] updateSelectArgs = {time, code};
        try {
            db.execSQL("update " + DB_TABLE_THIRDCODE_TWO + " set "
                            + ThirdCodeTableItem.TIME + " = ? where "
                            + ThirdCodeTableItem.CODE + " = ?",
                    updateSelectArgs);
        } catch (SQLException se) {
            se.printStackTrace();
        }
    }

    /**
     * Creates record_1 with twelve columns in a fixed order, which insertRecordData's positional
     * VALUES list depends on. A failed create returns before migration. insertRecordData's rebuild
     * path calls this again after dropping a table.
     */
    public void createRecordTable() {
        try {
            db.execSQL(SQL_CREATE_TABLE
                    + DB_TABLE_RECORD
                    + " (" + RecordTableItem.ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + RecordTableItem.TIME + " VARCHAR(20), "
                    + RecordTableItem.CODE + " VARCHAR(20), "
                    + RecordTableItem.PRODUCT_NAME + " VARCHAR(60),"
                    + RecordTableItem.BAND + " VARCHAR(20),"
                    + RecordTableItem.TYPE + " INTEGER ,"
                    + RecordTableItem.PRODUCT_IMG_URL + " VARCHAR(100) ,"
                    + RecordTableItem.IS_ATTENTION + " VARCHAR(1) ,"
                    + RecordTableItem.COMPANIES_ID + " VARCHAR(20) ,"
                    + RecordTableItem.COMPANIES_NAME + " VARCHAR(50) ,"
                    + RecordTableItem.LOGO_URL + " VARCHAR(50) ,"
                    + RecordTableItem.Is_New_ProductHtmlTemplate + " VARCHAR(50))");
        } catch (SQLException se) {
            return;
        }

        // Move rows of older record tables into the current one
        if (tabbleIsExist(DB_TABLE_RECORD_OLD)) {
            // record_list is read with mode 2, which skips type and the image, attention and
            // company columns.
            upgradeOldRecords(DB_TABLE_RECORD_OLD, 2);
        }
        if (tabbleIsExist(DB_TABLE_RECORD_OLD1)) {
            // record is read with mode 1, which keeps type but skips the image, attention and
            // company columns.
            upgradeOldRecords(DB_TABLE_RECORD_OLD1, 1);
        }

        if (tabbleIsExist(DB_TABLE_RECORD_OLD2)) {
            // record_new is read with mode 3, which reads every column except logo_url;
            // upgradeOldRecords then sets that field empty.
            upgradeOldRecords(DB_TABLE_RECORD_OLD2, 3);
        }
    }

    /**
     * Removes every record row but keeps the table.
     */
    public void clearRecordTable() {
        try {
            db.execSQL("delete  from " + DB_TABLE_RECORD);
        } catch (SQLException se) {
        }
    }


    /**
     * A LIMIT 0 query returns no rows but still carries the table's column names, so
     * getColumnIndex can test for the column without reading data. Any error, such as a missing
     * table, yields false.
     */
    private boolean checkColumnExist(String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Writes into the current record table.
     */
    public void insertRecordData(ProductInfo product) {
        insertRecordData(product, DB_TABLE_RECORD);
    }

    /**
     * Inserts a record by position into tableName. Before that it adds the template column if the
     * table lacks it, and rebuilds the table when logo_url comes after that column, so the columns
     * line up with the VALUES list.
     */
    public void insertRecordData(ProductInfo product, String tableName) {

        // A non-empty time is bound as a value. Otherwise the SQL itself fills save_time with
        // SQLite's current UTC time moved forward by eight hours.
        boolean hasTime = product.getTime() != null && product.getTime().length() > 0;
        // Without a given time the row gets the current time of the database
        String strSql =
                SQL_INSERT + tableName
                        + " VALUES ("
                        + "null,"
                        + (hasTime ? "?," : "datetime('now','+8 hour'),")
                        + "?,?,?,?,?,?,?,?,?,?)";
        // The counts stay in step: with a time the SQL has 11 placeholders and strArgs gets 11
        // values, and without one the time slot is a SQL expression and both counts drop to 10.
        List<Object> strArgs = new ArrayList<Object>();
        if (hasTime) {
            strArgs.add(product.getTime());
        }
        // String.valueOf turns each null field into the text "null", so a missing value is stored
        // as that string instead of SQL NULL; type is added as it is.
        strArgs.add(String.valueOf(product.getCode()));
        strArgs.add(String.valueOf(product.getProduceName()));
        strArgs.add(String.valueOf(product.getBand()));
        strArgs.add(product.getType());
        strArgs.add(String.valueOf(product.getImageUrl()));
        strArgs.add(String.valueOf(product.getIsAttention()));
        strArgs.add(String.valueOf(product.getCompaniesId()));
        strArgs.add(String.valueOf(product.getCompanyName()));
        strArgs.add(String.valueOf(product.getLogoUrl()));
        strArgs.add(String.valueOf(product.getIsNewProductHtmlTemplate()));

        try {
            // A table created before the template column existed gets it appended here, before the
            // order check below reads the column positions.
            if (!checkColumnExist(tableName, RecordTableItem.Is_New_ProductHtmlTemplate)) {
                db.execSQL("alter table " + tableName + " add column " + RecordTableItem.Is_New_ProductHtmlTemplate + " VARCHAR(50)");
            }

            Cursor count = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (count != null) {
                count.moveToFirst();
                // Column positions come from a LIMIT 0 cursor, which needs no rows to report them.
                int columnIndex_LOGO_URL = (int) count.getColumnIndex(RecordTableItem.LOGO_URL);
                int columnIndex_Is_New_ProductHtmlTemplate = (int) count.getColumnIndex(RecordTableItem.Is_New_ProductHtmlTemplate);

                // A column added by ALTER TABLE ends up last; rebuild the table so the column order matches
                if (columnIndex_LOGO_URL > columnIndex_Is_New_ProductHtmlTemplate) {
                    // Cursor c is queried before the drop, and createRecordTable recreates
                    // record_1 with the current column order. Each row of c is then inserted again
                    // as an 11-value row in that order, with a failed row skipped.
                    String strSC = "SELECT * FROM " + tableName;
                    Cursor c = db.rawQuery(strSC, null);
                    if (c != null) {
                        int colCount = c.getCount();
                        System.out.println(colCount);
                    }
                    try {
                        db.execSQL("drop table " + tableName);
                        createRecordTable();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    while (c.moveToNext()) {
                        String str_SQL_INSERT =
                                SQL_INSERT + tableName
                                        + " VALUES ("
                                        + "null,"
                                        + "?,?,?,?,?,?,?,?,?,?,?"
                                        + ")";
                        Object[] rowArgs = {
                                String.valueOf(c.getString(c.getColumnIndex(RecordTableItem.TIME))),
                                String.valueOf(c.getString(c.getColumnIndex(RecordTableItem.CODE))),
                                String.valueOf(c.getString(c.getColumnIndex(RecordTableItem.PRODUCT_NAME))),
                                String.valueOf(c.getString(c.getColumnIndex(RecordTableItem.BAND))),
                                c.getInt(c.getColumnIndex(RecordTableItem.TYPE)),
                                String.valueOf(c.getString(c.getColumnIndex(RecordTableItem.PRODUCT_IMG_URL))),
                                String.valueOf(c.getString(c.getColumnIndex(RecordTableItem.IS_ATTENTION))),
                                String.valueOf(c.getString(c.getColumnIndex(RecordTableItem.COMPANIES_ID))),
                                String.valueOf(c.getString(c.getColumnIndex(RecordTableItem.COMPANIES_NAME))),
                                String.valueOf(c.getString(c.getColumnIndex(RecordTableItem.LOGO_URL))),
                                String.valueOf(c.getString(c.getColumnIndex(RecordTableItem.Is_New_ProductHtmlTemplate)))};
                        try {
                            db.execSQL(str_SQL_INSERT, rowArgs);
                        } catch (SQLException sqlex) {
                            sqlex.printStackTrace();
                        }
                    }

                    c.close();
                }

            }
            count.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Any record with the same code is deleted first, so record_1 keeps one row per code.
            // The count and delete always work on record_1, whatever tableName is.
            if (selectRecordNum(product.getCode()) > 0) {
                deleteRecordByCode(product.getCode());
            }


            // Only the insert sits inside the transaction; on an SQLException, ending it without
            // setTransactionSuccessful rolls the insert back and the method returns.
            db.beginTransaction();
            db.execSQL(strSql, strArgs.toArray());
            db.setTransactionSuccessful();
        } catch (SQLException sqlE) {
            db.endTransaction();
            sqlE.printStackTrace();
            return;
        }
        db.endTransaction();
    }

    /**
     * Column names of record_1 and its legacy tables; PRODUCT_NAME maps to the column named
     * "product".
     */
    public static class RecordTableItem {
        public static final String ID = "_id";
        public static final String TIME = "save_time";
        public static final String CODE = "code";
        public static final String PRODUCT_NAME = "product";
        public static final String PRODUCT_IMG_URL = "product_img_url";
        public static final String BAND = "band";
        public static final String TYPE = "type";
        public static final String IS_ATTENTION = "is_attention";
        public static final String COMPANIES_ID = "companies_id";
        public static final String COMPANIES_NAME = "companies_name";
        public static final String LOGO_URL = "logo_url";
        public static final String Is_New_ProductHtmlTemplate = "IsNewProductHtmlTemplate";
    }

    /**
     * Counts record_1 rows with this code through a bound argument; 0 when there is no row or on
     * an SQLException.
     */
    public int selectRecordNum(String code) {
        try {
            String[] where = {code};
            Cursor cursor = db.rawQuery("select count(*) from " + DB_TABLE_RECORD + " where " + RecordTableItem.CODE + " = ?", where);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (SQLException se) {
            se.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the code column of the first row of the caller's query, or "" when the query returns
     * no rows; the query has to select the code column.
     */
    public String selectNewRecord(String sql) {
        String result = "";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(RecordTableItem.CODE);
                result = cursor.getString(index);
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Removes every record with this code; returns the number of rows removed, or 0 after an
     * SQLException.
     */
    public int deleteRecordByCode(String code) {
        try {
            return db.delete(DB_TABLE_RECORD, RecordTableItem.CODE + "=?",
                    new String[]{code});
        } catch (SQLException se) {
            se.printStackTrace();
        }
        return 0;
    }

    /**
     * Sets save_time on every record with this code.
     */
    public void updateRecordTime(String time, String code) {
        String[] updateSelectArgs = {time, code};
        try {
            db.execSQL("update " + DB_TABLE_RECORD + " set "
                            + RecordTableItem.TIME + " = ? where "
                            + RecordTableItem.CODE + " = ?",
                    updateSelectArgs);
        } catch (SQLException se) {
            se.printStackTrace();
        }
    }

    /**
     * The int id is concatenated into the SQL; an SQLException is swallowed.
     */
    public void deleteRecord(int id) {
        String strSql = DELETEFROM + DB_TABLE_RECORD + SQL_WHERE
                + RecordTableItem.ID + "=" + id;
        try {
            db.execSQL(strSql);
        } catch (SQLException se) {
        }
    }

    /**
     * Runs the caller's statement with the caller's bind arguments; failures are ignored.
     */
    public void deleteAllRecordByProcutName(String sql, String[] where) {
        try {
            db.execSQL(sql, where);
        } catch (SQLException se) {
        }
    }

    /**
     * Rewrites every field except time and code of the record with this _id. type and id are
     * concatenated as numbers, and the other eight values are bound in order, each through
     * String.valueOf, so null becomes "null".
     */
    public void updateRecordData(int id, String productName, String band,
                                 int type, String companyImgUrl, String isAttention, String companiesId,
                                 String companiesName, String logoUrl, String Is_New_ProductHtmlTemplate) {

        String strSql = "UPDATE " + DB_TABLE_RECORD + " SET "
                + RecordTableItem.PRODUCT_NAME + "=?,"
                + RecordTableItem.BAND + "=?, " + RecordTableItem.TYPE
                + "=" + type + "," + RecordTableItem.PRODUCT_IMG_URL + "=?,"
                + RecordTableItem.IS_ATTENTION + "=? ,"
                + RecordTableItem.COMPANIES_ID + "=? ,"
                + RecordTableItem.COMPANIES_NAME + "=? ,"
                + RecordTableItem.LOGO_URL + "=? ,"
                + RecordTableItem.Is_New_ProductHtmlTemplate + "=? "
                + " WHERE " + RecordTableItem.ID + "=" + id;
        Object[] updateArgs = {String.valueOf(productName), String.valueOf(band),
                String.valueOf(companyImgUrl), String.valueOf(isAttention),
                String.valueOf(companiesId), String.valueOf(companiesName),
                String.valueOf(logoUrl), String.valueOf(Is_New_ProductHtmlTemplate)};
        try {
            db.execSQL(strSql, updateArgs);
        } catch (SQLException se) {
        }
    }

    /**
     * Sets is_attention on every record of the company, so all of its records change follow state
     * together.
     */
    public void updateRecordCompaniesIsAttetion(String companiesId,
                                                String isAttention) {
        ContentValues update = new ContentValues();
        update.put(RecordTableItem.IS_ATTENTION, isAttention);
        try {
            db.update(DB_TABLE_RECORD, update, RecordTableItem.COMPANIES_ID + "=?",
                    new String[]{companiesId});
        } catch (Exception e) {

        }
    }

    /**
     * Reads with no bind arguments and the current layout.
     */
    public List<ProductInfo> selectRecord(String sql) {
        return selectRecord(sql, null);
    }

    /**
     * Mode 0 reads every column of the current layout.
     */
    public List<ProductInfo> selectRecord(String sql, String[] args) {
        return selectRecord(sql, args, 0);
    }

    // mode: 0 - current table; 1 and 2 - older tables that lack some of the columns
    public List<ProductInfo> selectRecord(String sql, String[] args, int mode) {
        // A null or empty query gives null; a query with no rows gives an empty list.
        if (sql == null || sql.length() == 0)
            return null;

        List<ProductInfo> list = new ArrayList<ProductInfo>();
        Cursor cursor = db.rawQuery(sql, args);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                do {
                    ProductInfo product = new ProductInfo();
                    product.setId(cursor.getInt(cursor
                            .getColumnIndex(RecordTableItem.ID)));
                    product.setTime(cursor.getString(cursor
                            .getColumnIndex(RecordTableItem.TIME)));
                    product.setCode(cursor.getString(cursor
                            .getColumnIndex(RecordTableItem.CODE)));
                    product.setProduceName(cursor.getString(cursor
                            .getColumnIndex(RecordTableItem.PRODUCT_NAME)));
                    product.setBand(cursor.getString(cursor
                            .getColumnIndex(RecordTableItem.BAND)));

                    // When the template column is missing, getColumnIndex returns -1 and the read
                    // fails, so the catch sets false. Boolean.valueOf is true only for "true" in
                    // any letter case, so a stored "null" or "false" also gives false.
                    try {
                        product.setIsNewProductHtmlTemplate(Boolean.valueOf(cursor.getString(cursor
                                .getColumnIndex(RecordTableItem.Is_New_ProductHtmlTemplate))));
                    } catch (Exception mesga) {
                        product.setIsNewProductHtmlTemplate(false);
                    }

                    // Mode 2 layouts have no type column.
                    if (mode != 2)
                        product.setType(cursor.getInt(cursor
                                .getColumnIndex(RecordTableItem.TYPE)));
                    if (mode != 1 && mode != 2) {
                        product.setImageUrl(cursor.getString(cursor
                                .getColumnIndex(RecordTableItem.PRODUCT_IMG_URL)));
                        product.setIsAttention(cursor.getString(cursor
                                .getColumnIndex(RecordTableItem.IS_ATTENTION)));
                        product.setCompaniesId(cursor.getString(cursor
                                .getColumnIndex(RecordTableItem.COMPANIES_ID)));
                        product.setCompanyName(cursor.getString(cursor
                                .getColumnIndex(RecordTableItem.COMPANIES_NAME)));
                    }
                    // logo_url is read only for mode 0, so modes 1, 2 and 3 leave it unset.
                    if (mode == 0) {
                        product.setLogoUrl(cursor.getString(cursor
                                .getColumnIndex(RecordTableItem.LOGO_URL)));
                    }
                    list.add(product);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    // Companies of scanned records that are not followed yet
    public List<CompaniesInformBean> selectRecordSweepCodeCompanies() {
        List<CompaniesInformBean> list = new ArrayList<CompaniesInformBean>();
        try {

            // is_attention has text affinity, so the bare literal 0 is compared as the text "0".
            // GROUP BY on companies_id yields one row per company.
            String sqlWho = "SELECT * FROM " + DB_TABLE_RECORD
                    + " WHERE " + RecordTableItem.IS_ATTENTION
                    + "=0 GROUP BY " + RecordTableItem.COMPANIES_ID;
            Cursor cursor = db.rawQuery(sqlWho, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CompaniesInformBean nearCompany = new CompaniesInformBean();
                    String companiesID = cursor.getString(cursor
                            .getColumnIndex(RecordTableItem.COMPANIES_ID));
                    String companiesIcon = cursor.getString(cursor
                            .getColumnIndex(RecordTableItem.LOGO_URL));
                    String companiesName = cursor.getString(cursor
                            .getColumnIndex(RecordTableItem.COMPANIES_NAME));
                    String isAttention = cursor.getString(cursor
                            .getColumnIndex(RecordTableItem.IS_ATTENTION));
                    nearCompany.setcId(companiesID);
                    nearCompany.setcIconUrl(companiesIcon);
                    nearCompany.setcName(companiesName);
                    nearCompany.setIsAttentional(isAttention);
                    // Company id "0" marks records without a company, such as those
                    // upgradeOldRecords migrates from the two oldest tables, and these are left
                    // out of the list.
                    if (!companiesID.equals("0"))

                        list.add(nearCompany);
                }
                cursor.close();
            }
            return list;
        } catch (Exception e) {
            // An exception gives null, unlike the empty list returned when no company matches.
            return null;
        }
    }

    /**
     * Copies every row of a legacy record table into record_1, filling the fields that the old
     * layout lacks, then drops the old table.
     */
    private void upgradeOldRecords(String tableName, int mode) {
        List<ProductInfo> recordList = selectRecord("select * from " + tableName + " ;", null, mode);
        for (int i = 0; i < recordList.size(); i++) {
            // record_list rows get type 1, an empty company name, company id "0" and attention
            // "0".
            if (tableName.equals(DB_TABLE_RECORD_OLD)) {
                recordList.get(i).setType(1);
                recordList.get(i).setCompanyName("");
                recordList.get(i).setCompaniesId("0");
                recordList.get(i).setIsAttention("0");
            }
            // record rows already carry type, so only the company fields and attention are filled
            // in.
            if (tableName.equals(DB_TABLE_RECORD_OLD1)) {
                recordList.get(i).setCompanyName("");
                recordList.get(i).setCompaniesId("0");
                recordList.get(i).setIsAttention("0");
            }
            // No legacy layout that upgradeOldRecords reads supplies logo_url, so each migrated
            // row gets an empty one.
            recordList.get(i).setLogoUrl("");
            // The time read from the old row is kept, so insertRecordData binds it. Rows sharing a
            // code replace one another, so the last one read is kept.
            insertRecordData(recordList.get(i), DB_TABLE_RECORD);
        }
        try {
            // A failed drop is ignored, and the table is then migrated again on the next open.
            db.execSQL("DROP TABLE " + tableName);
        } catch (SQLException se) {
        }
    }

    /**
     * Looks up the trimmed name in sqlite_master. The name is placed inside quotes in the SQL, so
     * it must not contain a single quote. Null input or any error returns false.
     */
    public boolean tabbleIsExist(String tableName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        try {
            tableName = tableName.trim();
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='"
                    + tableName + "' ";

            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Creates preview_size and seeds it only when it has no rows, so rows that already exist are
     * not touched again when the table is reopened.
     */
    public void createPreviewSizeTable() {
        try {
            db.execSQL(SQL_CREATE_TABLE
                    + DB_TABLE_PREVIEWSIZE
                    + " (" + PreviewSizeTableItem.ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + PreviewSizeTableItem.MODEL + " VARCHAR(20),"
                    + PreviewSizeTableItem.SIZE + " INTEGER)");

            int previewCount = getCount("select count(*) from "
                    + DB_TABLE_PREVIEWSIZE);
            if (previewCount == 0) {
                initPreviewSizeTable();
            }
        } catch (SQLException se) {
        }
    }

    /**
     * Seeds thirteen model and size rows; getPreviewSize matches them by the exact model string.
     */
    private void initPreviewSizeTable() {
        insertPreviewSizeData("SM-N9008", 224);
        insertPreviewSizeData("HUAWEI G700-U00", 312);
        insertPreviewSizeData("GT-I9013", 280);
        insertPreviewSizeData("HUAWEI G750-T20", 200);
        insertPreviewSizeData("H60-L01", 160);
        insertPreviewSizeData("H30-U10", 232);
        insertPreviewSizeData("HM NOTE 1LTETD", 216);
        insertPreviewSizeData("A0001", 256);
        insertPreviewSizeData("GT-I9300", 176);
        insertPreviewSizeData("HUAWEI G750-T00", 128);
        insertPreviewSizeData("Nexus 5",240);
        insertPreviewSizeData("MI 2", 232);
        insertPreviewSizeData("SM-G7508Q",168);
    }

    /**
     * The size is concatenated as a number and the model is bound; a failed insert is ignored.
     */
    public void insertPreviewSizeData(String model, int size) {
        String strSql =
                SQL_INSERT + DB_TABLE_PREVIEWSIZE
                        + " VALUES ( "
                        + "null, "
                        + "?, "
                        + "" + size + " )";

        try {
            db.execSQL(strSql, new Object[]{String.valueOf(model)});
        } catch (SQLException se) {
        }

    }

    /**
     * Returns the size of the first row whose model matches exactly, or 160 when none does. A null
     * model is bound as the text "null".
     */
    public int getPreviewSize(String model) {
        Cursor c = db.rawQuery("select * from " + DB_TABLE_PREVIEWSIZE
                + " where model=?", new String[]{String.valueOf(model)});
        int size = 160;
        if (c != null) {
            if (c.moveToFirst()) {
                size = c.getInt(c.getColumnIndex(PreviewSizeTableItem.SIZE));
            }
            c.close();
        }
        return size;
    }

    /**
     * Column names of preview_size.
     */
    public static class PreviewSizeTableItem {
        public static final String ID = "_id";
        public static final String MODEL = "model";
        public static final String SIZE = "size";
    }

    /**
     * Creates the threshold table and seeds it only when it has no rows, the same pattern as
     * createPreviewSizeTable.
     */
    public void createThresholdTable() {
        try {
            db.execSQL(SQL_CREATE_TABLE
                    + DB_TABLE_THRESHOLD
                    + " (" + ThresholdTableItem.ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ThresholdTableItem.KEY + " INTEGER(1),"
                    + ThresholdTableItem.VALUE + " INTEGER(1))");

            int previewCount = getCount("select count(*) from "
                    + DB_TABLE_THRESHOLD);
            if (previewCount == 0) {
                initTable();
            }
        } catch (SQLException se) {

        }

    }

    /**
     * Seeds eleven rows through the int overload of insertRecordData: keys 90 to 100, each with a
     * different weight from 1 to 11.
     */
    private void initTable() {
        insertRecordData(97, 11);
        insertRecordData(90, 10);
        insertRecordData(94, 9);
        insertRecordData(99, 8);
        insertRecordData(92, 7);
        insertRecordData(96, 6);
        insertRecordData(91, 5);
        insertRecordData(98, 4);
        insertRecordData(93, 3);
        insertRecordData(95, 2);
        insertRecordData(100, 1);
    }

    // Inserts a threshold percent with its weight
    public void insertRecordData(int key, int value) {
        // Both numbers are concatenated into the SQL, and the null lets AUTOINCREMENT assign _id.
        // Calling it again with an existing key adds a second row rather than replacing the first.
        String strSql =
                SQL_INSERT + DB_TABLE_THRESHOLD
                        + " VALUES ( "
                        + "null, "
                        + key + ", "
                        + value + " )";
        try {
            db.execSQL(strSql);
        } catch (SQLException se) {
        }
    }

    /**
     * Maps each threshold_percent to its weights value. Rows arrive in descending weight order,
     * but a HashMap keeps no order, and a repeated key keeps the value of the last row read.
     * Returns null only when the cursor is null.
     */
    public Map<Integer, Integer> getData() {
        Cursor cursor = db.rawQuery("select " + ThresholdTableItem.KEY + ", " + ThresholdTableItem.VALUE
                + " from " + DB_TABLE_THRESHOLD + " order by " + ThresholdTableItem.VALUE + " desc ", null);

        if (cursor != null) {
            Map<Integer, Integer> data = new HashMap<>();
            if (cursor.moveToFirst()) {
                int k, v;

                do {
                    k = cursor.getInt(cursor.getColumnIndex(ThresholdTableItem.KEY));
                    v = cursor.getInt(cursor.getColumnIndex(ThresholdTableItem.VALUE));

                    data.put(k, v);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return data;
        }
        return null;
    }

    /**
     * One UPDATE per entry; a key with no row changes nothing, because no row is inserted. For
     * example, {95: 3} sets weights to 3 on the row whose key is 95.
     */
    public void update(Map<Integer, Integer> data) {
        for (Map.Entry<Integer, Integer> entry : data.entrySet()) {
            updateThresholdData(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Both numbers are concatenated into the statement; an SQLException is swallowed.
     */
    public void updateThresholdData(int key, int value) {
        String strSql = "UPDATE " + DB_TABLE_THRESHOLD + " SET "
                + ThresholdTableItem.VALUE + "=" + value
                + " WHERE " + ThresholdTableItem.KEY + "=" + key;
        try {
            db.execSQL(strSql);
        } catch (SQLException se) {
        }
    }

    /**
     * KEY is the threshold_percent column and VALUE is the weights column.
     */
    public static class ThresholdTableItem {
        public static final String ID = "_id";
        public static final String KEY = "threshold_percent";
        public static final String VALUE = "weights";
    }

    /**
     * True when the delete ran, even if the table was already empty; false after an SQLException.
     */
    public boolean deleteAllRecord() {
        try {
            db.execSQL(DELETEFROM + DB_TABLE_RECORD);
            return true;
        } catch (SQLException se) {
            return false;
        }
    }

    /**
     * msg_type and msg_flag are text columns, so the numbers written into them and compared
     * against them are handled as text through column affinity.
     */
    private void createPushTable() {
        try {
            db.execSQL(SQL_CREATE_TABLE
                    + PUSH_INFORM
                    + " (" +
                    PushBean.ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    PushBean.USER_ID + " INTEGER, " +
                    PushBean.E_ID + " VARCHAR(10), " +
                    PushBean.MSG_ID + " INTEGER , " +
                    PushBean.MSG_Y_ID + " INTEGER , " +
                    PushBean.E_ICON_URL + " VARCHAR(100) , " +
                    PushBean.MSG_TITLE + " VARCHAR(60) , " +
                    PushBean.MSG_CONTENT + " VARCHAR(500) , " +
                    PushBean.IMG_URL + " VARCHAR(200) , " +
                    PushBean.MSG_URL + " VARCHAR(100) , " +
                    PushBean.MSG_PUSH_TIME + " datetime , " +
                    PushBean.MSG_TYPE + " VARCHAR(1) , " +
                    PushBean.MSG_FLAG + " VARCHAR(1) )");

        } catch (SQLException se) {
        }
    }

    /**
     * Inserts every bean. When the last insert that did not throw succeeded, returns the highest
     * type-2 and then type-1 message id for the user of the first bean; otherwise returns an empty
     * list. The list must hold at least one bean, because its first element supplies the user id.
     */
    public List<String> pushInsert(List<PushInformBean> list) {
        int userId = list.get(0).getUserId();
        List<String> returnList = new ArrayList<>();
        ContentValues update;
        long count = -1;
        for (PushInformBean bean : list) {
            update = new ContentValues();
            update.put(PushBean.USER_ID, bean.getUserId());
            update.put(PushBean.E_ID, bean.getEnterpriseId());
            update.put(PushBean.MSG_ID, bean.getMsgId());
            update.put(PushBean.MSG_Y_ID, bean.getMsgYid());
            update.put(PushBean.E_ICON_URL, bean.getEnterpriseIconUrl());
            update.put(PushBean.MSG_TITLE, bean.getMsgTitle());
            update.put(PushBean.MSG_CONTENT, bean.getMsgContent());
            update.put(PushBean.IMG_URL, bean.getImgUrl());
            update.put(PushBean.MSG_URL, bean.getMsgUrl());
            update.put(PushBean.MSG_PUSH_TIME, bean.getMsgPushTime());
            update.put(PushBean.MSG_TYPE, bean.getMsgType());
            update.put(PushBean.MSG_FLAG, bean.getFlag());
            try {
                // db.insert reports failure as -1; the catch covers anything else it throws, which
                // leaves count unchanged.
                count = db.insert(PUSH_INFORM, PushBean.ID, update);
            } catch (Exception e) {
            }
        }
        if (count != -1) {
            String cMsgId = getMaxPushMsgId(String.valueOf(userId), false);
            String pMsgId = getMaxPushMsgId(String.valueOf(userId), true);
            returnList.add(cMsgId);
            returnList.add(pMsgId);
        }
        return returnList;

    }

    public List<PushInformBean> queryPushPage(int currentPage, int pageSize, String userId, String codeId) {
        // Pages start at 1. Page 3 with a size of 10 skips 20 rows and returns rows 21 to 30,
        // newest first.
        int startIndex = (currentPage - 1) * pageSize;
        List<PushInformBean> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + PUSH_INFORM + " WHERE " + PushBean.USER_ID + "=? and " + PushBean.E_ID + "=? order by " + PushBean.MSG_PUSH_TIME + " desc LIMIT ?,?",
                    new String[]{userId, codeId, "" + startIndex, "" + pageSize});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PushInformBean bean = new PushInformBean();
                    int Id = cursor.getInt(cursor.getColumnIndex(PushBean.ID));
                    int userid = cursor.getInt(cursor.getColumnIndex(PushBean.USER_ID));
                    String companyid = cursor.getString(cursor.getColumnIndex(PushBean.E_ID));
                    int companyMsgId = cursor.getInt(cursor.getColumnIndex(PushBean.MSG_ID));
                    int yId = cursor.getInt(cursor.getColumnIndex(PushBean.MSG_Y_ID));
                    String iconurl = cursor.getString(cursor.getColumnIndex(PushBean.E_ICON_URL));
                    String title = cursor.getString(cursor.getColumnIndex(PushBean.MSG_TITLE));
                    String msgContent = cursor.getString(cursor.getColumnIndex(PushBean.MSG_CONTENT));
                    String imgUrl = cursor.getString(cursor.getColumnIndex(PushBean.IMG_URL));
                    String msgUrl = cursor.getString(cursor.getColumnIndex((PushBean.MSG_URL)));
                    String msgTime = cursor.getString(cursor.getColumnIndex((PushBean.MSG_PUSH_TIME)));
                    String msgType = cursor.getString(cursor.getColumnIndex((PushBean.MSG_TYPE)));
                    String msgFlag = cursor.getString(cursor.getColumnIndex((PushBean.MSG_FLAG)));
                    bean.setId(Id);
                    bean.setUserId(userid);
                    bean.setEnterpriseId(companyid);
                    bean.setMsgId(companyMsgId);
                    bean.setMsgYid(yId);
                    bean.setEnterpriseIconUrl(iconurl);
                    bean.setMsgTitle(title);
                    bean.setMsgContent(msgContent);
                    bean.setImgUrl(imgUrl);
                    bean.setMsgUrl(msgUrl);
                    bean.setMsgPushTime(msgTime);
                    bean.setMsgType(msgType);
                    bean.setFlag(msgFlag);
                    list.add(bean);
                }
                cursor.close();
            }
            return list;
        } catch (Exception e) {
            // An exception gives null, unlike the empty list returned for a page past the end.
            return null;
        }
    }

    // Marks all messages of a company as read
    public void pushUpdate(String userId, String codeId) {
        ContentValues update = new ContentValues();
        // The integer 1 is stored as the text "1" through the column's text affinity.
        update.put(PushBean.MSG_FLAG, 1);

        try {
            db.update(PUSH_INFORM, update, PushBean.USER_ID + "=? and " + PushBean.E_ID + "=?", new String[]{userId, codeId});
        } catch (Exception e) {

        }
    }

    /**
     * Uses the same user and company filter as pushUpdate, so every message of that company is
     * marked; returns how many rows changed, or 0 on error.
     */
    public int pushUpdateSingle(String userId, String codeId) {
        ContentValues update = new ContentValues();
        update.put(PushBean.MSG_FLAG, 1);
        int count = 0;
        try {
            count = db.update(PUSH_INFORM, update, PushBean.USER_ID + "=? and " + PushBean.E_ID + "=? ", new String[]{userId, codeId});
        } catch (Exception e) {

        }
        return count;
    }

    // Number of messages of a company with the given flag
    public int queryPushCount(int userId, String type, String codeId) {
        // Counts matching ids by walking the cursor. type is bound as text and matched against
        // msg_flag; 0 on error.
        List<Integer> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT " + PushBean.ID + " FROM " + PUSH_INFORM + " where  " + PushBean.USER_ID + "=? and " + PushBean.E_ID + "=? and " + PushBean.MSG_FLAG + "=?",
                    new String[]{userId + "", codeId, type});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int userid = cursor.getInt(cursor.getColumnIndex(PushBean.ID));
                    list.add(userid);
                }
                cursor.close();
                return list.size();
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * True when the user has at least one message with flag 0 in any company; false when there is
     * none or on error.
     */
    public boolean queryUserNoReadInform(int userId) {
        List<Integer> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT " + PushBean.ID + " FROM " + PUSH_INFORM + " where  " + PushBean.USER_ID + "=? and " + PushBean.MSG_FLAG + "=0",
                    new String[]{userId + ""});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int userid = cursor.getInt(cursor.getColumnIndex(PushBean.ID));
                    list.add(userid);
                }
                cursor.close();
                return list.size() > 0;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Counts all messages of the user and company; 0 on error.
     */
    public Long getPushSumCount(String userId, String codeId) {
        long count = 0;
        try {
            String sql = "select count(*)from " + PUSH_INFORM + " where " + PushBean.USER_ID + "=? and " + PushBean.E_ID + "=?";
            Cursor cursor = db.rawQuery(sql, new String[]{userId, codeId});
            cursor.moveToFirst();
            count = cursor.getLong(0);
            cursor.close();
        } catch (Exception e) {

        }
        return count;
    }

    // Highest message id of type 1 (need == true) or type 2
    public String getMaxPushMsgId(String userId, boolean need) {
        // LIMIT 0,1 yields at most one row, so the loop sets msgId at most once and 0 remains when
        // the user has no message of that type.
        int msgId = 0;
        try {
            Cursor cursor;
            if (need) {
                cursor = db.rawQuery("SELECT " + PushBean.MSG_ID + " FROM " + PUSH_INFORM + " WHERE " + PushBean.USER_ID + "=? and " + PushBean.MSG_TYPE + "='1' order by " + PushBean.MSG_ID + " desc LIMIT 0,1", new String[]{userId});
            } else {
                cursor = db.rawQuery("SELECT " + PushBean.MSG_ID + " FROM " + PUSH_INFORM + " WHERE " + PushBean.USER_ID + "=? and " + PushBean.MSG_TYPE + "='2' order by " + PushBean.MSG_ID + " desc LIMIT 0,1", new String[]{userId});
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    msgId = cursor.getInt(cursor.getColumnIndex(PushBean.MSG_ID));
                }
                cursor.close();
            }
        } catch (Exception e) {
            // An error gives "0", the same as having no message.
            return "0";
        }
        return msgId + "";
    }

    /**
     * Deletes every message of the user and company; true when at least one row was removed.
     */
    public boolean clearData(String userId, String codeId) {
        int count = db.delete(PUSH_INFORM, PushBean.USER_ID + "=? and " + PushBean.E_ID + "=?", new String[]{userId, codeId});
        return count > 0;
    }

    /**
     * The bind array reorders the parameters to match the clause: user, then company, then message
     * id.
     */
    public boolean deletePush(String userId, String msgId, String codeId) {
        int count = db.delete(PUSH_INFORM, PushBean.USER_ID + "=? and " + PushBean.E_ID + "=? and " + PushBean.MSG_ID + "=?", new String[]{userId, codeId, msgId});
        return count > 0;
    }

    // A message of the company with an id below msgId
    public PushInformBean getPush(String userId, String msgId, String codeId) {
        PushInformBean bean = null;
        try {
            // msgId is bound as text. msg_id's INTEGER affinity makes the < comparison numeric, so
            // "10" counts as above "9". The nearest lower message is returned, or null when there
            // is none.
            Cursor cursor = db.rawQuery("SELECT * FROM " + PUSH_INFORM + " WHERE " + PushBean.USER_ID + "=? and " + PushBean.E_ID + "=? and " + PushBean.MSG_ID + " < ? order by " + PushBean.MSG_ID + " desc LIMIT 1",
                    new String[]{userId, codeId, msgId});
            if (cursor != null) {
                // Stays null when no lower message exists, so the method then returns null.
                PushInformBean pushBean = null;
                while (cursor.moveToNext()) {
                    pushBean = new PushInformBean();
                    int Id = cursor.getInt(cursor.getColumnIndex(PushBean.ID));
                    int userid = cursor.getInt(cursor.getColumnIndex(PushBean.USER_ID));
                    String companyid = cursor.getString(cursor.getColumnIndex(PushBean.E_ID));
                    int companyMsgId = cursor.getInt(cursor.getColumnIndex(PushBean.MSG_ID));
                    String iconurl = cursor.getString(cursor.getColumnIndex(PushBean.E_ICON_URL));
                    String title = cursor.getString(cursor.getColumnIndex(PushBean.MSG_TITLE));
                    String msgContent = cursor.getString(cursor.getColumnIndex(PushBean.MSG_CONTENT));
                    String imgUrl = cursor.getString(cursor.getColumnIndex(PushBean.IMG_URL));
                    String msgUrl = cursor.getString(cursor.getColumnIndex((PushBean.MSG_URL)));
                    String msgTime = cursor.getString(cursor.getColumnIndex((PushBean.MSG_PUSH_TIME)));
                    String msgType = cursor.getString(cursor.getColumnIndex((PushBean.MSG_TYPE)));
                    String msgFlag = cursor.getString(cursor.getColumnIndex((PushBean.MSG_FLAG)));
                    pushBean.setId(Id);
                    pushBean.setUserId(userid);
                    pushBean.setEnterpriseId(companyid);
                    pushBean.setMsgId(companyMsgId);
                    pushBean.setEnterpriseIconUrl(iconurl);
                    pushBean.setMsgTitle(title);
                    pushBean.setMsgContent(msgContent);
                    pushBean.setImgUrl(imgUrl);
                    pushBean.setMsgUrl(msgUrl);
                    pushBean.setMsgPushTime(msgTime);
                    pushBean.setMsgType(msgType);
                    pushBean.setFlag(msgFlag);
                }
                cursor.close();
                bean = pushBean;
            }
        } catch (Exception e) {

        }
        return bean;

    }

    /**
     * Creates the summary table: one row per user and company, with the company's icon and name
     * and its latest message time, title and content.
     */
    private void createYacBeanTable() {
        try {
            db.execSQL(SQL_CREATE_TABLE
                    + YINGYE_AND_COMPANIES_LIST
                    + " (" +
                    YacBean.ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    YacBean.USER_ID + " INTEGER, " +
                    YacBean.E_ID + " VARCHAR(10), " +
                    YacBean.E_ICON_URL + " VARCHAR(100) , " +
                    YacBean.E_NAME + " VARCHAR(50) , " +
                    YacBean.MSG_PUSH_TIME + " datetime , " +
                    YacBean.MSG_TITLE + " VARCHAR(60) , " +
                    YacBean.MSG_CONTENT + " VARCHAR(500) )");

        } catch (SQLException se) {
        }
    }

    /**
     * Upserts each company: an existing user and company row gets its icon, name and latest
     * message replaced, otherwise a new row is added. An element that throws is skipped.
     */
    public boolean yAcInsert(List<CompaniesInformBean> list) {
        ContentValues values;
        long count = -1;
        for (CompaniesInformBean companiesInformBean : list) {
            Long num = 0L;
            try {
                // Update the company row if it exists, insert it otherwise
                String sql = "select count(*)from " + YINGYE_AND_COMPANIES_LIST + " where " + YacBean.USER_ID + "=? and " + YacBean.E_ID + "=?";
                Cursor cursor = db.rawQuery(sql, new String[]{companiesInformBean.getUserId(), companiesInformBean.getcId()});
                cursor.moveToFirst();
                num = cursor.getLong(0);
                if(num>0){
                    values = new ContentValues();
                    values.put(YacBean.E_ICON_URL, companiesInformBean.getcIconUrl());
                    values.put(YacBean.E_NAME, companiesInformBean.getcName());
                    values.put(YacBean.MSG_PUSH_TIME, companiesInformBean.getcTime());
                    values.put(YacBean.MSG_TITLE, companiesInformBean.getcTitle());
                    values.put(YacBean.MSG_CONTENT, companiesInformBean.getcContent());
                    // update reports a row count rather than -1, so this branch counts as success.
                    count=db.update(YINGYE_AND_COMPANIES_LIST,values,YacBean.USER_ID + "=? and " + YacBean.E_ID + "=?",new String[]{companiesInformBean.getUserId(),companiesInformBean.getcId()});
                }else{
                    values = new ContentValues();
                    values.put(YacBean.USER_ID, companiesInformBean.getUserId());
                    values.put(YacBean.E_ID, companiesInformBean.getcId());
                    values.put(YacBean.E_ICON_URL, companiesInformBean.getcIconUrl());
                    values.put(YacBean.E_NAME, companiesInformBean.getcName());
                    values.put(YacBean.MSG_PUSH_TIME, companiesInformBean.getcTime());
                    values.put(YacBean.MSG_TITLE, companiesInformBean.getcTitle());
                    values.put(YacBean.MSG_CONTENT, companiesInformBean.getcContent());
                    count = db.insert(YINGYE_AND_COMPANIES_LIST, YacBean.ID, values);
                }
                cursor.close();
            } catch (Exception e) {
            }
        }
        // The result reflects only the last element handled without an exception; an empty list
        // gives false.
        return count != -1;
    }

    // Updates the latest message of an existing company row
    public boolean updateyAc(String userId, String companiesId,String msgTime,String msg_title,String msg_content) {
        // num1 first holds the count and then the update result; -1 marks both a missing row and
        // an error, and both give false.
        long num1 = -1;
        try {
            String sql = "select count(*)from " + YINGYE_AND_COMPANIES_LIST + " where " + YacBean.USER_ID + "=? and " + YacBean.E_ID + "=?";
            Cursor cursor = db.rawQuery(sql, new String[]{userId, companiesId});
            cursor.moveToFirst();
            num1 = cursor.getLong(0);
            cursor.close();
            if (num1 > 0) {
                ContentValues values = new ContentValues();
                values.put(YacBean.MSG_PUSH_TIME,msgTime);
                values.put(YacBean.MSG_TITLE,msg_title);
                values.put(YacBean.MSG_CONTENT,msg_content);
                num1 = db.update(YINGYE_AND_COMPANIES_LIST, values, YacBean.USER_ID + "=? and " + YacBean.E_ID + "=?", new String[]{userId, companiesId});
            } else {
                num1 = -1;
            }
        } catch (Exception e) {
            num1 = -1;
        }
        return num1 != -1;
    }

    /**
     * True only when a row existed and the delete ran; false when nothing matched or on error.
     */
    public boolean clearYac(String userId, String codeId) {
        long snum = -1;
        try {
            String sql = "select count(*)from " + YINGYE_AND_COMPANIES_LIST + " where " + YacBean.USER_ID + "=? and " + YacBean.E_ID + "=?";
            Cursor cursor = db.rawQuery(sql, new String[]{userId, codeId});
            cursor.moveToFirst();
            long num1 = cursor.getLong(0);
            cursor.close();
            if (num1 > 0) {
                snum = db.delete(YINGYE_AND_COMPANIES_LIST, YacBean.USER_ID + "=? and " + YacBean.E_ID + "=?", new String[]{userId, codeId});
            }
        } catch (Exception e) {
            snum = -1;
        }
        return snum != -1;
    }

    /**
     * Lists every company summary of the user; user_id is read as an int and stored back as a
     * string. null on error.
     */
    public List<CompaniesInformBean> queryYac(String userId) {
        List<CompaniesInformBean> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + YINGYE_AND_COMPANIES_LIST + " WHERE " + YacBean.USER_ID + "=? ",
                    new String[]{userId});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CompaniesInformBean bean = new CompaniesInformBean();
                    int Id = cursor.getInt(cursor.getColumnIndex(YacBean.ID));
                    int userid = cursor.getInt(cursor.getColumnIndex(YacBean.USER_ID));
                    String companyid = cursor.getString(cursor.getColumnIndex(YacBean.E_ID));
                    String iconurl = cursor.getString(cursor.getColumnIndex(YacBean.E_ICON_URL));
                    String name = cursor.getString(cursor.getColumnIndex(YacBean.E_NAME));
                    String msgTime = cursor.getString(cursor.getColumnIndex((YacBean.MSG_PUSH_TIME)));
                    String title = cursor.getString(cursor.getColumnIndex(YacBean.MSG_TITLE));
                    String content = cursor.getString(cursor.getColumnIndex(YacBean.MSG_CONTENT));
                    bean.setId(Id);
                    bean.setUserId(String.valueOf(userid));
                    bean.setcId(companyid);
                    bean.setcIconUrl(iconurl);
                    bean.setcName(name);
                    bean.setcTime(msgTime);
                    bean.setcTitle(title);
                    bean.setcContent(content);
                    list.add(bean);
                }
                cursor.close();
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    // Deletes the company row and its messages
    public boolean deleteYac(String userId, String codeId) {
        boolean dFlag = false;
        // Messages are cleared only when a company row was deleted, and the result does not depend
        // on whether any messages were removed.
        int count = db.delete(YINGYE_AND_COMPANIES_LIST, YacBean.USER_ID + "=? and " + YacBean.E_ID + "=? ", new String[]{userId, codeId});
        if (count > 0) {
            clearData(userId, codeId);
            dFlag = true;
        }
        return dFlag;
    }

    /**
     * Column names shared by yac_list and yac_id; the key column is "id", not the BaseColumns
     * "_id". Y_ID is used only by yac_id.
     */
    private final class YacBean implements BaseColumns {
        public static final String ID = "id";
        public static final String USER_ID = "user_id";
        public static final String E_ID = "e_id";
        public static final String Y_ID = "y_id";
        public static final String E_ICON_URL = "e_icon_url";
        public static final String E_NAME = "e_name";
        public static final String MSG_PUSH_TIME = "msg_time";
        public static final String MSG_TITLE = "msg_title";
        public static final String MSG_CONTENT = "msg_content";
    }

    /**
     * Column names of push_inform; its key column is also "id".
     */
    private final class PushBean implements BaseColumns {
        public static final String ID = "id";
        public static final String USER_ID = "user_id";
        public static final String E_ID = "e_id";
        public static final String MSG_ID = "msg_id";
        public static final String MSG_Y_ID = "msg_y_id";
        public static final String E_ICON_URL = "e_icon_url";
        public static final String MSG_TITLE = "msg_title";
        public static final String MSG_CONTENT = "msg_content";
        public static final String IMG_URL = "img_url";
        public static final String MSG_URL = "msg_url";
        public static final String MSG_PUSH_TIME = "msg_time";
        public static final String MSG_TYPE = "msg_type";
        public static final String MSG_FLAG = "msg_flag";

    }

    /**
     * Creates yac_id, holding a company id and a y id per user.
     */
    private void createYacIdTable() {
        try {
            db.execSQL(SQL_CREATE_TABLE
                    + YINGYE_AND_COMPANIES_ID
                    + " (" +
                    YacBean.ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    YacBean.USER_ID + " INTEGER, " +
                    YacBean.E_ID + " VARCHAR(10), " +
                    YacBean.Y_ID + " VARCHAR(10) )");
        } catch (SQLException se) {
        }
    }

    /**
     * Keeps a single row per user. When any row exists for the user, all of them are overwritten
     * with the new company id and y id; otherwise one row is inserted. If the count query throws,
     * aLong stays 0 and an insert follows.
     */
    public boolean yAcIdInsert(String userId, String companiesId, String yId) {
        ContentValues update;
        Long aLong = 0L;
        try {
            String sql = "select count(*)from " + YINGYE_AND_COMPANIES_ID + " where " + YacBean.USER_ID + "=?";
            Cursor cursor = db.rawQuery(sql, new String[]{userId});
            cursor.moveToFirst();
            aLong = cursor.getLong(0);
            cursor.close();

        } catch (Exception e) {

        }
        long num1;
        if (aLong > 0) {
            update = new ContentValues();
            update.put(YacBean.USER_ID, userId);
            update.put(YacBean.E_ID, companiesId);
            update.put(YacBean.Y_ID, yId);
            num1 = db.update(YINGYE_AND_COMPANIES_ID, update, YacBean.USER_ID + "=? ", new String[]{userId});
        } else {
            update = new ContentValues();
            update.put(YacBean.USER_ID, userId);
            update.put(YacBean.E_ID, companiesId);
            update.put(YacBean.Y_ID, yId);
            num1 = db.insert(YINGYE_AND_COMPANIES_ID, YacBean.ID, update);
        }
        return num1 != -1;
    }

    // Returns the stored company id and y id, "0" where missing
    public List<String> getMaxCYmsgId(String userId) {
        List<String> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + YINGYE_AND_COMPANIES_ID + " WHERE " + YacBean.USER_ID + "=?", new String[]{userId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex(YacBean.E_ID)));
                    list.add(cursor.getString(cursor.getColumnIndex(YacBean.Y_ID)));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is padded to two entries: no row gives ["0", "0"], one row gives [e_id, y_id],
        // and further rows add further pairs.
        if (list.size() != 0) {
            if (list.size() == 1) {
                list.add("0");
            }
        } else {
            list.add("0");
            list.add("0");
        }
        return list;
    }

    /**
     * Creates the table of numbers, each stored as text with an integer count per user.
     */
    private void createLotteryTouZhuTable() {

        try {
            db.execSQL(SQL_CREATE_TABLE
                    + LOTTERY_TOU_ZHU
                    + " (" +
                    LotteryTouZhu.ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    LotteryTouZhu.USER_ID + " INTEGER, " +
                    LotteryTouZhu.NUMBER + " VARCHAR(10), " +
                    LotteryTouZhu.COUNT + " INTEGER )");

        } catch (SQLException se) {
        }
    }

    public boolean insertLotteryTouZhu(String number, String userId) {
        long count = -1;
        try {
            // Raise the count of a known number, otherwise add it with count 1
            int number_int = 0;
            // Here count is the column name. The loop keeps the value of the last matching row.
            Cursor cursor1 = db.rawQuery("select count from " + LOTTERY_TOU_ZHU + " where " + LotteryTouZhu.USER_ID + "=? and " + LotteryTouZhu.NUMBER + "=?", new String[]{userId, number});
            if (cursor1 != null) {
                while (cursor1.moveToNext()) {
                    number_int = cursor1.getInt(cursor1.getColumnIndex(LotteryTouZhu.COUNT));
                }
            }
            // A stored count of 3 becomes 4 on every row of that user and number. No row, or a
            // stored count of 0, inserts a new row with count 1.
            if (number_int >= 1) {
                ContentValues values = new ContentValues();
                values.put(LotteryTouZhu.COUNT, number_int + 1);
                count = db.update(LOTTERY_TOU_ZHU, values, LotteryTouZhu.USER_ID + "=? and " + LotteryTouZhu.NUMBER + "=?", new String[]{userId, number});
            } else {
                ContentValues values = new ContentValues();
                values.put(LotteryTouZhu.USER_ID, userId);
                values.put(LotteryTouZhu.NUMBER, number);
                values.put(LotteryTouZhu.COUNT, 1);
                count = db.insert(LOTTERY_TOU_ZHU, LotteryTouZhu.ID, values);
            }
            cursor1.close();
        } catch (Exception e) {
        }
        // update reports a row count and insert reports -1 on failure, so false means a failed
        // insert or an exception before either call.
        return count != -1;
    }

    /**
     * Each inner list is [number, count as text] for one row of the user; null on error.
     */
    public List<List<String>> queryLotteryTouZhuNumber(String userId) {
        List<List<String>> list = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + LOTTERY_TOU_ZHU + " WHERE " + LotteryTouZhu.USER_ID + "=? ", new String[]{userId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    List<String> listChild = new ArrayList<>();
                    String number = cursor.getString(cursor.getColumnIndex(LotteryTouZhu.NUMBER));
                    int count = cursor.getInt(cursor.getColumnIndex(LotteryTouZhu.COUNT));
                    listChild.add(number);
                    listChild.add(String.valueOf(count));
                    list.add(listChild);
                }
                cursor.close();
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when at least one row for the user and number was removed.
     */
    public boolean deleteLotteryTouZhu(String userId, String number) {
        int count = db.delete(LOTTERY_TOU_ZHU, LotteryTouZhu.USER_ID + "=? and " + LotteryTouZhu.NUMBER + "=? ", new String[]{userId, number});
        return count > 0;
    }

    /**
     * Removes every number of the user; true when at least one row was removed.
     */
    public boolean clearLotteryTouZhu(String userId) {
        int count = db.delete(LOTTERY_TOU_ZHU, LotteryTouZhu.USER_ID + "=? ", new String[]{userId});
        return count > 0;
    }

    /**
     * Column names of lottery_number; its key column is "id".
     */
    private final class LotteryTouZhu implements BaseColumns {
        public static final String ID = "id";
        public static final String USER_ID = "user_id";
        public static final String NUMBER = "number";
        public static final String COUNT = "count";
    }
}
