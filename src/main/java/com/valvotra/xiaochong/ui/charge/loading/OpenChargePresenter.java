/*
 * Runs the loading screen's ticker and sends the open-charger request. Ticks up to 99 go to
 * showProgress. Any server response reports 100, and a request error calls onCancel on the view.
 */
package com.valvotra.xiaochong.ui.charge.loading;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.BasePresenter;

import java.util.concurrent.TimeUnit;

class OpenChargePresenter extends BasePresenter<LoadingView> {
    private io.reactivex.disposables.Disposable timerDisposable;

    void startTimer() {
        // rangeLong(1L, 100L) emits the 100 values 1 through 100. Zipping them with a 100 ms
        // interval releases one value per interval, so tick n arrives about n × 100 ms after
        // start. The result is delivered on the main thread.
        timerDisposable = Observable.rangeLong(1L, 100L)
                .zipWith(Observable.interval(100, TimeUnit.MILLISECONDS)
                        , (tick, time) -> tick)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(tick -> onTick(tick));
    }

    private void onTick(Long tick) throws Exception {
        int value = tick.intValue();
        // Tick 100 is dropped here, so only onOpenResponse can report 100. Ticks are also dropped
        // while the view is detached.
        if (value <= 99 && isViewAttached()) {
            view.showProgress(value);
        }
    }



    /**
     * timerDisposable is null before startTimer, so this checks for null first.
     */
    void stopTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed())
            timerDisposable.dispose();
    }

    void openCharge(String terminalId, boolean keepCharge) {
        Consumer<BaseResp> callback = resp -> onOpenResponse(resp);

        Consumer<Throwable> errorConsumer = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                // On a request error the view is cancelled and the loading page closes.
                super.onFinish();
                if (isViewAttached())
                    view.onCancel();
            }
        });

        RequestManager.instance.openCharger("openCharge", terminalId, keepCharge, callback, errorConsumer);
    }

    /**
     * Reports 100 for any response, whether isSuccess is true or not.
     */
    private void onOpenResponse(BaseResp resp) throws Exception {
        if (isViewAttached())
            view.showProgress(100);
    }
}
