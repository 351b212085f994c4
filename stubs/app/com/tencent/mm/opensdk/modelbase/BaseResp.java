// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseResp (0 = success).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
	public int errCode;
}
