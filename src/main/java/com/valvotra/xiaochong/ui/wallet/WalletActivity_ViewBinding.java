/*
 * Binds WalletActivity's views. The constructor finds the detail text view, the balance text view
 * and the recharge button in source, stores them in the activity's fields, and routes clicks on
 * the detail view and the button to viewClick. unbind clears those fields and both listeners, and
 * it may be called only once.
 */
package com.valvotra.xiaochong.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Kept so that unbind can detach the click listeners after the target's fields are cleared.
   */
  private View detailView;
  private View rechargeView;

  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.wallet_v_detail, "field 'v_detail' and method 'viewClick'");
    target.v_detail = Utils.castView(view, R.id.wallet_v_detail, "field 'v_detail'", TextView.class);
    detailView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.wallet_tv_balance, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_btn_recharger, "field 'btn_recharger' and method 'viewClick'");
    target.btn_recharger = Utils.castView(view, R.id.wallet_btn_recharger, "field 'btn_recharger'", Button.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_detail = null;
    target.tv_balance = null;
    target.btn_recharger = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    detailView.setOnClickListener(null);
    detailView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
