/*
 * Binds BindedActivity's tip text and change button and sends clicks on the button to its
 * onViewClicked. unbind nulls both fields, removes the listener and throws if the bindings were
 * already cleared.
 */
package com.valvotra.xiaochong.ui.account.bind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class BindedActivity_ViewBinding implements Unbinder {
  private BindedActivity target;

  private View changeView;

  public BindedActivity_ViewBinding(final BindedActivity target, View source) {
    this.target = target;

    View view;
    // The tip view is only looked up and cast and gets no listener, so unbind needs no separate
    // reference to it.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.binded_tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.binded_ben_change, "field 'btn_change' and method 'onViewClicked'");
    target.btn_change = Utils.castView(view, R.id.binded_ben_change, "field 'btn_change'", Button.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindedActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips = null;
    target.btn_change = null;

    // Detaching the listener before dropping changeView leaves the button holding no listener that
    // captures the activity.
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
