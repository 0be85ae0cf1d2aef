/*
 * Binds SubmitCodeActivity's tip text, code input and two buttons, and sends clicks on both
 * buttons to its single onViewClicked, which switches on the view id. Only the two buttons are
 * kept for unbind. unbind nulls all four fields, detaches both listeners and throws on a second
 * call.
 */
package com.valvotra.xiaochong.ui.account.bind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class SubmitCodeActivity_ViewBinding implements Unbinder {
  private SubmitCodeActivity target;

  private View submitView;

  private View resendView;

  public SubmitCodeActivity_ViewBinding(final SubmitCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, and is used here because
    // these views need no listener.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.bind_tv_tips, "field 'tv_tips'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.bind_et_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.bind_btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the handler can tell submit from resend by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_btn_resend, "field 'btn_resend' and method 'onViewClicked'");
    target.btn_resend = Utils.castView(view, R.id.bind_btn_resend, "field 'btn_resend'", Button.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitCodeActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips = null;
    target.et_input = null;
    target.btn_submit = null;
    target.btn_resend = null;

    // Listeners are removed before the references are dropped, so neither button keeps a listener
    // that captures the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
