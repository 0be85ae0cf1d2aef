/*
 * Holds one grid cell, the square image and its outer RelativeLayout, looked up by id once when
 * the holder is created so binding does not search the view tree again.
 */
package com.valvotra.xiaochong.ui.merchant.img;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.widget.SquareRoundImageView;

class MerchantImgHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.merchant_img_item_iv_img) SquareRoundImageView iv_img;
  @BindView(R.id.merchant_list_item_main) RelativeLayout v_main;

  MerchantImgHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
