/*
 * Looks up MsgHolder's five views inside a row by id when the holder is created, and sets them
 * back to null on unbind.
 */
package com.valvotra.xiaochong.ui.msg;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class MsgHolder_ViewBinding implements Unbinder {
  private MsgHolder target;

  public MsgHolder_ViewBinding(MsgHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or the view there has
    // another type. A layout change therefore surfaces as soon as the first row is built.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.message_tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.message_tv_status, "field 'tv_status'", TextView.class);
    target.tv_content_tip = Utils.findRequiredViewAsType(source, R.id.message_tv_content_tip, "field 'tv_content_tip'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.message_tv_content, "field 'tv_content'", TextView.class);
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.message_cl, "field 'cl_main'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MsgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of running again.
    this.target = null;

    target.tv_time = null;
    target.tv_status = null;
    target.tv_content_tip = null;
    target.tv_content = null;
    target.cl_main = null;
  }
}
