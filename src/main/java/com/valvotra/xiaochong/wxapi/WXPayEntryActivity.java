package com.valvotra.xiaochong.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Target of the WeChat pay callback. It takes the SDK's intents as WXEntryActivity does, passes
 * the result on as the "wxPayCast" broadcast that WechatPayHelper waits for, and closes itself.
 */
public class WXPayEntryActivity extends WXEntryActivity {

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent("wxPayCast");
		// Restricts delivery to receivers inside this app.
		intent.setPackage(getPackageName());
		intent.putExtra("wxPayResult", resp.errCode);
		intent.putExtra("wxPayResultError", resp.errStr);
		sendBroadcast(intent);
		finish();
	}
}
