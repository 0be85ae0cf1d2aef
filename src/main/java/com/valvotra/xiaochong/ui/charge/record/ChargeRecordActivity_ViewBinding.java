/*
 * Binds ChargeRecordActivity's RecyclerView and pull-to-refresh view to the views with the
 * matching ids under the given root, throwing if one is missing or of another type. unbind clears
 * both fields.
 */
package com.valvotra.xiaochong.ui.charge.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;

public class ChargeRecordActivity_ViewBinding implements Unbinder {
  private ChargeRecordActivity target;

  public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.charge_record_list, "field 'rv_list'", RecyclerView.class);
    target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.charge_record_refresh, "field 'sv_refresh'", SpringView.class);
  }

  @Override
  public void unbind() {
    ChargeRecordActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.sv_refresh = null;
  }
}
