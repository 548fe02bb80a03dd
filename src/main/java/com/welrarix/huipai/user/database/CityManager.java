/*
 * Reads region names from a local SQLite database, db_city, whose city_list table holds three
 * address columns plus an _id. initDB must have opened the database before any query, since every
 * query calls the db field directly; closeDB closes it and clears the open flag. The three list
 * queries return the distinct values of one column ordered by _id, each narrowed by the column
 * above it, while getAddress builds its query from which arguments are null.
 */
package com.welrarix.huipai.user.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * *@class ：CityManager
 * *@description：城市信息数据库管理类
 */
public class CityManager
{
	private Context context = null;
	
	public final static String DB_NAME = "db_city";
	public final static String DB_TABLE_CITY = "city_list";// 城市列表
	public final static String DB_TABLE_ADDRESS = "address_list";// 区域列表
	
	private boolean dbOpen = false;
	private SQLiteDatabase db = null;
	
	public CityManager(Context context)
	{
		super();
		this.context = context;
	}
	
	/**
	 * 
	 * @description：初始化本地数据库
	 */
	public void initDB()
	{
		try
		{
			// A failure here is swallowed: db keeps its old value and dbOpen stays false, which
			// callers can check through isDbOpen.
			db = context.openOrCreateDatabase(DB_NAME,
					Context.MODE_PRIVATE, null);
			dbOpen = true;
		}
		catch (Exception e)
		{
		}
	}
	/**
	 * 
	 * @return db是否已打开
	 */
	public boolean isDbOpen()
	{
		return dbOpen;
	}
	
	/**
	 * 关闭城市数据库
	 */
	public void closeDB()
	{
		// The db reference is kept after closing, so a later query must follow a fresh initDB.
		if (null != db && dbOpen)
		{
			db.close();
		}
		dbOpen = false;
	}
	
	public static final String SELECT = "SELECT DISTINCT ";
	public static final String FROM = " FROM ";
	/**
	 * *@description：获取城市
	 * 
	 */
	public List<String> getCityListAddress1()
	{
		List<String> res = new ArrayList<String>();
		Cursor pCur = db.rawQuery(SELECT + CityTableItem.ADDRESS1 + FROM
				+ DB_TABLE_CITY + " ORDER BY " + CityTableItem.ID, null);
		if (pCur != null)
		{
			// An empty result makes moveToFirst return false, so an empty list is returned; the
			// cursor is closed either way.
			if (pCur.moveToFirst())
			{
				int columnIndex = pCur
						.getColumnIndex(CityManager.CityTableItem.ADDRESS1);
				do
				{
					res.add(pCur.getString(columnIndex));
				}
				while (pCur.moveToNext());
			}
			pCur.close();
		}
		return res;
	}
	/**
	 * *@description：地址获取
	 * 
	 * @param address1
	 */
	public List<String> getCityListAddress2(String address1)
	{
		List<String> res = new ArrayList<String>();
		// Selects the distinct address2 values whose address1 equals the argument, which is bound
		// as a parameter rather than spliced into the SQL.
		String sql = SELECT + CityTableItem.ADDRESS2 + FROM + DB_TABLE_CITY
				+" WHERE + "+ CityTableItem.ADDRESS1 + "=?"
				+" ORDER BY " + CityTableItem.ID;
		Cursor pCur = db.rawQuery(sql, new String[] { String.valueOf(address1) });
		if (pCur != null)
		{
			if (pCur.moveToFirst())
			{
				int columnIndex = pCur
						.getColumnIndex(CityManager.CityTableItem.ADDRESS2);
				do
				{
					res.add(pCur.getString(columnIndex));
				}
				while (pCur.moveToNext());
			}
			pCur.close();
		}
		return res;
	}
	
	/**
	 * *@description：获取区域列表
	 * 
	 * @param address2
	 */
	public List<String> getCityListAddress3(String address2)
	{
		List<String> res = new ArrayList<String>();
		String sql = SELECT + CityTableItem.ADDRESS3 + FROM + DB_TABLE_CITY
				+ " WHERE + "+CityTableItem.ADDRESS2 + "=?"
				+" ORDER BY " + CityTableItem.ID;
		Cursor pCur = db.rawQuery(sql, new String[] { String.valueOf(address2) });
		if (pCur != null)
		{
			if (pCur.moveToFirst())
			{
				int columnIndex = pCur
						.getColumnIndex(CityManager.CityTableItem.ADDRESS3);
				do
				{
					res.add(pCur.getString(columnIndex));
				}
				while (pCur.moveToNext());
			}
			pCur.close();
		}
		return res;
	}
	
	/**
	 * *@description：地址获取
	 * 
	 * @param address1
	 * @param address2
	 * @param address3
	 */
	public List<String> getAddress(String address1, String address2,
			String address3)
	{
		List<String> address = new ArrayList<String>();
		String sql = null;
		String[] args = null;
		// With only address1 given, the string in address1 is itself used as the column name to
		// select, with no arguments.
		if ((address1 != null) && (address2 == null) && (address3 == null))
			sql = SELECT + address1 + FROM + DB_TABLE_CITY;
		else if ((address1 != null) && (address2 != null) && (address3 == null))
		{
			// With address1 and address2 given, an address1 that is one of the four listed names
			// selects the address3 values for that address1; any other address1 selects the column
			// named by the address2 string.
			if ((address1.equals("北京")) || (address1.equals("天津"))
					|| (address1.equals("上海")) || (address1.equals("重庆")))
				sql = SELECT + CityTableItem.ADDRESS3 + FROM + DB_TABLE_CITY
						+ " WHERE " + CityTableItem.ADDRESS1 + "= ?";
			else
				sql = SELECT + address2 + FROM + DB_TABLE_CITY + " WHERE "
						+ CityTableItem.ADDRESS1 + " = ?";
			args = new String[] { address1 };
		}
		else
		{
			// Every other combination, including all three being set, selects the column named by
			// address3, filtered on both address1 and address2.
			sql = SELECT + address3 + FROM + DB_TABLE_CITY + " WHERE "
					+ CityTableItem.ADDRESS1 + "= ? and "
					+ CityTableItem.ADDRESS2 + "= ?";
			args = new String[] { String.valueOf(address1), String.valueOf(address2) };
		}
		Cursor pCur = db.rawQuery(sql, args);
		if (pCur != null)
		{
			if (pCur.moveToFirst())
			{
				do
				{
					// Each query selects a single column, so index 0 is read. Under the first
					// listed name, values containing either of the two listed district names are
					// dropped.
					if (address1.equals("北京"))
					{
						String value = pCur.getString(0);
						if (!value.contains("宣武区") && !value.contains("崇文区"))
							address.add(value);
					}
					else
					{
						address.add(pCur.getString(0));
					}
				}
				while (pCur.moveToNext());
			}
			pCur.close();
		}
		return address;
	}
	
	/**
	 * 
	 * @description：City列表字段
	 */
	public static class CityTableItem
	{
		public final static String ID = "_id";
		public final static String ADDRESS1 = "address1";
		public final static String ADDRESS2 = "address2";
		public final static String ADDRESS3 = "address3";
	}
}
