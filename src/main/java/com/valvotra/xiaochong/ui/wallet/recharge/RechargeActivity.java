/*
 * Runs the top-up screen. It reads a PersonalInfo from the launching Intent, shows its balance,
 * asks the presenter for recharge rules and lists them in a two-column grid. The chosen option and
 * pay type live in fields that the adapter callback and the pay-type rows update. The debounced
 * recharge button asks the presenter for a prepay order, and payWithOrder sends that order to
 * Alipay or WeChat Pay according to payType. A successful payment starts a status query whose
 * completion calls navigateToWallet, which brings up WalletActivity and finishes this screen with
 * transitions disabled.
 */
package com.valvotra.xiaochong.ui.wallet.recharge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.bean.PayType;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.model.recharge.PrepayOrder;
import com.valvotra.xiaochong.model.recharge.RechargeOption;
import com.valvotra.xiaochong.ui.ActivityLinkSpan;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.wallet.WalletActivity;
import com.valvotra.xiaochong.util.Formatter;
import com.valvotra.xiaochong.util.ToastUtils;

import java.util.List;

public class RechargeActivity extends MvpActivity
        implements RechargeOptionAdapter.OptionListener, RechargeView {

    @BindView(R.id.recharge_tv_balance)
    TextView tv_balance;
    @BindView(R.id.recharge_rv_money)
    RecyclerView rv_moneyList;
    @BindView(R.id.recharge_v_alipay)
    View v_alipay;
    @BindView(R.id.recharge_iv_alipay_chosen)
    ImageView iv_alipayChosen;
    @BindView(R.id.recharge_v_wechart_pay)
    View v_wechatPay;
    @BindView(R.id.recharge_iv_wechat_chosen)
    ImageView iv_wechatPayChosen;
    @BindView(R.id.recharge_tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.recharge_btn_recharge)
    Button btn_recharge;
    @BindView(R.id.recharge_nsv)
    NestedScrollView nestedScrollView;

    private PersonalInfo personalInfo;
    /**
     * Starts as ALIPAY, so payWithOrder uses Alipay unless the user taps the WeChat row. Only the
     * ALIPAY and WECHAT values are dispatched anywhere.
     */
    private String payType = "ALIPAY";

    private List<RechargeOption> rechargeOptions;
    /**
     * Set to the first entry when the options arrive and replaced on each tap; submitRecharge
     * reads its rule id.
     */
    private RechargeOption chosenOption;
    /**
     * Set just before finish() in navigateToWallet, so isTransitionDisabled reports true only
     * while this screen is closing toward the wallet.
     */
    private boolean finishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        nestedScrollView.setNestedScrollingEnabled(true);
        setTitle("充值", true);
        // Without the personalInfo extra there is no balance to show, so the screen backs out and
        // returns before the balance view, protocol link or presenter are touched.
        if (!readPersonalInfo()) {
            onBackPressed();
            return;
        }
        tv_balance.setText(Formatter.formatMoney(personalInfo.getCurrentBalance()));
        setupProtocolLink();
        ((RechargePresenter) presenter).loadRechargeRules();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, and the rest of the class casts the inherited presenter
     * field back to RechargePresenter at each use.
     */
    public RechargePresenter newPresenter() {
        return new RechargePresenter();
    }

    /**
     * Returns false when the Intent lacks the personalInfo extra; otherwise it stores the
     * Parcelable in the field and returns true.
     */
    private boolean readPersonalInfo() {
        Intent intent = getIntent();
        if (intent.hasExtra("personalInfo")) {
            personalInfo = intent.getParcelableExtra("personalInfo");
            return true;
        }
        return false;
    }

    /**
     * The protocol view is registered here but reaches the default branch; its click behaviour
     * comes from the span installed in setupProtocolLink.
     */
    @OnClick({R.id.recharge_v_alipay,
            R.id.recharge_v_wechart_pay,
            R.id.recharge_tv_protocol,
            R.id.recharge_btn_recharge
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_v_alipay:
                selectPayType("ALIPAY");
                break;
            case R.id.recharge_v_wechart_pay:
                selectPayType("WECHAT");
                break;
            case R.id.recharge_btn_recharge:
                // Submission goes through the inherited debounceClick rather than running directly
                // on the tap.
                debounceClick(view, () -> {
                    submitRecharge();
                });
                break;
            default:
        }
    }

    /**
     * Relies on chosenOption having been set by showRechargeOptions; the button is enabled only
     * when that list is non-empty.
     */
    private void submitRecharge() {
        ((RechargePresenter) presenter).createPrepayOrder(chosenOption.getRuleId());
    }

    /**
     * Stores the type and swaps the two check icons so that only one shows as chosen. Any other
     * string updates payType but leaves the icons as they were.
     */
    private void selectPayType(@PayType.Type String payType) {
        this.payType = payType;
        switch (payType) {
            case "ALIPAY":
                iv_alipayChosen.setImageResource(R.drawable.pay_chosen);
                iv_wechatPayChosen.setImageResource(R.drawable.pay_no_chosen);
                break;
            case "WECHAT":
                iv_wechatPayChosen.setImageResource(R.drawable.pay_chosen);
                iv_alipayChosen.setImageResource(R.drawable.pay_no_chosen);
                break;

        }
    }

    /**
     * Turns the last four characters of the layout's text into a clickable span that opens the
     * recharge tip. For example, with text of length 20 the span covers indices 16 to 20.
     * LinkMovementMethod is what lets the TextView pass touches to the span.
     */
    private void setupProtocolLink() {
        String text = tv_protocol.getText().toString();
        SpannableString ss = new SpannableString(text);

        ss.setSpan(new ActivityLinkSpan().setClickListener(this::showRechargeTip), ss.length() - 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_protocol.setText(ss);
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds a new adapter on each call. The adapter holds the same list object, so chosen flags
     * set here and in the adapter are seen by both.
     */
    private void renderOptions(List<RechargeOption> rechargeOptions) {
        RechargeOptionAdapter adapter = new RechargeOptionAdapter(rechargeOptions).setOptionListener(this);
        rv_moneyList.setLayoutManager(new GridLayoutManager(activity, 2));
        rv_moneyList.setAdapter(adapter);
    }

    private void showRechargeTip() {
        new AlertDialog.Builder(activity).setMessage("充值费用将用于充电，不能退还哦！").setPositiveButton("知道了", RechargeActivity::dismissDialog).show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Called by the adapter after it has moved the chosen flag; the position indexes the list
     * stored in showRechargeOptions.
     */
    @Override
    public void onOptionSelected(int position) {
        chosenOption = rechargeOptions.get(position);
    }

    @Override
    public void showRechargeOptions(List<RechargeOption> rechargeOptions) {
        // A null list leaves the screen unchanged. An empty list disables the recharge button, so
        // submitRecharge cannot run without a chosenOption. Otherwise the first entry is
        // preselected, both in its chosen flag and in chosenOption.
        if (rechargeOptions == null) {
            return;
        }
        this.rechargeOptions = rechargeOptions;
        btn_recharge.setEnabled(rechargeOptions.size() > 0);
        if (rechargeOptions.size() > 0) {
            rechargeOptions.get(0).setChosen(true);
            chosenOption = rechargeOptions.get(0);
        }
        renderOptions(rechargeOptions);
    }

    @Override
    public void disableRechargeButton() {
        btn_recharge.setEnabled(false);
    }

    @Override
    public void payWithOrder(PrepayOrder prepayOrder) {
        // Dispatches on the pay type selected when the order arrives, not when the button was
        // pressed. The activity is passed as the host for the pay helper.
        switch (payType) {
            case "ALIPAY":
                ((RechargePresenter) presenter).payWithAlipay(prepayOrder.getOrderId(), this);
                break;
            case "WECHAT":
                ((RechargePresenter) presenter).payWithWechat(prepayOrder.getOrderId(), this);
                break;
        }
    }

    @Override
    public void onPaymentSucceeded() {
        ((RechargePresenter) presenter).queryRechargeStatus();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * With both CLEAR_TOP and SINGLE_TOP set, an existing WalletActivity in the task has the
     * activities above it cleared and receives this Intent instead of being recreated. The method
     * also sets the inherited returningToMain flag before leaving.
     */
    @Override
    public void navigateToWallet() {
        returningToMain = true;
        Intent intent = new Intent(activity, WalletActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishing = true;
        finish();
    }

    @Override
    public boolean isTransitionDisabled() {
        return finishing;
    }

    @Override
    public void showMessage(CharSequence message) {
        showLoading(message, false);
    }

    @Override
    public void hideMessage() {
        hideLoading();
    }

    /**
     * Clears any loading message each time the screen returns to the foreground, such as after
     * coming back from another activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideMessage();
    }
}
