/*
 * Retrofit definitions for WeChat's OAuth endpoints: the first exchanges an auth code for a token
 * and openid, and the second uses both to fetch the profile as UserInfo.
 */
package com.valvotra.xiaochong.wxapi;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface WxApi {

    @GET("sns/oauth2/access_token")
    Observable<AccessTokenResponse> getAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    @GET("sns/userinfo")
    Observable<UserInfo> getUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);
}
