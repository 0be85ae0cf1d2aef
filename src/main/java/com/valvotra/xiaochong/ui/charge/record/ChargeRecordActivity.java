/*
 * Shows the charge records as a paged list. PageLoader ties together the shared record list, the
 * adapter, the RecyclerView and the pull-to-refresh view, and calls loadPage with page numbers.
 * The presenter answers through showRecords or stopRefresh. Tapping a row opens
 * ChargeDetailActivity, and the goBackMain extra makes back also return to the main page.
 */
package com.valvotra.xiaochong.ui.charge.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.charge.ChargeRecord;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.base.EmptyStateHolder;
import com.valvotra.xiaochong.ui.base.PageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电历史记录
 */
public class ChargeRecordActivity extends MvpActivity<ChargeRecordView, ChargeRecordPresenter> implements PageLoader.PageLoadListener, ChargeRecordAdapter.OnRecordClickListener, ChargeRecordView {

    @BindView(R.id.charge_record_refresh)
    SpringView sv_refresh;
    @BindView(R.id.charge_record_list)
    RecyclerView rv_list;

    private PageLoader<ChargeRecord> listController;
    /**
     * Read from the intent; when true, onBackPressed also calls returnToMain.
     */
    private boolean goBackMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_record);
        ButterKnife.bind(this);
        readIntentExtras();
        setTitle("充电记录", true);
        setupList();
        // The first page is requested right away, and page numbers start at 1.
        loadPage(1);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("goBackMain"))
            goBackMain = intent.getBooleanExtra("goBackMain", false);
    }

    private void setupList() {
        View emptyView = View.inflate(activity, R.layout.empty_layout, null);
        // The same list instance goes to both the adapter and PageLoader.setItems.
        List<ChargeRecord> records = new ArrayList<>();
        ChargeRecordAdapter adapter = new ChargeRecordAdapter(records).setItemListener(this);
        adapter.setEmptyView(emptyView);
        // The empty view is given its tip text before the list is wired to PageLoader.
        new EmptyStateHolder(emptyView).setTips("没有相关充电记录");
        listController = new PageLoader<ChargeRecord>().setItems(records).setRecyclerView(rv_list).setAdapter(adapter).setSpringView(sv_refresh).setListener(this);

    }

    @Override
    public ChargeRecordPresenter createPresenter() {
        return new ChargeRecordPresenter();
    }

    @Override
    public void showRecords(List<ChargeRecord> data) {
        // Hands the loaded page to PageLoader.
        listController.onDataLoaded(data);
    }

    @Override
    public void stopRefresh() {
        // Request errors and refused answers go through onLoadFailed so the pull-to-refresh view
        // stops spinning.
        listController.onLoadFailed();
    }

    @Override
    public void loadPage(int page) {
        presenter.loadRecords(page);
    }

    @Override
    public void onBackPressed() {
        // The normal back handling runs first, then returnToMain if goBackMain was set.
        super.onBackPressed();
        if (goBackMain)
            returnToMain();
    }

    @Override
    public void onRecordClick(String id) {
        // Opens the detail page for the charge id reported by the adapter.
        ChargeDetailActivity.start(activity, id);
    }
}
