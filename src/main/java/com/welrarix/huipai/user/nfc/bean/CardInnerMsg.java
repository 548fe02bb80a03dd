/*
 * Carries the displayed parts of a read card, four strings and a list of transaction log lines,
 * between Android components as a Parcelable. writeToParcel and CREATOR must handle the fields in
 * the same order: serial, city, balance, currency, then the list. Otherwise values land in the
 * wrong fields.
 */
package com.welrarix.huipai.user.nfc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the result screen shows of a read card, passed as the "card_msg" extra: serial number,
 * city (the card application), balance text, currency and the transaction log lines.
 */
public final class CardInnerMsg implements Parcelable {

	public static final Parcelable.Creator<CardInnerMsg> CREATOR = new Parcelable.Creator<CardInnerMsg>() {
		@Override
		public CardInnerMsg createFromParcel(Parcel in) {
			CardInnerMsg msg = new CardInnerMsg();
			msg.serial = in.readString();
			msg.city = in.readString();
			msg.balance = in.readString();
			msg.currency = in.readString();
			// Fills the new object's empty list, since the field is final and cannot be replaced.
			in.readStringList(msg.translogs);
			return msg;
		}

		@Override
		public CardInnerMsg[] newArray(int size) {
			return new CardInnerMsg[size];
		}
	};

	private String serial = "";

	private String city = "";

	private String balance = "";

	private String currency = "";

	private final ArrayList<String> translogs = new ArrayList<String>();

	public String getSerial() {
		return serial;
	}

	/**
	 * Null is accepted and survives parceling, since writeString and readString carry null
	 * through.
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Returns the live list, so callers can change the object's contents through it.
	 */
	public List getTranslogs() {
		return translogs;
	}

	public void addTranslog(String translog) {
		translogs.add(translog);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(serial);
		out.writeString(city);
		out.writeString(balance);
		out.writeString(currency);
		out.writeStringList(translogs);
	}
}
