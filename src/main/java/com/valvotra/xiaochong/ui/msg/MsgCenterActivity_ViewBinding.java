/*
 * Binds MsgCenterActivity's list, refresh view and delete icon by id, and routes taps on the icon
 * to confirmClearAll. unbind nulls every bound field and detaches the click listener. It may run
 * only once.
 */
package com.valvotra.xiaochong.ui.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;

  private View deleteView;

  public MsgCenterActivity_ViewBinding(final MsgCenterActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'rv_list'", RecyclerView.class);
    target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.msg_sv_refresh, "field 'sv_refresh'", SpringView.class);
    // The delete icon is both bound to a field and wired to confirmClearAll. It is kept in deleteView so
    // its listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.msg_iv_delete, "field 'iv_delete' and method 'confirmClearAll'");
    target.iv_delete = Utils.castView(view, R.id.msg_iv_delete, "field 'iv_delete'", ImageView.class);
    deleteView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a quick double tap calls confirmClearAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClearAll();
      }
    });
  }

  @Override
  public void unbind() {
    MsgCenterActivity target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.sv_refresh = null;
    target.iv_delete = null;

    // The listener is removed along with the fields, because the anonymous listener holds a
    // reference to the target activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
