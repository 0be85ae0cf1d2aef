/*
 * Drives the recharge flow for a RechargeView. It fetches recharge rules and requests a prepay
 * order for a chosen rule. It hands that order back to the view to pick a pay channel, then runs
 * the Alipay or WeChat Pay helper with itself as the result listener. Every view call is checked
 * with isViewAttached, because results arrive after a network or payment round trip. On payment
 * success the view calls queryRechargeStatus, which refreshes user info and then sends the view to
 * the wallet.
 */
package com.valvotra.xiaochong.ui.wallet.recharge;

import io.reactivex.functions.Consumer;

import android.app.Activity;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.recharge.PrepayOrder;
import com.valvotra.xiaochong.model.recharge.RechargeOption;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.pay.AlipayHelper;
import com.valvotra.xiaochong.pay.WechatPayHelper;
import com.valvotra.xiaochong.ui.BasePresenter;

import java.util.List;

class RechargePresenter extends BasePresenter<RechargeView> implements AlipayHelper.PayResultListener, WechatPayHelper.WechatPayListener {
    RechargePresenter() {
    }

    void loadRechargeRules() {
        Consumer<BaseResp> onNext = this::handleRules;
        // If the rules request fails, the recharge button is disabled so nothing can be submitted
        // without an option.
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isViewAttached()) {
                    view.disableRechargeButton();
                }
            }
        });
        RequestManager.instance.fetchRechargeOptions("GetRechargeRule", onNext, onError);
    }

    private void handleRules(BaseResp rsp) throws Exception {
        if (isViewAttached()) {
            // The response data is cast without a check to a list of options; the view ignores a
            // null list.
            view.showRechargeOptions((List<RechargeOption>) rsp.getData());
        }
    }

    void createPrepayOrder(String ruleId) {
        // The message shown here is replaced in handlePrepayOrder. It is hidden on a request error
        // or when a pay helper reports a result.
        showMessage("生成订单……");
        Consumer<BaseResp> onNext = this::handlePrepayOrder;
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                hideLoading();
            }
        });
        RequestManager.instance.createPrepayOrder("getPrepayId", ruleId, onNext, onError);
    }

    private void handlePrepayOrder(BaseResp rsp) throws Exception {
        if (isViewAttached()) {
            showMessage("支付中……");
            view.payWithOrder((PrepayOrder) rsp.getData());
        }
    }

    /**
     * The prepay id is the order id from PrepayOrder, and the outcome returns through
     * onAlipaySuccess or onAlipayFailed.
     */
    void payWithAlipay(String prepayId, Activity activity) {
        new AlipayHelper(activity)
                .setCallback(this)
                .requestAlipayInfo(prepayId);
    }

    void payWithWechat(String prepayId, Activity activity) {
        new WechatPayHelper()
                .init(activity)
                .setCallback(this)
                .requestWechatPay(prepayId);
    }

    @Override
    public void onAlipaySuccess() {
        // Loading is hidden before the attachment check, so the overlay is dismissed even if the
        // view has gone.
        hideLoading();
        if (isViewAttached()) {
            view.onPaymentSucceeded();
        }
    }

    @Override
    public void onAlipayFailed(String msg) {
        hideLoading();
        if (isViewAttached()) {
            view.showToast(msg);
        }
    }

    /**
     * The refreshed user info is not used; handleStatus only navigates once the fetch callback
     * runs.
     */
    void queryRechargeStatus() {
        fetchUserInfo(this::handleStatus);
    }

    private void handleStatus(Object personalInfo) {
        if (isViewAttached()) {
            view.navigateToWallet();
        }
    }

    @Override
    public void onWechatPaySuccess() {
        hideLoading();
        if (isViewAttached()) {
            view.onPaymentSucceeded();
        }
    }

    @Override
    public void onWechatPayFailed(String msg) {
        hideLoading();
        if (isViewAttached()) {
            view.showToast(msg);
        }
    }
}
