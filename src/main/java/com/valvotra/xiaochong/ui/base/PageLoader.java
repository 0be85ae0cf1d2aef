/*
 * Drives page-by-page loading for a RecyclerView with SpringView pull-to-refresh and load-more. A
 * refresh or load-more gesture calls requestPage, which passes the current page number to the
 * PageLoadListener. The caller reports back with onDataLoaded or onLoadFailed, which update the
 * shared items list, notify the adapter and close the SpringView spinner after a delay. The
 * loading flag allows one request at a time. setRecyclerView must run before setAdapter or
 * setGridAdapter, and setItems before any result or reset.
 */
package com.valvotra.xiaochong.ui.base;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.List;

public class PageLoader<T> implements SpringView.OnFreshListener {

    /**
     * Threshold for hasMore: a page with at least this many items means another page may exist.
     */
    private int pageSize = 1;
    private int pageNumber = 1;
    /**
     * Starts true, so requestPage does nothing until onDataLoaded or onLoadFailed has run once.
     */
    private boolean loading = true;
    private boolean hasMore = false;
    private List<T> items;
    private RecyclerView recyclerView;
    private SpringView springView;
    private EmptyAwareAdapter adapter;
    private PageLoadListener listener;
    private Handler handler = new Handler();

    public interface PageLoadListener {
        void loadPage(int pageNumber);
    }

    public PageLoader<T> setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public PageLoader<T> setSpringView(SpringView springView) {
        this.springView = springView;
        this.springView.setType(SpringView.Type.FOLLOW);
        this.springView.setListener(this);
        this.springView.setHeader(new DefaultHeader(springView.getContext()));
        this.springView.setFooter(new DefaultFooter(springView.getContext()));
        return this;
    }

    public PageLoader<T> setAdapter(EmptyAwareAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    public PageLoader<T> setGridAdapter(EmptyAwareAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    public PageLoader<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }

    public PageLoader<T> setListener(PageLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public void reset() {
        pageNumber = 1;
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void onDataLoaded(List<T> itemList) {
        loading = false;
        if (itemList == null) {
            finish();
            return;
        }
        // Page 1 replaces the list, so a refresh drops old rows instead of appending to them.
        if (pageNumber == 1) {
            items.clear();
        }
        items.addAll(itemList);
        adapter.notifyDataSetChanged();

        // Example with pageSize 1: a page of 3 items sets hasMore and moves pageNumber from 1 to
        // 2. An empty page clears hasMore and keeps the number, so the next load-more only closes
        // the spinner.
        hasMore = (itemList.size() >= pageSize);
        if (hasMore) {
            pageNumber++;
        }
        finish();
    }

    public void onLoadFailed() {
        loading = false;
        ToastUtils.show("加载失败！");
        finish();
    }

    private void finish() {
        // Closes the SpringView header and footer 500 ms later, on the thread whose looper the
        // handler was created with.
        handler.postDelayed(() -> finishRefresh(), 500);
    }

    private void finishRefresh() {
        if (springView != null) {
            springView.onFinishFreshAndLoad();
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        requestPage();
    }

    @Override
    public void onLoadmore() {
        if (hasMore) {
            requestPage();
        } else {
            finish();
        }
    }

    private void requestPage() {
        if (listener != null && !loading) {
            loading = true;
            listener.loadPage(pageNumber);
        }
    }
}
