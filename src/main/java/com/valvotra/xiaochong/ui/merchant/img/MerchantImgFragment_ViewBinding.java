/*
 * Connects MerchantImgFragment's refresh, recycleView and emptyView fields to views in the
 * fragment's root by id. The first two must also match their declared types, while emptyView is
 * taken as a plain View. unbind nulls all three and rejects a second call.
 */
package com.valvotra.xiaochong.ui.merchant.img;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;

public class MerchantImgFragment_ViewBinding implements Unbinder {
  private MerchantImgFragment target;

  public MerchantImgFragment_ViewBinding(MerchantImgFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.merchant_img_refresh, "field 'refresh'", SpringView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.merchant_img_recycleView, "field 'recycleView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.merchant_img_emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    MerchantImgFragment target = this.target;
    // Throws when unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recycleView = null;
    target.emptyView = null;
  }
}
