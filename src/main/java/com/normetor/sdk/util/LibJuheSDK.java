package com.normetor.sdk.util;

/**
 * If the native library fails to load, the error is only printed; Encrypt then throws
 * UnsatisfiedLinkError when called.
 */
public class LibJuheSDK {
    static {
        try {
            System.loadLibrary("SMSSDK_v_1_1");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Cannot load lib library:\n " + e.toString());
        }
    }

    public native static String Encrypt(String sourceCode);

}
