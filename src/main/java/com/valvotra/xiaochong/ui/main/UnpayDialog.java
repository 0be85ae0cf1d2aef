/*
 * Dialog that summarizes a stopped charge (start time, duration, amount) and offers to pay or
 * cancel. The caller sets the stop result and the activity before calling show. show runs
 * super.show first so the views are bound, then fills the text. Pay-now dismisses the dialog and
 * starts PayActivity with the same stop result and activity.
 */
package com.valvotra.xiaochong.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.charge.StopResult2;
import com.valvotra.xiaochong.ui.BaseActivity;
import com.valvotra.xiaochong.ui.WidthDialog;
import com.valvotra.xiaochong.ui.charge.billing.PayActivity;
import com.valvotra.xiaochong.util.Formatter;

import java.util.Locale;

class UnpayDialog extends WidthDialog {
    @BindView(R.id.pay_dialog_iv_cancel)
    ImageView payDialogIvCancel;
    @BindView(R.id.pay_dialog_tv_time)
    TextView payDialogTvTime;
    @BindView(R.id.pay_dialog_tv_duration)
    TextView payDialogTvDuration;
    @BindView(R.id.pay_dialog_tv_cost)
    TextView payDialogTvCost;
    @BindView(R.id.pay_dialog_tv_pay_now)
    TextView payDialogTvPayNow;
    /**
     * Read by show and passed to PayActivity; if it is null, show logs and leaves the texts as the
     * layout has them.
     */
    private StopResult2 stopResult;
    /**
     * Passed to PayActivity.start, so it must be set before pay-now is tapped.
     */
    private BaseActivity activity;

    UnpayDialog(Context context) {
        super(context, R.style.PauseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_layout);
        ButterKnife.bind(this);
        setWidthAndGravity(0.8f, Gravity.CENTER);
    }

    void setStopResult(StopResult2 stopResult) {
        this.stopResult = stopResult;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        // super.show comes first because on the first show it runs onCreate, which binds the text
        // views used below.
        super.show();
        if (stopResult == null) {
            Logger.e("stopResult date empty.");
            return;
        }
        payDialogTvTime.setText(stopResult.getStartTime());
        // The charge time goes through formatMinutes inside a fixed label, and the real pay amount
        // is followed by a unit suffix.
        payDialogTvDuration.setText(String.format(Locale.CHINA, "充电时间：%s",
                Formatter.formatMinutes(stopResult.getChargeTime())));
        payDialogTvCost.setText(String.format(Locale.CHINA, "%s元", stopResult.getRealPayAmt()));
    }

    /**
     * Both the cancel icon and the pay-now text are routed here by ButterKnife.
     */
    @OnClick({R.id.pay_dialog_iv_cancel, R.id.pay_dialog_tv_pay_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_dialog_tv_pay_now:
                // The dialog closes before the payment screen starts.
                dismiss();
                PayActivity.start(activity, stopResult);
                break;
            case R.id.pay_dialog_iv_cancel:
                dismiss();
                break;
        }
    }
}
