/*
 * Adapter for the message center list, in which each MsgItem is drawn by a MsgHolder inflated from
 * one item layout. It reads the very list passed to its constructor, and MsgCenterActivity edits
 * that same list directly on swipe and on clear.
 */
package com.valvotra.xiaochong.ui.msg;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.msg.MsgItem;
import com.valvotra.xiaochong.ui.base.EmptyAwareAdapter;

import java.util.List;

class MsgAdapter extends EmptyAwareAdapter {

    private List<MsgItem> msgItems;

    MsgAdapter(List<MsgItem> msgItems) {
        this.msgItems = msgItems;
    }

    @Override
    protected int getDataSize() {
        return msgItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MsgHolder) holder, position);
    }

    public MsgHolder createHolder(ViewGroup parent, int viewType) {
        return new MsgHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_item_layout, parent, false));
    }

    public void bindHolder(MsgHolder holder, int position) {
        // The item is looked up by holder.getAdapterPosition(), not by the position argument.
        holder.bind(msgItems.get(holder.getAdapterPosition()));
    }
}
