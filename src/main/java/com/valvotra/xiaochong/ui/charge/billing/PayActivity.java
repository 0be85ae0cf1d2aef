/*
 * Confirms payment for a stopped charging session. start puts a StopResult into the "stopInfo"
 * extra; onCreate reads it back, shows the real, total and discount amounts, and finishes if it is
 * missing. The user picks wallet, WeChat Pay or Alipay, which updates payType and the check icons,
 * and the OK button sends the record's detail id and payType through ChargePaymentPresenter. The
 * presenter reports back through PayView: either showPayResult overload opens PayResultActivity
 * with a PayCharge and closes this screen, while showMessage and hideMessage drive the loading
 * dialog.
 */
package com.valvotra.xiaochong.ui.charge.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.bean.PayType;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.charge.PayCharge;
import com.valvotra.xiaochong.model.charge.StopResult;
import com.valvotra.xiaochong.ui.BaseActivity;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.util.Formatter;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.Locale;

public class PayActivity extends MvpActivity implements PayView {
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @BindView(R.id.pay_tv_money)
    TextView tv_money;
    @BindView(R.id.pay_tv_total_money)
    TextView tv_totalMoney;
    @BindView(R.id.pay_tv_coupon_money)
    TextView tv_couponMoney;
    @BindView(R.id.pay_btn_ok)
    Button btn_ok;

    @BindView(R.id.pay_type_wechat)
    TextView tv_wechat;
    @BindView(R.id.pay_wechat_chosen)
    ImageView iv_wechat;
    @BindView(R.id.pay_type_alipay)
    TextView tv_alipay;
    @BindView(R.id.pay_alipay_chosen)
    ImageView iv_alipay;
    @BindView(R.id.pay_type_wallet)
    TextView tv_wallet;
    @BindView(R.id.pay_wallet_chosen)
    ImageView iv_wallet;

    // 支付方式: 0 钱包, 1 微信, 2 支付宝
    private int payType = PayType.PAY_WECHAT_INT;
    /**
     * Set only by hasStopInfo; every later use assumes onCreate got past the finish check.
     */
    private StopResult stopResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        setTitle("确认支付", true);
        // Runs after bind and setTitle, and returns right after finish so the lines below never
        // read a null stopResult.
        if (!hasStopInfo()) {
            finish();
            return;
        }
        tv_money.setText(Formatter.formatMoney(stopResult.getRealPayAmt()));
        // Amounts go through floatValue and are formatted to two decimals; for example 8.5 shows
        // as "总费用：¥8.50".
        tv_totalMoney.setText(String.format(Locale.CHINA, "总费用：¥%.2f", stopResult.getTxnAmt().floatValue()));
        tv_couponMoney.setText(String.format(Locale.CHINA, "优惠费用：¥%.2f", stopResult.getCutAmt().floatValue()));
    }

    public ChargePaymentPresenter newPresenter() {
        return new ChargePaymentPresenter();
    }

    /**
     * The caller's StopResult goes into the "stopInfo" extra that hasStopInfo reads back; a null
     * value makes onCreate finish at once.
     */
    public static void start(BaseActivity activity, StopResult stopResult) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("stopInfo", stopResult);
        activity.startActivity(intent);
    }

    private boolean hasStopInfo() {
        Intent intent = getIntent();
        // True only when the extra exists and unparcels to a non-null StopResult.
        if (intent != null && intent.hasExtra("stopInfo")) {
            stopResult = intent.getParcelableExtra("stopInfo");
            return stopResult != null;
        }
        return false;
    }

    /**
     * Uses the current payType, so the last tapped option wins, and WeChat Pay applies if none was
     * tapped.
     */
    private void submitPayment() {
        ((ChargePaymentPresenter) presenter).payCharge(stopResult.getDetailId(), payType);
    }

    @OnClick(R.id.pay_btn_ok)
    public void onViewClicked() {
        // The no-argument overload serves only the OK button; the pay-type rows go to
        // onViewClicked(View).
        debounceClick(btn_ok, () -> submitPayment());
    }

    @Override
    public void showPayResult(PayCharge charge) {
        transitionDisabled = true;
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("payInfo", charge);
        startActivity(intent);
        finish();
    }

    @Override
    public void showPayResult() {
        // Builds the result locally when no PayCharge is supplied: charge time and amounts come
        // from stopResult, and the balance from the cached AccountInfo personal info.
        PayCharge charge = new PayCharge();
        charge.setChargeTime(stopResult.getChargeTime());
        charge.setCurrentBalance(AccountInfo.getInstance().getPersonalInfo().getCurrentBalance());
        charge.setCutAmt(stopResult.getCutAmt());
        charge.setRealPayAmt(stopResult.getRealPayAmt());
        charge.setTxnAmt(stopResult.getTxnAmt());

        transitionDisabled = true;
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("payInfo", charge);
        startActivity(intent);
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMain();
    }

    @OnClick({R.id.pay_type_wechat, R.id.pay_type_alipay, R.id.pay_type_wallet})
    public void onViewClicked(View view) {
        // All three icons are reset first so exactly one shows as chosen; for example, tapping
        // Alipay clears wallet and WeChat, marks Alipay and sets PAY_ALIPAY_INT.
        resetPayTypeIcons();
        switch (view.getId()) {
            case R.id.pay_type_wechat:
                iv_wechat.setImageResource(R.drawable.pay_chosen);
                payType = PayType.PAY_WECHAT_INT;
                break;
            case R.id.pay_type_alipay:
                iv_alipay.setImageResource(R.drawable.pay_chosen);
                payType = PayType.PAY_ALIPAY_INT;
                break;
            case R.id.pay_type_wallet:
                iv_wallet.setImageResource(R.drawable.pay_chosen);
                payType = PayType.PAY_WALLET_INT;
                break;
        }
    }

    private void resetPayTypeIcons() {
        iv_wallet.setImageResource(R.drawable.pay_no_chosen);
        iv_alipay.setImageResource(R.drawable.pay_no_chosen);
        iv_wechat.setImageResource(R.drawable.pay_no_chosen);
    }

    @Override
    public void showMessage(CharSequence msg) {
        showLoading(msg, false);
    }

    @Override
    public void hideMessage() {
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到页面时关闭加载框
        hideMessage();
    }

    /**
     * Gives the presenter the Activity behind this view, as PayView requires.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
