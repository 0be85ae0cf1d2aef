/*
 * Shows one merchant's details and its terminal list, opened through start with the merchant id
 * carried as an intent extra. onCreate checks that extra first and backs out if it is absent;
 * otherwise it binds the layout, wraps the content view in a MerchantDetailHolder, and builds a
 * PageLoader over an empty list that it shares with the TerminalAdapter. Each onResume requests
 * the detail again through RequestManager. A successful response fills the holder and replaces the
 * terminal rows, a non-success response shows its message in a toast, and a failed request leaves
 * the screen.
 */
package com.valvotra.xiaochong.ui.merchant;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.mer.MerInfo;
import com.valvotra.xiaochong.model.mer.TerInfo;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.TitleBarActivity;
import com.valvotra.xiaochong.ui.base.PageLoader;
import com.valvotra.xiaochong.ui.merchant.img.MerchantImgActivity;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.ArrayList;

public class MerchantDetailActivity extends TitleBarActivity {

    @BindView(R.id.merchant_detail_terList)
    RecyclerView terList;
    private String merId;
    private MerchantDetailHolder merchantHolder;
    private PageLoader<TerInfo> terListHelper;

    /**
     * The extra key "merId" must match the key parseIntent reads, or the launched screen closes at
     * once.
     */
    public static void start(Context context, String merId) {
        Intent intent = new Intent(context, MerchantDetailActivity.class);
        intent.putExtra("merId", merId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check comes before setContentView, and the return skips all view setup, so a missing
        // id never reaches the binding or the request code.
        if (!parseIntent()) {
            onBackPressed();
            return;
        }

        setContentView(R.layout.activity_mer_detail);
        ButterKnife.bind(this);
        // The holder is built over the activity's content root, so its bound ids are looked up
        // inside activity_mer_detail rather than in a list item.
        merchantHolder = new MerchantDetailHolder(findViewById(android.R.id.content));
        setTitle("商户详情", true);
        setUpTerminalList();

        // The holder exposes iv_img publicly so the activity can attach its own click handler,
        // because bindMerchantInfo sets no listeners.
        merchantHolder.iv_img.setOnClickListener(view -> onImageClicked(view));


    }

    private void onImageClicked(View view) {
        MerchantImgActivity.start(activity, merId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load runs on every resume, not only in onCreate, so the details refresh each time
        // the screen returns to the front, for example after the image screen closes.
        loadMerchantDetail(merId);
    }

    // Reads the merchant id from the launching intent; false when it is missing.
    private boolean parseIntent() {

        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        if (intent.hasExtra("merId")) {
            merId = intent.getStringExtra("merId");
        } else {
            return false;
        }
        return true;
    }

    // Sets up the terminal list with an empty backing list.
    private void setUpTerminalList() {

        // The adapter and the PageLoader hold this same list instance, and the adapter reads its
        // rows and size from it, so terminals only appear if they are added to this instance.
        ArrayList<TerInfo> terminals = new ArrayList<>();
        TerminalAdapter adapter = new TerminalAdapter(terminals);
        terListHelper = new PageLoader<TerInfo>()
                .setItems(terminals)
                .setRecyclerView(terList)
                .setAdapter(adapter);
    }


    private void showMerchantDetail(MerInfo merInfo) {
        merchantHolder.bindMerchantInfo(merInfo);
        // This runs for every resumed load, so the loader is reset before the fresh terminals are
        // passed in.
        terListHelper.reset();
        terListHelper.onDataLoaded(merInfo.getMerTerminals());
    }


    private void loadMerchantDetail(String merId) {
        Consumer<BaseResp> success = resp -> handleDetailResponse(resp);
        // The error consumer's onFinish presses back, so a failed request closes the screen
        // instead of leaving empty fields.
        Consumer<Throwable> error = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                // Leave the screen when the request fails
                MerchantDetailActivity.this.onBackPressed();
            }
        });
        RequestManager.instance.fetchMerchantInfo("getMerDetail", merId, success, error);
    }

    private void handleDetailResponse(BaseResp resp) throws Exception {
        if (resp.isSuccess()) {
            // The cast assumes this request's data is always a MerInfo; any other type throws
            // ClassCastException here.
            MerInfo merInfo = (MerInfo) resp.getData();
            showMerchantDetail(merInfo);
        } else {
            ToastUtils.show(resp.getMessage());
        }

    }
}
