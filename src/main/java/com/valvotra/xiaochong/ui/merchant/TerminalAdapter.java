/*
 * Supplies terminal rows to an EmptyAwareAdapter from a list it shares with its owner and does not
 * copy. getDataSize reports that list's current size. Each bound row shows one TerInfo through
 * TerminalViewHolder, and a tap on the id text goes to a TerminalListener when one is set.
 */
package com.valvotra.xiaochong.ui.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.mer.TerInfo;
import com.valvotra.xiaochong.ui.base.EmptyAwareAdapter;

import java.util.List;

class TerminalAdapter extends EmptyAwareAdapter {

    private TerminalListener listener;
    private List<TerInfo> terminals;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder only ever creates TerminalViewHolder
        // instances.
        bindTerminalHolder((TerminalViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createTerminalHolder(parent, viewType);
    }

    /**
     * The reference is kept, not copied, so items the owner adds to this list are what the adapter
     * shows.
     */
    TerminalAdapter(List<TerInfo> terminals) {
        this.terminals = terminals;
    }

    @Override
    protected int getDataSize() {
        return terminals.size();
    }

    public TerminalViewHolder createTerminalHolder(ViewGroup parent, int viewType) {
        return new TerminalViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.terminal_info_layout, parent, false));
    }

    public void bindTerminalHolder(TerminalViewHolder holder, int position) {
        TerInfo terminal = terminals.get(position);
        holder.bind(terminal);
        // The listener is set again on each bind, capturing this position's terminal, so recycled
        // rows report the right item.
        holder.idView.setOnClickListener(view -> onItemClicked(terminal, view));
    }

    private void onItemClicked(TerInfo terInfo, View view) {
        // A null listener makes taps a no-op.
        if (listener != null) {
            listener.onTerminalSelected(terInfo);
        }
    }

    interface TerminalListener {
        void onTerminalSelected(TerInfo terInfo);
    }
}
