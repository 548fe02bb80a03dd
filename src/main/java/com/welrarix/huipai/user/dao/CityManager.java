/*
 * Singleton that opens one LocalDatabase on first use and forwards each of its four calls to one
 * method of it, returning the result unchanged.
 */
package com.welrarix.huipai.user.dao;

import android.content.Context;

import java.util.List;

public final class CityManager
{
    private LocalDatabase cityDatabase;
    private static Context appContext;
    private static CityManager instance =null;

    private CityManager()
    {
        cityDatabase = new LocalDatabase(appContext);
        cityDatabase.open();
    }

    public static CityManager getInstance(Context ac)
    {
    	// Overwritten on every call, but only the first call's context reaches the constructor and
    	// the database.
    	appContext = ac;
    	if(instance == null){
    		instance = new CityManager();
    	}
    	return instance;
    }

    public final List getDistricts(String city)
    {
        return this.cityDatabase.queryLotteryNumbers(city);
    }

    public final boolean isCityInProvince(String province, String city)
    {
        return this.cityDatabase.incrementLottery(province, city);
    }

    public final boolean isDirectCity(String city)
    {
        return this.cityDatabase.deleteLotteryByUser(city);
    }

    public final boolean isCityValid(String province, String city)
    {
        return this.cityDatabase.deleteLottery(province, city);
    }
}
