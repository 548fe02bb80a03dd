package com.welrarix.huipai.user.database;

import android.content.Context;

import java.util.List;

/**
 * A lazily created single instance that wraps one DataBaseManager, with every method delegating to
 * it.
 */
public final class LotteryTouZhuManager {
    private static LotteryTouZhuManager pushManager = null;
    private static Context context = null;
    private DataBaseManager dbManager = null;

    /**
     * 私有构造方法
     */
    private LotteryTouZhuManager()
    {
    	// This reads the static context, so that field must be set before construction, as
    	// getInstance does.
    	dbManager = new DataBaseManager(context);
    	dbManager.initDB();
    }

    /**
     * @param contexts
     * @return LotteryTouZhuManager
     * @description: 创建对象
     */
    public static LotteryTouZhuManager getInstance(Context contexts)
    {
        // The context is overwritten on every call, but only the first call's context reaches the
        // DataBaseManager.
        context =contexts;
        if (null == pushManager)
        {
            pushManager = new LotteryTouZhuManager();
        }
        return pushManager;
    }

    /**
     * @param token token
     * @param buynumber 投注号码
     * @return boolean 状态
     * @description: 插入下注的信息
     */
    public boolean insertLotteryTouZhu(String token,String buynumber)
    {
        return dbManager.insertLotteryTouZhu(token,buynumber);
    }

    /**
     * @param token token
     * @return List<List<String>>
     * @description: 查询当前投注号码
     */
    public List<List<String>>  queryLotteryTouZhuNumber(String token)
    {
        return dbManager.queryLotteryTouZhuNumber(token);
    }

    /**
     * @param token token
     * @param theroom 投注信息
     * @return boolean 状态
     * @description: 删除投注
     */
    public boolean deleteLotteryTouZhu(String token,String theroom)
    {
        return dbManager.deleteLotteryTouZhu(token,theroom);
    }

    /**
     * @param token token
     * @return boolean 状态 
     * @description: 清空
     */
    public boolean clearLotteryTouZhu(String token)
    {
        return dbManager.clearLotteryTouZhu(token);
    }
}
