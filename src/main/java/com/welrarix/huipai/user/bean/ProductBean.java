package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mall product: a Bo-coin product (BoBiMall, ProductDetailsActivity) or a points product of a
 * company store (IntegralMall, IntegralProductDetails). The list row shows the points (a Bo-coin
 * product: its price) as its count and the status (type column) as on-shelf or sold out.
 * It travels between IntegralMall and IntegralProductDetails as a Parcelable holding the twelve
 * columns of a 4240 row in row order (see ProductBeanCreator).
 */
public final class ProductBean implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ProductBeanCreator();

	private String id;
	private String name;
	private String imageUrl;
	/** Price in points (points products). */
	private String price;
	/** Price in Bo-coins (Bo-coin products). */
	private String bobiPrice;
	private String integral;
	/** Stock left; the points screens call it inventory. */
	private int stock;
	private String shopId;
	/** Description; the detail screens show it as the use explanation. */
	private String description;
	private String exchangeCount;
	/** On-shelf or sold-out text (the type column of the lists). */
	private String status;
	private String startDate;
	private String endDate;
	/** Validity text; "" means unlimited. */
	private String validity;
	private String exchangeType;
	private String infoCode = "";
	private String userLevel = "";

	public final String getId() {
		return id;
	}

	public final void setId(String value) {
		id = value;
	}

	/** The product code sent with detail and order requests is the product id. */
	public final String getProductCode() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String value) {
		imageUrl = value;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String value) {
		price = value;
	}

	/** The count shown in a list row: the points of a points product, or the Bo-coin price. */
	public final String getIntegralCount() {
		return integral != null ? integral : price;
	}

	public final String getBobiPrice() {
		return bobiPrice;
	}

	public final void setBobiPrice(String value) {
		bobiPrice = value;
	}

	public final String getIntegral() {
		return integral;
	}

	public final void setIntegral(String value) {
		integral = value;
	}

	public final int getStock() {
		return stock;
	}

	public final void setStock(int value) {
		stock = value;
	}

	/** Stock as text; text that is not a number counts as 0. */
	public final void setStock(String value) {
		try {
			stock = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			stock = 0;
		}
	}

	public final int getInventory() {
		return stock;
	}

	public final void setInventory(int value) {
		stock = value;
	}

	public final String getShopId() {
		return shopId;
	}

	public final void setShopId(String value) {
		shopId = value;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String value) {
		description = value;
	}

	public final String getUseExplain() {
		return description;
	}

	public final void setUseExplain(String value) {
		description = value;
	}

	public final String getExchangeCount() {
		return exchangeCount;
	}

	public final void setExchangeCount(String value) {
		exchangeCount = value;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String value) {
		status = value;
	}

	public final void setType(String value) {
		status = value;
	}

	public final String getStartDate() {
		return startDate;
	}

	public final void setStartDate(String value) {
		startDate = value;
	}

	public final String getEndDate() {
		return endDate;
	}

	public final void setEndDate(String value) {
		endDate = value;
	}

	public final String getValidity() {
		return validity;
	}

	public final void setValidity(String value) {
		validity = value;
	}

	public final String getValidityTime() {
		return validity;
	}

	public final String getExchangeType() {
		return exchangeType;
	}

	public final void setExchangeType(String value) {
		exchangeType = value;
	}

	public final String getInfoCode() {
		return infoCode;
	}

	public final String getUserLevel() {
		return userLevel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as ProductBeanCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(imageUrl);
		dest.writeString(price);
		dest.writeString(integral);
		dest.writeString(String.valueOf(stock));
		dest.writeString(shopId);
		dest.writeString(description);
		dest.writeString(exchangeCount);
		dest.writeString(status);
		dest.writeString(startDate);
		dest.writeString(endDate);
	}
}
