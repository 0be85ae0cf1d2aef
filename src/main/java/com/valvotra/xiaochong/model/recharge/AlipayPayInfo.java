package com.valvotra.xiaochong.model.recharge;

/**
 * The signed Alipay order string that PayTask takes.
 */
public class AlipayPayInfo {
    private String paymentInfo;

    public String getPaymentInfo() {
        return paymentInfo;
    }
}
