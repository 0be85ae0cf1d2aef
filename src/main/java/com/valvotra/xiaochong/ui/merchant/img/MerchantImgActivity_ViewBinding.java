/*
 * Connects MerchantImgActivity's tabLayout and viewPager fields to views in the given root by id,
 * failing if either is absent or of another type. unbind nulls both fields and refuses a second
 * call.
 */
package com.valvotra.xiaochong.ui.merchant.img;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class MerchantImgActivity_ViewBinding implements Unbinder {
  private MerchantImgActivity target;

  public MerchantImgActivity_ViewBinding(MerchantImgActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.merchant_img_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.merchant_img_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MerchantImgActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
