/*
 * Assigns each of MerchantDetailHolder's eight view fields from the source view by resource id.
 * ButterKnife's findRequiredViewAsType throws if an id is absent or the view has another type.
 * unbind sets every one of those fields and the target reference to null.
 */
package com.valvotra.xiaochong.ui.merchant;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class MerchantDetailHolder_ViewBinding implements Unbinder {
  private MerchantDetailHolder target;

  public MerchantDetailHolder_ViewBinding(MerchantDetailHolder target, View source) {
    this.target = target;

    // The assignment order does not matter, since each lookup is independent, but every field
    // declared with @BindView must appear here or it stays null.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_address, "field 'tv_address'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_count, "field 'tv_count'", TextView.class);
    target.v_main = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_ll_main, "field 'v_main'", ConstraintLayout.class);
    target.tv_useAble = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_useAble, "field 'tv_useAble'", TextView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_prompt, "field 'tv_prompt'", TextView.class);
    target.tv_imgCount = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_imgCount, "field 'tv_imgCount'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    MerchantDetailHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are nulled so it no longer keeps the view hierarchy reachable.
    target.tv_name = null;
    target.tv_address = null;
    target.tv_count = null;
    target.v_main = null;
    target.tv_useAble = null;
    target.tv_prompt = null;
    target.tv_imgCount = null;
    target.iv_img = null;
  }
}
