/*
 * Drives the main screen: it loads the user's profile, nearby merchants and the current charge
 * status through RequestManager and hands each reply to the attached MainView. A charge-status
 * reply picks one screen state, and a "301" reply chains a second request for charge timing. The
 * start and current times in that reply seed a one-second ticker that reports the elapsed duration
 * to the view. The one timerDisposable field is shared by startTimer and stopTimer, and startTimer
 * disposes the old ticker first, so at most one runs at a time. Every view call is guarded by
 * isViewAttached because replies can arrive after the view has gone.
 */
package com.valvotra.xiaochong.ui.main;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.amap.api.maps.model.LatLng;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.charge.ChargeTiming;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.model.push.DisconnectPush;
import com.valvotra.xiaochong.net.ErrorMessage;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.Formatter;
import com.valvotra.xiaochong.util.LoginUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

class MainPresenter extends BasePresenter<MainView> {

    /**
     * Handle of the running duration ticker; null until the first timing reply, then replaced on
     * each new reply after the old one is disposed.
     */
    private Disposable timerDisposable;


    /**
     * Reloads user info without the openWallet flag.
     */
    void reloadPersonalInfo() {
        loadPersonalInfo(false);
    }

    /**
     * 加载用户信息
     */
    void loadPersonalInfo(boolean openWallet) {
        // Logged-out users trigger no request and no view callback; only the shared account status
        // is reset.
        if (!LoginUtils.isLoggedIn()) {
            AccountInfo.getInstance().resetCurrentStatus();
            return;
        }

        // The openWallet flag is captured in the lambda, so it reaches the view unchanged with the
        // reply.
        fetchUserInfo(personalInfo -> onPersonalInfo(openWallet, personalInfo));
    }

    /**
     * The reply arrives as Object and is cast to PersonalInfo; the view is skipped if it has
     * detached meanwhile.
     */
    private void onPersonalInfo(boolean openWallet, Object object) {
        if (isViewAttached()) {
            view.showPersonalInfo(openWallet, (PersonalInfo) object);
        }
    }

    //查询附近的商户列表
    void loadNearbyMerchants(LatLng latLng) {
        Consumer<BaseResp> successConsumer = this::onNearbyMerchants;
        // onFinish is overridden to do nothing, so no view method is called here when the merchant
        // lookup fails.
        Consumer<Throwable> errorConsumer = new HttpErrorHandler()
                .createErrorConsumer(new ResultCallback() {
                    @Override
                    public void onFinish() {
                    }
                });
        // The map point is passed as separate latitude and longitude values, in that order.
        RequestManager.instance.fetchMerchantList("getNearbyMerchant",
                latLng.latitude, latLng.longitude, successConsumer, errorConsumer);
    }

    /**
     * Unchecked cast: the response payload is taken to be a List<Merchant>.
     */
    @SuppressWarnings("unchecked")
    private void onNearbyMerchants(BaseResp response) throws Exception {
        if (isViewAttached()) {
            view.showMerchants((List<Merchant>) response.getData());
        }
    }

    void loadChargeStatus() {
        Consumer<BaseResp> successConsumer = this::onChargeStatus;
        // After the default server-error handling in super, only server errors tell the view that
        // loading failed; other failures get the callback's default behaviour.
        Consumer<Throwable> errorConsumer = new HttpErrorHandler()
                .createErrorConsumer(new ResultCallback() {
                    @Override
                    public void onServerError(ErrorMessage error) {
                        super.onServerError(error);
                        if (isViewAttached()) {
                            view.showLoadFailed();
                        }
                    }
                });
        RequestManager.instance.fetchChargeStatus("getChargeStatus",
                successConsumer, errorConsumer);
    }

    /**
     * State codes: 303 means disconnected, 301 means charging and starts the duration timer via
     * loadChargeTime, and 302 means stopped. 303, 302 and any unknown code stop the timer.
     */
    private void onChargeStatus(BaseResp response) throws Exception {
        if (isViewAttached()) {
            // Trace: a state of "301" shows charging and requests timing, which starts or restarts
            // the ticker; "302" passes the whole stop result to the view.
            StopResult2 stopResult = (StopResult2) response.getData();
            switch (stopResult.getState()) {
                case "303":
                    // showDisconnect takes a DisconnectPush, so one is built here from the status
                    // reply's disconnect time and port id.
                    DisconnectPush push = new DisconnectPush();
                    push.setDisconnectTime(stopResult.getDisconnectTime());
                    push.setPortId(stopResult.getPortId());
                    view.showDisconnect(push);
                    stopTimer();
                    break;
                case "301":
                    view.showCharging();
                    // Each "301" reply sends a fresh timing request; startTimer disposes any
                    // ticker already running, so repeated status loads do not stack tickers.
                    loadChargeTime();
                    break;
                case "302":
                    view.showStopResult(stopResult);
                    stopTimer();
                    break;
                default:
                    view.showNormalState();
                    stopTimer();
                    break;
            }
        }
    }

    /**
     * No attach check is needed here because onTick checks the view on every tick.
     */
    private void onChargeTiming(BaseResp response) throws Exception {
        startTimer((ChargeTiming) response.getData());
    }

    private void loadChargeTime() {
        Consumer<BaseResp> successConsumer = this::onChargeTiming;
        Consumer<Throwable> errorConsumer = new HttpErrorHandler()
                .createErrorConsumer(new ResultCallback() {
                    // onFinish only defers to the default handling, so a failed timing request
                    // leaves any existing ticker running.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
        RequestManager.instance.fetchChargeTiming("getChargeTime",
                successConsumer, errorConsumer);
    }

    private void startTimer(ChargeTiming chargeTime) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Elapsed milliseconds at the moment of the reply, e.g. start 1,000,000 and current
        // 1,090,000 give 90,000.
        long initTime = chargeTime.getCurrentTime() - chargeTime.getStartTime();
        // 每秒刷新一次已充电时长
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onTick(initTime, tick));
    }

    /**
     * The shown duration is init plus one second per tick, e.g. init 90,000 and tick 5 give 95,000
     * ms for formatDuration.
     */
    private void onTick(long init, Long tick) throws Exception {
        if (isViewAttached()) {
            view.updateChargeTime(Formatter.formatDuration(init + tick * 1000L));
        }
    }

    /**
     * Package-private, unlike startTimer, so code outside this class can end the ticker; it does
     * nothing if no ticker has started or it is already disposed.
     */
    void stopTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }
}
