/*
 * Shows merchants as rows of name and address, and reports the merchant of a tapped row to a
 * listener. It reads from the list given to its constructor without copying it, so the owner
 * changes that list and then notifies the adapter. It supplies the item count and item holders to
 * EmptyAwareAdapter through the hook methods it overrides.
 */
package com.valvotra.xiaochong.ui.function;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.ui.base.EmptyAwareAdapter;

import java.util.List;

class MerChoseAdapter extends EmptyAwareAdapter {
    private List<Merchant> merchants;
    private OnMerchantSelectListener listener;

    MerChoseAdapter(List<Merchant> merchants) {
        this.merchants = merchants;
    }

    /**
     * Returns this so construction and listener setup can be chained. With no listener set, taps
     * are ignored.
     */
    MerChoseAdapter setListener(OnMerchantSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getDataSize() {
        return this.merchants.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createAreaHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one item type is created, so every item holder that reaches here is an AreaHolder.
        bindAreaHolder((AreaHolder) holder, position);
    }

    public AreaHolder createAreaHolder(ViewGroup parent, int viewType) {
        return new AreaHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_area_layout, parent, false));
    }

    public void bindAreaHolder(AreaHolder holder, int position) {
        Merchant merchant = merchants.get(position);
        holder.areaTvName.setText(merchant.getName());
        holder.areaTvAddress.setText(merchant.getAddress());
        // The listener is replaced on every bind, so a recycled row always reports the merchant it
        // currently shows.
        holder.areaVMain.setOnClickListener(
                v -> onItemClick(merchant, v));
    }

    private void onItemClick(Merchant merchant, View v) {
        if (listener != null) {
            listener.onMerchantSelected(merchant);
        }
    }

    interface OnMerchantSelectListener {
        void onMerchantSelected(Merchant merchant);
    }

    static class AreaHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.area_v_main)
        ConstraintLayout areaVMain;
        @BindView(R.id.area_tv_name)
        TextView areaTvName;
        @BindView(R.id.area_tv_address)
        TextView areaTvAddress;

        AreaHolder(View view) {
            super(view);
            // Binding fills the three fields through MerChoseAdapter$AreaHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

}
