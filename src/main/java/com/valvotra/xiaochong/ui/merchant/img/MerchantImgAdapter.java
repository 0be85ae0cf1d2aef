/*
 * Grid adapter for one category of merchant photos. It reads from a list it receives but does not
 * fill: the fragment hands the same list to PageLoader, so getDataSize reports whatever the pager
 * holds. Create and bind calls from EmptyAwareAdapter are forwarded to createHolder and
 * bindHolder, and taps go to an optional ItemClickListener.
 */
package com.valvotra.xiaochong.ui.merchant.img;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.img.ImgBody;
import com.valvotra.xiaochong.ui.base.EmptyAwareAdapter;
import com.valvotra.xiaochong.util.DensityUtil;

import java.util.ArrayList;

class MerchantImgAdapter extends EmptyAwareAdapter {

  /**
   * Receives the tapped index and the whole backing list, so the receiver can page through every
   * photo from the tapped one.
   */
  interface ItemClickListener{
    void onItemClick(int position, ArrayList<ImgBody> images);
  }

  private ArrayList<ImgBody> imgs ;
  private ItemClickListener itemClickListener;

  @Override public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((MerchantImgHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  MerchantImgAdapter(ArrayList<ImgBody> imgs) {
    this.imgs = imgs;
  }

  /**
   * Returns this for chaining after the constructor; with no listener set, taps do nothing.
   */
  MerchantImgAdapter setItemClickListener(ItemClickListener listener) {
    itemClickListener = listener;
    return this;
  }

  @Override protected int getDataSize() {
    return imgs.size();
  }

  public MerchantImgHolder createHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater =  LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.merchant_img_item_layout, parent, false);
    return new MerchantImgHolder(view);
  }

  public void bindHolder(MerchantImgHolder holder, int position) {
    // items of the first grid row get a top margin; a recycled holder elsewhere loses it again
    RecyclerView.LayoutParams layoutParams =
        (RecyclerView.LayoutParams) holder.v_main.getLayoutParams();
    // Positions 0 and 1 are the first row only because the fragment uses a two-column
    // GridLayoutManager.
    if(position == 0 || position == 1) {
      layoutParams.topMargin = DensityUtil.dpToPx(holder.iv_img.getContext(), 5.0F);
      holder.v_main.setLayoutParams(layoutParams);
    } else {
      layoutParams.topMargin = 0;
      holder.v_main.setLayoutParams(layoutParams);
    }
    // Thumbnails load from getImageUrl, and the same placeholder drawable covers both loading and
    // failure.
    Glide.with(holder.iv_img.getContext())
        .load(imgs.get(position).getImageUrl())
        .placeholder(R.drawable.ic_img_holder)
        .error(R.drawable.ic_img_holder)
        .into(holder.iv_img);
    // The lambda captures position at bind time and is replaced on every bind, so a recycled
    // holder reports its current position.
    holder.v_main.setOnClickListener( view -> handleItemClick(position, view));
  }

  private void handleItemClick(int position, View view) {
    if(itemClickListener != null) itemClickListener.onItemClick(position, imgs);
  }
}
