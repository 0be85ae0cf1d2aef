/*
 * Binds BindActivity's input field and send button and sends clicks on the button to its
 * no-argument onViewClicked. unbind clears both fields, detaches the listener and throws if it is
 * called twice.
 */
package com.valvotra.xiaochong.ui.account.bind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  private View sendView;

  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    // The input gets no listener here, because the activity watches its text through RxBinding.
    target.et_input = Utils.findRequiredViewAsType(source, R.id.bind_et_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_btn_send, "field 'btn_send' and method 'onViewClicked'");
    target.btn_send = Utils.castView(view, R.id.bind_btn_send, "field 'btn_send'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed in, since this handler has only one source.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.btn_send = null;

    // The listener is detached before the reference is dropped, so the button no longer holds a
    // listener that captures the activity.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
