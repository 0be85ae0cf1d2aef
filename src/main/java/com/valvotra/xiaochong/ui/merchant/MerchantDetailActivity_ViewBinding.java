/*
 * Sets the activity's terList from the source view when constructed, failing if that id is
 * missing; unbind clears the field and the target reference.
 */
package com.valvotra.xiaochong.ui.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class MerchantDetailActivity_ViewBinding implements Unbinder {
  private MerchantDetailActivity target;

  public MerchantDetailActivity_ViewBinding(MerchantDetailActivity target, View source) {
    this.target = target;

    target.terList = Utils.findRequiredViewAsType(source, R.id.merchant_detail_terList, "field 'terList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerchantDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.terList = null;
  }
}
