/*
 * Shows the outcome of a paid charge from the PayCharge in the "payInfo" extra: real cost, total,
 * discount, charging minutes and wallet balance. Tapping the detail view opens
 * ChargeRecordActivity with goBackMain set and closes this screen, and a back press also calls
 * returnToMain.
 */
package com.valvotra.xiaochong.ui.charge.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.charge.PayCharge;
import com.valvotra.xiaochong.ui.TitleBarActivity;
import com.valvotra.xiaochong.ui.charge.record.ChargeRecordActivity;

import java.util.Locale;

public class PayResultActivity extends TitleBarActivity {
    @BindView(R.id.pay_result_tv_money)
    TextView tv_money;
    @BindView(R.id.pay_result_tv_total_money)
    TextView tv_totalMoney;
    @BindView(R.id.pay_result_tv_coupon_money)
    TextView tv_couponMoney;
    @BindView(R.id.pay_result_tv_time)
    TextView tv_time;
    @BindView(R.id.pay_result_tv_wallet)
    TextView tv_wallet;
    @BindView(R.id.pay_result_tv_record)
    TextView tv_record;
    @BindView(R.id.pay_result_v_detail)
    View v_detail;

    private PayCharge charge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        setTitle("支付完成", true);
        // Returns right after finish so the formatting below is skipped when no extra was passed.
        if (!hasPayInfo()) {
            finish();
            return;
        }
        tv_money.setText(String.format(Locale.CHINA, "花费：¥%.2f", charge.getRealPayAmt().floatValue()));
        tv_totalMoney.setText(String.format(Locale.CHINA, "总费用：¥%.2f", charge.getTxnAmt().floatValue()));
        tv_couponMoney.setText(String.format(Locale.CHINA, "优惠费用：¥%.2f", charge.getCutAmt().floatValue()));
        // Example: a charge time of 45 shows as "45分钟", and a balance of 20.5 shows as "20.50元" on
        // the next line.
        tv_time.setText(String.format(Locale.CHINA, "%d分钟", charge.getChargeTime()));
        tv_wallet.setText(String.format(Locale.CHINA, "%.2f元", charge.getCurrentBalance().floatValue()));
    }

    private boolean hasPayInfo() {
        Intent intent = getIntent();
        // True whenever the "payInfo" key is present.
        if (intent != null && intent.hasExtra("payInfo")) {
            charge = intent.getParcelableExtra("payInfo");
            return true;
        }
        return false;
    }

    @OnClick(R.id.pay_result_v_detail)
    void seeDetail() {
        // The flag is set before the start-then-finish pair, in the same order as
        // PayActivity.showPayResult.
        transitionDisabled = true;
        Intent intent = new Intent(activity, ChargeRecordActivity.class);
        intent.putExtra("goBackMain", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMain();
    }
}
