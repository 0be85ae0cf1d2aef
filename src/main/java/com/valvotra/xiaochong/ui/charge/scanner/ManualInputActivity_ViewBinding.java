/*
 * Connects ManualInputActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and routes clicks on the prompt and the OK button to
 * onViewClicked. unbind reverses this by clearing the fields and both click listeners, and it may
 * run only once.
 */
package com.valvotra.xiaochong.ui.charge.scanner;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.widget.PswInputView;

public class ManualInputActivity_ViewBinding implements Unbinder {
  private ManualInputActivity target;

  /**
   * Holds the prompt view so unbind can detach its listener after the target's fields are cleared.
   */
  private View view2131689800;

  private View view2131689802;

  public ManualInputActivity_ViewBinding(final ManualInputActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the message names the field
    // and the method that need it.
    view = Utils.findRequiredView(source, R.id.manual_tv_prompt, "field 'tv_prompt' and method 'onViewClicked'");
    target.tv_prompt = Utils.castView(view, R.id.manual_tv_prompt, "field 'tv_prompt'", TextView.class);
    view2131689800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pv_input = Utils.findRequiredViewAsType(source, R.id.manual_piv_input, "field 'pv_input'", PswInputView.class);
    view = Utils.findRequiredView(source, R.id.manual_btn_ok, "field 'btn_ok' and method 'onViewClicked'");
    target.btn_ok = Utils.castView(view, R.id.manual_btn_ok, "field 'btn_ok'", Button.class);
    view2131689802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManualInputActivity target = this.target;
    // A second call throws here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_prompt = null;
    target.pv_input = null;
    target.btn_ok = null;

    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
  }
}
