/*
 * Wires PayActivity's @BindView fields and @OnClick methods to views of the inflated layout. The
 * constructor looks up every view by id and assigns it to the matching field. For the OK button
 * and the three pay-type rows it installs a DebouncingOnClickListener that calls the right
 * onViewClicked overload. unbind reverses this: it nulls every field, removes each stored
 * listener, and may run only once.
 */
package com.valvotra.xiaochong.ui.charge.billing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Each clickable view is kept here as well as in the activity field, so unbind can remove its
   * listener after the field is nulled.
   */
  private View btnOkView;

  private View wechatView;

  private View alipayView;

  private View walletView;

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the field, stored, then given its
    // listener.
    View view;
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.pay_tv_money, "field 'tv_money'", TextView.class);
    target.tv_totalMoney = Utils.findRequiredViewAsType(source, R.id.pay_tv_total_money, "field 'tv_totalMoney'", TextView.class);
    target.tv_couponMoney = Utils.findRequiredViewAsType(source, R.id.pay_tv_coupon_money, "field 'tv_couponMoney'", TextView.class);
    // findRequiredView plus castView, rather than findRequiredViewAsType, keeps the raw View for
    // the listener; a missing id or a wrong type fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.pay_btn_ok, "field 'btn_ok' and method 'onViewClicked'");
    target.btn_ok = Utils.castView(view, R.id.pay_btn_ok, "field 'btn_ok'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The OK button calls the no-argument overload.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_type_wechat, "field 'tv_wechat' and method 'onViewClicked'");
    target.tv_wechat = Utils.castView(view, R.id.pay_type_wechat, "field 'tv_wechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Pay-type rows pass the clicked view so onViewClicked(View) can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.pay_wechat_chosen, "field 'iv_wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_type_alipay, "field 'tv_alipay' and method 'onViewClicked'");
    target.tv_alipay = Utils.castView(view, R.id.pay_type_alipay, "field 'tv_alipay'", TextView.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.pay_alipay_chosen, "field 'iv_alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_type_wallet, "field 'tv_wallet' and method 'onViewClicked'");
    target.tv_wallet = Utils.castView(view, R.id.pay_type_wallet, "field 'tv_wallet'", TextView.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_wallet = Utils.findRequiredViewAsType(source, R.id.pay_wallet_chosen, "field 'iv_wallet'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a second unbind throws instead of clearing twice.
    this.target = null;

    target.tv_money = null;
    target.tv_totalMoney = null;
    target.tv_couponMoney = null;
    target.btn_ok = null;
    target.tv_wechat = null;
    target.iv_wechat = null;
    target.tv_alipay = null;
    target.iv_alipay = null;
    target.tv_wallet = null;
    target.iv_wallet = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    walletView.setOnClickListener(null);
    walletView = null;
  }
}
