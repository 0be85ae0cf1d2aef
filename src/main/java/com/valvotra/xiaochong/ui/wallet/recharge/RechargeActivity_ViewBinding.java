/*
 * Binds RechargeActivity's views to its fields and click handler. The constructor looks up each
 * required id in the source view, casts the view and assigns the activity's field. For the four
 * clickable ids it also installs a DebouncingOnClickListener that forwards to onViewClicked. Those
 * clickable views are kept here so unbind can detach their listeners. unbind nulls every field and
 * may run only once.
 */
package com.valvotra.xiaochong.ui.wallet.recharge;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private RechargeActivity target;

  private View viewAlipay;

  private View viewWechatPay;

  private View viewProtocol;

  private View viewRecharge;

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup before the view is cast and stored.
    View view;
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.recharge_tv_balance, "field 'tv_balance'", TextView.class);
    target.rv_moneyList = Utils.findRequiredViewAsType(source, R.id.recharge_rv_money, "field 'rv_moneyList'", RecyclerView.class);
    // The description names both the field and the method, and it is used in the error raised when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.recharge_v_alipay, "field 'v_alipay' and method 'onViewClicked'");
    target.v_alipay = view;
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_alipayChosen = Utils.findRequiredViewAsType(source, R.id.recharge_iv_alipay_chosen, "field 'iv_alipayChosen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_v_wechart_pay, "field 'v_wechatPay' and method 'onViewClicked'");
    target.v_wechatPay = view;
    viewWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_wechatPayChosen = Utils.findRequiredViewAsType(source, R.id.recharge_iv_wechat_chosen, "field 'iv_wechatPayChosen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_tv_protocol, "field 'tv_protocol' and method 'onViewClicked'");
    // The clickable TextView and Button are first found as plain Views so the listener can be
    // attached, then cast for the typed field.
    target.tv_protocol = Utils.castView(view, R.id.recharge_tv_protocol, "field 'tv_protocol'", TextView.class);
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_btn_recharge, "field 'btn_recharge' and method 'onViewClicked'");
    target.btn_recharge = Utils.castView(view, R.id.recharge_btn_recharge, "field 'btn_recharge'", Button.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.recharge_nsv, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.rv_moneyList = null;
    target.v_alipay = null;
    target.iv_alipayChosen = null;
    target.v_wechatPay = null;
    target.iv_wechatPayChosen = null;
    target.tv_protocol = null;
    target.btn_recharge = null;
    target.nestedScrollView = null;

    // The anonymous listeners capture the activity, so they are removed from the retained views
    // before those references are dropped.
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewWechatPay.setOnClickListener(null);
    viewWechatPay = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
