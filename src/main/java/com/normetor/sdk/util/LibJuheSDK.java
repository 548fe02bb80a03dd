package com.normetor.sdk.util;

/**
 * The native library SMSSDK_v_1_1 cannot load here: Encrypt goes to the Java stand-in
 * SMSSDKNative instead.
 */
public class LibJuheSDK {

    public static String Encrypt(String sourceCode) { return SMSSDKNative.Encrypt(sourceCode); }

}
