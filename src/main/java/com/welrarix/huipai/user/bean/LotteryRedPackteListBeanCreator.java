/*
 * Rebuilds a LotteryRedPackteListBean from a Parcel by reading six strings in a fixed order and
 * passing each to its setter.
 */
package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class LotteryRedPackteListBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		// Parcel reads are positional, so this order must match the write order. If it does not,
		// values land in the wrong fields.
		LotteryRedPackteListBean bean = new LotteryRedPackteListBean();
		bean.setTitle(source.readString());
		bean.setName(source.readString());
		bean.setAmount(source.readString());
		bean.setTime(source.readString());
		bean.setStatus(source.readString());
		bean.setRemark(source.readString());
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new LotteryRedPackteListBean[size];
	}
}
