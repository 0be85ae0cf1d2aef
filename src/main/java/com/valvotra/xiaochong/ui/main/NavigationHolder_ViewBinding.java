/*
 * Binds NavigationHolder's header image, nickname, balance and five item views from a source view,
 * throwing if any of them is missing. It attaches debounced listeners to seven views, and every
 * one of them calls onViewClicked. The broadcast-list view has a listener but no field in the
 * holder, so only broadCastListView references it. unbind nulls the eight holder fields, detaches
 * the seven listeners and throws if called twice.
 */
package com.valvotra.xiaochong.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.widget.RoundImageView;

public class NavigationHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here tells unbind that the bindings are already gone.
   */
  private NavigationHolder target;

  /**
   * This field and the six View fields after it keep every clicked view so that unbind can remove
   * the listeners, including the one on the broadcast-list view that the holder never stores.
   */
  private View headerView;

  private View broadCastListView;

  private View walletView;

  private View recordView;

  private View nearMerchantView;

  private View broadCastView;

  private View settingView;

  public NavigationHolder_ViewBinding(final NavigationHolder target, View source) {
    this.target = target;

    View view;
    // The header is both a holder field and a click source, so it is cast to RoundImageView for
    // the field while the plain view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.navigation_iv_header, "field 'iv_header' and method 'onViewClicked'");
    target.iv_header = Utils.castView(view, R.id.navigation_iv_header, "field 'iv_header'", RoundImageView.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.navigation_tv_nickname, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigation_v_wallet, "field 'v_wallet' and method 'onViewClicked'");
    // The item views are stored as plain View objects and are not cast, because the holder
    // declares them as View.
    target.v_wallet = view;
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_v_record, "field 'v_record' and method 'onViewClicked'");
    target.v_record = view;
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_v_nearMerchant, "field 'v_nearMerchant' and method 'onViewClicked'");
    target.v_nearMerchant = view;
    nearMerchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_v_broadCast, "field 'v_broadCast' and method 'onViewClicked'");
    target.v_broadCast = view;
    broadCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_v_setting, "field 'v_setting' and method 'onViewClicked'");
    target.v_setting = view;
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.navigation_tv_money, "field 'tv_money'", TextView.class);
    // This view is still required, so a layout without it throws; the message names only the
    // method because no field receives it.
    view = Utils.findRequiredView(source, R.id.navigation_v_broadCastList, "method 'onViewClicked'");
    broadCastListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NavigationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the member first means any later unbind hits the check above.
    this.target = null;

    target.iv_header = null;
    target.tv_name = null;
    target.v_wallet = null;
    target.v_record = null;
    target.v_nearMerchant = null;
    target.v_broadCast = null;
    target.v_setting = null;
    target.tv_money = null;

    // The listeners capture target, so removing them stops the views from keeping the holder, and
    // through it the activity, reachable.
    headerView.setOnClickListener(null);
    headerView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    nearMerchantView.setOnClickListener(null);
    nearMerchantView = null;
    broadCastView.setOnClickListener(null);
    broadCastView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    broadCastListView.setOnClickListener(null);
    broadCastListView = null;
  }
}
