/*
 * Checked exception whose no-argument form reports that JUHE_KEY was not found; the other form
 * takes any message.
 */
package com.normetor.sdk.exception;

/**
 * 未找到JUHE_KEY异常
 */


public class NotFoundJuheKeyException extends Exception {



	private static final long serialVersionUID = 1L;

	public NotFoundJuheKeyException(){
        super("Not found JUHE_KEY");
    }
    public NotFoundJuheKeyException(String detailMessage) {
        super(detailMessage);
    }
}
