/*
 * Binds the five row views of a WalletItemHolder from its item view. Each lookup uses
 * findRequiredViewAsType, so a missing id or a wrong view type fails while the holder is being
 * built, not later when the adapter sets the text.
 */
package com.valvotra.xiaochong.ui.wallet.detail;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class WalletItemHolder_ViewBinding implements Unbinder {
  private WalletItemHolder target;

  public WalletItemHolder_ViewBinding(WalletItemHolder target, View source) {
    this.target = target;

    // The string is the field description used in the error message if the lookup fails.
    target.v_main = Utils.findRequiredViewAsType(source, R.id.wallet_detail_item_main, "field 'v_main'", ConstraintLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.wallet_detail_item_tv_type, "field 'tv_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.wallet_detail_item_tv_time, "field 'tv_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.wallet_detail_item_tv_money, "field 'tv_money'", TextView.class);
    target.tv_payment = Utils.findRequiredViewAsType(source, R.id.wallet_detail_item_tv_payment, "field 'tv_payment'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletItemHolder target = this.target;
    // Guards against a second unbind: target is cleared on the first call, so a repeat throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_main = null;
    target.tv_type = null;
    target.tv_time = null;
    target.tv_money = null;
    target.tv_payment = null;
  }
}
