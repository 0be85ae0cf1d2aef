/*
 * Wallet screen that shows the current balance of a PersonalInfo passed in the "personalInfo"
 * extra, and goes back if that extra is missing. onResume replaces the object with AccountInfo's
 * copy whenever one exists, so the balance is shown again each time the screen returns. The detail
 * view opens the record list, and the recharge button opens RechargeActivity with the same
 * PersonalInfo.
 */
package com.valvotra.xiaochong.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.TitleBarActivity;
import com.valvotra.xiaochong.ui.wallet.detail.WalletDetailActivity;
import com.valvotra.xiaochong.ui.wallet.recharge.RechargeActivity;
import com.valvotra.xiaochong.util.Formatter;

/**
 * 我的钱包页
 */

public class WalletActivity extends TitleBarActivity {

    @BindView(R.id.wallet_v_detail) TextView v_detail;
    @BindView(R.id.wallet_tv_balance) TextView tv_balance;
    @BindView(R.id.wallet_btn_recharger) Button btn_recharger;

    /**
     * Taken first from the intent, then replaced in onResume by AccountInfo's instance when that
     * is non-null; the same object is forwarded to RechargeActivity.
     */
    private PersonalInfo personalInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        setTitle("我的钱包",true);

        // readPersonalInfo returns true only when the intent carries the "personalInfo" key.
        if (readPersonalInfo()) {
            tv_balance.setText(Formatter.formatMoney(personalInfo.getCurrentBalance()));
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AccountInfo.getInstance().getPersonalInfo() != null) {
            // Keeps the intent's copy when AccountInfo has no personal info.
            personalInfo = AccountInfo.getInstance().getPersonalInfo();
        }

        tv_balance.setText(Formatter.formatMoney(personalInfo.getCurrentBalance()));
    }

    private boolean readPersonalInfo() {
        Intent intent = getIntent();
        if (intent.hasExtra("personalInfo")) {
            personalInfo = intent.getParcelableExtra("personalInfo");
            return true;
        }

        return false;
    }


    /**
     * One handler serves both bound views and tells them apart by view id.
     */
    @OnClick({R.id.wallet_v_detail, R.id.wallet_btn_recharger})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.wallet_v_detail:
                startActivity(new Intent(activity, WalletDetailActivity.class));
                break;
            case R.id.wallet_btn_recharger:
                Intent intent = new Intent(activity, RechargeActivity.class);
                intent.putExtra("personalInfo", personalInfo);
                startActivity(intent);
                break;
        }
    }
}
