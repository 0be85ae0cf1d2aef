/*
 * Shows the account screen: avatar, nickname, wallet balance, and links to the profile, wallet,
 * charge records and settings. The displayed profile lives in personalInfo. It comes from the
 * shared AccountInfo cache on each resume, from MinePresenter through showPersonalInfo, or from
 * the login screen's result. Every link except back first passes checkLogin, which opens the login
 * screen with request code 16 when no user is logged in. Results from login (16/17), the profile
 * screen (32/33) and settings (48/49) fill the views, trigger a refetch, or reset the screen to
 * its logged-out look.
 */
package com.valvotra.xiaochong.ui.account.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.AccountInfo;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.BasePresenter;
import com.valvotra.xiaochong.ui.MvpActivity;
import com.valvotra.xiaochong.ui.account.SettingActivity;
import com.valvotra.xiaochong.ui.account.login.LoginActivity;
import com.valvotra.xiaochong.ui.account.personal.PersonalActivity;
import com.valvotra.xiaochong.ui.charge.record.ChargeRecordActivity;
import com.valvotra.xiaochong.ui.wallet.WalletActivity;
import com.valvotra.xiaochong.util.LoginUtils;

public class MineActivity extends MvpActivity implements MineView {

    @BindView(R.id.mine_iv_header)
    ImageView iv_header;
    @BindView(R.id.mine_btn_login)
    Button btn_login;
    @BindView(R.id.mine_tv_wallet)
    TextView tv_wallet;
    @BindView(R.id.mine_tv_wallet_money)
    TextView tv_wallet_money;
    @BindView(R.id.mine_tv_record)
    TextView tv_record;
    @BindView(R.id.mine_tv_setting)
    TextView tv_setting;
    @BindView(R.id.mine_tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.mine_iv_back)
    ImageView iv_back;

    /**
     * Profile currently shown; while it is null, updateUserInfo leaves the views untouched.
     */
    private PersonalInfo personalInfo;

    /**
     * The base class stores this as presenter, and the rest of the class casts it to
     * MinePresenter, so it must return one.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        // Only a logged-in user is refetched; the answer arrives later through showPersonalInfo.
        if (LoginUtils.isLoggedIn()) {
            ((MinePresenter) presenter).refreshPersonalInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A cached profile replaces the current one, but a null cache keeps whatever was already
        // shown.
        if (AccountInfo.getInstance().getPersonalInfo() != null) {
            personalInfo = AccountInfo.getInstance().getPersonalInfo();
        }
        updateUserInfo();
    }

    public MinePresenter newPresenter() {
        return new MinePresenter();
    }

    @Override
    public void applyStatusBarColor() {
        setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Returns false after starting the login screen, so callers must open their target only on
     * true; the login outcome comes back through onActivityResult with code 16.
     */
    private boolean checkLogin() {
        if (!LoginUtils.isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 16);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login returns result 17 with the new profile under the "personalInfo" extra.
        if (requestCode == 16 && resultCode == 17) {
            personalInfo = data.getParcelableExtra("personalInfo");
            updateUserInfo();
        }
        // PersonalActivity always finishes with 33, so returning from it refetches the profile.
        if (requestCode == 32 && resultCode == 33) {
            ((MinePresenter) presenter).refreshPersonalInfo();
        }
        // Settings returning 49 resets the screen to its logged-out look.
        if (requestCode == 48 && resultCode == 49) {
            clearUserInfo();
        }
    }

    private void updateUserInfo() {
        if (personalInfo == null) {
            return;
        }
        btn_login.setVisibility(View.GONE);
        tv_nickname.setText(personalInfo.getNickName());
        Glide.with(activity)
            .load(personalInfo.getHeadPhoto())
            .placeholder(R.drawable.header_holder)
            .error(R.drawable.header_holder)
            .into(iv_header);
        // Trailing zeros are dropped and plain notation is kept. For example, a balance of 12.50
        // shows as 12.5元, and 100 (1E+2 after stripping) shows as 100元.
        tv_wallet_money.setText(String.format("%s元", personalInfo.getCurrentBalance().stripTrailingZeros().toPlainString()));
    }

    /**
     * Reverses updateUserInfo: the login button comes back, with the default header image and an
     * empty nickname and balance.
     */
    private void clearUserInfo() {
        personalInfo = null;
        btn_login.setVisibility(View.VISIBLE);
        tv_nickname.setText("");
        Glide.with(activity)
                .load(R.drawable.mine_header)
                .into( iv_header);
        tv_wallet_money.setText("");
    }

    @OnClick({R.id.mine_iv_back, R.id.mine_iv_header, R.id.mine_btn_login, R.id.mine_tv_wallet, R.id.mine_tv_record, R.id.mine_tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_iv_back:
                onBackPressed();
                break;
            case R.id.mine_iv_header:
                // The profile screen receives the current profile and is opened with code 32, so
                // its return triggers a refetch.
                if (checkLogin()) {
                    Intent intent = new Intent(activity, PersonalActivity.class);
                    intent.putExtra("personalInfo", personalInfo);
                    startActivityForResult(intent, 32);
                }
                break;
            case R.id.mine_btn_login:
                // When the user is already logged in, this tap does nothing.
                checkLogin();
                break;
            case R.id.mine_tv_wallet:
                if (checkLogin()) {
                    Intent intent = new Intent(activity, WalletActivity.class);
                    intent.putExtra("personalInfo", personalInfo);
                    startActivity(intent);
                }
                break;
            case R.id.mine_tv_record:
                if (checkLogin()) {
                    startActivity(new Intent(activity, ChargeRecordActivity.class));
                }
                break;
            // Opened with code 48 so that a result of 49 can clear the user.
            case R.id.mine_tv_setting:
                if (checkLogin()) {
                    startActivityForResult(new Intent(activity, SettingActivity.class), 48);
                }
                break;
        }
    }

    /**
     * Called by MinePresenter with a refetched profile, which replaces the current one before the
     * views are redrawn.
     */
    @Override
    public void showPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
        updateUserInfo();
    }
}
