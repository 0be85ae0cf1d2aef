/*
 * Optional hooks that HttpErrorHandler calls for an error; each does nothing unless overridden.
 */
package com.valvotra.xiaochong.net;

public abstract class ResultCallback {
    public void onStart() {

    }

    public void onHttpError(int httpCode) {

    }

    public void onServerError(ErrorMessage errorMessage) {

    }

    public void onFinish() {

    }
}
