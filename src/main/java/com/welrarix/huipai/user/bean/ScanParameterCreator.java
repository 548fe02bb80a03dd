/*
 * Rebuilds a ScanParameter from a Parcel by reading nineteen strings in sequence, from code
 * through extra3, and passing each to its setter.
 */
package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ScanParameterCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		ScanParameter bean = new ScanParameter();
		bean.setCode(source.readString());
		bean.setType(source.readString());
		bean.setDatetime(source.readString());
		bean.setLocation(source.readString());
		// The user id is read as a string here, whereas ScanInfoBeanCreator reads its user id as
		// an int. The two parcel layouts are therefore not interchangeable.
		bean.setUserId(source.readString());
		bean.setImei(source.readString());
		bean.setProvince(source.readString());
		bean.setCity(source.readString());
		bean.setNetwork(source.readString());
		bean.setPlatform(source.readString());
		bean.setVersion(source.readString());
		bean.setModel(source.readString());
		bean.setBrand(source.readString());
		bean.setOsVersion(source.readString());
		bean.setAppVersion(source.readString());
		bean.setChannel(source.readString());
		bean.setExtra1(source.readString());
		bean.setExtra2(source.readString());
		bean.setExtra3(source.readString());
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ScanParameter[size];
	}
}
