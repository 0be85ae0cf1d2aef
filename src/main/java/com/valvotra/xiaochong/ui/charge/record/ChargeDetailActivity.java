/*
 * Shows one charge record in detail. The record id is read from the intent, holders are built over
 * the content view, the detail is fetched, and the merchant info, cost, port, duration and time
 * are bound into the views. Tapping the merchant image opens MerchantImgActivity for that
 * merchant. A request error leaves the page through onBackPressed, while a refused answer only
 * shows a toast.
 */
package com.valvotra.xiaochong.ui.charge.record;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.BaseResp;
import com.valvotra.xiaochong.model.charge.RecordDetail;
import com.valvotra.xiaochong.net.HttpErrorHandler;
import com.valvotra.xiaochong.net.RequestManager;
import com.valvotra.xiaochong.net.ResultCallback;
import com.valvotra.xiaochong.ui.TitleBarActivity;
import com.valvotra.xiaochong.ui.merchant.MerchantDetailHolder;
import com.valvotra.xiaochong.ui.merchant.img.MerchantImgActivity;
import com.valvotra.xiaochong.util.Formatter;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.Locale;

/**
 * 充电详情
 */
public class ChargeDetailActivity extends TitleBarActivity {
    private String recordId;

    private MerchantDetailHolder merchantHolder;
    private RecordItemHolder itemHolder;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving before setContentView means the holders are never built and no request is sent.
        if (!hasRecordId()) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.activity_charge_record_detail);
        setTitle("充电详情", true);
        // Both holders wrap the same content root, so the detail layout must contain the merchant
        // views and every id that RecordItemHolder binds.
        merchantHolder = new MerchantDetailHolder(findViewById(android.R.id.content));
        itemHolder = new RecordItemHolder(findViewById(android.R.id.content));
        loadDetail(recordId);
    }

    /**
     * Returns true whenever the "recordId" extra exists, even if its value is null.
     */
    private boolean hasRecordId() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("recordId")) {
            recordId = intent.getStringExtra("recordId");
            return true;
        } else return false;
    }

    /**
     * 开始
     *
     * @param activity activity
     */
    public static void start(Context activity, String recordId) {
        Intent intent = new Intent(activity, ChargeDetailActivity.class);
        intent.putExtra("recordId", recordId);
        activity.startActivity(intent);
    }

    private void bindDetail(RecordDetail data) {
        merchantHolder.bindMerchantInfo(data.getMer());
        // The click listener captures this record's data, so the image opens the merchant it was
        // bound with.
        merchantHolder.iv_img.setOnClickListener(v -> onMerchantImageClick(data, v));
        // clearFields empties every text field before the four fields are set again.
        itemHolder.clearFields();
        // The amount is shown as given here, while the list adapter strips trailing zeros from it.
        itemHolder.tv_cost.setText(String.format(Locale.CHINA, "¥%s", data.getTxnAmt()));
        itemHolder.tv_deviceId.setText(String.format(Locale.CHINA, "设备端口编号：%s", data.getTerId()));
        // chargeMinute arrives as a string and goes through Integer.parseInt, so a non-numeric
        // value throws NumberFormatException.
        itemHolder.tv_duration.setText(String.format(Locale.CHINA, "充电时间：%s", Formatter.formatMinutes(Integer.parseInt(data.getChargeMinute()))));
        itemHolder.tv_time.setText(data.getCreateTime());
    }

    private void onMerchantImageClick(RecordDetail data, View view) {
        MerchantImgActivity.start(activity, data.getMer().getMerId());
    }

    private void loadDetail(String chargeId) {
        Consumer<BaseResp> callback = resp -> onDetailResponse(resp);
        Consumer<Throwable> errorConsumer = new HttpErrorHandler().createErrorConsumer(new ResultCallback() {
            @Override
            public void onFinish() {
                // Any request error closes the page.
                onBackPressed();
            }
        });
        RequestManager.instance.fetchRecordDetail("chargeRecordDetail", chargeId, callback, errorConsumer);
    }

    private void onDetailResponse(BaseResp resp) throws Exception {
        if (resp.isSuccess()) {
            // getData() is cast straight to RecordDetail, so a successful response must carry that
            // type.
            bindDetail((RecordDetail) resp.getData());
        } else ToastUtils.show(resp.getMessage());
    }
}
