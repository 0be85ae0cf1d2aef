/*
 * Sends the payment request for one charging session and routes the server's answer by payment
 * type. A wallet payment finishes at once with the parsed charge result. An Alipay or WeChat
 * answer carries an order id, which goes to the matching payment helper. The presenter registers
 * itself as the listener on both helpers, so their success and failure callbacks close the loading
 * message and show either the pay result or a toast. Request errors go through the error consumer,
 * which only hides loading.
 */
package com.valvotra.xiaochong.ui.charge.billing;

import io.reactivex.functions.Consumer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valvotra.xiaochong.pay.AlipayHelper;
import com.valvotra.xiaochong.pay.WechatPayHelper;
import com.valvotra.xiaochong.bean.PayType;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.charge.PayCharge;
import com.valvotra.xiaochong.model.charge.PayPrepare;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;

/**
 * 充电支付
 */
class ChargePaymentPresenter extends BasePresenter<PayView> implements AlipayHelper.PayResultListener, WechatPayHelper.WechatPayListener {

    /**
     * One Gson instance is reused to parse the JsonElement data of every payment response.
     */
    private Gson gson = new Gson();

    /**
     * Starts payment for one charging session, by its detail id. The "支付中……" message stays up
     * until a failed response, a request error, the payType 0 result or a payment helper callback
     * hides it.
     */
    void payCharge(String detailId, @PayType.TypeInt int payType) {
        showMessage("支付中……");
        // The success consumer captures payType, so the answer is routed by the type the user
        // chose, not by anything in the response.
        Consumer<BaseResp> callback = resp -> handlePayResult(payType, resp);
        Consumer<Throwable> errorConsumer = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                hideLoading();
            }
        });
        RequestManager.instance.payChargeDetail("payForCharge", detailId, payType, callback, errorConsumer);
    }

    /**
     * Runs on each request answer and is declared to throw Exception because it is called from an
     * RxJava Consumer. If the view has detached, it only hides loading. For a successful answer,
     * getData() is cast to a Gson JsonElement before parsing.
     */
    private void handlePayResult(@PayType.TypeInt int payType, BaseResp resp) throws Exception {
        if (!isViewAttached()) {
            hideLoading();
            return;
        }

        // A refused answer ends here with the server's message, and no payment helper is started.
        if (!resp.isSuccess()) {
            hideLoading();
            view.showToast(resp.getMessage());
            return;
        }

        // A payType that matches no case does nothing, so the loading message stays up.
        switch (payType) {
            case PayType.PAY_WALLET_INT:
                // For a wallet payment, loading is hidden at once and user info is fetched again
                // before the charge result is parsed and shown.
                hideLoading();
                fetchUserInfo(null);
                PayCharge chargeResult = gson.fromJson((JsonElement) resp.getData(), PayCharge.class);
                view.showPayResult(chargeResult);
                break;
            case PayType.PAY_ALIPAY_INT:
                // Here loading is not hidden; it stays up until the Alipay helper calls
                // onAlipaySuccess or onAlipayFailed.
                PayPrepare alipayPrepare = gson.fromJson((JsonElement) resp.getData(), PayPrepare.class);
                new AlipayHelper(view.getActivity())
                        .setCallback(this)
                        .requestPaymentInfo(alipayPrepare.getOrderId());
                break;
            case PayType.PAY_WECHAT_INT:
                PayPrepare wechatPrepare = gson.fromJson((JsonElement) resp.getData(), PayPrepare.class);

                // The WeChat helper needs init with the activity before the callback is set and
                // the order is requested; loading stays up until one of the onWechatPay callbacks
                // runs.
                new WechatPayHelper()
                        .init(view.getActivity())
                        .setCallback(this)
                        .requestPaymentInfoWx(wechatPrepare.getOrderId());
                break;
        }
    }

    @Override
    public void onWechatPaySuccess() {
        // hideLoading runs before the view check, and the result is shown only if the view is
        // still attached.
        hideLoading();
        if (isViewAttached()){
        view.showPayResult();}
    }

    @Override
    public void onWechatPayFailed(String msg) {
        hideLoading();
        if (isViewAttached())
            view.showToast(msg);
    }
    @Override
    public void onAlipaySuccess() {
        hideLoading();
        if (isViewAttached()){
            view.showPayResult();
        }
    }

    /**
     * On failure, the message from the helper is shown as a toast only while the view is attached.
     */
    @Override
    public void onAlipayFailed(String msg) {
        hideLoading();
        if (isViewAttached())
            view.showToast(msg);
    }
}
