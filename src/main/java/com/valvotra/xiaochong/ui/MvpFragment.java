/*
 * Fragment counterpart of MvpActivity: onCreate builds the presenter through createPresenter and
 * attaches this fragment as its view by an unchecked cast, so subclasses are expected to implement
 * V; message methods default to doing nothing.
 */
package com.valvotra.xiaochong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 描述：MVP类的Fragment
 */

public abstract class MvpFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment {

     public P presenter;

     @Override
     public void onCreate(Bundle savedInstanceState) {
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
