/*
 * Turns the send-broad screen's choices into server calls and hands the replies back to a
 * BroadView. createBroad fills a BroadBody and posts it. A successful reply gives the view the
 * created broad and the city for a price preview, and a failure makes the view drop its stored
 * result. The pay methods then charge that broad by id, either through the wallet request or
 * through AlipayHelper and WechatPayHelper, which report back through the listener methods
 * implemented here. Every view call is guarded by isViewAttached because replies arrive later.
 */
package com.valvotra.xiaochong.ui.broad;

import android.app.Activity;
import android.text.TextUtils;

import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.model.broad.BroadBody;
import com.valvotra.xiaochong.model.broad.BroadCreateResp;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.pay.AlipayHelper;
import com.valvotra.xiaochong.pay.WechatPayHelper;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.PrefsStore;
import com.valvotra.xiaochong.util.ToastUtils;

import io.reactivex.functions.Consumer;

class BroadPresenter extends BasePresenter<BroadView> implements AlipayHelper.PayResultListener, WechatPayHelper.WechatPayListener {

    /**
     * Callers pass either a merchant with a null city, or a null merchant with the city for a
     * city-wide broad. With a merchant, its point gives the position, with Y as latitude and X as
     * longitude. Without one, the device position from LocationHolder is sent along with the city.
     * radius is sent in both cases.
     */
    void createBroad(String content, Merchant mer, String radius, String city) {
        // 请求结果处理
        Consumer<BaseResp> onSuccess = baseResp -> onCreateResponse(city, baseResp);
        // 错误处理
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                // No payable broad exists after a failed request, so the view forgets any earlier
                // create result.
                if (isViewAttached()) view.clearCreateResp();
            }
        });
        // 参数
        String userId = PrefsStore.getJpushAlias();
        BroadBody body = new BroadBody();
        // The stored alias doubles as the applicant id. When it is empty nothing is sent, and a
        // toast asks the user to log in again.
        if (!TextUtils.isEmpty(userId)) {
            body.setApplicantId(userId);
            body.setContent(content);
            if (mer != null) {
                // 商户ID
                body.setMerchantId(mer.getMerId());
                // 纬度
                body.setLatitude(String.valueOf(mer.getPoint().getY()));
                // 经度
                body.setLongitude(String.valueOf(mer.getPoint().getX()));
                // 非全城且距离为 0 时，另传 merId
                if (TextUtils.isEmpty(city) && TextUtils.equals("0", radius)) {
                    // E.g. SendBroadActivity's area 1 passes radius "0" with a merchant and a null
                    // city, so merId is set as well; area 2 passes "500" and skips it.
                    body.setMerId(mer.getMerId());
                }
            } else {
                // 纬度
                body.setLatitude(LocationHolder.getLocation().latitude + "");
                // 经度
                body.setLongitude(LocationHolder.getLocation().longitude + "");
                body.setCity(city);
            }
            body.setRadius(radius);
            RequestManager.instance.createBroadcast("createBroad", body, onSuccess, onError);
        } else {
            ToastUtils.show("请重新登录");
        }
    }

    /**
     * Runs for every reply, whatever its status. A success casts the data to BroadCreateResp for
     * the view. A server-side failure shows the server message and clears the view's result, just
     * as a network error does.
     */
    private void onCreateResponse(String city, BaseResp baseResp) throws Exception {
        if (baseResp.isSuccess()) {
            if (isViewAttached()) {
                view.showPayPreview((BroadCreateResp) baseResp.getData(), city);
            }
        } else {
            ToastUtils.show(baseResp.getMessage());
            if (isViewAttached()) {
                view.clearCreateResp();
            }
        }
    }

    // 钱包支付
    void payWithWallet(String broadcastId) {
        // The loading message stays up until onPayResponse or the error callback's onFinish hides
        // it.
        showMessage("正在支付……");
        Consumer<BaseResp> onSuccess = baseResp -> onPayResponse(baseResp);
        Consumer<Throwable> onError = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
        RequestManager.instance.payBroadPlanByWallet("payForBroadWallet", broadcastId, onSuccess, onError);
    }

    private void onPayResponse(BaseResp baseResp) throws Exception {
        // Loading is hidden before the result is checked, so it closes on both success and
        // failure.
        hideLoading();
        if (baseResp.isSuccess()) {
            if (isViewAttached()) view.onBroadPaid();
        } else {
            if (isViewAttached()) view.showToast(baseResp.getMessage());
        }
    }

    // 支付宝支付
    void payWithAlipay(String broadcastId, Activity activity) {
        showMessage("正在支付……");
        AlipayHelper helper = new AlipayHelper(activity);
        // A new helper is made for each payment, and setCallback(this) sends its result to
        // onAlipaySuccess or onAlipayFailed below.
        helper.setCallback(this).requestBroadcastPaymentInfo(broadcastId);
    }

    // 微信支付
    void payWithWechat(String broadcastId, Activity activity) {
        showMessage("正在支付……");
        WechatPayHelper helper = new WechatPayHelper();
        // The activity is handed to init before the callback is set and the request is made. The
        // result comes back through onWechatPaySuccess or onWechatPayFailed.
        helper.init(activity).setCallback(this).requestBroadcastWechatPay(broadcastId);
    }

    // 支付回调
    @Override
    public void onAlipaySuccess() {
        hideLoading();
        if (isViewAttached()) view.onBroadPaid();
    }

    @Override
    public void onAlipayFailed(String msg) {
        hideLoading();
        if (isViewAttached()) view.showToast(msg);
    }

    // 支付回调
    @Override
    public void onWechatPaySuccess() {
        // Same handling as the Alipay callbacks: success leads the view to onBroadPaid, and
        // failure shows the helper's message.
        hideLoading();
        if (isViewAttached()) view.onBroadPaid();
    }

    @Override
    public void onWechatPayFailed(String msg) {
        hideLoading();
        if (isViewAttached()) view.showToast(msg);
    }
}
