/*
 * Carries the nineteen text fields of one scan and turns them into a single delimited string and
 * back: toString joins them in a fixed order with the literal "<split>" between neighbours, and
 * parse splits such a string in the same order. writeToParcel writes the same fields in that order
 * too. Equality and hash code rest on code alone, so two scans of the same code compare equal
 * whatever else they hold.
 */
package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanParameter implements Parcelable {
	
	public static final Parcelable.Creator CREATOR = new ScanParameterCreator();
	
	/**
	 * With every field defaulting to "", a fresh instance prints as eighteen "<split>" markers and
	 * nothing else, which parse reads back as nineteen empty fields.
	 */
	private String code = "";
	private String type = "";
	private String datetime = "";
	private String location = "";
	private String userId = "";
	private String imei = "";
	private String province = "";
	private String city = "";
	private String network = "";
	private String platform = "";
	private String version = "";
	private String model = "";
	private String brand = "";
	private String osVersion = "";
	private String appVersion = "";
	private String channel = "";
	private String extra1 = "";
	private String extra2 = "";
	private String extra3 = "";
	
    public final String getCode()
    {
        return code;
    }
    public final void setCode(String code)
    {
        this.code = code;
    }
    public final String getDatetime()
    {
        return datetime;
    }
    
    
    /**
     * Accepts exactly 19 segments and returns null otherwise, e.g. for a text with one marker too
     * few, or when a field value itself contains "<split>" and so adds a segment. A null message
     * throws NullPointerException from split.
     */
    public static ScanParameter parse(String message){
    	// keep trailing empty fields so that toString() output always parses back
    	String[] segs = message.split("<split>", -1);
		if(segs != null && segs.length == 19){
			ScanParameter paras = new ScanParameter();
			paras.code = segs[0];
			paras.type = segs[1];
			paras.datetime = segs[2];
			paras.location = segs[3];
			paras.userId = segs[4];
			paras.imei = segs[5];
			paras.province = segs[6];
			paras.city = segs[7];
			paras.network = segs[8];
			paras.platform = segs[9];
			paras.version = segs[10];
			paras.model = segs[11];
			paras.brand = segs[12];
			paras.osVersion = segs[13];
			paras.appVersion = segs[14];
			paras.channel = segs[15];
			paras.extra1 = segs[16];
			paras.extra2 = segs[17];
			paras.extra3 = segs[18];
			return paras;
		}
		return null;
    }
	public final void setType(String type) {
		this.type = type;
	}
	public final String getLocation() {
		return location;
	}
	public final void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public final void setLocation(String location) {
		this.location = location;
	}

    @Override
    public int describeContents() {
        return 0;
    }
    public final void setUserId(String userId) {
		this.userId = userId;
	}
    
    @Override
    public boolean equals(Object obj)
    {
        // Requires this instance's code to be non-null; when the other object's code is null the
        // result is false.
        if (obj instanceof ScanParameter)
        {
            ScanParameter sp = (ScanParameter)obj;
            return this.code.equals(sp.code);
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Hashes code only, matching equals, so equal objects share a hash; a null code hashes to
        // 0.
        return code == null ? 0 : code.hashCode();
    }
	public final void setImei(String imei) {
		this.imei = imei;
	}
	public final void setProvince(String province) {
		this.province = province;
	}
	public final void setCity(String city) {
		this.city = city;
	}
	public final void setNetwork(String network) {
		this.network = network;
	}
	public final void setPlatform(String platform) {
		this.platform = platform;
	}
	public final void setVersion(String version) {
		this.version = version;
	}
	public final void setModel(String model) {
		this.model = model;
	}
	public final void setBrand(String brand) {
		this.brand = brand;
	}
	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public final void setChannel(String channel) {
		this.channel = channel;
	}
	public final void setExtra1(String extra1) {
		this.extra1 = extra1;
	}
	public final void setExtra2(String extra2) {
		this.extra2 = extra2;
	}
	public final void setExtra3(String extra3) {
		this.extra3 = extra3;
	}
    
    @Override
    public String toString(){
    	// Appends fields in the order parse reads them; changing the order or count here needs the
    	// same change in parse and writeToParcel. A null field prints as "null" and parse returns
    	// it as the string "null", not as null.
    	StringBuilder sb = new StringBuilder();
    	sb.append(code).append("<split>");
    	sb.append(type).append("<split>");
    	sb.append(datetime).append("<split>");
    	sb.append(location).append("<split>");
    	sb.append(userId).append("<split>");
    	sb.append(imei).append("<split>");
    	sb.append(province).append("<split>");
    	sb.append(city).append("<split>");
    	sb.append(network).append("<split>");
    	sb.append(platform).append("<split>");
    	sb.append(version).append("<split>");
    	sb.append(model).append("<split>");
    	sb.append(brand).append("<split>");
    	sb.append(osVersion).append("<split>");
    	sb.append(appVersion).append("<split>");
    	sb.append(channel).append("<split>");
    	sb.append(extra1).append("<split>");
    	sb.append(this.extra2).append("<split>");
    	sb.append(extra3);    	
    	return sb.toString();
    }

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// Same nineteen fields in the same order as toString; whatever reads the parcel must read
		// nineteen strings in this order.
		dest.writeString(code);
		dest.writeString(type);
		dest.writeString(datetime);
		dest.writeString(location);
		dest.writeString(userId);
		dest.writeString(imei);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(network);
		dest.writeString(platform);
		dest.writeString(version);
		dest.writeString(model);
		dest.writeString(brand);
		dest.writeString(osVersion);
		dest.writeString(appVersion);
		dest.writeString(channel);
		dest.writeString(extra1);
		dest.writeString(extra2);
		dest.writeString(extra3);
	}
}
