/*
 * Drives a WeChat login from the app side. login registers a one-shot receiver and asks the WeChat
 * app for authorization, and WXEntryActivity broadcasts back the code or an error. The receiver
 * then either reports the error or hands the code to WxApiClient to fetch the profile. Progress,
 * success and error reach the LoginListener only when one is set.
 */
package com.valvotra.xiaochong.wxapi;

import io.reactivex.functions.Consumer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvotra.xiaochong.util.ToastUtils;

public class WxLoginManager {
	static final String WX_LOGIN_ACTION = "wxLogin";
	static final String WX_LOGIN_KEY = "wxLoginCode";
	static final String WX_LOGIN_ERROR = "wxLoginError";
	private LoginReceiver loginReceiver;
	private Context context;
	private IWXAPI wxApi;
	private LoginListener listener;

	public WxLoginManager(Context context) {
		this.context = context;
		wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WEIXIN_APP_ID", true);
		// 将该app注册到微信
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	public WxLoginManager setListener(LoginListener listener) {
		this.listener = listener;
		return this;
	}

	public void login() {
		// Without WeChat installed, login stops after a toast, and the listener gets no onLaunch
		// or error call.
		if (!wxApi.isWXAppInstalled()) {
			ToastUtils.show("没有安装微信");
			return;
		}
		if (listener!=null){
			listener.onLaunch();
			listener.onProgress("正在跳转微信登录");
		}
		// The receiver is registered before sendReq, so the broadcast from WXEntryActivity cannot
		// arrive before anything is listening.
		registerLoginReceiver();
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "xiaochong_login";
		wxApi.sendReq(req);
	}

	private void registerLoginReceiver() {
		// One receiver instance is reused across logins, and it unregisters itself on each
		// broadcast.
		if (loginReceiver == null) {
			loginReceiver = new LoginReceiver();
		}
		IntentFilter filter = new IntentFilter(WX_LOGIN_ACTION);
		// RECEIVER_NOT_EXPORTED, and below TIRAMISU the signature permission, stop broadcasts from
		// other apps from reaching this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(loginReceiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	private void requestUserInfo(String code) {
		if (listener!=null){
			listener.onProgress("正在拉取用户信息");
		}
		Consumer<UserInfo> onSuccess = userInfo -> deliverUserInfo(userInfo);
		Consumer<Throwable> onError = throwable -> deliverError(throwable);
		// The token and profile calls finish on the main thread and then reach deliverUserInfo or
		// deliverError.
		WxApiClient.getInstance().fetchAccessToken(code, onSuccess, onError);
	}

	private void deliverUserInfo(UserInfo userInfo) throws Exception {
		if (listener!=null){
			listener.onSuccess(userInfo);
		}
	}

	private void deliverError(Throwable throwable) throws Exception {
		if (listener!=null){
			// Only the throwable's message is passed on, and that message can be null.
			listener.onError(throwable.getMessage());
		}
	}

	public interface LoginListener {

		void onSuccess(UserInfo userInfo);

		void onProgress(String msg);

		void onError(String message);

		void onLaunch();
	}

	class LoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Unregistering first makes the receiver one-shot, and the catch covers a receiver
				// that is already unregistered.
				context.unregisterReceiver(loginReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (intent == null) {
				return;
			}
			// A code extra means authorization succeeded, while the error extra carries a readable
			// reason. An intent with neither extra is ignored.
			if (intent.hasExtra(WX_LOGIN_KEY)) {
				String code = intent.getStringExtra(WX_LOGIN_KEY);
				requestUserInfo(code);
			}else if (intent.hasExtra(WX_LOGIN_ERROR)){
				String errorMsg = intent.getStringExtra(WX_LOGIN_ERROR);
				if (listener!=null){
					listener.onError(errorMsg);
				}
			}
		}
	}
}
