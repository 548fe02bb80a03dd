/*
 * Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk.openapi), which no public
 * registry serves under these names. Only the members the app calls. WeChat sign-in and share are
 * not rebuilt: the API always answers "WeChat not installed", so the app shows its own hint.
 */
package com.tencent.mm.sdk.openapi;

/** A request sent to WeChat. */
public abstract class BaseReq {
	public String transaction;
}
