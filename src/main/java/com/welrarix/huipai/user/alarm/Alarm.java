package com.welrarix.huipai.user.alarm;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.welrarix.huipai.user.R;

/**
 * One row of the alarms table (see AlarmColumns.PROJECTION for the column order). Kind 1
 * (isMedical=1) is a medication alarm that rings at the daily times in alarmTimes; kind 0 is a
 * shelf-life reminder that rings once at time.
 */
public final class Alarm implements Parcelable {

	public static final Parcelable.Creator CREATOR = new AlarmParcelCreator();

	/** _id; -1 until the alarm is stored. */
	public int alarmId;

	/** "/"-joined minutes since midnight, for example "480/1200" (column times). */
	public String alarmTimes;

	/** Next time the alarm goes off, in ms (column alarmtime). */
	public long time;

	public boolean enabled;

	/** Number of days to take the medicine (column days). */
	public int frequency;

	/** Alerts still to come (column daysleft). */
	public int totalCount;

	/** Index in R.array.alarm_medical_type (column type). */
	public int medicineType;

	/** Index in R.array.alarm_medical_num (column num). */
	public int medicineNum;

	/** Index in R.array.alarm_type: 0 ring, 1 vibrate, 2 ring and vibrate (column alarm). */
	public int status;

	/** column message */
	public String label;

	/** Sound to play; null means silent (column alert). */
	public Uri ringtone;

	/** Product image (column url). */
	public String imageUrl;

	/** 1 medication, 0 shelf life (column isMedical). */
	public int alarmKind;

	/** Code the alarm was created from; stored with extra as "schedule/extra" (column code). */
	public String schedule;

	/** Product key used by AlarmStore.findAlarmId. */
	public String extra;

	/** Product name (medication) or the '%'-joined shelf-life details (column info). */
	public String productInfo;

	/**
	 * A new medication alarm: enabled, one day, no times yet, the default alarm sound.
	 */
	public Alarm() {
		alarmId = -1;
		alarmTimes = "";
		enabled = true;
		frequency = 1;
		label = "";
		alarmKind = 1;
		ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
	}

	/**
	 * A medication alarm for a scanned product, with the medicine type and amount preselected.
	 */
	public Alarm(String imageUrl, String productInfo, int medicineType, int medicineNum) {
		this();
		this.imageUrl = imageUrl;
		this.productInfo = productInfo;
		this.medicineType = medicineType;
		this.medicineNum = medicineNum;
	}

	/**
	 * A shelf-life reminder that goes off once at time.
	 */
	public Alarm(String imageUrl, String label, String schedule, String productInfo, long time) {
		this();
		this.imageUrl = imageUrl;
		this.label = label;
		this.schedule = schedule;
		this.productInfo = productInfo;
		this.time = time;
		alarmKind = 0;
		totalCount = 1;
	}

	/**
	 * Reads the current row; the cursor must hold the columns of AlarmColumns.PROJECTION in order.
	 */
	public Alarm(Cursor c) {
		alarmId = c.getInt(0);
		alarmTimes = c.getString(1);
		if (alarmTimes == null) {
			alarmTimes = "";
		}
		time = c.getLong(2);
		enabled = c.getInt(3) == 1;
		frequency = c.getInt(4);
		totalCount = c.getInt(5);
		medicineType = c.getInt(6);
		medicineNum = c.getInt(7);
		status = c.getInt(8);
		label = c.getString(9);
		String alert = c.getString(10);
		if (alert == null || alert.length() == 0) {
			ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		} else if (!"silent".equals(alert)) {
			ringtone = Uri.parse(alert);
		}
		imageUrl = c.getString(11);
		alarmKind = c.getInt(12);
		// "schedule/extra"; the text "null" stands for a missing part.
		String code = c.getString(13);
		if (code != null) {
			int slash = code.lastIndexOf('/');
			schedule = slash < 0 ? code : code.substring(0, slash);
			extra = slash < 0 ? null : code.substring(slash + 1);
			if ("null".equals(schedule)) {
				schedule = null;
			}
			if ("null".equals(extra)) {
				extra = null;
			}
		}
		productInfo = c.getString(14);
	}

	public Alarm(Parcel p) {
		alarmId = p.readInt();
		alarmTimes = p.readString();
		time = p.readLong();
		enabled = p.readInt() == 1;
		frequency = p.readInt();
		totalCount = p.readInt();
		medicineType = p.readInt();
		medicineNum = p.readInt();
		status = p.readInt();
		label = p.readString();
		String alert = p.readString();
		ringtone = alert == null ? null : Uri.parse(alert);
		imageUrl = p.readString();
		alarmKind = p.readInt();
		schedule = p.readString();
		extra = p.readString();
		productInfo = p.readString();
	}

	/**
	 * The label, or a generic title when it is empty.
	 */
	public String getLabel(Context context) {
		if (label == null || label.length() == 0) {
			return context.getString(R.string.alarm_all);
		}
		return label;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(alarmId);
		p.writeString(alarmTimes);
		p.writeLong(time);
		p.writeInt(enabled ? 1 : 0);
		p.writeInt(frequency);
		p.writeInt(totalCount);
		p.writeInt(medicineType);
		p.writeInt(medicineNum);
		p.writeInt(status);
		p.writeString(label);
		p.writeString(ringtone == null ? null : ringtone.toString());
		p.writeString(imageUrl);
		p.writeInt(alarmKind);
		p.writeString(schedule);
		p.writeString(extra);
		p.writeString(productInfo);
	}
}
