package com.valvotra.xiaochong.util.map;

public interface RouteListener {

    /**
     * Shown just before a walking route search starts.
     */
    void showMessage3(CharSequence message);

    /**
     * Called after every walking route result, failures included.
     */
    void onRouteFinished();
}
