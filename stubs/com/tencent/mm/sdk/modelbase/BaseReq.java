/** Stand-in for the WeChat SDK request base: no requests reach WeChat here. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}
