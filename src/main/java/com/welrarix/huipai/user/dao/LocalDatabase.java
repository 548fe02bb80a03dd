/*
 * Wraps one on-device SQLite database holding record_1 rows, third code rows, push messages,
 * per-user enterprise lists and ids, lottery number tallies, web cache entries and two seeded
 * lookup tables. open() must run first: it opens the file, creates the tables, and copies rows
 * from older record and third code tables into record_1 and third_code_two before dropping the old
 * tables. Every other method goes through the database field that open() sets. Each table has its
 * own insert, query, update and delete methods that map columns onto bean fields, often under
 * unrelated setter names, so a reader and its matching writer must change together. Many methods
 * swallow SQL errors and report failure as false, 0, null or an empty list.
 */
package com.welrarix.huipai.user.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.welrarix.huipai.user.ProductInfo;
import com.welrarix.huipai.user.bean.GoodsDetailBean;
import com.welrarix.huipai.user.bean.PromoInfo;
import com.welrarix.huipai.user.bean.RecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LocalDatabase {
    /**
     * Application context, so this helper does not keep a shorter-lived context such as an
     * activity alive.
     */
    private Context context;
    /**
     * Null until open() opens the file; methods dereference it without a null check, so any call
     * before open() fails, or falls into that method's error fallback.
     */
    private SQLiteDatabase database = null;
    /**
     * Becomes true only when open() runs to its end; close() checks it so a handle is closed only
     * after a full open.
     */
    private boolean opened = false;

    public LocalDatabase(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * typeOne true looks at msg_type '1' and false at '2'; returns the highest msg_id for the user as
     * text, "0" when there is no row or the query fails
     */
    private String queryLatestMsgId(String userId, boolean typeOne) {
        Cursor rawQuery;
        int msgId = 0;
        try {
            if (typeOne) {
                // Descending order with LIMIT 0,1 yields at most the single largest msg_id, so the
                // loop below runs zero or one time. Example: stored ids 5, 9 and 7 give "9".
                rawQuery = this.database.rawQuery("SELECT msg_id FROM push_inform WHERE user_id=? and msg_type='1' order by msg_id desc LIMIT 0,1", new String[]{userId});
            } else {
                rawQuery = this.database.rawQuery("SELECT msg_id FROM push_inform WHERE user_id=? and msg_type='2' order by msg_id desc LIMIT 0,1", new String[]{userId});
            }
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    msgId = rawQuery.getInt(rawQuery.getColumnIndex("msg_id"));
                }
                rawQuery.close();
            }
            // msgId stays 0 when the user has no message of that type, so the text "0" then means
            // no message, the same as a failed query.
            return String.valueOf(msgId);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Creates threshold_list and seeds eleven percent and weight pairs only when the table is
     * empty, so repeated calls never duplicate them. open() does not call this, so callers run it
     * themselves after open(); SQL errors are ignored.
     */
    public final void createThresholdTable() {
        try {
            this.database.execSQL(new StringBuilder("CREATE TABLE IF NOT EXISTS threshold_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, threshold_percent INTEGER(1),weights INTEGER(1))").toString());
            // The count check is what keeps the seeding idempotent; rows changed by
            // updateThresholdWeights are never reset by a later call.
            if (queryCount("select count(*) from threshold_list") == 0) {
                // Each call adds one row; across the seed rows the weights 11 down to 1 are each
                // used once.
                insertThreshold(97, 11);
                insertThreshold(90, 10);
                insertThreshold(94, 9);
                insertThreshold(99, 8);
                insertThreshold(92, 7);
                insertThreshold(96, 6);
                insertThreshold(91, 5);
                insertThreshold(98, 4);
                insertThreshold(93, 3);
                insertThreshold(95, 2);
                insertThreshold(100, 1);
            }
        } catch (SQLException e) {
        }
    }

    /**
     * The two ints are concatenated into the statement; the null first value lets AUTOINCREMENT
     * assign _id.
     */
    private void insertThreshold(int percent, int weight) {
        try {
            this.database.execSQL(new StringBuilder("INSERT INTO threshold_list VALUES ( null, ").append(percent).append(", ").append(weight).append(" )").toString());
        } catch (SQLException e) {
        }
    }

    /**
     * Returns a map from threshold_percent to weights: empty when the table has no rows, null only
     * when the cursor is null. A HashMap does not keep the weights desc order of the query, so
     * callers must sort if they need it. If two rows share a percent, the later row read, which
     * has the lower weight, wins.
     */
    public final Map queryThresholds() {
        // Not inside a try block, so a missing table, for example when createThresholdTable was
        // never called, throws to the caller.
        Cursor rawQuery = this.database.rawQuery("select threshold_percent, weights from threshold_list order by weights desc ", null);
        if (rawQuery == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        if (rawQuery.moveToFirst()) {
            do {
                hashMap.put(Integer.valueOf(rawQuery.getInt(rawQuery.getColumnIndex("threshold_percent"))), Integer.valueOf(rawQuery.getInt(rawQuery.getColumnIndex("weights"))));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        return hashMap;
    }

    /**
     * Keys are percents and values are weights, and both must be Integer. Each entry updates every
     * row with that percent, and a failed statement is skipped without stopping the rest. Example:
     * {95=12} sets weights to 12 on the row seeded as 95 with weight 2.
     */
    public final void updateThresholdWeights(Map map) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            try {
                this.database.execSQL(new StringBuilder("UPDATE threshold_list SET weights=").append(((Integer) entry.getValue()).intValue()).append(" WHERE threshold_percent=").append(((Integer) entry.getKey()).intValue()).toString());
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Same pattern as createThresholdTable: creates preview_size and seeds thirteen model and size
     * rows only when the table is empty; open() does not call it.
     */
    public final void createPreviewSizeTable() {
        try {
            this.database.execSQL(new StringBuilder("CREATE TABLE IF NOT EXISTS preview_size (_id INTEGER PRIMARY KEY AUTOINCREMENT, model VARCHAR(20),size INTEGER)").toString());
            if (queryCount("select count(*) from preview_size") == 0) {
                insertPreviewSize("SM-N9008", 224);
                insertPreviewSize("HUAWEI G700-U00", 312);
                insertPreviewSize("GT-I9013", 280);
                insertPreviewSize("HUAWEI G750-T20", 200);
                insertPreviewSize("H60-L01", 160);
                insertPreviewSize("H30-U10", 232);
                insertPreviewSize("HM NOTE 1LTETD", 216);
                insertPreviewSize("A0001", 256);
                insertPreviewSize("GT-I9300", 176);
                insertPreviewSize("HUAWEI G750-T00", 128);
                insertPreviewSize("Nexus 5", 240);
                insertPreviewSize("MI 2", 232);
                insertPreviewSize("SM-G7508Q", 168);
            }
        } catch (SQLException e) {
        }
    }

    /**
     * The model is placed inside single quotes by string concatenation and the null first value
     * lets AUTOINCREMENT assign _id; errors are ignored.
     */
    private void insertPreviewSize(String model, int size) {
        try {
            this.database.execSQL(new StringBuilder("INSERT INTO preview_size VALUES ( null, '").append(model).append("', ").append(size).append(" )").toString());
        } catch (SQLException e) {
        }
    }

    /**
     * Looks up the size for an exact model string and returns 160 when there is no match or the
     * cursor is null. With several rows for one model, the first row read is used. A null model
     * binds as the text "null".
     */
    public final int queryPreviewSize(String model) {
        Cursor rawQuery = this.database.rawQuery("select * from preview_size where model=?", new String[]{String.valueOf(model)});
        int size = 160;
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                size = rawQuery.getInt(rawQuery.getColumnIndex("size"));
            }
            rawQuery.close();
        }
        return size;
    }

    /**
     * Returns one page of up to ten messages for a user and enterprise, newest msg_time first: an
     * empty list when there are none, null when the query fails. Columns go into GoodsDetailBean
     * under unrelated setter names, the same mapping savePushInforms writes back: id to maxCount,
     * user_id to minCount, e_id to title, msg_id to startPrice, msg_y_id to endPrice.
     */
    public final List queryPushInformPage(int page, String userId, String enterpriseId) {
        // Pages start at 1 and hold ten rows: page 3 gives offset 20, so rows 21 to 30 in msg_time
        // order come back.
        int offset = (page - 1) * 10;
        ArrayList arrayList = new ArrayList();
        try {
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM push_inform WHERE user_id=? and e_id=? order by msg_time desc LIMIT ?,?", new String[]{userId, enterpriseId, String.valueOf(offset), String.valueOf(10)});
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    GoodsDetailBean goodsDetailBean = new GoodsDetailBean();
                    int rowId = rawQuery.getInt(rawQuery.getColumnIndex("id"));
                    int rowUserId = rawQuery.getInt(rawQuery.getColumnIndex("user_id"));
                    String rowEnterpriseId = rawQuery.getString(rawQuery.getColumnIndex("e_id"));
                    int msgId = rawQuery.getInt(rawQuery.getColumnIndex("msg_id"));
                    int msgYId = rawQuery.getInt(rawQuery.getColumnIndex("msg_y_id"));
                    String enterpriseIconUrl = rawQuery.getString(rawQuery.getColumnIndex("e_icon_url"));
                    String msgTitle = rawQuery.getString(rawQuery.getColumnIndex("msg_title"));
                    String msgContent = rawQuery.getString(rawQuery.getColumnIndex("msg_content"));
                    String imgUrl = rawQuery.getString(rawQuery.getColumnIndex("img_url"));
                    String msgUrl = rawQuery.getString(rawQuery.getColumnIndex("msg_url"));
                    String msgTime = rawQuery.getString(rawQuery.getColumnIndex("msg_time"));
                    String msgType = rawQuery.getString(rawQuery.getColumnIndex("msg_type"));
                    String msgFlag = rawQuery.getString(rawQuery.getColumnIndex("msg_flag"));
                    goodsDetailBean.setMaxCount(Integer.valueOf(rowId));
                    goodsDetailBean.setMinCount(Integer.valueOf(rowUserId));
                    goodsDetailBean.setTitle(rowEnterpriseId);
                    goodsDetailBean.setStartPrice(Integer.valueOf(msgId));
                    goodsDetailBean.setEndPrice(Integer.valueOf(msgYId));
                    // The text columns follow: e_icon_url to imageUrl, msg_title to linkUrl,
                    // msg_content to desc, img_url to category, msg_url to brand, msg_time to
                    // model, msg_type to color and msg_flag to size.
                    goodsDetailBean.setImageUrl(enterpriseIconUrl);
                    goodsDetailBean.setLinkUrl(msgTitle);
                    goodsDetailBean.setDesc(msgContent);
                    goodsDetailBean.setCategory(imgUrl);
                    goodsDetailBean.setBrand(msgUrl);
                    goodsDetailBean.setModel(msgTime);
                    goodsDetailBean.setColor(msgType);
                    goodsDetailBean.setSize(msgFlag);
                    arrayList.add(goodsDetailBean);
                }
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes the message matching user, enterprise and msg_id. Returns true only when at least
     * one row went away; exceptions are not caught here.
     */
    public final boolean deletePushInform(String userId, String msgId, String enterpriseId) {
        return this.database.delete("push_inform", "user_id=? and e_id=? and msg_id=?", new String[]{userId, enterpriseId, msgId}) > 0;
    }

    /**
     * Finds the message just before beforeMsgId for the pair: the one with the largest msg_id
     * strictly below it. Because msg_id has INTEGER affinity, the bound text is compared as a
     * number, so "10" sorts after "9". Example: stored ids 3, 7 and 12 with beforeMsgId "12"
     * return the row with id 7.
     */
    public final GoodsDetailBean queryPreviousMsg(String userId, String beforeMsgId, String enterpriseId) {
        try {
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM push_inform WHERE user_id=? and e_id=? and msg_id < ? order by msg_id desc LIMIT 1", new String[]{userId, enterpriseId, beforeMsgId});
            if (rawQuery != null) {
                // Stays null when the cursor has no row, which is how "no earlier message" reaches
                // the caller; a failed query also returns null.
                GoodsDetailBean goodsDetailBean = null;
                while (rawQuery.moveToNext()) {
                    goodsDetailBean = new GoodsDetailBean();
                    int rowId = rawQuery.getInt(rawQuery.getColumnIndex("id"));
                    int rowUserId = rawQuery.getInt(rawQuery.getColumnIndex("user_id"));
                    String rowEnterpriseId = rawQuery.getString(rawQuery.getColumnIndex("e_id"));
                    int msgId = rawQuery.getInt(rawQuery.getColumnIndex("msg_id"));
                    String enterpriseIconUrl = rawQuery.getString(rawQuery.getColumnIndex("e_icon_url"));
                    String msgTitle = rawQuery.getString(rawQuery.getColumnIndex("msg_title"));
                    String msgContent = rawQuery.getString(rawQuery.getColumnIndex("msg_content"));
                    String imgUrl = rawQuery.getString(rawQuery.getColumnIndex("img_url"));
                    String msgUrl = rawQuery.getString(rawQuery.getColumnIndex("msg_url"));
                    String msgTime = rawQuery.getString(rawQuery.getColumnIndex("msg_time"));
                    String msgType = rawQuery.getString(rawQuery.getColumnIndex("msg_type"));
                    String msgFlag = rawQuery.getString(rawQuery.getColumnIndex("msg_flag"));
                    // Same column mapping as queryPushInformPage, except that msg_y_id is not read
                    // here, so endPrice is not set.
                    goodsDetailBean.setMaxCount(Integer.valueOf(rowId));
                    goodsDetailBean.setMinCount(Integer.valueOf(rowUserId));
                    goodsDetailBean.setTitle(rowEnterpriseId);
                    goodsDetailBean.setStartPrice(Integer.valueOf(msgId));
                    goodsDetailBean.setImageUrl(enterpriseIconUrl);
                    goodsDetailBean.setLinkUrl(msgTitle);
                    goodsDetailBean.setDesc(msgContent);
                    goodsDetailBean.setCategory(imgUrl);
                    goodsDetailBean.setBrand(msgUrl);
                    goodsDetailBean.setModel(msgTime);
                    goodsDetailBean.setColor(msgType);
                    goodsDetailBean.setSize(msgFlag);
                }
                rawQuery.close();
                return goodsDetailBean;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes every message for the user and enterprise; deleteYacEntry calls it when a list entry
     * is removed. Exceptions reach the caller.
     */
    public final boolean deletePushInformByUserEid(String userId, String enterpriseId) {
        return this.database.delete("push_inform", "user_id=? and e_id=?", new String[]{userId, enterpriseId}) > 0;
    }

    /**
     * Counts the pair's messages whose msg_flag equals the given text by collecting their ids and
     * taking the list size. msg_flag has text affinity, so rows flagged by markPushRead hold "1"
     * and match msgFlag "1". A failed query, or any error while reading, gives 0.
     */
    public final int countPushInform(int userId, String msgFlag, String enterpriseId) {
        Cursor query;
        int count = 0;
        ArrayList arrayList = new ArrayList();
        try {
            query = this.database.rawQuery("SELECT id FROM push_inform where  user_id=? and e_id=? and msg_flag=?", new String[]{String.valueOf(userId), enterpriseId, msgFlag});
        } catch (Exception e) {
            query = null;
        }
        try {
            if (query != null) {
                while (query.moveToNext()) {
                    arrayList.add(Integer.valueOf(query.getInt(query.getColumnIndex("id"))));
                }
                count = arrayList.size();
                query.close();
            }
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    public final Long countPushInformLong(String userId, String enterpriseId) {
        try {
            // count(*) always yields exactly one row, so column 0 of the first row holds the
            // total; any error returns 0 as a Long.
            Cursor query = this.database.rawQuery("select count(*)from push_inform where user_id=? and e_id=?", new String[]{userId, enterpriseId});
            query.moveToFirst();
            Long count = Long.valueOf(query.getLong(0));
            query.close();
            return count;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Inserts each bean as one push_inform row using the reverse of the read mapping. If the final
     * insert succeeded, it returns the user's newest msg_id of type '2' and then of type '1';
     * otherwise it returns an empty list. The user for those lookups comes from the first bean
     * only, so the list must not be empty.
     */
    public final List savePushInforms(List list) {
        long lastRowId;
        int userId = ((GoodsDetailBean) list.get(0)).getMinCount();
        Iterator it = list.iterator();
        long rowId = -1;
        while (true) {
            lastRowId = rowId;
            if (!it.hasNext()) {
                break;
            }
            GoodsDetailBean goodsDetailBean = (GoodsDetailBean) it.next();
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", goodsDetailBean.getMinCount());
            contentValues.put("e_id", goodsDetailBean.getTitle());
            contentValues.put("msg_id", goodsDetailBean.getStartPrice());
            contentValues.put("msg_y_id", goodsDetailBean.getEndPrice());
            contentValues.put("e_icon_url", goodsDetailBean.getImageUrl());
            contentValues.put("msg_title", goodsDetailBean.getLinkUrl());
            contentValues.put("msg_content", goodsDetailBean.getDesc());
            contentValues.put("img_url", goodsDetailBean.getCategory());
            contentValues.put("msg_url", goodsDetailBean.getBrand());
            contentValues.put("msg_time", goodsDetailBean.getModel());
            contentValues.put("msg_type", goodsDetailBean.getColor());
            contentValues.put("msg_flag", goodsDetailBean.getSize());
            try {
                // insert returns -1 on failure instead of throwing, so lastRowId ends up holding the
                // result of the last insert
                rowId = this.database.insert("push_inform", "id", contentValues);
            } catch (Exception e) {
                // A thrown insert keeps the previous result instead of marking failure, so only a
                // final insert that returns -1 without throwing empties the result.
                rowId = lastRowId;
            }
        }
        ArrayList arrayList = new ArrayList();
        // Example: inserts returning 4, 5 and -1 leave lastRowId at -1 and give an empty list; 4,
        // 5 and 6 give two ids, type '2' first, each "0" when the user has no message of that
        // type.
        if (lastRowId != -1) {
            String typeTwoMsgId = queryLatestMsgId(String.valueOf(userId), false);
            String typeOneMsgId = queryLatestMsgId(String.valueOf(userId), true);
            arrayList.add(typeTwoMsgId);
            arrayList.add(typeOneMsgId);
        }
        return arrayList;
    }

    /**
     * Each RecordBean becomes one yac_list row keyed by user and enterprise: an existing pair is
     * updated in place, a new one is inserted. Fields map name to user_id, code to e_id,
     * description to e_icon_url, image to e_name, status to msg_time, link to msg_title and time
     * to msg_content, and queryYacList reverses this.
     */
    public final boolean saveYacList(List list) {
        long result = -1;
        for (RecordBean recordBean : (List<RecordBean>) list) {
            try {
                // The count for the pair picks update or insert, so a pair never gets a second row
                // through this method.
                Cursor rawQuery = this.database.rawQuery("select count(*)from yac_list where user_id=? and e_id=?", new String[]{recordBean.getName(), recordBean.getCode()});
                rawQuery.moveToFirst();
                Long count = Long.valueOf(rawQuery.getLong(0));
                if (count.longValue() > 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("e_icon_url", recordBean.getDescription());
                    contentValues.put("e_name", recordBean.getImage());
                    contentValues.put("msg_time", recordBean.getStatus());
                    contentValues.put("msg_title", recordBean.getLink());
                    contentValues.put("msg_content", recordBean.getTime());
                    // An update leaves user_id and e_id as they are and returns the number of rows
                    // changed, which is never -1.
                    result = this.database.update("yac_list", contentValues, "user_id=? and e_id=?", new String[]{recordBean.getName(), recordBean.getCode()});
                } else {
                    ContentValues insertValues = new ContentValues();
                    insertValues.put("user_id", recordBean.getName());
                    insertValues.put("e_id", recordBean.getCode());
                    insertValues.put("e_icon_url", recordBean.getDescription());
                    insertValues.put("e_name", recordBean.getImage());
                    insertValues.put("msg_time", recordBean.getStatus());
                    insertValues.put("msg_title", recordBean.getLink());
                    insertValues.put("msg_content", recordBean.getTime());
                    result = this.database.insert("yac_list", "id", insertValues);
                }
                rawQuery.close();
            } catch (Exception e) {
            }
        }
        // Only the last write that completed decides the result: an update returns its row count,
        // an insert its row id or -1. An empty list, or a list whose records all throw, returns
        // false.
        return result != -1;
    }

    /**
     * Reads every yac_list row of the user into RecordBeans: the row id goes into type and user_id
     * comes back as text in name. Returns an empty list for no rows and null when the query fails.
     */
    public final List queryYacList(String userId) {
        ArrayList arrayList = new ArrayList();
        try {
            Cursor query = this.database.rawQuery("SELECT * FROM yac_list WHERE user_id=? ", new String[]{userId});
            if (query != null) {
                while (query.moveToNext()) {
                    RecordBean recordBean = new RecordBean();
                    int rowId = query.getInt(query.getColumnIndex("id"));
                    int rowUserId = query.getInt(query.getColumnIndex("user_id"));
                    String enterpriseId = query.getString(query.getColumnIndex("e_id"));
                    String enterpriseIconUrl = query.getString(query.getColumnIndex("e_icon_url"));
                    String enterpriseName = query.getString(query.getColumnIndex("e_name"));
                    String msgTime = query.getString(query.getColumnIndex("msg_time"));
                    String msgTitle = query.getString(query.getColumnIndex("msg_title"));
                    String msgContent = query.getString(query.getColumnIndex("msg_content"));
                    recordBean.setType(rowId);
                    recordBean.setName(String.valueOf(rowUserId));
                    recordBean.setCode(enterpriseId);
                    recordBean.setDescription(enterpriseIconUrl);
                    recordBean.setImage(enterpriseName);
                    recordBean.setStatus(msgTime);
                    recordBean.setLink(msgTitle);
                    recordBean.setTime(msgContent);
                    arrayList.add(recordBean);
                }
                query.close();
            }
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removing the list entry also removes the pair's push messages, but only when a list row
     * actually existed. Exceptions from either delete reach the caller.
     */
    public final boolean deleteYacEntry(String userId, String enterpriseId) {
        boolean deleted = false;
        if (this.database.delete("yac_list", "user_id=? and e_id=? ", new String[]{userId, enterpriseId}) > 0) {
            deletePushInformByUserEid(userId, enterpriseId);
            deleted = true;
        }
        return deleted;
    }

    /**
     * Checks for the pair first. delete never returns -1, so the result is true exactly when a
     * matching row existed and nothing threw. Unlike deleteYacEntry, the push messages are kept.
     */
    public final boolean deleteYacListEntry(String userId, String enterpriseId) {
        long result;
        try {
            Cursor rawQuery = this.database.rawQuery("select count(*)from yac_list where user_id=? and e_id=?", new String[]{userId, enterpriseId});
            rawQuery.moveToFirst();
            long count = rawQuery.getLong(0);
            rawQuery.close();
            if (count > 0) {
                result = this.database.delete("yac_list", "user_id=? and e_id=?", new String[]{userId, enterpriseId});
            } else {
                result = -1;
            }
        } catch (Exception e) {
            result = -1;
        }
        return result != -1;
    }

    /**
     * Overwrites only the time, title and content of an existing entry; a missing pair returns
     * false instead of inserting. Returns true when the row existed and the update did not throw.
     */
    public final boolean updateYacList(String userId, String enterpriseId, String msgTime, String msgTitle, String msgContent) {
        long result;
        try {
            Cursor rawQuery = this.database.rawQuery("select count(*)from yac_list where user_id=? and e_id=?", new String[]{userId, enterpriseId});
            rawQuery.moveToFirst();
            long count = rawQuery.getLong(0);
            rawQuery.close();
            if (count > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("msg_time", msgTime);
                contentValues.put("msg_title", msgTitle);
                contentValues.put("msg_content", msgContent);
                result = this.database.update("yac_list", contentValues, "user_id=? and e_id=?", new String[]{userId, enterpriseId});
            } else {
                result = -1;
            }
        } catch (Exception e) {
            result = -1;
        }
        return result != -1;
    }

    /**
     * Keyed by user only: if any row exists for the user, all of that user's rows are overwritten
     * with the new e_id and y_id; otherwise one row is inserted. A failed count leaves count at 0
     * and takes the insert path. The update and insert are outside the try, so their exceptions
     * reach the caller.
     */
    public final boolean saveYacId(String userId, String enterpriseId, String yId) {
        long result;
        long count = 0;
        try {
            Cursor rawQuery = this.database.rawQuery("select count(*)from yac_id where user_id=?", new String[]{userId});
            rawQuery.moveToFirst();
            count = rawQuery.getLong(0);
            rawQuery.close();
        } catch (Exception e) {
        }
        if (count > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", userId);
            contentValues.put("e_id", enterpriseId);
            contentValues.put("y_id", yId);
            // The WHERE clause matches user_id alone, so the enterprise of earlier rows is
            // replaced too.
            result = this.database.update("yac_id", contentValues, "user_id=? ", new String[]{userId});
        } else {
            ContentValues insertValues = new ContentValues();
            insertValues.put("user_id", userId);
            insertValues.put("e_id", enterpriseId);
            insertValues.put("y_id", yId);
            result = this.database.insert("yac_id", "id", insertValues);
        }
        return result != -1;
    }

    /**
     * Returns a flat list of e_id and y_id pairs for the user, in cursor order, padded so that at
     * least two entries exist. Example: no rows give ["0", "0"]; one row with e_id "8" and y_id
     * "3" gives ["8", "3"]. Errors are printed and the padding still applies.
     */
    public final List queryYacIds(String userId) {
        ArrayList arrayList = new ArrayList();
        try {
            Cursor query = this.database.rawQuery("SELECT * FROM yac_id WHERE user_id=?", new String[]{userId});
            if (query != null) {
                while (query.moveToNext()) {
                    arrayList.add(query.getString(query.getColumnIndex("e_id")));
                    arrayList.add(query.getString(query.getColumnIndex("y_id")));
                }
                query.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers can read indexes 0 and 1 without a size check because of this padding.
        if (arrayList.size() == 0) {
            arrayList.add("0");
            arrayList.add("0");
        } else if (arrayList.size() == 1) {
            arrayList.add("0");
        }
        return arrayList;
    }

    /**
     * Flags every message of the pair as read by setting msg_flag to 1, which the column's text
     * affinity stores as "1". Failures are ignored.
     */
    public final void markPushRead(String userId, String enterpriseId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_flag", (Integer) 1);
        try {
            this.database.update("push_inform", contentValues, "user_id=? and e_id=?", new String[]{userId, enterpriseId});
        } catch (Exception e) {
        }
    }

    /**
     * Same update as markPushRead, but returns the number of rows changed, or 0 on failure. Rows
     * already read count too, because the WHERE clause does not check the flag.
     */
    public final int markPushReadCount(String userId, String enterpriseId) {
        Object count;
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_flag", (Integer) 1);
        try {
            count = Integer.valueOf(this.database.update("push_inform", contentValues, "user_id=? and e_id=? ", new String[]{userId, enterpriseId}));
        } catch (Exception e) {
            count = 0;
        }
        return ((Integer) count).intValue();
    }

    /**
     * Keeps a per-user tally for each number: the first call for a number inserts count 1 and each
     * later call adds one. Example: three calls with the same number and user leave one row with
     * count 3.
     */
    public final boolean incrementLottery(String number, String userId) {
        long result = -1;
        try {
            Cursor rawQuery = this.database.rawQuery("select count from lottery_number where user_id=? and number=?", new String[]{userId, number});
            int count;
            if (rawQuery != null) {
                count = 0;
                // If several rows match, the last one read sets count, and the update below then
                // writes count plus one to all of them.
                while (rawQuery.moveToNext()) {
                    count = rawQuery.getInt(rawQuery.getColumnIndex("count"));
                }
            } else {
                count = 0;
            }
            if (count > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("count", Integer.valueOf(count + 1));
                result = this.database.update("lottery_number", contentValues, "user_id=? and number=?", new String[]{userId, number});
            } else {
                ContentValues insertValues = new ContentValues();
                insertValues.put("user_id", userId);
                insertValues.put("number", number);
                insertValues.put("count", (Integer) 1);
                result = this.database.insert("lottery_number", "id", insertValues);
            }
            rawQuery.close();
        } catch (Exception e) {
        }
        // True unless the write returned -1 or an exception was thrown before the write; an update
        // returns its row count.
        return result != -1;
    }

    /**
     * Each of the user's numbers becomes a two-element list: the number and its count as text.
     * Returns an empty list for no rows and null when the query fails.
     */
    public final List queryLotteryNumbers(String userId) {
        ArrayList arrayList = new ArrayList();
        try {
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM lottery_number WHERE user_id=? ", new String[]{userId});
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    ArrayList entry = new ArrayList();
                    String number = rawQuery.getString(rawQuery.getColumnIndex("number"));
                    int count = rawQuery.getInt(rawQuery.getColumnIndex("count"));
                    entry.add(number);
                    entry.add(String.valueOf(count));
                    arrayList.add(entry);
                }
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when at least one row was removed; exceptions reach the caller.
     */
    public final boolean deleteLottery(String userId, String number) {
        return this.database.delete("lottery_number", "user_id=? and number=? ", new String[]{userId, number}) > 0;
    }

    /**
     * Clears every tally of the user; true when any row existed.
     */
    public final boolean deleteLotteryByUser(String userId) {
        return this.database.delete("lottery_number", "user_id=? ", new String[]{userId}) > 0;
    }

    /**
     * Stores one third_code_two row and first removes any row with the same code and make, so that
     * pair stays unique. A null or empty saveTime becomes the current local time in yyyy-MM-dd
     * HH:mm:ss form.
     */
    public final void saveThirdCode(ProductInfo record, String saveTime) {
        if (saveTime == null || saveTime.length() <= 0) {
            saveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        }
        // The leading null binds _id so SQLite assigns the key; the order of the values must match
        // the column list of the INSERT below.
        Object[] bindArgs = {null, saveTime, record.getCode(), record.getSafe(), record.getKnown(), record.getImgUrl(), record.getName(), record.getNorm(), record.getMake(), record.getType(), record.getBookUrl(), record.getPriceText()};
        try {
            // The delete runs before the transaction starts, so it stays done even if the insert
            // then fails.
            if (countThirdCodeByCodeMake(record.getCode(), record.getMake()) > 0) {
                deleteThirdCodeByCodeMake(record.getCode(), record.getMake());
            }
            this.database.beginTransaction();
            this.database.execSQL("insert into third_code_two (_id,save_time,code,safe,known,imgurl,name,norm,make,type,bookurl,price) values (?,?,?,?,?,?,?,?,?,?,?,?)", bindArgs);
            this.database.setTransactionSuccessful();
        } catch (SQLException e) {
        }
        // Runs on both paths; when setTransactionSuccessful was not reached, the insert is rolled
        // back.
        this.database.endTransaction();
    }

    /**
     * Changes save_time on every third_code_two row with the code, whatever its make.
     */
    public final void updateThirdCodeSaveTime(String saveTime, String code) {
        try {
            this.database.execSQL("update third_code_two set save_time = ? where code = ?", new String[]{saveTime, code});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when nothing matches or on SQLException.
     */
    public final int countThirdCodeByCodeMake(String code, String make) {
        try {
            Cursor rawQuery = this.database.rawQuery("select count(*) from third_code_two where code = ? and make = ?", new String[]{code, make});
            int count = 0;
            if (rawQuery != null) {
                if (rawQuery.moveToFirst()) {
                    count = rawQuery.getInt(0);
                }
                rawQuery.close();
            }
            return count;
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private int deleteThirdCodeByCodeMake(String code, String make) {
        try {
            return this.database.delete("third_code_two", "code=? and make=?", new String[]{code, make});
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the number of rows deleted, 0 on SQLException.
     */
    public final int deleteThirdCodeById(int id) {
        try {
            return this.database.delete("third_code_two", "_id=?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sets is_attention on every record_1 row of the company; queryCompanies lists only companies
     * whose rows hold 0. Failures are ignored.
     */
    public final void updateAttention(String companyId, String attention) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_attention", attention);
        try {
            this.database.update("record_1", contentValues, "companies_id=?", new String[]{companyId});
        } catch (Exception e) {
        }
    }

    /**
     * Lists one RecordBean per company among record_1 rows with is_attention 0. Returns an empty
     * list when nothing matches and null when anything throws.
     */
    public final List queryCompanies() {
        ArrayList arrayList = new ArrayList();
        try {
            // is_attention has text affinity, so the literal 0 is compared as the text "0". With
            // GROUP BY, SQLite takes the other columns from one row of each group with no set rule
            // for which.
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM record_1 WHERE is_attention=0 GROUP BY companies_id", null);
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    RecordBean recordBean = new RecordBean();
                    String companyId = rawQuery.getString(rawQuery.getColumnIndex("companies_id"));
                    String logoUrl = rawQuery.getString(rawQuery.getColumnIndex("logo_url"));
                    String companyName = rawQuery.getString(rawQuery.getColumnIndex("companies_name"));
                    String attention = rawQuery.getString(rawQuery.getColumnIndex("is_attention"));
                    recordBean.setCode(companyId);
                    recordBean.setDescription(logoUrl);
                    recordBean.setImage(companyName);
                    recordBean.setAttention(attention);
                    // Companies with id "0", which rows migrated from record_list and record
                    // receive, are left out. A null companies_id makes equals throw, and the
                    // method then returns null.
                    if (!companyId.equals("0")) {
                        arrayList.add(recordBean);
                    }
                }
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes the record_1 row with the given _id; errors are ignored.
     */
    public final void deleteRecordById(int id) {
        try {
            this.database.execSQL(new StringBuilder("DELETE FROM record_1 WHERE _id=").append(id).toString());
        } catch (SQLException e) {
        }
    }

    /**
     * Rewrites every column of the row with _id except save_time and code. type and id bind as
     * numbers and the rest as text.
     */
    public final void updateRecord(int id, String product, String band, int type, String productImgUrl, String attention, String companyId, String companyName, String logoUrl, String newProductHtmlTemplate) {
        try {
            // String.valueOf stores null as "null"
            this.database.execSQL("UPDATE record_1 SET product=?,band=?, type=?,product_img_url=?,is_attention=? ,companies_id=? ,companies_name=? ,logo_url=? ,IsNewProductHtmlTemplate=?  WHERE _id=?", new Object[]{String.valueOf(product), String.valueOf(band), type, String.valueOf(productImgUrl), String.valueOf(attention), String.valueOf(companyId), String.valueOf(companyName), String.valueOf(logoUrl), String.valueOf(newProductHtmlTemplate), id});
        } catch (SQLException e) {
        }
    }

    public final void updateRecordSaveTime(String saveTime, String code) {
        try {
            // Changes save_time on every record_1 row with the code.
            this.database.execSQL("update record_1 set save_time = ? where code = ?", new String[]{saveTime, code});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void clearThirdCode() {
        try {
            // Empties third_code_two but keeps the table; errors are ignored.
            this.database.execSQL("delete  from third_code_two");
        } catch (SQLException e) {
        }
    }

    public final void clearWebCache() {
        try {
            // Empties web_cache but keeps the table; errors are ignored.
            this.database.execSQL("delete  from web_cache");
        } catch (SQLException e) {
        }
    }

    /**
     * Runs the caller's full SQL, which must return the web_cache columns, and maps them: code to
     * title, query_type to subtitle, company_id to content, product_id to imageUrl, is_source to
     * linkUrl, cache_path to buttonText, cache_name to tip and source_name to remark. Returns null
     * for null or empty SQL and an empty list when no rows match.
     */
    public final List queryWebCacheItems(String sql) {
        if (sql == null || sql.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = this.database.rawQuery(sql, null);
        // Both branches close the cursor; the empty case only skips the loop.
        if (rawQuery != null && rawQuery.getCount() > 0) {
            while (rawQuery.moveToNext()) {
                PromoInfo promoInfo = new PromoInfo();
                promoInfo.setTitle(rawQuery.getString(rawQuery.getColumnIndex("code")));
                promoInfo.setSubtitle(rawQuery.getString(rawQuery.getColumnIndex("query_type")));
                promoInfo.setContent(rawQuery.getString(rawQuery.getColumnIndex("company_id")));
                promoInfo.setImageUrl(rawQuery.getString(rawQuery.getColumnIndex("product_id")));
                promoInfo.setLinkUrl(rawQuery.getString(rawQuery.getColumnIndex("is_source")));
                promoInfo.setButtonText(rawQuery.getString(rawQuery.getColumnIndex("cache_path")));
                promoInfo.setTip(rawQuery.getString(rawQuery.getColumnIndex("cache_name")));
                promoInfo.setRemark(rawQuery.getString(rawQuery.getColumnIndex("source_name")));
                arrayList.add(promoInfo);
            }
            rawQuery.close();
        } else if (rawQuery != null) {
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Writes one web_cache row with the reverse of the queryWebCacheItems mapping, in a
     * transaction that commits only when execSQL succeeds. No earlier row with the same code is
     * removed; deleteWebCacheByCode does that.
     */
    public final void insertWebCacheItem(PromoInfo promoInfo) {
        Object[] bindArgs = {null, promoInfo.getTitle(), promoInfo.getSubtitle(), promoInfo.getContent(), promoInfo.getImageUrl(), promoInfo.getLinkUrl(), promoInfo.getButtonText(), promoInfo.getTip(), promoInfo.getRemark()};
        try {
            this.database.beginTransaction();
            this.database.execSQL("insert into web_cache (_id,code,query_type,company_id,product_id,is_source,cache_path,cache_name,source_name) values (?,?,?,?,?,?,?,?,?)", bindArgs);
            this.database.setTransactionSuccessful();
        } catch (SQLException e) {
        }
        this.database.endTransaction();
    }

    /**
     * A null code binds as the text "null", so it matches only rows whose code is that text.
     */
    public final void deleteWebCacheByCode(String code) {
        String sql = "delete from web_cache where code=?";
        try {
            this.database.execSQL(sql, new Object[]{String.valueOf(code)});
        } catch (SQLException e) {
        }
    }

    /**
     * Runs the caller's SQL over a third code table and turns each row into a ProductInfo. Returns
     * null for null or empty SQL and an empty list for no rows. When layout is above 0, safe goes
     * to originalPrice, known to price, imgurl to skuId, name to model, norm to description, make
     * to brand, type to imageUrl and bookurl to bookUrl; price goes to remarkText only at layout
     * 2.
     */
    public final List queryThirdCodes(String sql, int layout) {
        if (sql == null || sql.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = this.database.rawQuery(sql, null);
        if (rawQuery != null && rawQuery.getCount() > 0) {
            while (rawQuery.moveToNext()) {
                ProductInfo record = new ProductInfo();
                // Every record read here is tagged with band "third_code", whatever the table
                // holds.
                record.setBand("third_code");
                record.setId(rawQuery.getInt(rawQuery.getColumnIndex("_id")));
                record.setCode(rawQuery.getString(rawQuery.getColumnIndex("code")));
                record.setSaveTime(rawQuery.getString(rawQuery.getColumnIndex("save_time")));
                // layout describes the source table: 0 reads only _id, code and save_time, 1 adds safe
                // through bookurl, 2 also adds price
                if (layout > 0) {
                    record.setOriginalPrice(rawQuery.getString(rawQuery.getColumnIndex("safe")));
                    record.setPrice(rawQuery.getString(rawQuery.getColumnIndex("known")));
                    record.setSkuId(rawQuery.getString(rawQuery.getColumnIndex("imgurl")));
                    record.setModel(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    record.setDescription(rawQuery.getString(rawQuery.getColumnIndex("norm")));
                    record.setBrand(rawQuery.getString(rawQuery.getColumnIndex("make")));
                    record.setImageUrl(rawQuery.getString(rawQuery.getColumnIndex("type")));
                    record.setBookUrl(rawQuery.getString(rawQuery.getColumnIndex("bookurl")));
                    if (layout > 1) {
                        record.setRemarkText(rawQuery.getString(rawQuery.getColumnIndex("price")));
                    }
                }
                arrayList.add(record);
            }
            rawQuery.close();
        } else if (rawQuery != null) {
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Adds one ProductInfo row to the named table by position, so the values must line up with the
     * declared column order of record_1. First it makes sure the IsNewProductHtmlTemplate column
     * exists, and rebuilds the table when the cursor reports logo_url at a higher index than that
     * column. Then it removes any record_1 row with the same code and inserts inside a
     * transaction.
     */
    public final void insertRecord(ProductInfo record, String table) {
        String saveTimeSql;
        List<Object> bindArgs = new ArrayList<>();
        // A missing save_time is filled by SQLite as the current UTC time plus eight hours;
        // otherwise it is bound. Example: with a save time there are 11 bound values, without one
        // 10, each matching the placeholders in insertSql.
        if (record.getSaveTime() == null || record.getSaveTime().length() <= 0) {
            saveTimeSql = "datetime('now','+8 hour'), ";
        } else {
            saveTimeSql = "?, ";
            bindArgs.add(record.getSaveTime());
        }
        // Text fields pass through String.valueOf, so a null is stored as "null"; the record type
        // binds as a number.
        Collections.addAll(bindArgs, String.valueOf(record.getCode()), String.valueOf(record.getName()), String.valueOf(record.getBand()), record.getRecordType(), String.valueOf(record.getImgUrl()), String.valueOf(record.getAttention()), String.valueOf(record.getCompaniesId()), String.valueOf(record.getCompaniesName()), String.valueOf(record.getLogoUrl()), String.valueOf(record.isNewProductHtmlTemplate()));
        // Example: for record_1 this yields INSERT INTO record_1 VALUES (null,?,
        // ?,?,?,?,?,?,?,?,?,?), twelve values for its twelve columns.
        String insertSql = new StringBuilder("INSERT INTO ").append(table).append(" VALUES (null,").append(saveTimeSql).append("?,?,?,?,?,?,?,?,?,?)").toString();
        try {
            // ALTER TABLE appends the new column after all existing ones.
            if (!columnExists(table, "IsNewProductHtmlTemplate")) {
                this.database.execSQL("alter table " + table + " add column IsNewProductHtmlTemplate VARCHAR(50)");
            }
            // LIMIT 0 returns no rows but still exposes the column order through getColumnIndex.
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            if (rawQuery != null) {
                rawQuery.moveToFirst();
                // a column added by ALTER TABLE sits after logo_url, so the table is rebuilt in the declared order
                if (rawQuery.getColumnIndex("logo_url") > rawQuery.getColumnIndex("IsNewProductHtmlTemplate")) {
                    // All rows are read through this cursor so they can be written back after the
                    // drop.
                    Cursor savedRows = this.database.rawQuery("SELECT * FROM " + table, null);
                    if (savedRows != null) {
                        System.out.println(savedRows.getCount());
                    }
                    try {
                        this.database.execSQL("drop table " + table);
                        // createRecordTable only recreates record_1; the saved rows are then
                        // written back into table
                        createRecordTable();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    while (savedRows.moveToNext()) {
                        // Eleven placeholders plus the null _id cover the twelve columns in
                        // declared order; type is copied as a number and every other value as
                        // text.
                        String rowInsertSql = new StringBuilder("INSERT INTO ").append(table).append(" VALUES (null,?,?,?,?,?,?,?,?,?,?,?)").toString();
                        Object[] rowArgs = {String.valueOf(savedRows.getString(savedRows.getColumnIndex("save_time"))), String.valueOf(savedRows.getString(savedRows.getColumnIndex("code"))), String.valueOf(savedRows.getString(savedRows.getColumnIndex("product"))), String.valueOf(savedRows.getString(savedRows.getColumnIndex("band"))), savedRows.getInt(savedRows.getColumnIndex("type")), String.valueOf(savedRows.getString(savedRows.getColumnIndex("product_img_url"))), String.valueOf(savedRows.getString(savedRows.getColumnIndex("is_attention"))), String.valueOf(savedRows.getString(savedRows.getColumnIndex("companies_id"))), String.valueOf(savedRows.getString(savedRows.getColumnIndex("companies_name"))), String.valueOf(savedRows.getString(savedRows.getColumnIndex("logo_url"))), String.valueOf(savedRows.getString(savedRows.getColumnIndex("IsNewProductHtmlTemplate")))};
                        try {
                            this.database.execSQL(rowInsertSql, rowArgs);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    savedRows.close();
                }
            }
            rawQuery.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // code is unique in record_1: an existing row with the same code is removed first,
            // whatever table is given
            if (countRecordByCode(record.getCode()) > 0) {
                deleteRecordByCode(record.getCode());
            }
            // On SQLException the transaction ends without being marked successful, so the insert
            // is rolled back; the early return keeps endTransaction from running a second time.
            this.database.beginTransaction();
            this.database.execSQL(insertSql, bindArgs.toArray());
            this.database.setTransactionSuccessful();
        } catch (SQLException e) {
            this.database.endTransaction();
            e.printStackTrace();
            return;
        }
        this.database.endTransaction();
    }

    /**
     * Reads column names through an empty LIMIT 0 query. Returns false when the column is absent
     * or the query fails, for example on a missing table; the finally block closes the cursor on
     * both paths.
     */
    private boolean columnExists(String table, String column) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            cursor = this.database.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(column) != -1) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Removes every record_1 row with the code; returns the count, or 0 on SQLException.
     */
    private int deleteRecordByCode(String code) {
        try {
            return this.database.delete("record_1", "code=?", new String[]{code});
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns 0 when nothing matches or on SQLException.
     */
    public final int countRecordByCode(String code) {
        try {
            Cursor rawQuery = this.database.rawQuery("select count(*) from record_1 where code = ?", new String[]{code});
            int count = 0;
            if (rawQuery != null) {
                if (rawQuery.moveToFirst()) {
                    count = rawQuery.getInt(0);
                }
                rawQuery.close();
            }
            return count;
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Runs the caller's SQL and turns each row into a ProductInfo, reading columns by layout as
     * the inner comment describes. Returns null for null or empty SQL and an empty list when
     * nothing matches.
     */
    public final List queryRecords(String sql, int layout) {
        if (sql == null || sql.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = this.database.rawQuery(sql, null);
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                do {
                    ProductInfo record = new ProductInfo();
                    record.setId(rawQuery.getInt(rawQuery.getColumnIndex("_id")));
                    record.setSaveTime(rawQuery.getString(rawQuery.getColumnIndex("save_time")));
                    record.setCode(rawQuery.getString(rawQuery.getColumnIndex("code")));
                    record.setModel(rawQuery.getString(rawQuery.getColumnIndex("product")));
                    record.setBand(rawQuery.getString(rawQuery.getColumnIndex("band")));
                    // Boolean.valueOf gives true only for the text "true" in any letter case, so
                    // "null" or any other text gives false; an exception while reading also sets
                    // false.
                    try {
                        record.setNewProductHtmlTemplate(Boolean.valueOf(rawQuery.getString(rawQuery.getColumnIndex("IsNewProductHtmlTemplate"))).booleanValue());
                    } catch (Exception e) {
                        record.setNewProductHtmlTemplate(false);
                    }
                    // layout describes the source table: 2 has no type, 1 has type but no company
                    // columns, 0 also reads logo_url, and other values read everything but
                    // logo_url
                    if (layout != 2) {
                        record.setRecordType(rawQuery.getInt(rawQuery.getColumnIndex("type")));
                    }
                    if (layout != 1 && layout != 2) {
                        record.setSkuId(rawQuery.getString(rawQuery.getColumnIndex("product_img_url")));
                        record.setAttention(rawQuery.getString(rawQuery.getColumnIndex("is_attention")));
                        record.setCompaniesId(rawQuery.getString(rawQuery.getColumnIndex("companies_id")));
                        record.setCompaniesName(rawQuery.getString(rawQuery.getColumnIndex("companies_name")));
                    }
                    if (layout == 0) {
                        record.setLogoUrl(rawQuery.getString(rawQuery.getColumnIndex("logo_url")));
                    }
                    arrayList.add(record);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    public final void clearRecords() {
        try {
            // Empties record_1 but keeps the table; errors are ignored.
            this.database.execSQL("delete  from record_1");
        } catch (SQLException e) {
        }
    }

    /**
     * Opens or creates the database file db_code, then creates record_1, moving old record tables
     * into it, followed by push_inform, yac_list, yac_id, lottery_number, third_code_two and
     * web_cache. Each CREATE uses IF NOT EXISTS, so repeated opens keep the data. threshold_list
     * and preview_size are created only by their own methods. opened becomes true only when
     * nothing reaches the outer catch.
     */
    public final void open() {
        try {
            // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
            this.database = this.context.openOrCreateDatabase("db_code", 0, null);
            createRecordTable();
            // Each table is created in its own try block, so one failed CREATE does not stop the
            // tables after it.
            String pushInformSql = new StringBuilder("CREATE TABLE IF NOT EXISTS push_inform (id INTEGER PRIMARY KEY AUTOINCREMENT , user_id INTEGER, e_id VARCHAR(10), msg_id INTEGER , msg_y_id INTEGER , e_icon_url VARCHAR(100) , msg_title VARCHAR(60) , msg_content VARCHAR(500) , img_url VARCHAR(200) , msg_url VARCHAR(100) , msg_time datetime , msg_type VARCHAR(1) , msg_flag VARCHAR(1) )").toString();
            try {
                this.database.execSQL(pushInformSql);
            } catch (SQLException e) {
            }
            String yacListSql = new StringBuilder("CREATE TABLE IF NOT EXISTS yac_list (id INTEGER PRIMARY KEY AUTOINCREMENT , user_id INTEGER, e_id VARCHAR(10), e_icon_url VARCHAR(100) , e_name VARCHAR(50) , msg_time datetime , msg_title VARCHAR(60) , msg_content VARCHAR(500) )").toString();
            try {
                this.database.execSQL(yacListSql);
            } catch (SQLException e) {
            }
            String yacIdSql = new StringBuilder("CREATE TABLE IF NOT EXISTS yac_id (id INTEGER PRIMARY KEY AUTOINCREMENT , user_id INTEGER, e_id VARCHAR(10), y_id VARCHAR(10) )").toString();
            try {
                this.database.execSQL(yacIdSql);
            } catch (SQLException e) {
            }
            String lotteryNumberSql = new StringBuilder("CREATE TABLE IF NOT EXISTS lottery_number (id INTEGER PRIMARY KEY AUTOINCREMENT , user_id INTEGER, number VARCHAR(10), count INTEGER )").toString();
            try {
                this.database.execSQL(lotteryNumberSql);
            } catch (SQLException e) {
            }
            StringBuilder thirdCodeSql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append("third_code_two").append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            thirdCodeSql.append("save_time VARCHAR(20), code VARCHAR(200),safe VARCHAR(20), known VARCHAR(20), imgurl VARCHAR(200), name VARCHAR(200), norm VARCHAR(20), make VARCHAR(20), type VARCHAR(20), bookurl VARCHAR(200), price VARCHAR(20)) ");
            boolean thirdCodeCreated = true;
            try {
                this.database.execSQL(thirdCodeSql.toString());
            } catch (Exception e) {
                thirdCodeCreated = false;
            }
            // old third code tables are moved over only when the new table could be created
            if (thirdCodeCreated) {
                // third_code is read with layout 0 and third_code_one with layout 1. Each is
                // copied and then dropped, so after one successful open these branches find
                // nothing to do.
                if (tableExists("third_code")) {
                    rebuildThirdCodeTable("third_code", 0);
                }
                if (tableExists("third_code_one")) {
                    rebuildThirdCodeTable("third_code_one", 1);
                }
            }
            StringBuilder webCacheSql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append("web_cache").append(" (");
            webCacheSql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            webCacheSql.append("code VARCHAR(20), query_type VARCHAR(5), company_id VARCHAR(20), product_id VARCHAR(20), is_source VARCHAR(1), cache_path VARCHAR(100), cache_name VARCHAR(50), source_name VARCHAR(50)");
            webCacheSql.append(")");
            try {
                this.database.execSQL(webCacheSql.toString());
            } catch (Exception e) {
            }
            this.opened = true;
        } catch (Exception e) {
        }
    }

    /**
     * Closes the handle only after a complete open. The database field still points at the closed
     * handle afterwards, so later calls need open() again.
     */
    public final void close() {
        if (this.database != null && this.opened) {
            this.database.close();
        }
        this.opened = false;
    }

    private boolean tableExists(String table) {
        boolean exists = false;
        try {
            // Looks the name up in sqlite_master after trimming spaces. Returns false on no match
            // or on any error.
            Cursor rawQuery = this.database.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name ='" + table.trim() + "' ", null);
            if (rawQuery.moveToNext() && rawQuery.getInt(0) > 0) {
                exists = true;
            }
            rawQuery.close();
        } catch (Exception e) {
        }
        return exists;
    }

    /**
     * Creates record_1 with the full twelve-column layout, then moves rows from record_list,
     * record and record_new if they exist, in that order, each with its own layout code for
     * queryRecords. If the CREATE fails, the migrations are skipped.
     */
    public final void createRecordTable() {
        String recordTableSql = new StringBuilder("CREATE TABLE IF NOT EXISTS record_1 (_id INTEGER PRIMARY KEY AUTOINCREMENT, save_time VARCHAR(20), code VARCHAR(20), product VARCHAR(60),band VARCHAR(20),type INTEGER ,product_img_url VARCHAR(100) ,is_attention VARCHAR(1) ,companies_id VARCHAR(20) ,companies_name VARCHAR(50) ,logo_url VARCHAR(50) ,IsNewProductHtmlTemplate VARCHAR(50))").toString();
        try {
            this.database.execSQL(recordTableSql);
        } catch (SQLException e) {
            return;
        }
        if (tableExists("record_list")) {
            rebuildRecordTable("record_list", 2);
        }
        if (tableExists("record")) {
            rebuildRecordTable("record", 1);
        }
        if (tableExists("record_new")) {
            rebuildRecordTable("record_new", 3);
        }
    }

    /**
     * Copies all rows of an old record table into record_1 through insertRecord, filling in the
     * columns the old layout lacked, then drops the old table. insertRecord catches its own
     * errors, so the drop runs even when some rows were not copied.
     */
    private void rebuildRecordTable(String table, int layout) {
        List queryRecords = queryRecords("select * from " + table + " ;", layout);
        for (int i = 0; i < queryRecords.size(); i++) {
            // record_list rows get type 1, and rows from both record_list and record get an empty
            // company name with company id and attention "0", so queryCompanies leaves them out.
            // Every migrated row gets an empty logo.
            if (table.equals("record_list")) {
                ((ProductInfo) queryRecords.get(i)).setRecordType(1);
                ((ProductInfo) queryRecords.get(i)).setCompaniesName("");
                ((ProductInfo) queryRecords.get(i)).setCompaniesId("0");
                ((ProductInfo) queryRecords.get(i)).setAttention("0");
            }
            if (table.equals("record")) {
                ((ProductInfo) queryRecords.get(i)).setCompaniesName("");
                ((ProductInfo) queryRecords.get(i)).setCompaniesId("0");
                ((ProductInfo) queryRecords.get(i)).setAttention("0");
            }
            ((ProductInfo) queryRecords.get(i)).setLogoUrl("");
            // insertRecord removes record_1 rows with the same code first, so old rows that share
            // a code end as one row, the last one copied.
            insertRecord((ProductInfo) queryRecords.get(i), "record_1");
        }
        try {
            this.database.execSQL("DROP TABLE " + table);
        } catch (SQLException e) {
        }
    }

    /**
     * Copies rows from third_code or third_code_one into third_code_two through saveThirdCode,
     * blanking the fields the old layout lacked, then drops the old table. Because saveThirdCode
     * replaces rows with the same code and make, old rows sharing both end as one row.
     */
    private void rebuildThirdCodeTable(String table, int layout) {
        List queryThirdCodes = queryThirdCodes("select * from " + table + " ;", layout);
        for (int i = 0; i < queryThirdCodes.size(); i++) {
            if (table.equals("third_code")) {
                ((ProductInfo) queryThirdCodes.get(i)).setPrice("");
                ((ProductInfo) queryThirdCodes.get(i)).setOriginalPrice("");
                ((ProductInfo) queryThirdCodes.get(i)).setSkuId("");
                ((ProductInfo) queryThirdCodes.get(i)).setModel("");
                ((ProductInfo) queryThirdCodes.get(i)).setDescription("");
                ((ProductInfo) queryThirdCodes.get(i)).setBrand("");
                ((ProductInfo) queryThirdCodes.get(i)).setImageUrl("");
                ((ProductInfo) queryThirdCodes.get(i)).setCreateTime("");
            }
            if (table.equals("third_code_one")) {
                ((ProductInfo) queryThirdCodes.get(i)).setRemarkText("");
            }
            // migrated rows keep their stored save_time; an empty one gets the current time
            saveThirdCode((ProductInfo) queryThirdCodes.get(i), ((ProductInfo) queryThirdCodes.get(i)).getSaveTime());
        }
        try {
            this.database.execSQL("DROP TABLE " + table);
        } catch (SQLException e) {
        }
    }

    /**
     * Runs a count query and returns column 0 of its first row; an empty string gives 0 without
     * touching the database. It fits only queries that always return a row, as count(*) does.
     */
    private int queryCount(String sql) {
        if (sql.length() == 0) {
            return 0;
        }
        Cursor rawQuery = this.database.rawQuery(sql, null);
        int count = 0;
        if (rawQuery != null) {
            rawQuery.moveToFirst();
            count = rawQuery.getInt(0);
            rawQuery.close();
        }
        return count;
    }
}
