/*
 * Opens a charging terminal behind a timed progress screen. The terminal id and keepCharge flag
 * are read from the intent, then the presenter's ticker drives showProgress once per tick and
 * updates the bar and percentage text. On tick 1 the open request is sent. Any response makes the
 * presenter report 100, which starts TimingActivity and closes this page. A request error calls
 * onCancel instead. The ticker is disposed in onDestroy.
 */
package com.valvotra.xiaochong.ui.charge.loading;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.BaseActivity;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.charge.timing.TimingActivity;

import java.util.Locale;

/**
 * 充电加载页
 */
public class LoadingActivity extends MvpActivity<LoadingView, OpenChargePresenter> implements LoadingView {

    /**
     * Passed unchanged to openCharge; it stays false when the intent has no such extra.
     */
    private boolean keepCharge = false;

    @BindView(R.id.loading_pb_process)
    ProgressBar pb_process;
    @BindView(R.id.loading_tv_tips)
    TextView tv_tips;
    @BindView(R.id.loading_ll_timeout)
    LinearLayout ll_timeout;

    /**
     * Set only by readIntentExtras, and read once, when tick 1 sends the open request.
     */
    private String terminalId;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        setTitleWithIcon("扫码充电", true, R.drawable.ic_transparent);
        // The charge request is not sent here; the ticker started by startTimer sends it on tick
        // 1.
        if (readIntentExtras()) {
            presenter.startTimer();
        } else {
            finish();
        }
    }

    /**
     * Returns true only when the "terId" extra is present and not empty. A null value counts as
     * empty to TextUtils.isEmpty, so it also closes the page.
     */
    private boolean readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("terId")) {
            terminalId = intent.getStringExtra("terId");
            keepCharge = intent.getBooleanExtra("keepCharge", false);
            return !TextUtils.isEmpty(terminalId);
        } else return false;
    }

    /**
     * 开始
     *
     * @param terminalCode 端口码
     */
    public static void start(BaseActivity context, String terminalCode) {
        // Same as the three-argument start with keepCharge false.
        start(context, terminalCode, false);
    }

    public static void start(BaseActivity activity, String terminalCode, boolean keepCharge) {
        // The extra keys here must match the ones read in readIntentExtras, or the page finishes
        // at once.
        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.putExtra("terId", terminalCode);
        intent.putExtra("keepCharge", keepCharge);
        activity.startActivity(intent);
    }

    @Override
    public OpenChargePresenter createPresenter() {
        return new OpenChargePresenter();
    }

    @Override
    protected void onDestroy() {
        // Disposing the ticker first means no more ticks call showProgress after the page is
        // destroyed.
        presenter.stopTimer();
        super.onDestroy();
    }

    /**
     * Back does nothing here. The page leaves only when showProgress reaches 100 or onCancel runs, or
     * at once when it has no terminal id.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showProgress(int progress) throws Exception {
        if (progress == 1) {
            presenter.openCharge(terminalId, keepCharge);
        }
        // The ticker forwards values only up to 99, so 100 arrives only from the open response.
        if (progress >= 100) {
            startActivity(new Intent(this, TimingActivity.class));
            transitionDisabled = true;    //禁用转场
            finish();
        } else {
            com.jakewharton.rxbinding2.widget.RxProgressBar.progress(pb_process).accept(progress);
            tv_tips.setText(String.format(Locale.CHINA, "正在准备充电%d%%", progress));
            // The timeout row shows only at 99. Since ticks come every 100 ms, that is about 9.9 s
            // after the ticker starts, if no response has arrived by then.
            ll_timeout.setVisibility(progress < 99 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCancel() {
        // Unlike the success path, which sets transitionDisabled to true, cancelling keeps the
        // normal transition.
        transitionDisabled = false;
        finish();
    }

}
