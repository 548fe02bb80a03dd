/*
 * Keeps a list in PublicPara of bitmaps of codes that failed, paired with their code text, and
 * frees them. disposeErrorCode adds the current bitmap when it is present and not recycled;
 * recycleErrorBitmap recycles every entry and empties the list. sendErrorMessage sends a message
 * on a new thread and, for type 1 on success, recycles the first two entries and clears the list.
 */
package com.welrarix.huipai.user.thread;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.PublicPara;
import com.welrarix.huipai.user.bean.ErrorCodeBmpBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.socket.NetDataListener;

/* 记录并回收出错的二维码图片
 */
public class ServiceErrorCode {

	private ServiceErrorCode() {

	}

	public static void disposeErrorCode(String code) {
		if (PublicPara.getDrareviaBitmap() != null
				&& !PublicPara.getDrareviaBitmap().isRecycled()) {
			// Compared only with the first entry: with "A" stored, a second "A" is skipped and "B"
			// is added.
			if (PublicPara.getErrorCodeList().size() == 0) {
				ErrorCodeBmpBean codeBmpBean = new ErrorCodeBmpBean();
				codeBmpBean.setErrorCodeBmp(PublicPara.getDrareviaBitmap());
				codeBmpBean.setErrorCodeString(code);
				PublicPara.setErrorCodeList(codeBmpBean);
			} else {
				if (!code.equals(((ErrorCodeBmpBean) PublicPara.getErrorCodeList().get(0))
						.getErrorCodeString())) {
					ErrorCodeBmpBean codeBmpBean = new ErrorCodeBmpBean();
					codeBmpBean.setErrorCodeBmp(PublicPara.getDrareviaBitmap());
					codeBmpBean.setErrorCodeString(code);
					PublicPara.setErrorCodeList(codeBmpBean);
				}
			}
		}
	}

	private void sendErrorMessage(final NetMessage msg, final int type) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				HoidApplication.getInstance().getCsipMgr()
						.send(msg, new NetDataListener() {

							@Override
							public void onReceiveOk(NetMessage msg) {
								// Type 1 expects at least two entries in the list when the reply
								// arrives.
								if (type == 1) {
									// 服务成功 回收
									((ErrorCodeBmpBean) PublicPara.getErrorCodeList().get(0))
											.recycleBitmap();
									((ErrorCodeBmpBean) PublicPara.getErrorCodeList().get(1))
											.recycleBitmap();
									PublicPara.getErrorCodeList().clear();
								}
							}

							@Override
							public void onReceiveError(int code, String info) {
							}
						});
			}
		});
		thread.start();
	}

	/**
	 * Each entry's bitmap is recycled before the list is cleared, so none is left referenced
	 * unrecycled.
	 */
	public static void recycleErrorBitmap() {
		if (PublicPara.getErrorCodeList().size() > 0) {
			for (int i = 0; i < PublicPara.getErrorCodeList().size(); i++) {
				((ErrorCodeBmpBean) PublicPara.getErrorCodeList().get(i)).recycleBitmap();
			}
			PublicPara.getErrorCodeList().clear();
		}
	}

}
