package com.valvotra.xiaochong.bean;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayType {
    public static final String PAY_TYPE_WECHAT = "WECHAT";
    public static final String PAY_TYPE_ALIPAY = "ALIPAY";

    /**
     * These int codes are separate from the string codes above; wallet has an int code but no
     * string code.
     */
    public static final int PAY_WALLET_INT = 0;
    public static final int PAY_WECHAT_INT = 1;
    public static final int PAY_ALIPAY_INT = 2;

    /**
     * Maps a string pay type code to a display label; any other code gives 其它. A null type throws
     * NullPointerException from the String switch.
     */
    public static String getPayTypeLabel(String type){
        switch (type){
            case PAY_TYPE_ALIPAY:
                return "支付宝支付";
            case PAY_TYPE_WECHAT:
                return "微信支付";
            default:
                return "其它";
        }
    }

    /**
     * Lint checks this at compile time only; SOURCE retention means no check at runtime.
     */
    @StringDef({PAY_TYPE_ALIPAY,PAY_TYPE_WECHAT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}

    @IntDef({PAY_ALIPAY_INT,PAY_WECHAT_INT,PAY_WALLET_INT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeInt{}

}
