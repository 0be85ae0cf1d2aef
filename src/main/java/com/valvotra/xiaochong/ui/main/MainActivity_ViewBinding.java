/*
 * Looks up the main screen's views inside a source view and stores them in MainActivity's fields.
 * A missing view or a view of the wrong type makes the lookup throw. Eight views (mine, remind,
 * refresh, guide, scanner, time, header and wave) also get debounced click listeners, and all
 * eight forward to target.onViewClick. The binding keeps its own reference to each of those eight
 * views so that unbind can remove their listeners. unbind may run only once: it nulls the
 * activity's fields, detaches the listeners and throws if called again.
 */
package com.valvotra.xiaochong.ui.main;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.widget.WaveView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * This field and the seven View fields after it keep the clickable views so unbind can still
   * reach them after target's fields have been nulled.
   */
  private View mineView;

  private View remindView;

  private View refreshView;

  private View guideView;

  private View scanView;

  private View timeView;

  private View headerView;

  private View waveView;

  /**
   * Every lookup here is required, so the layout holding all these ids must already be in source;
   * the quoted text names the field in the failure message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.MainActivity_map, "field 'mapView'", MapView.class);
    // For a clickable view, the view is found once as a plain View, cast for the activity field,
    // kept for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.MainActivity_iv_mine, "field 'iv_mine' and method 'onViewClick'");
    target.iv_mine = Utils.castView(view, R.id.MainActivity_iv_mine, "field 'iv_mine'", ImageView.class);
    mineView = view;
    // Every listener passes the clicked view to the same onViewClick, so that method has to tell
    // the eight sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.MainActivity_iv_remind, "field 'iv_remind' and method 'onViewClick'");
    target.iv_remind = Utils.castView(view, R.id.MainActivity_iv_remind, "field 'iv_remind'", ImageView.class);
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This view, like the map above it, is bound as a field only and gets no click listener.
    target.tv_centerMarker = Utils.findRequiredViewAsType(source, R.id.MainActivity_tv_center_marker, "field 'tv_centerMarker'", TextView.class);
    view = Utils.findRequiredView(source, R.id.MainActivity_iv_refresh, "field 'iv_refreshLocation' and method 'onViewClick'");
    target.iv_refreshLocation = Utils.castView(view, R.id.MainActivity_iv_refresh, "field 'iv_refreshLocation'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The refresh icon is bound separately from the clickable refresh container above it and has
    // no listener of its own.
    target.iv_refreshIc = Utils.findRequiredViewAsType(source, R.id.MainActivity_iv_refresh_icon, "field 'iv_refreshIc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.MainActivity_iv_guide, "field 'iv_guide' and method 'onViewClick'");
    target.iv_guide = Utils.castView(view, R.id.MainActivity_iv_guide, "field 'iv_guide'", ImageView.class);
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.MainActivity_ll_scanner, "field 'll_scan' and method 'onViewClick'");
    target.ll_scan = Utils.castView(view, R.id.MainActivity_ll_scanner, "field 'll_scan'", LinearLayout.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.MainActivity_cl_main, "field 'mainLayout'", ConstraintLayout.class);
    target.markerTip = Utils.findRequiredViewAsType(source, R.id.MainActivity_cl_marker, "field 'markerTip'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.MainActivity_tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.MainActivity_ll_time, "field 'll_time' and method 'onViewClick'");
    target.ll_time = Utils.castView(view, R.id.MainActivity_ll_time, "field 'll_time'", LinearLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The drawer and its navigation view are bound here as fields only and have no listeners.
    target.n_navigation = Utils.findRequiredViewAsType(source, R.id.main_navigation, "field 'n_navigation'", NavigationView.class);
    target.dl_main = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'dl_main'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.MainActivity_iv_header, "field 'iv_header' and method 'onViewClick'");
    target.iv_header = Utils.castView(view, R.id.MainActivity_iv_header, "field 'iv_header'", ImageView.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.MainActivity_wv_wave, "field 'wv_wave' and method 'onViewClick'");
    target.wv_wave = Utils.castView(view, R.id.MainActivity_wv_wave, "field 'wv_wave'", WaveView.class);
    waveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_batteryLevel = Utils.findRequiredViewAsType(source, R.id.MainActivity_tv_batterLever, "field 'tv_batteryLevel'", TextView.class);
    target.iv_newMsg = Utils.findRequiredViewAsType(source, R.id.MainActivity_iv_remind_New, "field 'iv_newMsg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below can still
    // reach the activity.
    MainActivity target = this.target;
    // Calling unbind a second time fails here instead of dereferencing the views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.iv_mine = null;
    target.iv_remind = null;
    target.tv_centerMarker = null;
    target.iv_refreshLocation = null;
    target.iv_refreshIc = null;
    target.iv_guide = null;
    target.ll_scan = null;
    target.mainLayout = null;
    target.markerTip = null;
    target.tv_time = null;
    target.ll_time = null;
    target.n_navigation = null;
    target.dl_main = null;
    target.iv_header = null;
    target.wv_wave = null;
    target.tv_batteryLevel = null;
    target.iv_newMsg = null;

    // Each anonymous listener captures target, so clearing it stops the views from holding the
    // activity after unbind.
    mineView.setOnClickListener(null);
    mineView = null;
    remindView.setOnClickListener(null);
    remindView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    waveView.setOnClickListener(null);
    waveView = null;
  }
}
