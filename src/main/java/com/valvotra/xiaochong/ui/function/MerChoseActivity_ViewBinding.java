/*
 * Binds MerChoseActivity's map, list, centre icon and hint text to their layout views, and routes
 * clicks on the centre icon to moveToCenter. unbind clears those fields, detaches the listener and
 * can succeed only once.
 */
package com.valvotra.xiaochong.ui.function;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valvotra.xiaochong.R;

public class MerChoseActivity_ViewBinding implements Unbinder {
  private MerChoseActivity target;

  private View viewMoveToCenter;

  public MerChoseActivity_ViewBinding(final MerChoseActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.location_map, "field 'mapView'", MapView.class);
    target.areaList = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'areaList'", RecyclerView.class);
    // The centre icon is both a field and a click target. It is fetched untyped, cast, and kept in
    // viewMoveToCenter for unbind.
    view = Utils.findRequiredView(source, R.id.location_moveToCenter, "field 'iv_center' and method 'moveToCenter'");
    target.iv_center = Utils.castView(view, R.id.location_moveToCenter, "field 'iv_center'", ImageView.class);
    viewMoveToCenter = view;
    // Clicks are debounced, so quick repeated taps on the icon call moveToCenter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moveToCenter();
      }
    });
    target.tv_centerMarker = Utils.findRequiredViewAsType(source, R.id.location_tv_center_marker, "field 'tv_centerMarker'", TextView.class);
  }

  @Override
  public void unbind() {
    MerChoseActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.areaList = null;
    target.iv_center = null;
    target.tv_centerMarker = null;

    viewMoveToCenter.setOnClickListener(null);
    viewMoveToCenter = null;
  }
}
