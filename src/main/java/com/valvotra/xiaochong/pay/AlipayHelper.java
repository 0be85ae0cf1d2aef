/*
 * Runs an Alipay payment in three stages. One of three request methods asks the server for a
 * signed payment string. startAlipayThread then hands that string to the SDK's PayTask on a new
 * thread, and the result map is posted back through a Handler to the thread that built the helper.
 * requestType records which request started the flow and decides the last stage: flow 18 reports
 * straight from the SDK status, while flows 16 and 17 send the result to the server and report
 * from its reply.
 */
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
    /**
     * Weak, so the helper does not keep the Activity alive; if it has been collected,
     * startAlipayThread returns without paying.
     */
    private WeakReference<Activity> activityRef;
    /**
     * The Handler(Callback) constructor binds to the constructing thread's Looper, so results are
     * handled on that thread.
     */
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

    public void requestAlipayInfo(String orderId) {
        this.requestType = 16;
        Consumer<BaseResp> onNext = this::onAlipayInfoLoaded;
        // A failed payment-info request reports a generic failure message to the listener through
        // payFailure.
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(payFailure);
        RequestManager.instance.createAlipayOrder("getAlipayInfo", orderId, onNext, onError);
    }

    private void onAlipayInfoLoaded(BaseResp data) throws Exception {
        startAlipayThread(((AlipayPayInfo) data.getData()).getPaymentInfo());
    }

    public void requestPaymentInfo(String orderId) {
        this.requestType = 17;
        Consumer<BaseResp> onNext = this::onPaymentInfoLoaded;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(payFailure);
        RequestManager.instance.payByAlipay("getPaymentInfoAlipay", orderId, onNext, onError);
    }

    private void onPaymentInfoLoaded(BaseResp data) throws Exception {
        startAlipayThread(((AlipayPayInfo) data.getData()).getPaymentInfo());
    }

    public void requestBroadcastPaymentInfo(String planId) {
        this.requestType = 18;
        Consumer<BaseResp> onNext = this::onBroadcastPaymentInfoLoaded;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(payFailure);
        RequestManager.instance.payBroadPlanByAlipay("getBroadAlipayInfo", planId, onNext, onError);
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
        // payV2 blocks this background thread until the SDK returns its result map.
        Map<String, String> result = alipay.payV2(payInfo, true);
        // The value 1 in the what field matches the only case handleMessage accepts, and the map
        // travels as obj.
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
        // Returning false for any other code lets the Handler fall back to its own handleMessage.
        return false;
    }

    private void handlePayResult(Map<String, String> result) {
        AlipayResult alipayResult = new AlipayResult();
        alipayResult.setEntity(result);
        // For example, status 8000 in flow 18 counts as success with no server check; any status
        // other than 9000 or 8000 sends the SDK's memo text to onAlipayFailed.
        if (requestType == 18) {
            switch (alipayResult.getResultStatus()) {
                case "9000":
                case "8000":
                    callbackRef.get().onAlipaySuccess();
                    break;
                default:
                    callbackRef.get().onAlipayFailed(alipayResult.getMemo());
            }
            return;
        }
        Consumer<BaseResp> onNext = this::onCheckResult;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(null);
        //check result
        switch (requestType) {
            case 16:
                RequestManager.instance.checkAlipayResult("checkAlipayResult",
                        alipayResult, onNext, onError);
                break;
            case 17:
                RequestManager.instance.confirmAlipayCallback("chargerAlipayCheckResult", alipayResult,
                        onNext, onError);
                break;
        }
    }

    private void onCheckResult(BaseResp data) throws Exception {
        AlipayCheckResult checkResult = (AlipayCheckResult) data.getData();
        if (callbackRef == null || callbackRef.get() == null)
            return;
        // The server's state uses the same success codes, 9000 and 8000, as the SDK branch; any
        // other state passes the server's description to onAlipayFailed.
        switch (checkResult.getState()) {
            case "9000":
            case "8000":
                callbackRef.get().onAlipaySuccess();
                break;
            default:
                callbackRef.get().onAlipayFailed(checkResult.getDesc());
        }
    }

    public interface PayResultListener {
        void onAlipaySuccess();

        void onAlipayFailed(String desc);
    }

}
