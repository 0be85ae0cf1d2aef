package com.valvotra.xiaochong.ui;

public interface DataCallback {

    void doOther(Object data);
}
