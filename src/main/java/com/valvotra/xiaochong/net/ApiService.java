/*
 * Declares the app's HTTP endpoints as a Retrofit interface and builds the client that serves
 * them. Each method returns an RxJava 2 Observable of a BaseResp wrapper, and Gson converts JSON
 * bodies and results. Relative paths resolve against the base URL set in the factory. Methods with
 * absolute URLs go to another host but still pass through the same OkHttp client. The factory adds
 * inspection and logging interceptors, timeouts and TLS settings, plus a network interceptor that
 * attaches the stored login token and a device info string to outgoing requests. Callers get an
 * implementation only through ApiServiceFactory.create().
 */
package com.valvotra.xiaochong.net;

import io.reactivex.Observable;

import android.util.Log;

import com.google.gson.JsonObject;
import com.valvotra.xiaochong.MyApplication;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.model.account.ConstantItem;
import com.valvotra.xiaochong.model.account.LoginBody;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.account.UpdateProfileBody;
import com.valvotra.xiaochong.model.account.WxLoginBody;
import com.valvotra.xiaochong.model.broad.BroadBody;
import com.valvotra.xiaochong.model.broad.BroadCreateResp;
import com.valvotra.xiaochong.model.broad.SendDetails;
import com.valvotra.xiaochong.model.charge.ChargeRecord;
import com.valvotra.xiaochong.model.charge.ChargeTiming;
import com.valvotra.xiaochong.model.charge.RecordDetail;
import com.valvotra.xiaochong.model.charge.StopResult;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.model.charge.TerPowerResult;
import com.valvotra.xiaochong.model.img.ImgBody;
import com.valvotra.xiaochong.model.img.ImgUpload;
import com.valvotra.xiaochong.model.img.ImgUploadType;
import com.valvotra.xiaochong.model.img.UploadBody;
import com.valvotra.xiaochong.model.mer.MerInfo;
import com.valvotra.xiaochong.model.msg.MsgItem;
import com.valvotra.xiaochong.model.pay.AlipayCheckResult;
import com.valvotra.xiaochong.model.pay.AlipayResult;
import com.valvotra.xiaochong.model.pay.WechatPayInfo;
import com.valvotra.xiaochong.model.recharge.AlipayPayInfo;
import com.valvotra.xiaochong.model.recharge.PrepayOrder;
import com.valvotra.xiaochong.model.recharge.RechargeOption;
import com.valvotra.xiaochong.model.recharge.WalletRecord;
import com.valvotra.xiaochong.util.DensityUtil;
import com.valvotra.xiaochong.util.PrefsStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Endpoints are grouped under the banner comments: uploads and users, charging, the advertising
 * screen, and wallet payments. Methods whose body is a HashMap or Map send it as a flat JSON
 * object, so each caller decides which keys go into the request.
 */
interface ApiService {
    /**
     * 获取图片上传令牌
     */
    @GET("merchantController/bussi/getUploadToken")
    Observable<BaseResp<ImgUpload>> getUploadToken(@Query("partType") @ImgUploadType.Type
                                                          String uploadType);

    /*******************用户模块************************/
    /**
     * token登录
     */
    @POST("userController/appLogin/v1")
    Observable<BaseResp<PersonalInfo>> loginWithWechat(@Body WxLoginBody body);

    /**
     * 获得验证码
     */
    @GET("userController/registerCode/{phone}")
    Observable<BaseResp> sendRegisterCode(@Path("phone") String phone, @Query("platForm") String platForm);

    /**
     * 发送绑定验证码
     */
    @GET("userController/bindCode/{phone}")
    Observable<BaseResp> sendBindCode(@Path("phone") String phone, @Query("platForm") String platForm);

    /**
     * 手机号码登录
     */
    @POST("userController/login")
    Observable<BaseResp<PersonalInfo>> login(@Body LoginBody body);

    /**
     * 获得个人信息
     */
    @GET("userController/user/userInfo/v1")
    Observable<BaseResp<PersonalInfo>> getUserInfo();

    /**
     * 修改用户信息
     */
    @POST("userController/user/modifyUserInfo/v1")
    Observable<BaseResp> modifyUserInfo(@Body HashMap<String, String> para);

    /**
     * 充值选项配置信息查询
     */
    @GET("userController/payment/prepayRule/v1")
    Observable<BaseResp<List<RechargeOption>>> getPrepayRules();

    /**
     * 上传图像
     */
    @POST("userController/user/upload/image/face")
    Observable<BaseResp> uploadFaceImage(@Body UploadBody body);

    /**
     * 获取微信J支付信息
     */
    @POST("userController/payment/wechatPay/getPaymentInfo")
    Observable<BaseResp<WechatPayInfo>> getWechatPaymentInfo(@Body HashMap<String, String> para);

    /**
     * 获取阿里支付宝支付信息
     */
    @POST("userController/payment/alipay/getPaymentInfo")
    Observable<BaseResp<AlipayPayInfo>> getAlipayPaymentInfo(@Body HashMap<String, String> para);

    /**
     * 返回阿里支付宝交易结果
     */
    @POST("userController/payment/callbackAppAlipay")
    Observable<BaseResp<AlipayCheckResult>> confirmAlipayPayment(@Body AlipayResult alipayResult);

    /**
     * 创建预付单
     */
    @POST("userController/payment/prepayOrder")
    Observable<BaseResp<PrepayOrder>> createPrepayOrder(@Body HashMap<String, String> para);

    /**
     * 消息列表查询
     */
    @GET("userController/api/user/message")
    Observable<BaseResp<List<MsgItem>>> getMessages(@Query("userId") String userId);

    /**
     * 更新用户资料
     */
    @POST("userController/api/user/update/profile")
    Observable<BaseResp> updateProfile(@Body UpdateProfileBody body);

    /**
     * 充值明细记录
     */
    @GET("userController/user/account/details")
    Observable<BaseResp<List<WalletRecord>>> getAccountDetails(
            @Query("pageIndex") int pageIndex, @Query("userId") String userId);

    /*******************充电模块********************/

    /**
     * 获取商店信息
     */
    @GET("userController/mer/information")
    Observable<BaseResp<MerInfo>> getMerchantInfo(@Query("merId") String merId);

    /**
     * 加载终端图片
     */
    @GET("merchantController/bussi/merImageInfo")
    Observable<BaseResp<List<ImgBody>>> getMerchantImages(@Query("merId") String merId
            , @Query("imageType") @ImgUploadType.Type String type);

    /**
     * 获取充电结算明细
     */
    @GET("userController/user/charge/detail")
    Observable<BaseResp<RecordDetail>> getChargeDetail(@Query("chargeId") String chargeId);

    /**
     * 用户现有充电记录
     */
    @GET("userController/user/chargeRecord/v1")
    Observable<BaseResp<List<ChargeRecord>>> getChargeRecords(@Query("pageIndex") int pageIndex);

    /**
     * 查询是否有充电中的充电枪
     */
    @GET("userController/terminal/power/check")
    Observable<BaseResp<TerPowerResult>> checkTerminalPower(@Query("terNumber") String terNumber);

    /**
     * 打开充电
     */
    @GET("userController/charger/openCharger/v1")
    Observable<BaseResp> openCharger(@Query("terId") String terId, @Query("keepCharge") int keepCharge);

    /**
     * 停止充电
     */
    @POST("userController/charger/stopCharge/v1")
    Observable<BaseResp<StopResult>> stopCharge();


    /**
     * 查询充电中信息
     */
    @GET("userController/charger/chargingInfo/v1")
    Observable<BaseResp<ChargeTiming>> getChargingInfo();

    /**
     * Unlike getChargingInfo, which reads the live session as ChargeTiming, this reads the status
     * endpoint into StopResult2. Neither takes arguments, so the request carries no user or
     * session id beyond the headers the client adds.
     */
    @GET("userController/charger/chargeStatus/v1")
    Observable<BaseResp<StopResult2>> getChargeStatus();

    /**
     * 公共评论接口
     */
    @POST("userController/user/comment")
    Observable<BaseResp> postComment(@Body HashMap<String, String> para);

    /**
     * 查询范围内的商家
     */
    @GET("userController/user/nearByMerchant/v1")
    Observable<BaseResp<List<Merchant>>> getNearbyMerchants(
            @Query("longitude") double longitude, @Query("latitude") double latitude);

    /*********************广告大屏 模块*********************/
    @GET("https://ad.xiaochonglife.com/api/user/ad/plan/state/get")
    Observable<BaseResp<List<SendDetails>>> getAdPlanStates(@Query("pageIndex") int pageIndex, @Query("applicantId") String applicantId);

    /**
     * Absolute URLs here and in the constant lookups below replace the base URL entirely, so these
     * calls reach a separate host. The token header is still attached, because the network
     * interceptor runs for every request of this client.
     */
    @POST("https://ad.xiaochonglife.com/api/user/ad/plan/create")
    Observable<BaseResp<BroadCreateResp>> createBroadcastPlan(@Body BroadBody body);

    /*********************钱包 模块*********************/
    /**
     * 购买广告使用支付宝支付
     */
    @POST("userController/xc/payment/pay/user/ad/ali")
    Observable<BaseResp<AlipayPayInfo>> payAdAlipay(@Body Map<String, String> map);

    /**
     * 购买广告使用微信支付
     */
    @POST("userController/xc/payment/pay/user/ad/wx")
    Observable<BaseResp<WechatPayInfo>> payAdWechat(@Body Map<String, String> map);

    /**
     * 购买广告使用余额支付
     */
    @POST("userController/xc/payment/pay/user/ad/wallet")
    Observable<BaseResp> payAdWallet(@Body Map<String, String> map);

    /**
     * xc生成付款信息（支付宝）
     */
    @POST("userController/xc/payment/getPaymentInfo")
    Observable<BaseResp<AlipayPayInfo>> getXcAlipayPaymentInfo(@Body HashMap<String, Object> params);

    /**
     * Shares its path with getXcAlipayPaymentInfo and differs only in the declared result type.
     * The caller must pick the method that matches the payment channel it put in params, or Gson
     * maps the reply onto the wrong model and leaves unmatched fields null.
     */
    @POST("userController/xc/payment/getPaymentInfo")
    Observable<BaseResp<WechatPayInfo>> getXcWechatPaymentInfo(@Body HashMap<String, Object> params);

    @POST("userController/xc/callback/ali/confirm")
    Observable<BaseResp<AlipayCheckResult>> confirmAlipayCallback(@Body AlipayResult params);

    /**
     * Returns a raw Gson JsonObject instead of a model, so callers read the data fields by name
     * themselves.
     */
    @POST("userController/xc/payment/payForCharge")
    Observable<BaseResp<JsonObject>> payForCharge(@Body HashMap<String, Object> params);

    /**
     * The four constant-list lookups differ only in the group named in the path, and all of them
     * decode to ConstantItem lists.
     */
    @GET("https://ad.xiaochonglife.com/api/system/constant/AgeGroup/child/list")
    Observable<BaseResp<List<ConstantItem>>> getAgeGroups();

    @GET("https://ad.xiaochonglife.com/api/system/constant/EducationGroup/child/list")
    Observable<BaseResp<List<ConstantItem>>> getEducationGroups();

    @GET("https://ad.xiaochonglife.com/api/system/constant/GenderGroup/child/list")
    Observable<BaseResp<List<ConstantItem>>> getGenderGroups();

    @GET("https://ad.xiaochonglife.com/api/system/constant/JobGroup/child/list")
    Observable<BaseResp<List<ConstantItem>>> getJobGroups();

    /**
     * Retrofit URL-encodes query values, and a null id or userId leaves that parameter out of the
     * URL.
     */
    @GET("https://ad.xiaochonglife.com/api/app/user/open/red/packet")
    Observable<BaseResp<String>> openRedPacket(@Query("redPacketActivityId") String id, @Query("userId") String userId);


    /**
     * Nested in an interface, so it is implicitly public and static. It holds no state, and each
     * create() call builds a fresh OkHttp client and Retrofit instance.
     */
    class ApiServiceFactory {

        static ApiService create() {

            // Read once per create() call and captured by the interceptor below, so every request
            // from this client sends the same value. It must stay effectively final for the
            // anonymous class to use it.
            String systemInfo = DensityUtil.getSystemInfo();
            // The logger is added as an application interceptor, so it runs before the network
            // interceptor below. The headers it prints lack token and systemInfo.
            //新建log拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs request and response lines, headers and full bodies, including those
            // of login and payment calls.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Chuck, logging and ServerRedirect run as application interceptors in the order they
            // are added. Connect and write time out after 30 seconds and reads after 40. The
            // hostname check and socket factory come from SslConfig.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new com.readystatesoftware.chuck.ChuckInterceptor(MyApplication.getInstance().getApplicationContext()))//设置apk接口连接拦截
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new ServerRedirect())
                    .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                    .writeTimeout(30, TimeUnit.SECONDS)//设置写入超时时间
                    .readTimeout(40, TimeUnit.SECONDS)
                    .hostnameVerifier(SslConfig.hostnameVerifier())//添加host校验
                    .sslSocketFactory(SslConfig.sslSocketFactory())//设置SSL
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            //添加header
                            String token = PrefsStore.getToken();
                            // Headers are added only when a token is stored and the request has no
                            // token header. A request with no stored token, or one that already
                            // sets its own token, gets no systemInfo header either. The token is
                            // read from PrefsStore on every request, so one saved after login
                            // applies without rebuilding the client.
                            if (token != null && !hasToken(request)) {
                                request = request.newBuilder()
                                        .addHeader("token", token)
                                        .addHeader("systemInfo", systemInfo)//添加systemInfo
                                        .build();
                                // Logs header names only, not their values.
                                Log.d("okhttp", "intercept: request header->" + request.headers().names().toString());
                                return chain.proceed(request);
                            } else {
                                return chain.proceed(request);
                            }
                        }

                        // Checks for the header by name only, so a token header with an empty
                        // value still counts and keeps the stored token from being added.
                        private boolean hasToken(Request request) {
                            Log.d("okhttp", "intercept: request->" + request.headers().names().toString());
                            Map<String, List<String>> map = request.headers().toMultimap();
                            return map.containsKey("token");
                        }
                    })
                    .build();
            // The base URL ends in a slash, as Retrofit requires, and relative endpoint paths are
            // appended to it. With the RxJava 2 adapter built by create(), a request is sent when
            // its Observable is subscribed to, on the scheduler the caller subscribes on.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.xiaochonglife.com/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            // Returns a dynamic proxy that turns each annotated method call into an HTTP call on
            // this client.
            return retrofit.create(ApiService.class);
        }
    }
}
