/*
 * Drives the charge timer and the stop request for a TimingView. startTiming fetches session times
 * once and starts a one-second ticker delivered on the main thread. Each tick adds the tick count
 * to the elapsed time at fetch and pushes formatted time and price text to the view. stopTimer
 * disposes that ticker. stopCharge sends the stop request, passes the result to onStopResult, and
 * hides the loading in the error handler's onFinish; an HTTP 402 from either request shows the
 * device-error dialog.
 */
package com.valvotra.xiaochong.ui.charge.timing;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.charge.ChargeTiming;
import com.valvotra.xiaochong.model.charge.StopResult;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.util.Formatter;

import java.util.concurrent.TimeUnit;

class TimingPresenter extends BasePresenter<TimingView> {
    /**
     * The current ticker. startTicking replaces it and stopTimer disposes it.
     */
    private io.reactivex.disposables.Disposable timerDisposable;



    /**
     * 开启计费
     */
    void startTiming() {
        Consumer<BaseResp> onNext = this::handleTimingResponse;
        Consumer<Throwable> onError = new HttpErrorHandler()
                .createErrorConsumer(new ResultCallback() {
                    @Override
                    public void onHttpError(int errorCode) {
                        // Only 402 is handled here, and only while a view is attached.
                        if (errorCode == 402 && isViewAttached()) {
                            view.showDeviceError();
                        }
                    }
                });
        RequestManager.instance.fetchChargeTiming("getChargeTime", onNext, onError);
    }

    private void handleTimingResponse(BaseResp baseResp) throws Exception {
        // The cast assumes the timing response carries ChargeTiming data.
        ChargeTiming timing = (ChargeTiming) baseResp.getData();
        //开始计时
        startTicking(timing);
    }

    private void startTicking(ChargeTiming timing) {
        // A new fetch replaces a running ticker, so repeated startTiming calls keep only one
        // ticker.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Elapsed time at fetch, in milliseconds; the tick math below adds 1000 per second.
        final long elapsedMs = timing.getCurrentTime() - timing.getStartTime();
        // interval counts on the io scheduler, and observeOn moves each tick to the main thread,
        // where the view is updated.
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(seconds -> onTick(elapsedMs, timing, seconds));
    }

    private void onTick(long elapsedMs, ChargeTiming timing, Long seconds) throws Exception {
        // Ticks keep arriving while the view is detached and are skipped; the ticker ends only
        // through stopTimer or a new startTicking.
        if (isViewAttached()) {

            // The count is 0 on the first tick, one second in. Example: elapsedMs 65000 with
            // count 2 gives 67000.
            long ms = elapsedMs + seconds * 1000;
            String timeStr = Formatter.formatDuration(ms);
            view.setTimeAndBilling(timeStr, timing.getPriceContent());
        }
    }

    /**
     * 停止定时器
     */
    void stopTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * 停止充电
     */
    void stopCharge() {
        Consumer<BaseResp> onNext = this::handleStopResponse;
        Consumer<Throwable> onError = new HttpErrorHandler()
                .createErrorConsumer(new ResultCallback() {
                    @Override
                    public void onHttpError(int errorCode) {
                        if (errorCode == 402 && isViewAttached()) {
                            view.showDeviceError();
                        }
                    }

                    // Hides the loading through hideMessage, but only when the view is attached.
                    @Override
                    public void onFinish() {
                        if (isViewAttached()) {
                            view.hideMessage();
                        }
                    }
                });
        RequestManager.instance.stopCharge("stopCharge", onNext, onError);
    }

    private void handleStopResponse(BaseResp baseResp) throws Exception {
        if (isViewAttached()) {
            // The cast assumes the stop response carries StopResult data.
            StopResult stopResult = (StopResult) baseResp.getData();
            view.onStopResult(stopResult);
        }
    }


}
