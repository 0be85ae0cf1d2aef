/*
 * Lets the user pick one of three payment methods and reports the choice when OK is pressed.
 * Clicking a method's label or its check icon resets all three icons, marks the clicked one and
 * records a code in selectedType. The OK button dismisses the dialog and then calls the
 * PayTypeCallback method that matches that code. A callback must be set with setCallback before OK
 * is pressed, or the choice is not reported.
 */
package com.valvotra.xiaochong.ui.broad;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.WidthDialog;

public class PayTypeDialog extends WidthDialog {

    @BindView(R.id.pay_type_wechat)
    TextView payTypeWechat;
    @BindView(R.id.pay_wechat_chosen)
    ImageView payWechatChosen;
    @BindView(R.id.pay_type_alipay)
    TextView payTypeAlipay;
    @BindView(R.id.pay_alipay_chosen)
    ImageView payAlipayChosen;
    @BindView(R.id.pay_type_wallet)
    TextView payTypeWallet;
    @BindView(R.id.pay_wallet_chosen)
    ImageView payWalletChosen;
    @BindView(R.id.pay_btn_ok)
    Button payBtnOk;
    private PayTypeCallback callback;
    // 275: WeChat, 276: Alipay, 274: wallet
    private int selectedType = 275;

    interface PayTypeCallback {
        void onWechatSelected();

        void onAlipaySelected();

        void onWalletSelected();
    }

    public PayTypeDialog(Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_type_chose);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.pay_type_wechat, R.id.pay_wechat_chosen, R.id.pay_type_alipay, R.id.pay_alipay_chosen,
            R.id.pay_type_wallet, R.id.pay_wallet_chosen, R.id.pay_btn_ok})
    public void onViewClicked(View view) {
        // Each label shares a case with its icon, so tapping either one selects the same method.
        switch (view.getId()) {
            case R.id.pay_type_wechat:
            case R.id.pay_wechat_chosen:
                // Clearing every icon first keeps only one method marked at a time.
                resetSelection();
                payWechatChosen.setImageResource(R.drawable.pay_chosen);
                selectedType = 275;
                break;
            case R.id.pay_type_alipay:
            case R.id.pay_alipay_chosen:
                resetSelection();
                payAlipayChosen.setImageResource(R.drawable.pay_chosen);
                selectedType = 276;
                break;
            case R.id.pay_type_wallet:
            case R.id.pay_wallet_chosen:
                resetSelection();
                payWalletChosen.setImageResource(R.drawable.pay_chosen);
                selectedType = 274;
                break;
            case R.id.pay_btn_ok:
                // The dialog closes whether or not a callback is set.
                dismiss();
                if (callback != null) {
                    // Example: after a tap on the Alipay icon, selectedType is 276 and
                    // onAlipaySelected runs.
                    switch (selectedType) {
                        case 275:
                            callback.onWechatSelected();
                            break;
                        case 276:
                            callback.onAlipaySelected();
                            break;
                        case 274:
                            callback.onWalletSelected();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PayTypeDialog setCallback(PayTypeCallback callback) {
        this.callback = callback;
        return this;
    }

    private void resetSelection() {
        payWalletChosen.setImageResource(R.drawable.pay_no_chosen);
        payWechatChosen.setImageResource(R.drawable.pay_no_chosen);
        payAlipayChosen.setImageResource(R.drawable.pay_no_chosen);
    }

    @Override
    public void show() {
        // Width factor 0.8 and centered gravity are applied again on every show, after the
        // superclass has shown the dialog.
        super.show();
        setWidthAndGravity(0.8f, Gravity.CENTER);
    }
}
