/*
 * Stand-in for the native library libSMSSDK_v_1_1.so of the SMS captcha SDK, whose Encrypt
 * LibJuheSDK used to call and which cannot load here. The vendor's cipher is not known and is not
 * re-created: the parameter string goes out Base64-encoded (no secret), the form the backend
 * replacement's /smssdk/ paths read.
 */
package com.normetor.sdk.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The library's one function.
 */
final class SMSSDKNative {

	private SMSSDKNative() {
	}

	/** The request parameters "k1=v1&k2=v2" as sent in the request body: their UTF-8 bytes in Base64. */
	static String Encrypt(String sourceCode) {
		return Base64.encodeToString(sourceCode.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
