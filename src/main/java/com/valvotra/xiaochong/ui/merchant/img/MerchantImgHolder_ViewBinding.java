/*
 * Fills MerchantImgHolder's iv_img and v_main from the item view by id, requiring each to exist
 * with its declared type. unbind clears both and throws if called a second time.
 */
package com.valvotra.xiaochong.ui.merchant.img;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.widget.SquareRoundImageView;

public class MerchantImgHolder_ViewBinding implements Unbinder {
  private MerchantImgHolder target;

  public MerchantImgHolder_ViewBinding(MerchantImgHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.merchant_img_item_iv_img, "field 'iv_img'", SquareRoundImageView.class);
    target.v_main = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_main, "field 'v_main'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MerchantImgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.iv_img = null;
    target.v_main = null;
  }
}
