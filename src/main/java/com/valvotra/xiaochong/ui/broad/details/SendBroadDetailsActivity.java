/*
 * Shows a paged list of SendDetails records, each with an audit status. onCreate binds the views,
 * builds the list machinery in initList and requests page 1. PageLoader calls loadPage for later
 * pages, which records the page and asks SendBroadDetailsPresenter to fetch it. The presenter
 * answers through showDetails with the rows or through stopRefresh on failure, and both hand
 * control back to the same PageLoader.
 */
package com.valvotra.xiaochong.ui.broad.details;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.broad.SendDetails;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.base.EmptyStateHolder;
import com.valvotra.xiaochong.ui.base.PageLoader;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SendBroadDetailsActivity extends MvpActivity implements PageLoader.PageLoadListener, SendBroadDetailsView {
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @BindView(R.id.send_broad_details_list)
    RecyclerView rv_list;
    @BindView(R.id.send_broad_details_sv_refresh)
    SpringView sv_refresh;

    private PageLoader<SendDetails> refresher;
    /**
     * Last page requested; showDetails uses it to tell the first load (1) from a later one.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_broad_details);
        ButterKnife.bind(this);
        setTitle("发布明细", true);
        // initList must run before the first load so refresher exists when showDetails or
        // stopRefresh call into it.
        initList();
        loadPage(1);
    }

    private void initList() {
        // Inflated without a parent and given both to the adapter and to EmptyStateHolder, so the
        // tip text set here lands on the view the adapter was given.
        View emptyView = View.inflate(activity, R.layout.empty_layout, null);
        ArrayList<SendDetails> items = new ArrayList<>();
        SendDetailsAdapter adapter = new SendDetailsAdapter(items);
        adapter.setEmptyView(emptyView);
        new EmptyStateHolder(emptyView).setTips("当前没有发布记录");
        // The same items list handed to the adapter goes to the loader's setItems, so both hold
        // one list instance.
        refresher = new PageLoader<SendDetails>()
                .setItems(items)
                .setRecyclerView(rv_list)
                .setAdapter(adapter)
                .setSpringView(sv_refresh)
                .setListener(this);
    }

    public SendBroadDetailsPresenter newPresenter() {
        return new SendBroadDetailsPresenter();
    }

    @Override
    public void loadPage(int page) {
        this.page = page;
        ((SendBroadDetailsPresenter) presenter).loadDetails(page);
    }

    @Override
    public void showDetails(List<SendDetails> remoteData) {
        // Example: page 3 returning an empty or null list shows the no-more toast, while page 1
        // returning empty shows none; in both cases the data still reaches onDataLoaded.
        if (page > 1 && (remoteData == null || remoteData.size() == 0)) {
            // 没有更多了
            ToastUtils.show("没有更多了");
        }
        refresher.onDataLoaded(remoteData);
    }

    @Override
    public void stopRefresh() {
        refresher.onLoadFailed();
    }
}
