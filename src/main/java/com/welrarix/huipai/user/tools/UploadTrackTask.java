/*
 * Runs on its own thread and sends one scan report to the server. Callers fill the fields through
 * the setters and then start the thread; start() makes those values visible to run(). run() reads
 * the decode statistics from AppPrefs and can attach a compressed copy of the stored photo. It
 * copies the task fields and statistics into the scan config as strings and sends an
 * UPLOAD_SCAN_PARA message through the application's server connection.
 */
package com.welrarix.huipai.user.tools;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.drarevia.encoding.DrareviaDecodeInfo;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.bean.UploadScanParam;
import com.welrarix.huipai.user.net.MessageSender;
import com.welrarix.huipai.user.net.NetMessage;

/**
 * 异步扫描上报轨迹
 *
 */
public final class UploadTrackTask extends Thread {
	private Context context;
	private float speed;
	private int   size;
	private long  startTime;
	private String trackName;
	private String lineId;
	
	public UploadTrackTask(Context ctx) {
		this.context = ctx;
	}
	public final void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public final void setSize(int size) {
		this.size = size;
	}
	
	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public final void setTrackName(String trackName) {
		this.trackName = trackName;
	}
	
	public final void setLineId(String lineId ) {
		this.lineId = lineId;
	}
	
	@Override
	public final void run() {
		DrareviaDecodeInfo info = AppPrefs.getDecodeInfo();
		// With no decode statistics available, nothing is sent at all.
		if (info == null) return;
		
		// The picture is added only when "upload_pic" in the "setting" prefs is true (default
		// false) and the stored bitmap exists and isn't recycled.
		SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		boolean should_upload_pic = pref.getBoolean("upload_pic", false);
		byte[] pic = null;
		if (should_upload_pic && AppPrefs.getPhotoBitmap() != null && !AppPrefs.getPhotoBitmap().isRecycled()) {
			pic = AppUtils.compressBitmapToBytes(AppPrefs.getPhotoBitmap());
		}		

		UploadScanParam dev = AppPrefs.getScanConfig();
		dev.setSpeed(String.valueOf(speed));
		dev.setDeviceId(AppUtils.getDeviceId());			
		// A null line id is sent as "-1".
		dev.setLineId(lineId==null?"-1":lineId);//采集线路ID
		// A square frame size, e.g. size 300 becomes "300x300".
		dev.setFrameRectSize( size + "x" +size);
		dev.setTrackName(trackName);
		
		dev.setBinaryPercent("97");
		dev.setnTotalPoints(""+info.nTotalPoints);
		dev.setAvgSize(""+info.avgSize);
		dev.setAvgLen(""+info.avgLen);
		dev.setAvgDis(""+info.avgDis);				
		dev.setAvgDistance(""+info.avgDistance);				
		dev.setActualTrail(""+info.actualTrail);
		dev.setModifyAngel(""+info.modifyAngel);
		// Elapsed milliseconds since startTime, e.g. a start 5000 ms ago gives "5000"; if
		// setStartTime was never called it is 0 and the value is the current epoch time.
		dev.setAllTime(""+(System.currentTimeMillis()-startTime)); // 轨迹时长
		dev.setSolibVer(""+info.version);
		
		// 上报扫描数据
		MessageSender sender = HoidApplication.getInstance().serverConnection;
		NetMessage msg = new NetMessage();
		msg.setCode(Constants.UPLOAD_SCAN_PARA);
		// Key 10001 carries a fresh sequence number from IdGenerator; key 20001 carries the
		// picture and is present only when one was compressed.
		msg.putString(10001, IdGenerator.next());
		if (pic != null) {
			msg.putBytes(20001, pic);
		}
		// The attributes are taken before dev.clear() on the next line, so the message gets the
		// values filled in above.
		msg.setListAttribute(dev.getAttributes());
		dev.clear();
		sender.send(msg, null);
		
	}
}
