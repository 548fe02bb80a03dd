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

/**
 * wraps the "db_code" SQLite database; open() must run before any other method, since every method
 * uses the database field directly
 */
public final class LocalDatabase {
    private Context context;
    private SQLiteDatabase database = null;
    private boolean opened = false;

    public LocalDatabase(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * z true looks at msg_type '1' and false at '2'; returns the highest msg_id for the user as
     * text, "0" when there is no row or the query fails
     */
    private String queryLatestMsgId(String str, boolean z) {
        Cursor rawQuery;
        int i = 0;
        try {
            if (z) {
                rawQuery = this.database.rawQuery("SELECT msg_id FROM push_inform WHERE user_id=? and msg_type='1' order by msg_id desc LIMIT 0,1", new String[]{str});
            } else {
                rawQuery = this.database.rawQuery("SELECT msg_id FROM push_inform WHERE user_id=? and msg_type='2' order by msg_id desc LIMIT 0,1", new String[]{str});
            }
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    i = rawQuery.getInt(rawQuery.getColumnIndex("msg_id"));
                }
                rawQuery.close();
            }
            return String.valueOf(i);
        } catch (Exception e) {
            return "0";
        }
    }

    public final void createThresholdTable() {
        try {
            this.database.execSQL(new StringBuilder("CREATE TABLE IF NOT EXISTS threshold_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, threshold_percent INTEGER(1),weights INTEGER(1))").toString());
            // seeded only while the table is empty, so reopening does not duplicate rows; each
            // percent from 90 to 100 gets a distinct weight from 1 to 11
            if (queryCount("select count(*) from threshold_list") == 0) {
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

    private void insertThreshold(int i, int i2) {
        try {
            this.database.execSQL(new StringBuilder("INSERT INTO threshold_list VALUES ( null, ").append(i).append(", ").append(i2).append(" )").toString());
        } catch (SQLException e) {
        }
    }

    /**
     * the result is a HashMap keyed by percent, so its iteration order does not follow the weights
     * ordering of the query; null only when no cursor is returned
     */
    public final Map queryThresholds() {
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

    public final void updateThresholdWeights(Map map) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            try {
                // keys and values must be Integer; other types throw ClassCastException, which is
                // not caught here; a percent without a row updates nothing
                this.database.execSQL(new StringBuilder("UPDATE threshold_list SET weights=").append(((Integer) entry.getValue()).intValue()).append(" WHERE threshold_percent=").append(((Integer) entry.getKey()).intValue()).toString());
            } catch (SQLException e) {
            }
        }
    }

    public final void createPreviewSizeTable() {
        try {
            this.database.execSQL(new StringBuilder("CREATE TABLE IF NOT EXISTS preview_size (_id INTEGER PRIMARY KEY AUTOINCREMENT, model VARCHAR(20),size INTEGER)").toString());
            // seeded only while the table is empty, so reopening does not duplicate rows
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

    private void insertPreviewSize(String str, int i) {
        try {
            // the model is put between single quotes as given; only the fixed literals above are
            // passed in
            this.database.execSQL(new StringBuilder("INSERT INTO preview_size VALUES ( null, '").append(str).append("', ").append(i).append(" )").toString());
        } catch (SQLException e) {
        }
    }

    public final int queryPreviewSize(String str) {
        Cursor rawQuery = this.database.rawQuery("select * from preview_size where model=?", new String[]{String.valueOf(str)});
        // 160 is returned for any model without a row; String.valueOf turns a null model into the
        // text "null"
        int i = 160;
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                i = rawQuery.getInt(rawQuery.getColumnIndex("size"));
            }
            rawQuery.close();
        }
        return i;
    }

    public final List queryPushInformPage(int i, String str, String str2) {
        // pages are 1-based with 10 rows each; page 1 starts at offset 0 and page 3 at offset 20
        int i2 = (i - 1) * 10;
        ArrayList arrayList = new ArrayList();
        try {
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM push_inform WHERE user_id=? and e_id=? order by msg_time desc LIMIT ?,?", new String[]{str, str2, String.valueOf(i2), String.valueOf(10)});
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    GoodsDetailBean goodsDetailBean = new GoodsDetailBean();
                    int i3 = rawQuery.getInt(rawQuery.getColumnIndex("id"));
                    int i4 = rawQuery.getInt(rawQuery.getColumnIndex("user_id"));
                    String string = rawQuery.getString(rawQuery.getColumnIndex("e_id"));
                    int i5 = rawQuery.getInt(rawQuery.getColumnIndex("msg_id"));
                    int i6 = rawQuery.getInt(rawQuery.getColumnIndex("msg_y_id"));
                    String string2 = rawQuery.getString(rawQuery.getColumnIndex("e_icon_url"));
                    String string3 = rawQuery.getString(rawQuery.getColumnIndex("msg_title"));
                    String string4 = rawQuery.getString(rawQuery.getColumnIndex("msg_content"));
                    String string5 = rawQuery.getString(rawQuery.getColumnIndex("img_url"));
                    String string6 = rawQuery.getString(rawQuery.getColumnIndex("msg_url"));
                    String string7 = rawQuery.getString(rawQuery.getColumnIndex("msg_time"));
                    String string8 = rawQuery.getString(rawQuery.getColumnIndex("msg_type"));
                    String string9 = rawQuery.getString(rawQuery.getColumnIndex("msg_flag"));
                    // push columns travel in GoodsDetailBean fields with unrelated names (id in
                    // maxCount, user_id in minCount, e_id in title, msg_id in startPrice, msg_y_id
                    // in endPrice...), and savePushInforms reads them back the same way
                    goodsDetailBean.setMaxCount(Integer.valueOf(i3));
                    goodsDetailBean.setMinCount(Integer.valueOf(i4));
                    goodsDetailBean.setTitle(string);
                    goodsDetailBean.setStartPrice(Integer.valueOf(i5));
                    goodsDetailBean.setEndPrice(Integer.valueOf(i6));
                    goodsDetailBean.setImageUrl(string2);
                    goodsDetailBean.setLinkUrl(string3);
                    goodsDetailBean.setDesc(string4);
                    goodsDetailBean.setCategory(string5);
                    goodsDetailBean.setBrand(string6);
                    goodsDetailBean.setModel(string7);
                    goodsDetailBean.setColor(string8);
                    goodsDetailBean.setSize(string9);
                    arrayList.add(goodsDetailBean);
                }
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            // null means the query failed; no matching rows gives an empty list
            return null;
        }
    }

    public final boolean deletePushInform(String str, String str2, String str3) {
        // the arguments are (user_id, msg_id, e_id), so str3 binds to e_id and str2 to msg_id, not
        // in parameter order
        return this.database.delete("push_inform", "user_id=? and e_id=? and msg_id=?", new String[]{str, str3, str2}) > 0;
    }

    public final GoodsDetailBean queryPreviousMsg(String str, String str2, String str3) {
        try {
            // same argument order as deletePushInform: str is user_id, str2 the msg_id bound, str3
            // the e_id
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM push_inform WHERE user_id=? and e_id=? and msg_id < ? order by msg_id desc LIMIT 1", new String[]{str, str3, str2});
            if (rawQuery != null) {
                GoodsDetailBean goodsDetailBean = null;
                while (rawQuery.moveToNext()) {
                    goodsDetailBean = new GoodsDetailBean();
                    int i = rawQuery.getInt(rawQuery.getColumnIndex("id"));
                    int i2 = rawQuery.getInt(rawQuery.getColumnIndex("user_id"));
                    String string = rawQuery.getString(rawQuery.getColumnIndex("e_id"));
                    int i3 = rawQuery.getInt(rawQuery.getColumnIndex("msg_id"));
                    String string2 = rawQuery.getString(rawQuery.getColumnIndex("e_icon_url"));
                    String string3 = rawQuery.getString(rawQuery.getColumnIndex("msg_title"));
                    String string4 = rawQuery.getString(rawQuery.getColumnIndex("msg_content"));
                    String string5 = rawQuery.getString(rawQuery.getColumnIndex("img_url"));
                    String string6 = rawQuery.getString(rawQuery.getColumnIndex("msg_url"));
                    String string7 = rawQuery.getString(rawQuery.getColumnIndex("msg_time"));
                    String string8 = rawQuery.getString(rawQuery.getColumnIndex("msg_type"));
                    String string9 = rawQuery.getString(rawQuery.getColumnIndex("msg_flag"));
                    // msg_y_id is not copied here, so endPrice stays unset on the returned bean
                    goodsDetailBean.setMaxCount(Integer.valueOf(i));
                    goodsDetailBean.setMinCount(Integer.valueOf(i2));
                    goodsDetailBean.setTitle(string);
                    goodsDetailBean.setStartPrice(Integer.valueOf(i3));
                    goodsDetailBean.setImageUrl(string2);
                    goodsDetailBean.setLinkUrl(string3);
                    goodsDetailBean.setDesc(string4);
                    goodsDetailBean.setCategory(string5);
                    goodsDetailBean.setBrand(string6);
                    goodsDetailBean.setModel(string7);
                    goodsDetailBean.setColor(string8);
                    goodsDetailBean.setSize(string9);
                }
                rawQuery.close();
                return goodsDetailBean;
            }
            return null;
        } catch (Exception e) {
            // null both when there is no earlier row and on failure
            return null;
        }
    }

    public final boolean deletePushInformByUserEid(String str, String str2) {
        return this.database.delete("push_inform", "user_id=? and e_id=?", new String[]{str, str2}) > 0;
    }

    public final int countPushInform(int i, String str, String str2) {
        Cursor query;
        int i2 = 0;
        ArrayList arrayList = new ArrayList();
        try {
            // the arguments are (user_id, msg_flag, e_id), so str binds to msg_flag and str2 to
            // e_id
            query = this.database.rawQuery("SELECT id FROM push_inform where  user_id=? and e_id=? and msg_flag=?", new String[]{String.valueOf(i), str2, str});
        } catch (Exception e) {
            query = null;
        }
        try {
            if (query != null) {
                while (query.moveToNext()) {
                    arrayList.add(Integer.valueOf(query.getInt(query.getColumnIndex("id"))));
                }
                i2 = arrayList.size();
                query.close();
            }
            return i2;
        } catch (Exception e2) {
            return 0;
        }
    }

    /**
     * 0 also when the query throws, for example when the database is not open
     */
    public final Long countPushInformLong(String str, String str2) {
        try {
            Cursor query = this.database.rawQuery("select count(*)from push_inform where user_id=? and e_id=?", new String[]{str, str2});
            query.moveToFirst();
            Long l = Long.valueOf(query.getLong(0));
            query.close();
            return l;
        } catch (Exception e) {
            return 0L;
        }
    }

    public final List savePushInforms(List list) {
        long j;
        // the user for the msg_id lookup comes from the first element, so the list must be
        // non-empty and all items are treated as one user
        int minCount = ((GoodsDetailBean) list.get(0)).getMinCount();
        Iterator it = list.iterator();
        long j2 = -1;
        while (true) {
            j = j2;
            if (!it.hasNext()) {
                break;
            }
            GoodsDetailBean goodsDetailBean = (GoodsDetailBean) it.next();
            ContentValues contentValues = new ContentValues();
            // reads the same bean fields that queryPushInformPage fills; id is left for
            // AUTOINCREMENT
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
                // insert returns -1 on failure instead of throwing, so j ends up holding the
                // result of the last insert
                j2 = this.database.insert("push_inform", "id", contentValues);
            } catch (Exception e) {
                j2 = j;
            }
        }
        ArrayList arrayList = new ArrayList();
        // returns [latest type '2' msg_id, latest type '1' msg_id] when the last insert succeeded,
        // otherwise an empty list
        if (j != -1) {
            String queryLatestMsgId = queryLatestMsgId(String.valueOf(minCount), false);
            String queryLatestMsgId2 = queryLatestMsgId(String.valueOf(minCount), true);
            arrayList.add(queryLatestMsgId);
            arrayList.add(queryLatestMsgId2);
        }
        return arrayList;
    }

    public final boolean saveYacList(List list) {
        long j = -1;
        for (RecordBean recordBean : (List<RecordBean>) list) {
            try {
                // yac_list is upserted per (user_id, e_id), where user_id comes from getName and
                // e_id from getCode
                Cursor rawQuery = this.database.rawQuery("select count(*)from yac_list where user_id=? and e_id=?", new String[]{recordBean.getName(), recordBean.getCode()});
                rawQuery.moveToFirst();
                Long l = Long.valueOf(rawQuery.getLong(0));
                if (l.longValue() > 0) {
                    ContentValues contentValues = new ContentValues();
                    // RecordBean fields are reused: description holds e_icon_url, image e_name,
                    // status msg_time, link msg_title and time msg_content, as queryYacList reads
                    // them back
                    contentValues.put("e_icon_url", recordBean.getDescription());
                    contentValues.put("e_name", recordBean.getImage());
                    contentValues.put("msg_time", recordBean.getStatus());
                    contentValues.put("msg_title", recordBean.getLink());
                    contentValues.put("msg_content", recordBean.getTime());
                    // update returns the number of rows changed and never -1, so an update always
                    // counts as success
                    j = this.database.update("yac_list", contentValues, "user_id=? and e_id=?", new String[]{recordBean.getName(), recordBean.getCode()});
                } else {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("user_id", recordBean.getName());
                    contentValues2.put("e_id", recordBean.getCode());
                    contentValues2.put("e_icon_url", recordBean.getDescription());
                    contentValues2.put("e_name", recordBean.getImage());
                    contentValues2.put("msg_time", recordBean.getStatus());
                    contentValues2.put("msg_title", recordBean.getLink());
                    contentValues2.put("msg_content", recordBean.getTime());
                    j = this.database.insert("yac_list", "id", contentValues2);
                }
                rawQuery.close();
            } catch (Exception e) {
            }
        }
        // true unless the last item that did not throw was an insert returning -1; an empty list
        // gives false
        return j != -1;
    }

    public final List queryYacList(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            Cursor query = this.database.rawQuery("SELECT * FROM yac_list WHERE user_id=? ", new String[]{str});
            if (query != null) {
                while (query.moveToNext()) {
                    RecordBean recordBean = new RecordBean();
                    int i = query.getInt(query.getColumnIndex("id"));
                    int i2 = query.getInt(query.getColumnIndex("user_id"));
                    String string = query.getString(query.getColumnIndex("e_id"));
                    String string2 = query.getString(query.getColumnIndex("e_icon_url"));
                    String string3 = query.getString(query.getColumnIndex("e_name"));
                    String string4 = query.getString(query.getColumnIndex("msg_time"));
                    String string5 = query.getString(query.getColumnIndex("msg_title"));
                    String string6 = query.getString(query.getColumnIndex("msg_content"));
                    // the row id is carried in type and the integer user_id in name as text
                    recordBean.setType(i);
                    recordBean.setName(String.valueOf(i2));
                    recordBean.setCode(string);
                    recordBean.setDescription(string2);
                    recordBean.setImage(string3);
                    recordBean.setStatus(string4);
                    recordBean.setLink(string5);
                    recordBean.setTime(string6);
                    arrayList.add(recordBean);
                }
                query.close();
            }
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean deleteYacEntry(String str, String str2) {
        boolean z = false;
        if (this.database.delete("yac_list", "user_id=? and e_id=? ", new String[]{str, str2}) > 0) {
            // push messages for the pair are removed only when a yac_list row was actually deleted
            deletePushInformByUserEid(str, str2);
            z = true;
        }
        return z;
    }

    public final boolean deleteYacListEntry(String str, String str2) {
        long j;
        try {
            Cursor rawQuery = this.database.rawQuery("select count(*)from yac_list where user_id=? and e_id=?", new String[]{str, str2});
            rawQuery.moveToFirst();
            long count = rawQuery.getLong(0);
            rawQuery.close();
            if (count > 0) {
                // delete returns a count, never -1, so any row found by the count gives true;
                // push_inform rows are left alone, unlike deleteYacEntry
                j = this.database.delete("yac_list", "user_id=? and e_id=?", new String[]{str, str2});
            } else {
                j = -1;
            }
        } catch (Exception e) {
            j = -1;
        }
        return j != -1;
    }

    public final boolean updateYacList(String str, String str2, String str3, String str4, String str5) {
        long j;
        try {
            Cursor rawQuery = this.database.rawQuery("select count(*)from yac_list where user_id=? and e_id=?", new String[]{str, str2});
            rawQuery.moveToFirst();
            long count = rawQuery.getLong(0);
            rawQuery.close();
            // only existing rows are changed; with no row for the pair it returns false
            if (count > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("msg_time", str3);
                contentValues.put("msg_title", str4);
                contentValues.put("msg_content", str5);
                j = this.database.update("yac_list", contentValues, "user_id=? and e_id=?", new String[]{str, str2});
            } else {
                j = -1;
            }
        } catch (Exception e) {
            j = -1;
        }
        return j != -1;
    }

    public final boolean saveYacId(String str, String str2, String str3) {
        long insert;
        long j = 0;
        try {
            Cursor rawQuery = this.database.rawQuery("select count(*)from yac_id where user_id=?", new String[]{str});
            rawQuery.moveToFirst();
            j = rawQuery.getLong(0);
            rawQuery.close();
        } catch (Exception e) {
        }
        // a failed count is taken as 0 and leads to an insert; when rows exist, every row of the
        // user is overwritten
        if (j > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", str);
            contentValues.put("e_id", str2);
            contentValues.put("y_id", str3);
            insert = this.database.update("yac_id", contentValues, "user_id=? ", new String[]{str});
        } else {
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("user_id", str);
            contentValues2.put("e_id", str2);
            contentValues2.put("y_id", str3);
            insert = this.database.insert("yac_id", "id", contentValues2);
        }
        // an update returning 0 rows still counts as success, since only -1 is failure
        return insert != -1;
    }

    public final List queryYacIds(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            Cursor query = this.database.rawQuery("SELECT * FROM yac_id WHERE user_id=?", new String[]{str});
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
        // always returns at least two entries, "0","0" when the user has no row; several rows give
        // flattened [e_id, y_id] pairs in sequence
        if (arrayList.size() == 0) {
            arrayList.add("0");
            arrayList.add("0");
        } else if (arrayList.size() == 1) {
            arrayList.add("0");
        }
        return arrayList;
    }

    public final void markPushRead(String str, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_flag", (Integer) 1);
        try {
            this.database.update("push_inform", contentValues, "user_id=? and e_id=?", new String[]{str, str2});
        } catch (Exception e) {
        }
    }

    public final int markPushReadCount(String str, String str2) {
        Object obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_flag", (Integer) 1);
        try {
            obj = Integer.valueOf(this.database.update("push_inform", contentValues, "user_id=? and e_id=? ", new String[]{str, str2}));
        } catch (Exception e) {
            obj = 0;
        }
        return ((Integer) obj).intValue();
    }

    public final boolean incrementLottery(String str, String str2) {
        long insert = -1;
        try {
            // the first argument is the number and the second the user, the reverse of
            // deleteLottery
            Cursor rawQuery = this.database.rawQuery("select count from lottery_number where user_id=? and number=?", new String[]{str2, str});
            int i;
            if (rawQuery != null) {
                i = 0;
                while (rawQuery.moveToNext()) {
                    i = rawQuery.getInt(rawQuery.getColumnIndex("count"));
                }
            } else {
                i = 0;
            }
            // an existing count is raised by one, otherwise a row starts at 1; with duplicate rows
            // the last one read decides the new count
            if (i > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("count", Integer.valueOf(i + 1));
                insert = this.database.update("lottery_number", contentValues, "user_id=? and number=?", new String[]{str2, str});
            } else {
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("user_id", str2);
                contentValues2.put("number", str);
                contentValues2.put("count", (Integer) 1);
                insert = this.database.insert("lottery_number", "id", contentValues2);
            }
            rawQuery.close();
        } catch (Exception e) {
        }
        // stays false when anything throws before the update or insert result is assigned
        return insert != -1;
    }

    public final List queryLotteryNumbers(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM lottery_number WHERE user_id=? ", new String[]{str});
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    ArrayList arrayList2 = new ArrayList();
                    // each entry is a two-element list [number, count as text]
                    String string = rawQuery.getString(rawQuery.getColumnIndex("number"));
                    int i = rawQuery.getInt(rawQuery.getColumnIndex("count"));
                    arrayList2.add(string);
                    arrayList2.add(String.valueOf(i));
                    arrayList.add(arrayList2);
                }
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean deleteLottery(String str, String str2) {
        // here the user comes first and the number second, the reverse of incrementLottery
        return this.database.delete("lottery_number", "user_id=? and number=? ", new String[]{str, str2}) > 0;
    }

    public final boolean deleteLotteryByUser(String str) {
        return this.database.delete("lottery_number", "user_id=? ", new String[]{str}) > 0;
    }

    public final void saveThirdCode(ProductInfo productBean2, String str) {
        if (str == null || str.length() <= 0) {
            // a missing time becomes local time in yyyy-MM-dd HH:mm:ss form
            str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        }
        // the array order must match the column list of the insert below; a null _id lets
        // AUTOINCREMENT assign one
        Object[] objArr = {null, str, productBean2.getCode(), productBean2.getSafe(), productBean2.getKnown(), productBean2.getImgUrl(), productBean2.getName(), productBean2.getNorm(), productBean2.getMake(), productBean2.getType(), productBean2.getBookUrl(), productBean2.getPriceText()};
        try {
            // the pair (code, make) is kept unique by removing an existing row before inserting
            if (countThirdCodeByCodeMake(productBean2.getCode(), productBean2.getMake()) > 0) {
                deleteThirdCodeByCodeMake(productBean2.getCode(), productBean2.getMake());
            }
            this.database.beginTransaction();
            this.database.execSQL("insert into third_code_two (_id,save_time,code,safe,known,imgurl,name,norm,make,type,bookurl,price) values (?,?,?,?,?,?,?,?,?,?,?,?)", objArr);
            this.database.setTransactionSuccessful();
        } catch (SQLException e) {
        }
        this.database.endTransaction();
    }

    public final void updateThirdCodeSaveTime(String str, String str2) {
        try {
            // changes every row with the code, whatever its make
            this.database.execSQL("update third_code_two set save_time = ? where code = ?", new String[]{str, str2});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final int countThirdCodeByCodeMake(String str, String str2) {
        try {
            Cursor rawQuery = this.database.rawQuery("select count(*) from third_code_two where code = ? and make = ?", new String[]{str, str2});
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

    private int deleteThirdCodeByCodeMake(String str, String str2) {
        try {
            return this.database.delete("third_code_two", "code=? and make=?", new String[]{str, str2});
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final int deleteThirdCodeById(int i) {
        try {
            return this.database.delete("third_code_two", "_id=?", new String[]{String.valueOf(i)});
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void updateAttention(String str, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_attention", str2);
        try {
            this.database.update("record_1", contentValues, "companies_id=?", new String[]{str});
        } catch (Exception e) {
        }
    }

    public final List queryCompanies() {
        ArrayList arrayList = new ArrayList();
        try {
            // one row per company among records with is_attention 0; SQLite takes the other
            // columns from any row in the group
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM record_1 WHERE is_attention=0 GROUP BY companies_id", null);
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    RecordBean recordBean = new RecordBean();
                    String string = rawQuery.getString(rawQuery.getColumnIndex("companies_id"));
                    String string2 = rawQuery.getString(rawQuery.getColumnIndex("logo_url"));
                    String string3 = rawQuery.getString(rawQuery.getColumnIndex("companies_name"));
                    String string4 = rawQuery.getString(rawQuery.getColumnIndex("is_attention"));
                    recordBean.setCode(string);
                    recordBean.setDescription(string2);
                    recordBean.setImage(string3);
                    recordBean.setAttention(string4);
                    // companies_id "0" is the value migrated records get for having no company, so
                    // such rows are left out
                    if (!string.equals("0")) {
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

    public final void deleteRecordById(int i) {
        try {
            this.database.execSQL(new StringBuilder("DELETE FROM record_1 WHERE _id=").append(i).toString());
        } catch (SQLException e) {
        }
    }

    public final void updateRecord(int i, String str, String str2, int i2, String str3, String str4, String str5, String str6, String str7, String str8) {
        try {
            // arguments map to product, band, type, product_img_url, is_attention, companies_id,
            // companies_name, logo_url and the template flag, then _id; String.valueOf stores null
            // as "null"
            this.database.execSQL("UPDATE record_1 SET product=?,band=?, type=?,product_img_url=?,is_attention=? ,companies_id=? ,companies_name=? ,logo_url=? ,IsNewProductHtmlTemplate=?  WHERE _id=?", new Object[]{String.valueOf(str), String.valueOf(str2), i2, String.valueOf(str3), String.valueOf(str4), String.valueOf(str5), String.valueOf(str6), String.valueOf(str7), String.valueOf(str8), i});
        } catch (SQLException e) {
        }
    }

    public final void updateRecordSaveTime(String str, String str2) {
        try {
            this.database.execSQL("update record_1 set save_time = ? where code = ?", new String[]{str, str2});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void clearThirdCode() {
        try {
            this.database.execSQL("delete  from third_code_two");
        } catch (SQLException e) {
        }
    }

    public final void clearWebCache() {
        try {
            this.database.execSQL("delete  from web_cache");
        } catch (SQLException e) {
        }
    }

    public final List queryWebCacheItems(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // the caller passes the whole query, which must return the web_cache columns read below;
        // null or empty SQL gives null, no rows give an empty list
        Cursor rawQuery = this.database.rawQuery(str, null);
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

    public final void insertWebCacheItem(PromoInfo promoInfo) {
        // field order matches the column list below and the reads in queryWebCacheItems
        Object[] objArr = {null, promoInfo.getTitle(), promoInfo.getSubtitle(), promoInfo.getContent(), promoInfo.getImageUrl(), promoInfo.getLinkUrl(), promoInfo.getButtonText(), promoInfo.getTip(), promoInfo.getRemark()};
        try {
            this.database.beginTransaction();
            this.database.execSQL("insert into web_cache (_id,code,query_type,company_id,product_id,is_source,cache_path,cache_name,source_name) values (?,?,?,?,?,?,?,?,?)", objArr);
            this.database.setTransactionSuccessful();
        } catch (SQLException e) {
        }
        this.database.endTransaction();
    }

    public final void deleteWebCacheByCode(String str) {
        String str2 = "delete from web_cache where code=?";
        try {
            this.database.execSQL(str2, new Object[]{String.valueOf(str)});
        } catch (SQLException e) {
        }
    }

    public final List queryThirdCodes(String str, int i) {
        if (str == null || str.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = this.database.rawQuery(str, null);
        if (rawQuery != null && rawQuery.getCount() > 0) {
            while (rawQuery.moveToNext()) {
                ProductInfo productBean2 = new ProductInfo();
                // every row read here is tagged "third_code" in the band field
                productBean2.setBand("third_code");
                productBean2.setId(rawQuery.getInt(rawQuery.getColumnIndex("_id")));
                productBean2.setCode(rawQuery.getString(rawQuery.getColumnIndex("code")));
                productBean2.setSaveTime(rawQuery.getString(rawQuery.getColumnIndex("save_time")));
                // i describes the source layout: 0 reads only _id, code and save_time, 1 adds safe
                // through bookurl, 2 also adds price
                if (i > 0) {
                    productBean2.setOriginalPrice(rawQuery.getString(rawQuery.getColumnIndex("safe")));
                    productBean2.setPrice(rawQuery.getString(rawQuery.getColumnIndex("known")));
                    productBean2.setSkuId(rawQuery.getString(rawQuery.getColumnIndex("imgurl")));
                    productBean2.setModel(rawQuery.getString(rawQuery.getColumnIndex("name")));
                    productBean2.setDescription(rawQuery.getString(rawQuery.getColumnIndex("norm")));
                    productBean2.setBrand(rawQuery.getString(rawQuery.getColumnIndex("make")));
                    productBean2.setImageUrl(rawQuery.getString(rawQuery.getColumnIndex("type")));
                    productBean2.setBookUrl(rawQuery.getString(rawQuery.getColumnIndex("bookurl")));
                    if (i > 1) {
                        productBean2.setRemarkText(rawQuery.getString(rawQuery.getColumnIndex("price")));
                    }
                }
                arrayList.add(productBean2);
            }
            rawQuery.close();
        } else if (rawQuery != null) {
            rawQuery.close();
        }
        return arrayList;
    }

    public final void insertRecord(ProductInfo productBean2, String str) {
        String str2;
        List<Object> bindArgs = new ArrayList<>();
        if (productBean2.getSaveTime() == null || productBean2.getSaveTime().length() <= 0) {
            // SQLite 'now' is UTC, so this stores UTC+8 whatever the device zone, unlike
            // saveThirdCode, which uses the device default zone
            str2 = "datetime('now','+8 hour'), ";
        } else {
            str2 = "?, ";
            bindArgs.add(productBean2.getSaveTime());
        }
        Collections.addAll(bindArgs, String.valueOf(productBean2.getCode()), String.valueOf(productBean2.getName()), String.valueOf(productBean2.getBand()), productBean2.getRecordType(), String.valueOf(productBean2.getImgUrl()), String.valueOf(productBean2.getAttention()), String.valueOf(productBean2.getCompaniesId()), String.valueOf(productBean2.getCompaniesName()), String.valueOf(productBean2.getLogoUrl()), String.valueOf(productBean2.isNewProductHtmlTemplate()));
        // positional insert that relies on the table's column order being record_1's declared
        // order; with a save time there are 11 placeholders after the null _id for 11 bind args,
        // and with datetime() there are 10 for 10
        String sb = new StringBuilder("INSERT INTO ").append(str).append(" VALUES (null,").append(str2).append("?,?,?,?,?,?,?,?,?,?)").toString();
        try {
            // runs on every insert; an ALTER TABLE adds the column at the end of the table
            if (!columnExists(str, "IsNewProductHtmlTemplate")) {
                this.database.execSQL("alter table " + str + " add column IsNewProductHtmlTemplate VARCHAR(50)");
            }
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM " + str + " LIMIT 0", null);
            if (rawQuery != null) {
                // the cursor has no rows because of LIMIT 0; only its column indexes are used
                rawQuery.moveToFirst();
                // a column added by ALTER TABLE sits after logo_url, so the table is rebuilt in the declared order
                if (rawQuery.getColumnIndex("logo_url") > rawQuery.getColumnIndex("IsNewProductHtmlTemplate")) {
                    Cursor rawQuery2 = this.database.rawQuery("SELECT * FROM " + str, null);
                    if (rawQuery2 != null) {
                        // getCount reads the rows into the cursor window before the table is
                        // dropped below, so the copy loop can still iterate them after the drop
                        System.out.println(rawQuery2.getCount());
                    }
                    try {
                        this.database.execSQL("drop table " + str);
                        // createRecordTable only recreates record_1; the saved rows are then
                        // written back into str
                        createRecordTable();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    while (rawQuery2.moveToNext()) {
                        // 11 placeholders after the null _id, matching the 11 values copied per
                        // row below
                        String sb2 = new StringBuilder("INSERT INTO ").append(str).append(" VALUES (null,?,?,?,?,?,?,?,?,?,?,?)").toString();
                        // String.valueOf stores a SQL NULL as the text "null"
                        Object[] rowArgs = {String.valueOf(rawQuery2.getString(rawQuery2.getColumnIndex("save_time"))), String.valueOf(rawQuery2.getString(rawQuery2.getColumnIndex("code"))), String.valueOf(rawQuery2.getString(rawQuery2.getColumnIndex("product"))), String.valueOf(rawQuery2.getString(rawQuery2.getColumnIndex("band"))), rawQuery2.getInt(rawQuery2.getColumnIndex("type")), String.valueOf(rawQuery2.getString(rawQuery2.getColumnIndex("product_img_url"))), String.valueOf(rawQuery2.getString(rawQuery2.getColumnIndex("is_attention"))), String.valueOf(rawQuery2.getString(rawQuery2.getColumnIndex("companies_id"))), String.valueOf(rawQuery2.getString(rawQuery2.getColumnIndex("companies_name"))), String.valueOf(rawQuery2.getString(rawQuery2.getColumnIndex("logo_url"))), String.valueOf(rawQuery2.getString(rawQuery2.getColumnIndex("IsNewProductHtmlTemplate")))};
                        try {
                            this.database.execSQL(sb2, rowArgs);
                        } catch (SQLException e2) {
                            e2.printStackTrace();
                        }
                    }
                    rawQuery2.close();
                }
            }
            rawQuery.close();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            // code is unique in record_1: an existing row with the same code is removed first,
            // whatever table str names
            if (countRecordByCode(productBean2.getCode()) > 0) {
                deleteRecordByCode(productBean2.getCode());
            }
            this.database.beginTransaction();
            this.database.execSQL(sb, bindArgs.toArray());
            this.database.setTransactionSuccessful();
        } catch (SQLException e4) {
            // without setTransactionSuccessful, ending here rolls the insert back before returning
            this.database.endTransaction();
            e4.printStackTrace();
            return;
        }
        this.database.endTransaction();
    }

    private boolean columnExists(String str, String str2) {
        Cursor cursor = null;
        boolean z = false;
        try {
            cursor = this.database.rawQuery("SELECT * FROM " + str + " LIMIT 0", null);
            // a LIMIT 0 query still carries column names, and -1 means the column is absent; a
            // missing table throws and gives false
            if (cursor != null && cursor.getColumnIndex(str2) != -1) {
                z = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return z;
    }

    private int deleteRecordByCode(String str) {
        try {
            return this.database.delete("record_1", "code=?", new String[]{str});
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final int countRecordByCode(String str) {
        try {
            Cursor rawQuery = this.database.rawQuery("select count(*) from record_1 where code = ?", new String[]{str});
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

    public final List queryRecords(String str, int i) {
        if (str == null || str.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = this.database.rawQuery(str, null);
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                do {
                    ProductInfo productBean2 = new ProductInfo();
                    productBean2.setId(rawQuery.getInt(rawQuery.getColumnIndex("_id")));
                    productBean2.setSaveTime(rawQuery.getString(rawQuery.getColumnIndex("save_time")));
                    productBean2.setCode(rawQuery.getString(rawQuery.getColumnIndex("code")));
                    productBean2.setModel(rawQuery.getString(rawQuery.getColumnIndex("product")));
                    productBean2.setBand(rawQuery.getString(rawQuery.getColumnIndex("band")));
                    try {
                        // Boolean.valueOf is true only for "true" in any case; a missing column
                        // makes the read throw, which is caught and taken as false
                        productBean2.setNewProductHtmlTemplate(Boolean.valueOf(rawQuery.getString(rawQuery.getColumnIndex("IsNewProductHtmlTemplate"))).booleanValue());
                    } catch (Exception e) {
                        productBean2.setNewProductHtmlTemplate(false);
                    }
                    // i describes the source layout: 2 has no type, 1 has type but no company
                    // columns, 0 also reads logo_url, and other values read everything but
                    // logo_url
                    if (i != 2) {
                        productBean2.setRecordType(rawQuery.getInt(rawQuery.getColumnIndex("type")));
                    }
                    if (i != 1 && i != 2) {
                        productBean2.setSkuId(rawQuery.getString(rawQuery.getColumnIndex("product_img_url")));
                        productBean2.setAttention(rawQuery.getString(rawQuery.getColumnIndex("is_attention")));
                        productBean2.setCompaniesId(rawQuery.getString(rawQuery.getColumnIndex("companies_id")));
                        productBean2.setCompaniesName(rawQuery.getString(rawQuery.getColumnIndex("companies_name")));
                    }
                    if (i == 0) {
                        productBean2.setLogoUrl(rawQuery.getString(rawQuery.getColumnIndex("logo_url")));
                    }
                    arrayList.add(productBean2);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    public final void clearRecords() {
        try {
            this.database.execSQL("delete  from record_1");
        } catch (SQLException e) {
        }
    }

    public final void open() {
        try {
            // mode 0 is Context.MODE_PRIVATE; threshold_list and preview_size are not created
            // here, so their create methods must run after open before they are queried
            this.database = this.context.openOrCreateDatabase("db_code", 0, null);
            // record_1 is created first so legacy record tables can be moved into it before
            // anything else uses it
            createRecordTable();
            String sb = new StringBuilder("CREATE TABLE IF NOT EXISTS push_inform (id INTEGER PRIMARY KEY AUTOINCREMENT , user_id INTEGER, e_id VARCHAR(10), msg_id INTEGER , msg_y_id INTEGER , e_icon_url VARCHAR(100) , msg_title VARCHAR(60) , msg_content VARCHAR(500) , img_url VARCHAR(200) , msg_url VARCHAR(100) , msg_time datetime , msg_type VARCHAR(1) , msg_flag VARCHAR(1) )").toString();
            try {
                this.database.execSQL(sb);
            } catch (SQLException e) {
            }
            String sb2 = new StringBuilder("CREATE TABLE IF NOT EXISTS yac_list (id INTEGER PRIMARY KEY AUTOINCREMENT , user_id INTEGER, e_id VARCHAR(10), e_icon_url VARCHAR(100) , e_name VARCHAR(50) , msg_time datetime , msg_title VARCHAR(60) , msg_content VARCHAR(500) )").toString();
            try {
                this.database.execSQL(sb2);
            } catch (SQLException e2) {
            }
            String sb3 = new StringBuilder("CREATE TABLE IF NOT EXISTS yac_id (id INTEGER PRIMARY KEY AUTOINCREMENT , user_id INTEGER, e_id VARCHAR(10), y_id VARCHAR(10) )").toString();
            try {
                this.database.execSQL(sb3);
            } catch (SQLException e3) {
            }
            String sb4 = new StringBuilder("CREATE TABLE IF NOT EXISTS lottery_number (id INTEGER PRIMARY KEY AUTOINCREMENT , user_id INTEGER, number VARCHAR(10), count INTEGER )").toString();
            try {
                this.database.execSQL(sb4);
            } catch (SQLException e4) {
            }
            StringBuilder append = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append("third_code_two").append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            append.append("save_time VARCHAR(20), code VARCHAR(200),safe VARCHAR(20), known VARCHAR(20), imgurl VARCHAR(200), name VARCHAR(200), norm VARCHAR(20), make VARCHAR(20), type VARCHAR(20), bookurl VARCHAR(200), price VARCHAR(20)) ");
            boolean thirdCodeCreated = true;
            try {
                this.database.execSQL(append.toString());
            } catch (Exception e5) {
                thirdCodeCreated = false;
            }
            // old third code tables are moved over only when the new table could be created
            if (thirdCodeCreated) {
                if (tableExists("third_code")) {
                    // the second argument tells queryThirdCodes which columns the legacy table has
                    rebuildThirdCodeTable("third_code", 0);
                }
                if (tableExists("third_code_one")) {
                    rebuildThirdCodeTable("third_code_one", 1);
                }
            }
            StringBuilder append2 = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append("web_cache").append(" (");
            append2.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            append2.append("code VARCHAR(20), query_type VARCHAR(5), company_id VARCHAR(20), product_id VARCHAR(20), is_source VARCHAR(1), cache_path VARCHAR(100), cache_name VARCHAR(50), source_name VARCHAR(50)");
            append2.append(")");
            try {
                this.database.execSQL(append2.toString());
            } catch (Exception e6) {
            }
            // reached only when nothing outside the inner try blocks threw; failures of single
            // CREATE statements do not stop it
            this.opened = true;
        } catch (Exception e7) {
        }
    }

    public final void close() {
        // the database field keeps the closed instance, so calls after close still reach it
        if (this.database != null && this.opened) {
            this.database.close();
        }
        this.opened = false;
    }

    private boolean tableExists(String str) {
        boolean z = false;
        try {
            // the name is concatenated into the SQL; only fixed table names are passed in
            Cursor rawQuery = this.database.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name ='" + str.trim() + "' ", null);
            if (rawQuery.moveToNext() && rawQuery.getInt(0) > 0) {
                z = true;
            }
            rawQuery.close();
        } catch (Exception e) {
        }
        return z;
    }

    public final void createRecordTable() {
        // column order matters because insertRecord inserts by position: _id, save_time, code,
        // product, band, type, product_img_url, is_attention, companies_id, companies_name,
        // logo_url, IsNewProductHtmlTemplate
        String sb = new StringBuilder("CREATE TABLE IF NOT EXISTS record_1 (_id INTEGER PRIMARY KEY AUTOINCREMENT, save_time VARCHAR(20), code VARCHAR(20), product VARCHAR(60),band VARCHAR(20),type INTEGER ,product_img_url VARCHAR(100) ,is_attention VARCHAR(1) ,companies_id VARCHAR(20) ,companies_name VARCHAR(50) ,logo_url VARCHAR(50) ,IsNewProductHtmlTemplate VARCHAR(50))").toString();
        try {
            this.database.execSQL(sb);
        } catch (SQLException e) {
            // when the create fails, legacy tables are not migrated
            return;
        }
        // the second argument tells queryRecords which columns the legacy table has: 2
        // record_list, 1 record, 3 record_new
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

    private void rebuildRecordTable(String str, int i) {
        List queryRecords = queryRecords("select * from " + str + " ;", i);
        for (int i2 = 0; i2 < queryRecords.size(); i2++) {
            // record_list has no type or company columns, so it gets type 1, companies_id "0", an
            // empty company name and attention "0"
            if (str.equals("record_list")) {
                ((ProductInfo) queryRecords.get(i2)).setRecordType(1);
                ((ProductInfo) queryRecords.get(i2)).setCompaniesName("");
                ((ProductInfo) queryRecords.get(i2)).setCompaniesId("0");
                ((ProductInfo) queryRecords.get(i2)).setAttention("0");
            }
            // record has type but no company columns, so it gets the same company defaults
            if (str.equals("record")) {
                ((ProductInfo) queryRecords.get(i2)).setCompaniesName("");
                ((ProductInfo) queryRecords.get(i2)).setCompaniesId("0");
                ((ProductInfo) queryRecords.get(i2)).setAttention("0");
            }
            ((ProductInfo) queryRecords.get(i2)).setLogoUrl("");
            // insertRecord replaces a record_1 row with the same code, so when codes repeat the
            // later source row wins
            insertRecord((ProductInfo) queryRecords.get(i2), "record_1");
        }
        try {
            // the source table is dropped after copying, so each migration runs only once
            this.database.execSQL("DROP TABLE " + str);
        } catch (SQLException e) {
        }
    }

    private void rebuildThirdCodeTable(String str, int i) {
        List queryThirdCodes = queryThirdCodes("select * from " + str + " ;", i);
        for (int i2 = 0; i2 < queryThirdCodes.size(); i2++) {
            // third_code has only _id, code and save_time, so the remaining fields are set empty
            if (str.equals("third_code")) {
                ((ProductInfo) queryThirdCodes.get(i2)).setPrice("");
                ((ProductInfo) queryThirdCodes.get(i2)).setOriginalPrice("");
                ((ProductInfo) queryThirdCodes.get(i2)).setSkuId("");
                ((ProductInfo) queryThirdCodes.get(i2)).setModel("");
                ((ProductInfo) queryThirdCodes.get(i2)).setDescription("");
                ((ProductInfo) queryThirdCodes.get(i2)).setBrand("");
                ((ProductInfo) queryThirdCodes.get(i2)).setImageUrl("");
                ((ProductInfo) queryThirdCodes.get(i2)).setCreateTime("");
            }
            // third_code_one has every column except price
            if (str.equals("third_code_one")) {
                ((ProductInfo) queryThirdCodes.get(i2)).setRemarkText("");
            }
            // the empty time makes saveThirdCode stamp the current time, so migrated rows do not
            // keep their stored save_time
            saveThirdCode((ProductInfo) queryThirdCodes.get(i2), "");
        }
        try {
            this.database.execSQL("DROP TABLE " + str);
        } catch (SQLException e) {
        }
    }

    private int queryCount(String str) {
        // returns 0 for empty SQL; otherwise the first column of the first row must be an integer
        // count
        if (str.length() == 0) {
            return 0;
        }
        Cursor rawQuery = this.database.rawQuery(str, null);
        int i = 0;
        if (rawQuery != null) {
            rawQuery.moveToFirst();
            i = rawQuery.getInt(0);
            rawQuery.close();
        }
        return i;
    }
}
