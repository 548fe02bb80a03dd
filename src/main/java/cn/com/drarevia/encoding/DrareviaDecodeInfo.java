/*
 * Holds decode statistics and results in public fields and carries them across Android Parcel
 * boundaries. writeToParcel and CREATOR.createFromParcel must handle the same fields with the same
 * types in the same order: ret, code, nTotalPoints, the four averages, actualTrail, modifyAngel
 * and version. Changing the order on one side but not the other misaligns every later read.
 */
package cn.com.drarevia.encoding;

import android.os.Parcel;
import android.os.Parcelable;

public class DrareviaDecodeInfo implements Parcelable {

	public int nTotalPoints = 0;
	public double avgSize = 0, avgLen = 0, avgDis = 0, avgDistance = 0;
	public int actualTrail = 0;
	public double modifyAngel = 0;
	public String ret = "";
	public String code = "";
	public String version = "";

	@Override
	public int describeContents() {
		// Nothing written here is a file descriptor, so the content flags are 0.
		return 0;
	}

	/**
	 * Leaves out ret and code, so two objects with different codes can print the same text.
	 */
	@Override
	public String toString() {
		return "nTotalPoints=" + nTotalPoints + ","
				+ "avgSize=" + avgSize + "," + "avgLen=" + avgLen + ","
				+ "avgDis=" + avgDis + "," + "avgDistance=" + avgDistance + ","
				+ "actualTrail=" + actualTrail + "," + "modifyAngel="
				+ modifyAngel + "," + "version=" + version;
	}

	public static final Creator<DrareviaDecodeInfo> CREATOR = new Creator<DrareviaDecodeInfo>() {

		@Override
		public DrareviaDecodeInfo createFromParcel(Parcel in) {
			DrareviaDecodeInfo info = new DrareviaDecodeInfo();
			info.ret = in.readString();
			info.code = in.readString();
			info.nTotalPoints = in.readInt();
			info.avgSize = in.readDouble();
			info.avgLen = in.readDouble();
			info.avgDis = in.readDouble();
			info.avgDistance = in.readDouble();
			info.actualTrail = in.readInt();
			info.modifyAngel = in.readDouble();
			info.version = in.readString();
			return info;
		}

		@Override
		public DrareviaDecodeInfo[] newArray(int size) {
			return new DrareviaDecodeInfo[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ret);
		dest.writeString(code);
		dest.writeInt(nTotalPoints);
		dest.writeDouble(avgSize);
		dest.writeDouble(avgLen);
		dest.writeDouble(avgDis);
		dest.writeDouble(avgDistance);
		dest.writeInt(actualTrail);
		dest.writeDouble(modifyAngel);
		dest.writeString(version);
	}

}
