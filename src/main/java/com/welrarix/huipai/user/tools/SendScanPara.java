/*
 * Background thread that builds one scan-statistics record and uploads it to the server. Callers
 * set the message, light value, flash mode, frame width and scan start time through the setters
 * before start(). run then reads decode info from PublicPara, may attach the compressed scan
 * bitmap, fills the UploadScanParam from PublicPara and sends it through the application's server
 * connection.
 */
package com.welrarix.huipai.user.tools;

import android.content.Context;

import cn.com.drarevia.encoding.DrareviaDecodeInfo;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.PublicPara;
import com.welrarix.huipai.user.bean.UploadScanParam;
import com.welrarix.huipai.user.socket.MsgCreater;

/*调用协议栈接口上传扫描参数到服务器*/
public class SendScanPara extends Thread {

	private Context context;
	private String msg;
	private float light;
	private String flashMode;
	private int drareviaFrameWidth;
	private long inDrareviaTime;

	public SendScanPara(Context context) {
		this.context = context;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setLight(float light) {
		this.light = light;
	}

	public void setFlashMode(String flashMode) {
		this.flashMode = flashMode;
	}

	public void setDrareviaFrameWidth(int drareviaFrameWidth) {
		this.drareviaFrameWidth = drareviaFrameWidth;
	}

	public void setInDrareviaTime(long inDrareviaTime) {
		this.inDrareviaTime = inDrareviaTime;
	}

	@Override
	public void run() {
		DrareviaDecodeInfo decodeInfo = PublicPara.getDecodeInfo();

		// With no decode result, nothing is sent.
		if (decodeInfo == null) {
			return;
		}

		byte[] bytes = null;
		// The image is attached only when the "upload_pic" preference is true and the bitmap
		// exists and is not recycled; otherwise bytes stays null.
		if (context.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getBoolean("upload_pic", false)) {
			if (PublicPara.getDrareviaBitmap() != null
					&& !PublicPara.getDrareviaBitmap().isRecycled()) {
				bytes = AppUtils.compressBitmapToBytes(PublicPara.getDrareviaBitmap());
			}
		}

		UploadScanParam param = PublicPara.getUploadParam();
		param.setLightSensor(String.valueOf(light));

		param.setScanDatetime(AppUtils.getCurrentTime());
		
		// A null flash mode is sent as "-1".
		param.setIsOpenFlash(flashMode == null ? "-1" : flashMode);
		// The frame is square, so a width of 300 gives "300x300".
		param.setFrameRectSize(drareviaFrameWidth + "x" + drareviaFrameWidth);


		param.setMsg(msg);

		param.setBinaryPercent("97");
		param.setnTotalPoints(decodeInfo.nTotalPoints + "");
		param.setAvgSize(decodeInfo.avgSize + "");
		param.setAvgLen(decodeInfo.avgLen + "");
		param.setAvgDis(decodeInfo.avgDis + "");
		param.setAvgDistance(decodeInfo.avgDistance + "");
		param.setActualTrail(decodeInfo.actualTrail + "");
		param.setModifyAngel(decodeInfo.modifyAngel + "");

		// Elapsed milliseconds since the scan start: a start of 1000 and a current time of 4500
		// give "3500".
		param.setAllTime((System.currentTimeMillis() - inDrareviaTime) + "");

		param.setSolibVer(decodeInfo.version + "");

		HoidApplication.getInstance().serverConnection
				.send(MsgCreater.sendScanParameter(param, bytes), null);
	}

}
