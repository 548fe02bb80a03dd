/*
 * Rebuilds a ScanInfoBean from a Parcel by reading six string lists, then an int user id, then an
 * IMEI string.
 */
package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ScanInfoBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		ScanInfoBean bean = new ScanInfoBean();
		// readStringList fills the list passed to it. For the data to reach the bean, each getter
		// must return the bean's own non-null list.
		source.readStringList(bean.getCodes());
		source.readStringList(bean.getCodeTypes());
		source.readStringList(bean.getScanDatetimes());
		source.readStringList(bean.getScanLocations());
		source.readStringList(bean.getOnlineFlags());
		source.readStringList(bean.getQuerySuccessFlags());
		bean.setUserId(source.readInt());
		bean.setImei(source.readString());
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ScanInfoBean[size];
	}
}
