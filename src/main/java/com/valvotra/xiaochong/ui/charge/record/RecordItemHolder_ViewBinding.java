/*
 * Binds RecordItemHolder's root layout and four text fields to the views with the matching ids
 * under the given source view. Each lookup goes through findRequiredViewAsType, which throws if
 * the id is absent or the view has another type, so any layout the holder wraps, in the list or on
 * the detail page, must contain all five.
 */
package com.valvotra.xiaochong.ui.charge.record;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class RecordItemHolder_ViewBinding implements Unbinder {
  private RecordItemHolder target;

  public RecordItemHolder_ViewBinding(RecordItemHolder target, View source) {
    this.target = target;

    // The root layout is bound first; the adapter sets its margins and click listener.
    target.main = Utils.findRequiredViewAsType(source, R.id.charge_record_item_main, "field 'main'", ConstraintLayout.class);
    target.tv_deviceId = Utils.findRequiredViewAsType(source, R.id.charge_record_item_tv_device, "field 'tv_deviceId'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.charge_record_item_tv_time, "field 'tv_time'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.charge_record_item_tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.charge_record_item_tv_duration, "field 'tv_duration'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordItemHolder target = this.target;
    // target is nulled after the first unbind, so unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tv_deviceId = null;
    target.tv_time = null;
    target.tv_cost = null;
    target.tv_duration = null;
  }
}
