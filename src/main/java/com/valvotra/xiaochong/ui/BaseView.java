package com.valvotra.xiaochong.ui;

/**
 * 描述：View接口基类
 */
public interface BaseView {
     /**
      * Presenters reach this only through showMessage, which checks attachment.
      */
     void showMessage(CharSequence message);

     void hideMessage();
}
