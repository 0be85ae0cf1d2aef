package com.valvotra.xiaochong.model.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

/**
 * Binds ChoseHolder.tv_name by looking up its view id, which fails if the view is missing; unbind
 * clears the field.
 */
public class ChoseHolder_ViewBinding implements Unbinder {
  private ChoseHolder target;

  public ChoseHolder_ViewBinding(ChoseHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.chose_item_tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoseHolder target = this.target;
    // A second unbind call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
