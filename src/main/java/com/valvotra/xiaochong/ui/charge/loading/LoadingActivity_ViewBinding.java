/*
 * Binds LoadingActivity's progress bar, tip text and timeout row to the views with the matching
 * ids under the given root. Butterknife's findRequiredViewAsType throws if a view is missing or of
 * another type. unbind clears the three fields and drops the target.
 */
package com.valvotra.xiaochong.ui.charge.loading;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    target.pb_process = Utils.findRequiredViewAsType(source, R.id.loading_pb_process, "field 'pb_process'", ProgressBar.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.loading_tv_tips, "field 'tv_tips'", TextView.class);
    target.ll_timeout = Utils.findRequiredViewAsType(source, R.id.loading_ll_timeout, "field 'll_timeout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    // target is nulled below, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_process = null;
    target.tv_tips = null;
    target.ll_timeout = null;
  }
}
