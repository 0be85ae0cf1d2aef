/*
 * Receives WeChat SDK callbacks through handleIntent and turns an authorization result into an
 * app-private broadcast that carries either the auth code or an error message, then closes. The
 * action and extra keys are WxLoginManager's constants, which its receiver reads.
 */
package com.valvotra.xiaochong.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvotra.xiaochong.ui.BaseActivity;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		// The SDK parses the intent and calls onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current when a reused activity gets a new delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXEntryActivity", "onResp: " + resp.getType() + " errCode:" + resp.errCode + " errMsg:" + resp.errStr);
		// Only SendAuth responses are cast to SendAuth.Resp. Any other type skips the broadcast and
		// just finishes.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			Intent intent = new Intent(WxLoginManager.WX_LOGIN_ACTION);
			intent.setPackage(getPackageName());
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Success sets only WX_LOGIN_KEY and every other branch sets WX_LOGIN_ERROR, which
				// is how the receiver tells the two apart.
				intent.putExtra(WxLoginManager.WX_LOGIN_KEY, authResp.code);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				intent.putExtra(WxLoginManager.WX_LOGIN_ERROR, "用户拒绝授权");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				intent.putExtra(WxLoginManager.WX_LOGIN_ERROR, "用户取消");
				break;
			case 1:
				intent.putExtra(WxLoginManager.WX_LOGIN_ERROR, "测试版无法调起微信");
				break;
			default:
				// Uses a fixed message when the SDK gives no error text.
				intent.putExtra(WxLoginManager.WX_LOGIN_ERROR, TextUtils.isEmpty(authResp.errStr)?"微信登录错误":authResp.errStr);
				break;
			}
			sendBroadcast(intent);
		}
		// Every response type reaches this call, so the activity never stays open after WeChat
		// returns.
		finish();
	}
}
