package com.welrarix.huipai.user.database;

import android.content.Context;

import com.welrarix.huipai.user.bean.CompaniesInformBean;
import com.welrarix.huipai.user.bean.PushInformBean;

import java.util.List;

/**
 * A lazily created single instance around one DataBaseManager. Every method delegates to it
 * without adding checks.
 */
public final class PushManager {
    private static PushManager pushManager = null;
    private static Context context = null;
    private DataBaseManager dbManager = null;

    /**
     * 私有构造方法
     */
    private PushManager()
    {
    	// This reads the static context, so the field must be assigned before construction, as
    	// getInstance does.
    	dbManager = new DataBaseManager(context);
    	dbManager.initDB();
    }

    /**
     * @param contexts
     * @return PushManager
     * @description: 创建对象
     */
    public static PushManager getInstance(Context contexts)
    {
        // The context is replaced on every call, but it is used only when the instance is first
        // built. Later contexts have no effect on the DataBaseManager.
        context =contexts;
        if (null == pushManager)
        {
            pushManager = new PushManager();
        }
        return pushManager;
    }

    /**
     * @param pushs 推送消息实体类列表
     * @return List<String> 状态和提示
     * @description: 插入推送消息
     */
    public List<String> insert(List<PushInformBean> pushs)
    {
        return dbManager.pushInsert(pushs);
    }

    /**
     * @param pageSize 分页大小
     * @param pageNo 第几页
     * @param id id
     * @param tag 推送消息类型
     * @return List<PushInformBean>
     * @description 分页读取推送消息
     */

    public List<PushInformBean> getPushPage(int pageSize, int pageNo, String id, String tag)
    {
        // Arguments are passed in the order pageSize, pageNo, id, tag, matching
        // DataBaseManager.queryPushPage.
        return dbManager.queryPushPage(pageSize,pageNo,id,tag);
    }

    /**
     * @param userType 当前用户类型
     * @param id id
     * @param tag 推送消息类型
     * @return int 总条数
     * @description: 查询某一用户类型下所有的消息总条数
     */
    public int getPushCount(int userType, String id, String tag)
    {
        // userType is an int here, while deletePush and getPush take it as a String.
        return dbManager.queryPushCount(userType,id,tag);
    }

    /**
     * @param id 推送消息id
     * @param tag 推送消息类型
     * @description: 更新消息阅读状态 为已读(所有)
     */
    public void updatePush(String id, String tag)
    {
        dbManager.pushUpdate(id, tag);
    }

    /**
     * @param id 推送消息id
     * @param tag 推送消息类型
     * @description: 更新消息阅读状态 为已读(单条)
     */
    public void updateSingle(String id, String tag)
    {
        dbManager.pushUpdateSingle(id, tag);
    }

    /**
     * @param tag 推送消息类型
     * @return int 总条数
     * @description: 查询所有未读消息的总条数
     */
    public int getPushSumCount(String id, String tag)
    {
        // If getPushSumCount returns null, the unboxing here throws NullPointerException.
        return dbManager.getPushSumCount(id,tag).intValue();
    }

    /**
     * @param tag 推送消息类型
     * @param flag 标识
     * @return String 消息msgId
     * @description: 获取消息(最大id)
     */
    public String getMaxPushMsgId(String tag, boolean flag)
    {
        // tag comes first here, unlike most methods in this class, which take id first.
        return dbManager.getMaxPushMsgId(tag, flag);
    }

    /**
     * @param tag 推送消息类型
     * @param id 用户类型
     * @return boolean 状态
     * @description: 根据用户类型和tag清空数据
     */
    public boolean clearData(String tag, String id)
    {
        // The order is tag then id, the reverse of deletePush and getPush, so swapped arguments
        // compile silently.
        return dbManager.clearData(tag, id);
    }

    /**
     * @param id 消息id
     * @param tag 推送消息类型
     * @param userType 用户类型
     * @return boolean 状态
     * @description: 执行删除该类型消息
     */
    public boolean deletePush(String id, String tag, String userType)
    {
        return dbManager.deletePush(id, tag, userType);
    }

    /**
     * @param id 消息id
     * @param tag 推送消息类型
     * @param userType 用户类型
     * @return PushInformBean 对象
     * @description: 读取该类型消息
     */
    public PushInformBean getPush(String id, String tag, String userType)
    {
        return dbManager.getPush(id, tag, userType);
    }

    /**
     * @return boolean 状态
     * @description: 判断用户未读消息中是否含有某类型
     */
    public boolean queryUserNoReadInform(int type)
    {
        return dbManager.queryUserNoReadInform(type);
    }

    /**
     * @param yaclist yaclist
     * @return boolean 状态 
     * @description: 插入企业名称信息
     */
    public boolean insertYac(List<CompaniesInformBean> yaclist)
    {
        return dbManager.yAcInsert(yaclist);
    }

    /**
     * @return List<CompaniesInformBean>
     * @description: 查询企业名称列表(所有)
     */
    public List<CompaniesInformBean> queryYac(String userType)
    {
        return dbManager.queryYac(userType);
    }

    /**
     * @param acid 企业id
     * @param userType 用户类型
     * @return boolean 状态
     * @description: 删除企业信息
     */
    public boolean deleteYac(String acid, String userType)
    {
        return dbManager.deleteYac(acid, userType);
    }

    /**
     * @param id id
     * @param acid 企业id
     * @param userType 用户类型
     * @return boolean 状态 
     * @description: 插入企业下故障id信息
     */
    public boolean insertYaAid(String id, String acid, String userType)
    {
        return dbManager.yAcIdInsert(id, acid, userType);
    }

    /**
     * @param userType 用户类型
     * @return List<String> 消息msgId
     * @description: 获取消息(最大id)
     */
    public List<String> getMaxCYmsgId(String userType)
    {
        return dbManager.getMaxCYmsgId(userType);
    }

    /**
     * @return List<CompaniesInformBean>
     * @description: 最近用户用户点击的扫码公司（按用户点击的时间降序）
     */
    public List<CompaniesInformBean> selectRecordSweepCodeCompanies()
    {
        return dbManager.selectRecordSweepCodeCompanies();
    }

    /**
     * @param econm String  行业id
     * @param econmid String 企业id
     * @description: 更新记录企业的关注状态
     */
    public void updateRecordCompaniesIsAttetion(String econm, String econmid)
    {
         dbManager.updateRecordCompaniesIsAttetion(econm, econmid);
    }

    /**
     * @param userType 用户类型
     * @param yAcId 当前用户选定的故障条目
     * @param creTime 创建时间
     * @param tempacName 条目名
     * @param totalnum 总数
     * @return boolean 正常返回并处理数据
     * @description: 每次查询并更新至全局字段
     */
    public boolean updateyAc(String userType,String yAcId,String creTime,String tempacName,String totalnum)
    {
        return dbManager.updateyAc(userType, yAcId, creTime, tempacName,totalnum);
    }

    /**
     * @param yAcId yAcId
     * @param userType userType
     * @return boolean 状态 
     * @description: 清空企业
     */
    public boolean clearYac(String yAcId, String userType)
    {
        return dbManager.clearYac(yAcId, userType);
    }


}
