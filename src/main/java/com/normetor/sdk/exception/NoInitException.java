/*
 * Checked exception whose no-argument form asks for CommonFun to be initialized; the other form
 * takes any message.
 */
package com.normetor.sdk.exception;

/**
 * 没有初始化异常
 */


public class NoInitException extends Exception {



    private static final long serialVersionUID = 1L;

    public NoInitException(){
        super("Need to initialize the CommonFun class");
    }
    public NoInitException(String detailMessage) {
        super(detailMessage);
    }
}
