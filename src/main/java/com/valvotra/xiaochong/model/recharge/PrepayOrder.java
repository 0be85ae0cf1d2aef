package com.valvotra.xiaochong.model.recharge;

/**
 * A recharge order waiting for payment.
 */
public class PrepayOrder {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
