/*
 * Shows merchants near the device's current location in a pull-to-refresh list. onCreate binds the
 * views, builds a PageLoader around one list that the adapter also reads, then requests page 1.
 * loadPage hands the location from LocationHolder to the presenter, which answers through
 * showMerchants or onLoadFailed; both go straight to the loader. Tapping a row opens the
 * merchant's detail screen by its merId, and tapping its image opens its image screen.
 */
package com.valvotra.xiaochong.ui.merchant.near;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.xiaochong.LocationHolder;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.Merchant;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.base.EmptyStateHolder;
import com.valvotra.xiaochong.ui.base.PageLoader;
import com.valvotra.xiaochong.ui.merchant.MerchantDetailActivity;
import com.valvotra.xiaochong.ui.merchant.img.MerchantImgActivity;

import java.util.ArrayList;
import java.util.List;

public class NearMerchantActivity extends MvpActivity implements PageLoader.PageLoadListener, NearMerchantAdapter.OnMerchantItemListener, NearMerchantView {

    @BindView(R.id.nearMerchant_list)
    RecyclerView rv_list;
    @BindView(R.id.nearMerchant_sv_refresh)
    SpringView sv_refresh;

    private PageLoader<Merchant> listHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_merchant);
        // ButterKnife.bind must follow setContentView and come before initList, because initList
        // hands rv_list and sv_refresh to the loader.
        ButterKnife.bind(this);
        setTitle("附近的商家", true);

        initList();
        // Must run after initList, since loadPage uses listHelper.
        loadPage(1);
    }

    private void initList() {
        View emptyView = View.inflate(activity, R.layout.empty_layout, null);
        // The adapter and the loader share this one list instance, so the adapter's row count
        // follows any change the loader makes to it.
        List<Merchant> merchants = new ArrayList<>();
        NearMerchantAdapter adapter = new NearMerchantAdapter(merchants).setListener(this);
        adapter.setEmptyView(emptyView);
        // Sets the tip text on the same view just given to the adapter as its empty view.
        new EmptyStateHolder(emptyView).setTips("抱歉，您的附近暂时没有设备");
        listHelper = new PageLoader<Merchant>()
                .setItems(merchants)
                .setRecyclerView(rv_list)
                .setAdapter(adapter)
                .setSpringView(sv_refresh)
                .setListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public NearMerchantPresenter newPresenter() {
        return new NearMerchantPresenter();
    }

    @Override
    public void showMerchants(List<Merchant> merchants) {
        listHelper.onDataLoaded(merchants);
    }

    @Override
    public void onLoadFailed() {
        listHelper.onLoadFailed();
    }

    @Override
    public void loadPage(int pageNo) {
        // pageNo is not read. Each request, for page 1 or later, resets the loader and fetches the
        // whole nearby list again for the current location.
        listHelper.reset();
        ((NearMerchantPresenter) presenter).loadNearbyMerchants(LocationHolder.getLocation());
    }

    @Override
    public void onMerchantClick(Merchant merchant) {
        MerchantDetailActivity.start(activity, merchant.getMerId());
    }

    @Override
    public void onMerchantImgClick(Merchant merchant) {
        MerchantImgActivity.start(activity, merchant.getMerId());
    }
}
