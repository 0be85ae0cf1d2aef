/*
 * Fills MarkerTipsHolder's five views, four text views and one button, by required lookup in a
 * source view. No click listeners are attached. unbind nulls the fields once and throws on any
 * later call.
 */
package com.valvotra.xiaochong.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class MarkerTipsHolder_ViewBinding implements Unbinder {
  private MarkerTipsHolder target;

  /**
   * Each lookup throws if its id is absent from source or if the view found is not of the
   * requested class.
   */
  public MarkerTipsHolder_ViewBinding(MarkerTipsHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_name, "field 'tv_name'", TextView.class);
    target.btn_start = Utils.findRequiredViewAsType(source, R.id.MarketTips_btn_start, "field 'btn_start'", Button.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_num, "field 'tv_num'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.MarketTips_tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before it is nulled; this ordering is what makes the check above
    // reject a second call.
    MarkerTipsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.btn_start = null;
    target.tv_num = null;
    target.tv_distance = null;
    target.tv_price = null;
  }
}
