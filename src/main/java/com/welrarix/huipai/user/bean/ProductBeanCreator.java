/*
 * Rebuilds a ProductBean from a Parcel by reading twelve strings in sequence into id, name, image
 * URL, price, integral, stock, shop id, description, exchange count, type, start date and end
 * date.
 */
package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductBeanCreator implements Parcelable.Creator {
    @Override
   	public Object createFromParcel(Parcel source) {
		ProductBean bean = new ProductBean();
		// The twelve columns of a points-store row (code 4240), in the order writeToParcel writes.
		bean.setId(source.readString());
		bean.setName(source.readString());
		bean.setImageUrl(source.readString());
		bean.setPrice(source.readString());
		bean.setIntegral(source.readString());
		bean.setStock(source.readString());
		bean.setShopId(source.readString());
		bean.setDescription(source.readString());
		bean.setExchangeCount(source.readString());
		bean.setType(source.readString());
		bean.setStartDate(source.readString());
		bean.setEndDate(source.readString());
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		// Returns an array of nulls of the requested length, typed as ProductBean[] so that
		// Parcelable arrays can be unmarshalled.
		return new ProductBean[size];
	}
}
