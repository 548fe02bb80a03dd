/*
 * Collects one batch of scans as parallel lists, where the same index in codes, codeTypes,
 * scanDatetimes, scanLocations, onlineFlags and querySuccessFlags describes one scan, plus a
 * single userId and imei for the batch. Callers build it with the add methods and must keep the
 * lists in step, since nothing checks their lengths. The content leaves as JSON through toString
 * and comes back through fromJson, which reads the keys toJson writes, or passes through a Parcel
 * with writeToParcel.
 */
package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用来封装扫码信息的数据结构
 */
public class ScanInfoBean implements Parcelable {

    private List codes = new ArrayList();
    /**
     * Int values are kept as decimal strings, e.g. addCodeType(2) stores "2", and onlineFlags and
     * querySuccessFlags work the same way; this lets writeToParcel send every list with
     * writeStringList.
     */
    private List codeTypes = new ArrayList();
    private List scanDatetimes = new ArrayList();
    private List scanLocations = new ArrayList();
    private int userId = 0;
    private String imei = "";
    private List onlineFlags = new ArrayList();
    private List querySuccessFlags = new ArrayList();

    /**
     * Turns a list of decimal strings back into JSON numbers, e.g. ["1","0"] becomes [1,0]. An
     * entry that is not a decimal int, which can enter through the live lists the getters return,
     * makes Integer.parseInt throw.
     */
    private static JSONArray toIntJsonArray(List list) {
        JSONArray ja = new JSONArray();
        for (String value : (List<String>) list) {
            ja.put(Integer.parseInt(value));
        }
        return ja;
    }
    
    /**
     * Returns null, after printing the stack trace, instead of a partial bean when the text is not
     * valid JSON, a key is missing or an element has the wrong type. Keys are read in a fixed
     * order and the first failure ends the parse, e.g. a missing isOnline discards the codes
     * already read.
     */
    public static ScanInfoBean fromJson(String jsonString){
		ScanInfoBean bean = new ScanInfoBean();		
		try {
			JSONObject jo = new JSONObject(jsonString);
			
			JSONArray ja = jo.getJSONArray("code");
			for (int i = 0; i < ja.length(); i++) {
				bean.addCode(ja.getString(i));
			}
			ja = jo.getJSONArray("codeType");
			for (int i = 0; i < ja.length(); i++) {
				bean.addCodeType(ja.getInt(i));
			}
			ja = jo.getJSONArray("scanDatetime");
			for (int i = 0; i < ja.length(); i++) {
				bean.addScanDatetime(ja.getString(i));
			}
			ja = jo.getJSONArray("scanLocation");
			for (int i = 0; i < ja.length(); i++) {
				bean.addScanLocation(ja.getString(i));
			}
			bean.setUserId(jo.getInt("userId"));
			bean.setImei(jo.getString("imei"));
			ja = jo.getJSONArray("isOnline");
			for (int i = 0; i < ja.length(); i++) {
				bean.addOnlineFlag(ja.getInt(i));
			}
			ja = jo.getJSONArray("isQuerySuccessful");
			for (int i = 0; i < ja.length(); i++) {
				bean.addQuerySuccessFlag(ja.getInt(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
		return bean;
	}

    /**
     * String lists go straight into JSONArray while the three int lists pass through
     * toIntJsonArray, so they come out as numbers. Any exception inside the try is caught and
     * ignored, and the text then holds only the keys put before it.
     */
    private String toJson() {
        JSONObject jo = new JSONObject();
        try {
            JSONArray codeJsonArray = new JSONArray(codes);
            JSONArray scanDatetimeJsonArray = new JSONArray(scanDatetimes);
            JSONArray scanLocationJsonArray = new JSONArray(scanLocations);

            jo.put("code", codeJsonArray);
            jo.put("codeType", toIntJsonArray(codeTypes));
            jo.put("scanDatetime", scanDatetimeJsonArray);
            jo.put("scanLocation", scanLocationJsonArray);
            jo.put("userId", userId);
            jo.put("imei", imei);
            jo.put("isOnline", toIntJsonArray(onlineFlags));
            jo.put("isQuerySuccessful", toIntJsonArray(querySuccessFlags));
        } catch (Exception e) {
        }
        return jo.toString();
    }

    /**
     * @return the codes
     */
    public final List getCodes() {
        // Returns the internal list, not a copy, so changes made through it change this bean;
        // every list getter here behaves the same.
        return codes;
    }

    /**
     * @param onlineFlag the onlineFlag to add
     */
    public final void addOnlineFlag(int onlineFlag) {
        this.onlineFlags.add(String.valueOf(onlineFlag));
    }

    /**
     * @param imei the imei to set
     */
    public final void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * @return the querySuccessFlags
     */
    public final List getQuerySuccessFlags() {
        return querySuccessFlags;
    }

    /**
     * @param querySuccessFlag the querySuccessFlag to add
     */
    public final void addQuerySuccessFlag(int querySuccessFlag) {
        this.querySuccessFlags.add(String.valueOf(querySuccessFlag));
    }

    /**
     * @param code the code to add
     */
    public final void addCode(String code) {
        this.codes.add(code);
    }

    /**
     * @return the scanLocations
     */
    public final List getScanLocations() {
        return scanLocations;
    }

    /**
     * @param userId the userId to set
     */
    public final void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @param scanDatetime the scanDatetime to add
     */
    public final void addScanDatetime(String scanDatetime) {
        this.scanDatetimes.add(scanDatetime);
    }

    /**
     * @return the onlineFlags
     */
    public final List getOnlineFlags() {
        return onlineFlags;
    }

    /**
     * @param codeType the codeType to add
     */
    public final void addCodeType(int codeType) {
        this.codeTypes.add(String.valueOf(codeType));
    }

    /**
     * @param scanLocation the scanLocation to add
     */
    public final void addScanLocation(String scanLocation) {
        this.scanLocations.add(scanLocation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the codeTypes
     */
    public final List getCodeTypes() {
        return codeTypes;
    }

    /**
     * @return the scanDatetimes
     */
    public final List getScanDatetimes() {
        return scanDatetimes;
    }
    
    public final int getCodeCount() {
		// Counts codes only; the other lists can differ in length if callers added to them
		// unevenly.
		return codes.size();
	}
    
    public final void clear() {
        // Leaves the bean in the same state as a new instance, with empty lists, userId 0 and imei
        // "", so it can be refilled for another batch.
        codes.clear();
        codeTypes.clear();
        scanDatetimes.clear();
        scanLocations.clear();
        userId = 0;
        imei = "";
        onlineFlags.clear();
        querySuccessFlags.clear();
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six string lists first in this order, then userId and imei; whatever reads the parcel
        // must read them in exactly this order. Unlike the JSON form, the int lists stay strings
        // here.
        dest.writeStringList(codes);
        dest.writeStringList(codeTypes);
        dest.writeStringList(scanDatetimes);
        dest.writeStringList(scanLocations);
        dest.writeStringList(onlineFlags);
        dest.writeStringList(querySuccessFlags);
        dest.writeInt(userId);
        dest.writeString(imei);
    }

    public static final Parcelable.Creator CREATOR = new ScanInfoBeanCreator();
}
