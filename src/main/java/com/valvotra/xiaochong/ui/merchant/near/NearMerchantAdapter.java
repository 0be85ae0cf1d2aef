/*
 * Adapter for the nearby-merchant list that draws each Merchant in a MerchantDetailHolder from a
 * single item layout. It reads the list it was built with, not a copy, so the caller keeps that
 * list current. Row and image taps go to the listener given through setListener.
 */
package com.valvotra.xiaochong.ui.merchant.near;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.ui.base.EmptyAwareAdapter;
import com.valvotra.xiaochong.ui.merchant.MerchantDetailHolder;

import java.util.List;

public class NearMerchantAdapter extends EmptyAwareAdapter {

    private List<Merchant> merchants;
    private OnMerchantItemListener listener;

    NearMerchantAdapter(List<Merchant> merchants) {
        this.merchants = merchants;
    }

    /**
     * Returns this so it can be chained onto the constructor. If it is never called, bindHolder
     * passes a null listener on.
     */
    public NearMerchantAdapter setListener(OnMerchantItemListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getDataSize() {
        return merchants.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder always builds a MerchantDetailHolder.
        bindHolder((MerchantDetailHolder) holder, position);
    }

    /**
     * viewType is not read, so every item row uses the same layout.
     */
    public MerchantDetailHolder createHolder(ViewGroup parent, int viewType) {
        return new MerchantDetailHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.near_merchant_item_layout, parent, false));
    }

    public void bindHolder(MerchantDetailHolder holder, int position) {
        holder.bindMerchant(merchants.get(position), listener);
    }

    /**
     * Callbacks for a tap on a whole row and for a tap on a merchant's image. Each callback is
     * given a Merchant.
     */
    public interface OnMerchantItemListener{
        void onMerchantClick(Merchant merchant);
        void onMerchantImgClick(Merchant merchant);
    }
}
