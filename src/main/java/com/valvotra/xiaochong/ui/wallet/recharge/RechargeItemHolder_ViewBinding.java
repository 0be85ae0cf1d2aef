/*
 * Binds the three views of a recharge item holder by id, failing if any is missing. unbind clears
 * them once; a second unbind throws because target is already null.
 */
package com.valvotra.xiaochong.ui.wallet.recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class RechargeItemHolder_ViewBinding implements Unbinder {
  private RechargeItemHolder target;

  /**
   * Typed lookups make a view of the wrong class fail at bind time rather than on later use.
   */
  public RechargeItemHolder_ViewBinding(RechargeItemHolder target, View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.recharge_item_main, "field 'll_main'", LinearLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.recharge_item_tv_1, "field 'tv_amount'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.recharge_item_tv_2, "field 'tv_description'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
    target.tv_amount = null;
    target.tv_description = null;
  }
}
