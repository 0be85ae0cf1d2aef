/*
 * Title-bar activity that builds its presenter in onCreate through createPresenter and attaches
 * itself as the view by an unchecked cast, so subclasses are expected to implement V; the message
 * methods default to doing nothing.
 */
package com.valvotra.xiaochong.ui;

import android.os.Bundle;

public abstract class MvpActivity<V extends BaseView, P extends BasePresenter<V>> extends TitleBarActivity {

     public P presenter;

     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          presenter = createPresenter();
          presenter.attachView((V) this); //绑定
     }

     abstract public P createPresenter();

     public void showMessage(CharSequence message) {
     }

     public void hideMessage() {
     }

}
