/*
 * Singleton over its own LocalDatabase, opened on the first getInstance. Every method forwards to
 * one LocalDatabase method under a different name and returns its result. Only saveInforms does
 * work here: it turns InformBean notices into GoodsDetailBean rows before saving them.
 */
package com.welrarix.huipai.user.dao;

import android.content.Context;

import com.welrarix.huipai.user.bean.GoodsDetailBean;
import com.welrarix.huipai.user.bean.InformBean;

import java.util.ArrayList;

import java.util.List;

public final class CityRepository
{
    private LocalDatabase cityDatabase;
    private static Context appContext;
    private static CityRepository instance =null;

    private CityRepository()
    {
        cityDatabase = new LocalDatabase(appContext);
        cityDatabase.open();
    }

    public static CityRepository getInstance(Context ac)
    {
    	// Only the first call's context builds the database; later calls just overwrite the static
    	// field.
    	appContext = ac;
    	if(instance == null){
    		instance = new CityRepository();
    	}
        return instance;
    }

    public final List getAllCities()
    {
        return this.cityDatabase.queryCompanies();
    }

    public final List getCitiesByType(int type, String address2, String address3)
    {
        return this.cityDatabase.queryPushInformPage(type, address2, address3);
    }

    public final List getCitiesOf(String eid)
    {
        return this.cityDatabase.queryYacList(eid);
    }

    /**
     * The list goes to savePushInforms untouched. This is the same method saveInforms feeds with
     * GoodsDetailBean rows.
     */
    public final List getCitiesFor(List eids)
    {
        return this.cityDatabase.savePushInforms(eids);
    }

    public final void saveCity(String eid, String email)
    {
        this.cityDatabase.markPushRead(eid, email);
    }

    public final boolean containsCity(String eid, String yacId, String yacCity)
    {
        return this.cityDatabase.deletePushInform(eid, yacId, yacCity);
    }

    public final boolean containsAddress(String a1, String a2, String a3,
            String eid, String id)
    {
        return this.cityDatabase.updateYacList(a1, a2, a3, eid, id);
    }

    public final int countCities(int mode, String address2, String address3)
    {
        return this.cityDatabase.countPushInform(mode, address2, address3);
    }

    public final GoodsDetailBean findCity(String eid, String yacId,
            String yacCity)
    {
        return this.cityDatabase.queryPreviousMsg(eid, yacId, yacCity);
    }

    public final List getSubCities(String eid)
    {
        return this.cityDatabase.queryYacIds(eid);
    }

    public final void removeCity(String address2, String address3)
    {
        this.cityDatabase.markPushReadCount(address2, address3);
    }

    public final boolean removeCities(List addresses)
    {
        return this.cityDatabase.saveYacList(addresses);
    }

    /**
     * The narrowing cast keeps the low 32 bits, so a count of 2147483648 comes back as
     * -2147483648.
     */
    public final int getCityId(String yacId, String yacCity)
    {
        long l = this.cityDatabase.countPushInformLong(yacId, yacCity).longValue();
        return (int) l;
    }

    public final boolean updateCity(String province, String city, String district)
    {
        return this.cityDatabase.saveYacId(province, city, district);
    }

    public final boolean hasCity(String eid, String yacId)
    {
        return this.cityDatabase.deletePushInformByUserEid(eid, yacId);
    }

    public final boolean isCityStored(String eid, String yacList)
    {
        return this.cityDatabase.deleteYacEntry(eid, yacList);
    }

    public final void putCity(String eid, String yacId)
    {
        this.cityDatabase.updateAttention(eid, yacId);
    }

    public final boolean isCityCached(String eid, String yacList)
    {
        return this.cityDatabase.deleteYacListEntry(eid, yacList);
    }

    /**
     * Stores company notices in push_inform. Each InformBean is copied into the GoodsDetailBean
     * slots that savePushInforms writes: user_id=minCount, e_id=title, msg_id=startPrice,
     * msg_y_id=endPrice (level), img_url=category, msg_title=linkUrl, msg_content=desc,
     * msg_url=brand (summary), msg_time=model, msg_type=color, msg_flag=size.
     * Returns [latest type '2' msg_id, latest type '1' msg_id], or an empty list.
     */
    public final List saveInforms(List informs)
    {
        List rows = new ArrayList();
        // Each element is cast to InformBean, so an element of any other type throws
        // ClassCastException before anything is saved.
        for (Object o : informs)
        {
            InformBean inform = (InformBean) o;
            GoodsDetailBean row = new GoodsDetailBean();
            row.setMinCount(inform.getUserId());
            row.setTitle(inform.getCompanyId());
            // Integer.parseInt throws NumberFormatException for a non-numeric id such as "a1",
            // which aborts the whole batch before the database call.
            row.setStartPrice(Integer.valueOf(Integer.parseInt(inform.getId())));
            row.setEndPrice(inform.getLevel());
            row.setCategory(inform.getImageUrl());
            row.setLinkUrl(inform.getTitle());
            row.setDesc(inform.getContent());
            row.setBrand(inform.getSummary());
            row.setModel(inform.getTime());
            // The int type is stored as decimal text, e.g. 2 becomes "2".
            row.setColor(String.valueOf(inform.getType()));
            row.setSize(inform.getReadFlag());
            rows.add(row);
        }
        // An empty input returns this new empty list without touching the database.
        if (rows.isEmpty())
        {
            return rows;
        }
        return this.cityDatabase.savePushInforms(rows);
    }
}
