/*
 * Connects NearMerchantActivity's list and refresh fields to the views with matching ids, and
 * clears them again on unbind.
 */
package com.valvotra.xiaochong.ui.merchant.near;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;

public class NearMerchantActivity_ViewBinding implements Unbinder {
  private NearMerchantActivity target;

  public NearMerchantActivity_ViewBinding(NearMerchantActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view
    // there is of another type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.nearMerchant_list, "field 'rv_list'", RecyclerView.class);
    target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.nearMerchant_sv_refresh, "field 'sv_refresh'", SpringView.class);
  }

  @Override
  public void unbind() {
    NearMerchantActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.sv_refresh = null;
  }
}
