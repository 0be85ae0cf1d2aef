package com.valvotra.xiaochong.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvotra.xiaochong.ui.BaseActivity;

/**
 * Target of the WeChat pay callback. It passes the result on as the "wxPayCast" broadcast that
 * WechatPayHelper waits for, and closes itself.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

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
