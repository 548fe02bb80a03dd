/*
 * Rebuilds a LotterySelectNumberBean from a Parcel by reading eight ints, number1 through number8,
 * in that order.
 */
package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class LotterySelectNumberBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		// The reads must follow the order the numbers were written in, because the parcel carries
		// no field names.
		LotterySelectNumberBean bean = new LotterySelectNumberBean();
		bean.setNumber1(source.readInt());
		bean.setNumber2(source.readInt());
		bean.setNumber3(source.readInt());
		bean.setNumber4(source.readInt());
		bean.setNumber5(source.readInt());
		bean.setNumber6(source.readInt());
		bean.setNumber7(source.readInt());
		bean.setNumber8(source.readInt());
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new LotterySelectNumberBean[size];
	}
}
