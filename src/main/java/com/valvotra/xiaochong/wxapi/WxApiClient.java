/*
 * Runs the two-step WeChat login request chain through a shared singleton. It first exchanges the
 * auth code for a token, then fetches the user profile with that token, and delivers the result on
 * the main thread. The Retrofit service is built on first use and reused after that.
 */
package com.valvotra.xiaochong.wxapi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.valvotra.xiaochong.net.ServerRedirect;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

class WxApiClient {

	private static final WxApiClient instance = new WxApiClient();
	private WxApi api;

	private WxApiClient() {

	}

	public static WxApiClient getInstance() {
		return instance;
	}

	private WxApi getApi() {
		// Built on the first call and cached, so later calls share one OkHttp client and its
		// interceptor.
		if (api == null) {
			api = new Retrofit.Builder()
				.baseUrl("https://api.weixin.qq.com/")
				.client(new OkHttpClient.Builder().addInterceptor(new ServerRedirect()).build())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build()
				.create(WxApi.class);
		}
		return api;
	}

	void fetchAccessToken(String code, Consumer<UserInfo> onSuccess, Consumer<Throwable> onError) {
		// Network work runs on the io scheduler and the callbacks run on the main thread, so
		// onSuccess and onError may touch the UI. Because of the flatMap, a failed token step
		// skips the profile request and goes straight to onError.
		getApi()
			.getAccessToken("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET", code, "authorization_code")
			.flatMap(response -> fetchUserInfo(response))
			.subscribeOn(Schedulers.io())
			.unsubscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onSuccess, onError);
	}

	/**
	 * Takes access_token and openid from the token response. An answer without a token (WeChat's
	 * error object for an invalid or expired code) ends in onError.
	 */
	private ObservableSource<UserInfo> fetchUserInfo(AccessTokenResponse response) throws Exception {
		if (response.getAccessToken() == null) return Observable.error(new Exception("微信登录错误"));
		return getApi().getUserInfo(response.getAccessToken(), response.getOpenId());
	}
}
