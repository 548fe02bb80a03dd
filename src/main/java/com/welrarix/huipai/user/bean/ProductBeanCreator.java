package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductBeanCreator implements Parcelable.Creator {
    @Override
   	public Object createFromParcel(Parcel source) {
		ProductBean bean = new ProductBean();
		bean.setTitle(source.readString());
		bean.setImageUrl(source.readString());
		bean.setLinkUrl(source.readString());
		bean.setDesc(source.readString());
		bean.setCategory(source.readString());
		bean.setBrand(source.readString());
		bean.setModel(source.readString());
		bean.setColor(source.readString());
		bean.setSize(source.readString());
		bean.setPrice(source.readString());
		bean.setStock(source.readString());
		bean.setRemark(source.readString());
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ProductBean[size];
	}
}
