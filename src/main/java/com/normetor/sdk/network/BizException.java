/*
 * Checked business exception that can also hold its own errMessage field, kept apart from the
 * message stored by Exception.
 */
package com.normetor.sdk.network;

/**
 * 业务异常
 *
 */

public class BizException extends Exception {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7294511800719769763L;

	/**
	 * 错误信息
	 */
	private String errMessage;

    public BizException() {
    	super();
    }

    public BizException(String errMessage) {
    	super(errMessage);
    }
    
    public BizException(String errMessage, Throwable cause) {
		super(errMessage, cause);
		this.errMessage = errMessage;
	}

	public BizException(Throwable cause) {
		super(cause);
	}

	/**
	 * Returns null unless the text came through the two-argument constructor or setErrMessage; the
	 * other constructors set only getMessage().
	 */
	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}
    
}
