/*
 * Rebuilds Alarm objects from parcels through Alarm's parcel constructor and allocates typed Alarm
 * arrays.
 */
package com.welrarix.huipai.user.alarm;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmParcelCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel p) {
		return new Alarm(p);
	}

	public final Object[] newArray(int size) {
		return new Alarm[size];
	}
}
