/*
 * Single-method callback that presenters call with a result, which may be null.
 */
package com.valvotra.xiaochong.ui;

public interface DataCallback {

    void onData(Object data);
}
