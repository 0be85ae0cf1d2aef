/*
 * Runs a WeChat Pay payment. init creates the WeChat API handle and registers the app. One of
 * three request methods checks that WeChat is installed and asks the server for prepay parameters,
 * and startWechatPay copies them into a PayReq and sends it to the WeChat app. The outcome comes
 * back as a broadcast with action "wxPayCast". A receiver registered just before sendReq catches
 * it and unregisters itself on the first matching broadcast. Call init before any request, and set
 * the callback first, because the missing-app and failure paths call the listener directly.
 */
package com.valvotra.xiaochong.pay;

import io.reactivex.functions.Consumer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.pay.WechatPayInfo;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;

import java.lang.ref.WeakReference;

public class WechatPayHelper {

    private IWXAPI api;
    /**
     * Replaced each time a payment starts; onReceive unregisters whichever receiver this field
     * holds at that moment.
     */
    private PayResultReceiver receiver;
    private WeakReference<WechatPayListener> callbackRef;
    private WeakReference<Context> contextRef;
    /**
     * Handed to HttpErrorHandler so a failed server request tells the listener about a generic
     * failure.
     */
    private final ResultCallback payFailure = new ResultCallback() {
        @Override
        public void onFinish() {
            callbackRef.get().onWechatPayFailed("支付失败");
        }
    };

    public  WechatPayHelper init(Context context) {
        contextRef = new WeakReference<>(context);
        // The API handle is built on the application context, while contextRef keeps the caller's
        // context for registering the receiver.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return this;
    }

    public WechatPayHelper setCallback(WechatPayListener callback) {
        callbackRef = new WeakReference<>(callback);
        return this;
    }

    private boolean isWechatInstalled() {
        return api.isWXAppInstalled();
    }

    public void requestWechatPay(String orderId) {
        // Checked before any network call, so no order is requested when WeChat is missing.
        if (!isWechatInstalled()) {
            callbackRef.get().onWechatPayFailed("未安装微信");
            return;
        }
        Consumer<BaseResp> onNext = this::onWechatPayInfoLoaded;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(payFailure);
        RequestManager.instance.createWechatOrder("getWechatPayInfo", orderId, onNext, onError);
    }

    private void onWechatPayInfoLoaded(BaseResp data) throws Exception {
        startWechatPay((WechatPayInfo) data.getData());
    }

    public void requestPaymentInfoWx(String orderId) {
        if (!isWechatInstalled()) {
            callbackRef.get().onWechatPayFailed("未安装微信");
            return;
        }
        Consumer<BaseResp> onNext = this::onPaymentInfoWxLoaded;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(payFailure);
        RequestManager.instance.payByWechat("getPaymentInfoWx", orderId, onNext, onError);
    }

    private void onPaymentInfoWxLoaded(BaseResp data) throws Exception {
        startWechatPay((WechatPayInfo) data.getData());
    }

    public void requestBroadcastWechatPay(String planId) {
        if (!isWechatInstalled()) {
            callbackRef.get().onWechatPayFailed("未安装微信");
            return;
        }
        Consumer<BaseResp> onNext = this::onBroadcastWechatPayInfoLoaded;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(payFailure);
        RequestManager.instance.payBroadPlanByWechat("getBroadWechatPayInfo", planId, onNext, onError);
    }

    private void onBroadcastWechatPayInfoLoaded(BaseResp data) throws Exception {
        startWechatPay((WechatPayInfo) data.getData());
    }

    private void startWechatPay(WechatPayInfo data) {
        // Registered before sendReq, so the receiver is already listening when the result
        // broadcast is sent.
        registerResultReceiver();
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        // packageValue takes the server's package field, which WechatPayInfo exposes as
        // getPackageName.
        req.packageValue = data.getPackageName();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }

    private void registerResultReceiver() {
        Context context = contextRef.get();
        receiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter("wxPayCast");
        // From API 33 the RECEIVER_NOT_EXPORTED flag stops other apps from delivering to this
        // receiver. On older versions, a permission named after the app's package limits who may
        // send to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wxPayCast")) {
                // Unregistered before the extra and listener checks, so the receiver is removed
                // even when those checks return early.
                contextRef.get().unregisterReceiver(receiver);
                if (!intent.hasExtra("wxPayResult")) {
                    return;
                }
                String errorMsg;
                int result = intent.getIntExtra("wxPayResult", -3);
                if (callbackRef == null || callbackRef.get() == null)
                    return;
                // ERR_OK reports success, and ERR_COMM passes the text from the wxPayResultError
                // extra. Every other code, including the -3 default, gets the generic failure
                // message.
                switch (result) {
                    // 正常返回
                    case com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK:
                        callbackRef.get().onWechatPaySuccess();
                        break;
                    // 错误返回
                    case com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_COMM:
                        errorMsg = intent.getStringExtra("wxPayResultError");
                        callbackRef.get().onWechatPayFailed(errorMsg);
                        break;
                    //其他失败返回
                    default:
                        callbackRef.get().onWechatPayFailed("支付失败");
                        break;
                }
            }
        }
    }

    public interface WechatPayListener{
        void onWechatPaySuccess();
        void onWechatPayFailed(String msg);
    }

}
