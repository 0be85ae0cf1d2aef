/*
 * Attaches SendBroadDetailsActivity's two @BindView fields to views found in the inflated layout,
 * and nulls them again in unbind.
 */
package com.valvotra.xiaochong.ui.broad.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;

public class SendBroadDetailsActivity_ViewBinding implements Unbinder {
  private SendBroadDetailsActivity target;

  public SendBroadDetailsActivity_ViewBinding(SendBroadDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or has the
    // wrong type, so layout and field must agree.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.send_broad_details_list, "field 'rv_list'", RecyclerView.class);
    target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.send_broad_details_sv_refresh, "field 'sv_refresh'", SpringView.class);
  }

  @Override
  public void unbind() {
    SendBroadDetailsActivity target = this.target;
    // unbind may run only once; the target is cleared before the fields so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.sv_refresh = null;
  }
}
