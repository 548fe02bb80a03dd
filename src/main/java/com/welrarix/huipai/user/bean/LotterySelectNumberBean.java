package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One lottery bet: five red numbers (number1-5) and two blue numbers (number6-7); number8 is a
 * spare slot of the parcel form. toString gives the stored bet text, the seven numbers joined by
 * two spaces ("3  12  17  25  31  4  9"), which LotterySelectNumberListView and BetSubmitTask split.
 */
public final class LotterySelectNumberBean implements Parcelable {
	public static final Parcelable.Creator CREATOR = new LotterySelectNumberBeanCreator();

	private int number1;
	private int number2;
	private int number3;
	private int number4;
	private int number5;
	private int number6;
	private int number7;
	private int number8;

	public final void setNumber1(int value) {
		number1 = value;
	}

	public final void setNumber2(int value) {
		number2 = value;
	}

	public final void setNumber3(int value) {
		number3 = value;
	}

	public final void setNumber4(int value) {
		number4 = value;
	}

	public final void setNumber5(int value) {
		number5 = value;
	}

	public final void setNumber6(int value) {
		number6 = value;
	}

	public final void setNumber7(int value) {
		number7 = value;
	}

	public final void setNumber8(int value) {
		number8 = value;
	}

	public final void setRed1(int value) {
		number1 = value;
	}

	public final void setRed2(int value) {
		number2 = value;
	}

	public final void setRed3(int value) {
		number3 = value;
	}

	public final void setRed4(int value) {
		number4 = value;
	}

	public final void setRed5(int value) {
		number5 = value;
	}

	public final void setBlue1(int value) {
		number6 = value;
	}

	public final void setBlue2(int value) {
		number7 = value;
	}

	@Override
	public String toString() {
		return number1 + "  " + number2 + "  " + number3 + "  " + number4 + "  " + number5 + "  "
				+ number6 + "  " + number7;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as LotterySelectNumberBeanCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(number1);
		dest.writeInt(number2);
		dest.writeInt(number3);
		dest.writeInt(number4);
		dest.writeInt(number5);
		dest.writeInt(number6);
		dest.writeInt(number7);
		dest.writeInt(number8);
	}
}
