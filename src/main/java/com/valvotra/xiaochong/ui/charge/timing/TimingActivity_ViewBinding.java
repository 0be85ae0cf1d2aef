/*
 * Binds TimingActivity's six views by id and makes the stop button call onViewClicked through a
 * debouncing listener. unbind nulls every field and detaches the button listener. A second call
 * throws, because target has already been cleared.
 */
package com.valvotra.xiaochong.ui.charge.timing;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.widget.WaveView;

public class TimingActivity_ViewBinding implements Unbinder {
  private TimingActivity target;

  /**
   * The stop button, kept so unbind can remove its listener.
   */
  private View view2131689840;

  public TimingActivity_ViewBinding(final TimingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is missing or the view has a different
    // type.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.timing_tv_time, "field 'tv_time'", TextView.class);
    target.tv_billing = Utils.findRequiredViewAsType(source, R.id.timing_tv_billing, "field 'tv_billing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timing_btn_ok, "field 'btn_ok' and method 'onViewClicked'");
    target.btn_ok = Utils.castView(view, R.id.timing_btn_ok, "field 'btn_ok'", Button.class);
    view2131689840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wv_wave = Utils.findRequiredViewAsType(source, R.id.timing_wv_wave, "field 'wv_wave'", WaveView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.timing_tv_status, "field 'tv_status'", TextView.class);
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.timing_tv_battery_prompt, "field 'tv_battery'", TextView.class);
  }

  @Override
  public void unbind() {
    TimingActivity target = this.target;
    // Throws on a second call because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_billing = null;
    target.btn_ok = null;
    target.wv_wave = null;
    target.tv_status = null;
    target.tv_battery = null;

    view2131689840.setOnClickListener(null);
    view2131689840 = null;
  }
}
