/*
 * RecyclerView adapter that shows each ConstantItem's value as a text row and reports the tapped
 * item to an optional IChoseListener.
 */
package com.valvotra.xiaochong.model.account;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.base.EmptyAwareAdapter;

import java.util.List;

public class ChoseAdapter extends EmptyAwareAdapter<ChoseHolder> {
    private List<ConstantItem> items;
    private IChoseListener choseListener;

    public interface IChoseListener{
        void chose(ConstantItem item);
    }

    public ChoseAdapter(List<ConstantItem> items) {
        this.items = items;
    }

    /**
     * Returns this so the call can be chained onto the constructor; the listener is checked at
     * click time, so it can be set after binding.
     */
    public ChoseAdapter setChoseListener(IChoseListener choseListener) {
        this.choseListener = choseListener;
        return this;
    }

    @Override
    protected int getDataSize() {
        // A null list counts as zero items instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public ChoseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ChoseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_chose_item_layout,parent,false));
    }

    @Override
    public void onBindItemViewHolder(ChoseHolder holder, int position) {
        holder.fillData(items.get(position).getConstantValue());
        // The listener is reset on every bind, so a recycled holder reports its current item; the
        // position captured here is looked up again in items when the click happens.
        holder.tv_name.setOnClickListener(view -> {
            if (choseListener != null){
                choseListener.chose(items.get(position));
            }
        });
    }
}
