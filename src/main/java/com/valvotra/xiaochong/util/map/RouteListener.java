/*
 * Brackets each walking-route search with a start message and a finish call.
 */
package com.valvotra.xiaochong.util.map;

public interface RouteListener {

    void onRouteSearchStarted(CharSequence message);

    void onRouteFinished();
}
