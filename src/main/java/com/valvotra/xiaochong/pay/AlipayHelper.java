package com.valvotra.xiaochong.pay;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.pay.AlipayCheckResult;
import com.valvotra.xiaochong.model.pay.AlipayResult;
import com.valvotra.xiaochong.model.recharge.AlipayPayInfo;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AlipayHelper {
    private WeakReference<Activity> activityRef;
    private Handler handler;
    private WeakReference<PayResultListener> callbackRef;
    //16 getAlipayInfo
    //17 getPaymentInfoAlipay
    //18 getBroadAlipayInfo
    private int requestType;
    /** Tells the listener when a payment-info request fails. */
    private final ResultCallback payFailure = new ResultCallback() {
        @Override
        public void onFinish() {
            callbackRef.get().onAlipayFailed("支付失败");
        }
    };

    public AlipayHelper(Activity activity) {
        handler = new Handler(this::handleMessage);
        activityRef = new WeakReference<>(activity);
    }

    public AlipayHelper setCallback(PayResultListener callback) {
        this.callbackRef = new WeakReference<>(callback);
        return this;
    }

    public void requestAlipayInfo(String body) {
        this.requestType = 16;
        Consumer onNext = (Consumer<BaseResp>) this::onAlipayInfoLoaded;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(payFailure);
        RequestManager.instance.createAlipayOrder("getAlipayInfo", body, onNext, onError);
    }

    private void onAlipayInfoLoaded(BaseResp data) throws Exception {
        startAlipayThread(((AlipayPayInfo) data.getData()).getPaymentInfo());
    }

    public void requestPaymentInfo(String body) {
        this.requestType = 17;
        Consumer onNext = (Consumer<BaseResp>) this::onPaymentInfoLoaded;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(payFailure);
        RequestManager.instance.payByAlipay("getPaymentInfoAlipay", body, onNext, onError);
    }

    private void onPaymentInfoLoaded(BaseResp data) throws Exception {
        startAlipayThread(((AlipayPayInfo) data.getData()).getPaymentInfo());
    }

    public void requestBroadcastPaymentInfo(String body) {
        this.requestType = 18;
        Consumer onNext = (Consumer<BaseResp>) this::onBroadcastPaymentInfoLoaded;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(payFailure);
        RequestManager.instance.payBroadPlanByAlipay("getBroadAlipayInfo", body, onNext, onError);
    }

    private void onBroadcastPaymentInfoLoaded(BaseResp data) throws Exception {
        startAlipayThread(((AlipayPayInfo) data.getData()).getPaymentInfo());
    }

    private void startAlipayThread(String payInfo) {
        if (activityRef == null || activityRef.get() == null)
            return;
        Runnable payRunnable = () -> payWithAlipay(payInfo);
        // PayTask 在后台线程中执行
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithAlipay(String payInfo) {
        PayTask alipay = new PayTask(activityRef.get());
        Map<String, String> result = alipay.payV2(payInfo, true);
        handler.obtainMessage(1, result).sendToTarget();
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Map<String, String> result = (Map<String, String>) msg.obj;
                handlePayResult(result);
                return true;
            }
        }
        return false;
    }

    private void handlePayResult(Map<String, String> result) {
        AlipayResult bean = new AlipayResult();
        bean.setEntity(result);
        if (requestType == 18) {
            switch (bean.getResultStatus()) {
                case "9000":
                case "8000":
                    callbackRef.get().onAlipaySuccess();
                    break;
                default:
                    callbackRef.get().onAlipayFailed(bean.getMemo());
            }
            return;
        }
        Consumer onNext = (Consumer<BaseResp>) this::onCheckResult;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(null);
        //check result
        switch (requestType) {
            case 16:
                RequestManager.instance.checkAlipayResult("checkAlipayResult",
                        bean, onNext, onError);
                break;
            case 17:
                RequestManager.instance.confirmAlipayCallback("chargerAlipayCheckResult", bean,
                        onNext, onError);
                break;
        }
    }

    private void onCheckResult(BaseResp data) throws Exception {
        AlipayCheckResult httpResult = (AlipayCheckResult) data.getData();
        if (callbackRef == null || callbackRef.get() == null)
            return;
        switch (httpResult.getState()) {
            case "9000":
            case "8000":
                callbackRef.get().onAlipaySuccess();
                break;
            default:
                callbackRef.get().onAlipayFailed(httpResult.getDesc());
        }
    }

    public interface PayResultListener {
        void onAlipaySuccess();

        void onAlipayFailed(String desc);
    }

}
