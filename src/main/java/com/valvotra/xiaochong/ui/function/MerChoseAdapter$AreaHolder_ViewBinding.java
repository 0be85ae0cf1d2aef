/*
 * Fills an AreaHolder's name, address and container fields from its item view when the holder
 * binds itself, and clears them again on unbind.
 */
package com.valvotra.xiaochong.ui.function;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class MerChoseAdapter$AreaHolder_ViewBinding implements Unbinder {
  private MerChoseAdapter.AreaHolder target;

  public MerChoseAdapter$AreaHolder_ViewBinding(MerChoseAdapter.AreaHolder target, View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks the id or the view has another type, so a
    // mismatched layout fails as soon as the holder is created.
    target.areaTvName = Utils.findRequiredViewAsType(source, R.id.area_tv_name, "field 'areaTvName'", TextView.class);
    target.areaTvAddress = Utils.findRequiredViewAsType(source, R.id.area_tv_address, "field 'areaTvAddress'", TextView.class);
    target.areaVMain = Utils.findRequiredViewAsType(source, R.id.area_v_main, "field 'areaVMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MerChoseAdapter.AreaHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTvName = null;
    target.areaTvAddress = null;
    target.areaVMain = null;
  }
}
