/*
 * Paged list of wallet records built on the MVP base. onCreate sets up a PageLoader that ties
 * together a shared record list, WalletRecordAdapter, the RecyclerView and the SpringView, then
 * asks for page 1. PageLoader calls loadPage through PageLoadListener. WalletDetailPresenter
 * fetches the page and reports back through showRecords on success or finishRefresh on failure,
 * and both hand the outcome to the loader.
 */
package com.valvotra.xiaochong.ui.wallet.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.recharge.WalletRecord;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.base.EmptyStateHolder;
import com.valvotra.xiaochong.ui.base.PageLoader;
import com.valvotra.xiaochong.ui.base.PageLoader.PageLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包明细页
 */

public class WalletDetailActivity extends MvpActivity implements PageLoadListener, WalletDetailView {

    @BindView(R.id.wallet_sv_refresh)SpringView sv_refresh;
    @BindView(R.id.wallet_detail_list)RecyclerView rv_list;

    /**
     * Built in initRecordList, which runs before the first loadPage, so the view callbacks can use
     * it.
     */
    private PageLoader<WalletRecord> recordLoader;

    @Override
    public BasePresenter createPresenter() {
        // The cast in loadPage relies on this returning a WalletDetailPresenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.colorPrimary);
        setContentView(R.layout.activity_wallet_detail);

        ButterKnife.bind(this);
        setTitle("明细", true);

        initRecordList();
        // Pages are numbered from 1, and this first request is made only after the loader exists.
        loadPage(1);
    }

    private void initRecordList() {
        View emptyView = View.inflate(activity, R.layout.empty_layout, null);

        // One list object goes to both the adapter and the loader, so both read the same records.
        List<WalletRecord> records = new ArrayList<>();
        WalletRecordAdapter adapter = new WalletRecordAdapter(records);
        adapter.setEmptyView(emptyView);
        EmptyStateHolder holder = new EmptyStateHolder(emptyView);
        // The tip text is set on the same empty view that the adapter receives.
        holder.setTips("没有相关钱包明细");

        recordLoader = new PageLoader<WalletRecord>()
                .setItems(records)
                .setRecyclerView(rv_list)
                .setAdapter(adapter)
                .setSpringView(sv_refresh)
                .setListener(this);
    }

    public WalletDetailPresenter newPresenter() {
        return new WalletDetailPresenter();
    }


    @Override
    public void showRecords(List<WalletRecord> records) {
        recordLoader.onDataLoaded(records);
    }

    @Override
    public void finishRefresh() {
        // The presenter calls this from its error path, so a failed request reaches the loader as
        // onLoadFailed.
        recordLoader.onLoadFailed();
    }


    @Override
    public void loadPage(int pageNumber) {
        ((WalletDetailPresenter) presenter).loadRecords(pageNumber);
    }
}
