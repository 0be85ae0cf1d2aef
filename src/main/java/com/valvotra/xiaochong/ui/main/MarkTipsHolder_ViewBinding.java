/*
 * Binds MarkTipsHolder's seven text views from a source view by id, and throws if any view is
 * missing or is not a TextView. unbind nulls those fields and may be called only once.
 */
package com.valvotra.xiaochong.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class MarkTipsHolder_ViewBinding implements Unbinder {
  /**
   * The holder is set to null by unbind, and that null marks the bindings as cleared.
   */
  private MarkTipsHolder target;

  public MarkTipsHolder_ViewBinding(MarkTipsHolder target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when a lookup fails, which helps
    // locate a layout that lacks one of these ids.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_name, "field 'tv_name'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_address, "field 'tv_address'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_num, "field 'tv_num'", TextView.class);
    target.tv_ownNum = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_own_num, "field 'tv_ownNum'", TextView.class);
    target.tv_allNum = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_all_num, "field 'tv_allNum'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is kept in a local so its fields can be nulled after the member is cleared.
    MarkTipsHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_distance = null;
    target.tv_address = null;
    target.tv_num = null;
    target.tv_ownNum = null;
    target.tv_allNum = null;
    target.tv_tips = null;
  }
}
