/*
 * Argument-less callback that BaseActivity.debounceClick runs when a click is accepted.
 */
package com.valvotra.xiaochong.ui;

public interface ResultCallback {

     void result();
}
