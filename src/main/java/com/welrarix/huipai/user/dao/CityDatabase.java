/*
 * Wraps the db_city SQLite database and reads distinct place names from city_list. Which of the
 * three address arguments are non-null decides the selected column and the WHERE filters. open()
 * must succeed before queryCities, which also drops two district names from Beijing results.
 */
package com.welrarix.huipai.user.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市相关的数据表(city_list) 数据库:db_city
 */
public final class CityDatabase
{
    private SQLiteDatabase database = null;
    private boolean opened =false;
    private Context context;
    public CityDatabase(Context context)
    {
    		this.context = context;
    }

    public final void open()
    {
        try
        {
            // Any failure is swallowed, leaving database null and opened false.
            this.database = context.openOrCreateDatabase("db_city",
                    SQLiteDatabase.OPEN_READWRITE, null);
            opened =true;
        }
        catch (Exception e)
        {}
    }

    public final void close()
    {
        // Does nothing to the database when open() failed or it was already closed.
        if (database != null && opened)
        {
            this.database.close();
        }
        this.opened =false;
    }

    /**
     * 查询城市列表
     */
    public final List queryCities(String address1, String address2,
            String address3)
    {
        String sql = null;
        String[] args = null;
        // The argument values become column names in the SELECT, not filter values. With only
        // address1 given, the query returns the distinct values of the column it names.
        if (address1 != null && address2 == null && address3 == null)
        {
            sql = "SELECT DISTINCT " + address1 + " FROM city_list";
        }
        else if (address1 != null && address2 != null && address3 == null)
        {
            // 直辖市直接查询区县
            if (address1.equals("北京") || address1.equals("天津")
                    || address1.equals("上海") || address1.equals("重庆"))
            {
                // The four named municipalities skip the address2 level and list the address3
                // values for that address1.
                sql = "SELECT DISTINCT address3 FROM city_list WHERE address1= ?";
                args = new String[] { address1 };
            }
            else
            {
                sql = "SELECT DISTINCT " + address2
                        + " FROM city_list WHERE address1 = ?";
                args = new String[] { address1 };
            }
        }
        else
        {
            // Reached for every other combination, including all three given or address1 missing.
            // String.valueOf turns a null into the text "null" for the bind arguments.
            sql = "SELECT DISTINCT " + address3
                    + " FROM city_list WHERE address1= ? and address2= ?";
            args = new String[] { String.valueOf(address1),
                    String.valueOf(address2) };
        }
        List list = new ArrayList();
        Cursor cursor = database.rawQuery(sql, args);
        String str =null;
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    // Filtering applies only when address1 is exactly "北京", and each row's first
                    // column is matched by substring.
                    if(address1.equals("北京")){//北京请求数据时去掉宣武区和崇文区
                    	str =cursor.getString(0);
                    	if(!(str.contains("宣武区") || str.contains("崇文区"))){
                    		list.add(str);
                    	}
                    }else{
                    	list.add(cursor.getString(0));
                    }
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }



}
