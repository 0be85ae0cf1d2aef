package com.valvotra.xiaochong.bean;

/**
 * Renaming a constant changes its name() and reordering changes its ordinal(), so keep both if
 * either is stored.
 */
public enum ChargeStatus {
    //正常
    normal,
    //充电中
    charging,
    //待支付
    unpay,
    //未知
    unkown,
    //已断开
    disconnect
}
