/*
 * Wraps a RecyclerView adapter so that, when a subclass reports no data and an empty view has been
 * set, the list shows that view as its only row. getItemCount asks the subclass for its size and
 * caches it. getItemViewType then uses that cache to mark row 0 as the empty row. Creation and
 * binding pass every other row to the subclass's onCreateItemViewHolder and onBindItemViewHolder.
 */
package com.valvotra.xiaochong.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * EmptyView 预填充类
 *
 */
public abstract class EmptyAwareAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    /**
     * Marker type for the empty row, checked in onCreateViewHolder to pick the empty view instead
     * of the subclass.
     */
    private static final int TYPE_EMPTY = 1911;

    private int dataSize = 0;
    private View emptyView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new EmptyViewHolder(emptyView);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public int getItemCount() {
        // Cached here because getItemViewType reads this field instead of calling getDataSize
        // again. Example: with an empty view set, 0 items gives a count of 1 and 4 items gives 4.
        dataSize = getDataSize();
        boolean shouldShowEmptyView = emptyView != null && dataSize == 0;
        return dataSize + (shouldShowEmptyView ? 1 : 0);
    }

    protected abstract int getDataSize();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof EmptyViewHolder) && !(holder instanceof PlaceholderHolder)) {
            onBindItemViewHolder((VH) holder, position);
        }
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    private static class PlaceholderHolder extends RecyclerView.ViewHolder {
        protected PlaceholderHolder() {
            super(null);
        }
    }

    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyView != null && position == 0 && dataSize == 0) {
            return TYPE_EMPTY;
        } else {
            return super.getItemViewType(position);
        }
    }
}
