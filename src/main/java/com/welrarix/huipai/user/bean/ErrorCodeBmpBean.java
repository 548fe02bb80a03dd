/*
 * Pairs an error code with an optional Bitmap; recycleBitmap frees the bitmap only when one is set
 * and not yet recycled, so repeat calls are harmless, and the reference stays set afterwards.
 * toString shows just the code.
 */
package com.welrarix.huipai.user.bean;

import android.graphics.Bitmap;

public final class ErrorCodeBmpBean {
	private String errorCode;
	private Bitmap bitmap = null;

	public final String getErrorCode() {
		return errorCode;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final void setErrorCode(String name) {
		this.errorCode = name;
	}
	
	public final void recycleBitmap(){
	    if(bitmap!=null&&!bitmap.isRecycled())
	    {
	        bitmap.recycle();
	    }
	}

    @Override
    public final String toString() {
        return "ErrorCodeBmpBean [errorCodeString=" + errorCode + "]";
    }
	
}
