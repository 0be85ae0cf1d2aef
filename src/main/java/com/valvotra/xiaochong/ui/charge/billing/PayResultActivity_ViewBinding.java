/*
 * Binds PayResultActivity's seven view fields and routes taps on the detail view to seeDetail. The
 * constructor looks up each required view by id and fails with the quoted description if one is
 * missing or of the wrong type. unbind nulls the fields, removes the stored click listener, and
 * may run only once.
 */
package com.valvotra.xiaochong.ui.charge.billing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View detailView;

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.pay_result_tv_money, "field 'tv_money'", TextView.class);
    target.tv_totalMoney = Utils.findRequiredViewAsType(source, R.id.pay_result_tv_total_money, "field 'tv_totalMoney'", TextView.class);
    target.tv_couponMoney = Utils.findRequiredViewAsType(source, R.id.pay_result_tv_coupon_money, "field 'tv_couponMoney'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.pay_result_tv_time, "field 'tv_time'", TextView.class);
    target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.pay_result_tv_wallet, "field 'tv_wallet'", TextView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.pay_result_tv_record, "field 'tv_record'", TextView.class);
    // v_detail is a plain View, so no cast is needed; the raw view is also kept in detailView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.pay_result_v_detail, "field 'v_detail' and method 'seeDetail'");
    target.v_detail = view;
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeDetail();
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_totalMoney = null;
    target.tv_couponMoney = null;
    target.tv_time = null;
    target.tv_wallet = null;
    target.tv_record = null;
    target.v_detail = null;

    // The listener is removed so the view no longer calls seeDetail after unbinding.
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
