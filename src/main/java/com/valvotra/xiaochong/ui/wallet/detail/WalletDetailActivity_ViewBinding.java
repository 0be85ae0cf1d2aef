/*
 * Binds WalletDetailActivity's RecyclerView and SpringView by id, failing if either view is
 * missing. unbind nulls both fields and throws if it is called a second time.
 */
package com.valvotra.xiaochong.ui.wallet.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;

public class WalletDetailActivity_ViewBinding implements Unbinder {
  private WalletDetailActivity target;

  public WalletDetailActivity_ViewBinding(WalletDetailActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.wallet_detail_list, "field 'rv_list'", RecyclerView.class);
    target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.wallet_sv_refresh, "field 'sv_refresh'", SpringView.class);
  }

  @Override
  public void unbind() {
    WalletDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.sv_refresh = null;
  }
}
