/*
 * Turns a failed network call into a toast message. When a ResultCallback is given, the error is
 * also reported through onStart, then the server and HTTP error hooks, then onFinish. For HTTP
 * errors the body is parsed as ErrorMessage JSON. Timeouts, other IO errors, and any other error
 * seen while the network is down each map to their own string resource.
 */
package com.valvotra.xiaochong.net;

import io.reactivex.functions.Consumer;

import android.util.Log;

import com.google.gson.Gson;
import com.valvotra.xiaochong.MyApplication;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.util.NetworkUtils;
import com.valvotra.xiaochong.util.ToastUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * @package com.valvotra.xiaochong.net
 * @description 本类主要对服务端错误识别和展示
 */
public class HttpErrorHandler {

    /**
     * Wraps handleError so it can be passed where a Consumer<Throwable> is expected.
     * resultCallback may be null.
     */
    public Consumer<Throwable> createErrorConsumer(final ResultCallback resultCallback) {
        return throwable -> handleError(resultCallback, throwable);
    }

    private void handleError(ResultCallback resultCallback, Throwable throwable) throws Exception {
        if (resultCallback != null) {
            // onStart runs here, after the request has already failed, so onStart and onFinish
            // bracket only the handling of the error.
            resultCallback.onStart();
        }
        showError(throwable, resultCallback);
        if (resultCallback != null) {
            resultCallback.onFinish();
        }
    }

    private void showError(Throwable throwable, ResultCallback resultCallback) {
        String msg = "";
        if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            //解析远端服务器返回错误
            try {
                // The message comes from the parsed body. If reading or parsing fails, msg falls
                // back to unknown_error. For example, an empty body makes fromJson return null, so
                // setCode throws and control reaches the catch.
                String errorResp = ((HttpException) throwable).response().errorBody().string();
                Gson gson = new Gson();
                ErrorMessage errorMessage = gson.fromJson(errorResp, ErrorMessage.class);
                errorMessage.setCode(code);
                Log.e("HttpErrorHandler", "dealException: " + errorMessage.toString());
                msg = errorMessage.getMessage();
                if (resultCallback != null) {
                    resultCallback.onServerError(errorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg += MyApplication.getInstance().getString(R.string.unknown_error);
            }
            //解析本地http错误
            if (resultCallback != null) {
                // Runs for every HttpException, after onServerError when parsing succeeded, so a
                // callback can receive both hooks for one error.
                resultCallback.onHttpError(code);
            }
        } else if (throwable instanceof SocketTimeoutException) {
            msg = MyApplication.getInstance().getString(R.string.time_out);
        } else if (throwable instanceof IOException) {
            msg = MyApplication.getInstance().getString(R.string.no_internet_service);
        } else if (!NetworkUtils.isNetworkAvailable()) {
            msg = MyApplication.getInstance().getString(R.string.no_internet);
        } else {
            msg = MyApplication.getInstance().getString(R.string.unknown_error);

        }
        Log.e("HttpErrorHandler", "dealException: " + msg);
        throwable.printStackTrace();
        ToastUtils.show(msg);
    }
}
