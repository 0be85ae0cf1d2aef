/*
 * Drives the side navigation drawer. It shows the user's avatar, nickname and balance, opens other
 * screens when drawer items are clicked, and reacts to the results those screens return. The
 * owning activity must pass its activity results to handleActivityResult, because request codes 32
 * (profile) and 48 (settings) started here are checked only there. personalInfo is set by
 * showPersonalInfo and dropped on logout, and it carries state between the display, the click
 * handling and the results.
 */
package com.valvotra.xiaochong.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.model.account.PersonalInfo;
import com.valvotra.xiaochong.ui.BaseActivity;
import com.valvotra.xiaochong.ui.account.SettingActivity;
import com.valvotra.xiaochong.ui.account.personal.PersonalActivity;
import com.valvotra.xiaochong.ui.broad.LicenseActivity;
import com.valvotra.xiaochong.ui.broad.details.SendBroadDetailsActivity;
import com.valvotra.xiaochong.ui.charge.record.ChargeRecordActivity;
import com.valvotra.xiaochong.ui.merchant.near.NearMerchantActivity;
import com.valvotra.xiaochong.ui.wallet.WalletActivity;
import com.valvotra.xiaochong.widget.RoundImageView;

class NavigationHolder {
  @BindView(R.id.navigation_iv_header) RoundImageView iv_header;
  @BindView(R.id.navigation_tv_nickname) TextView tv_name;
  @BindView(R.id.navigation_v_wallet) View v_wallet;
  @BindView(R.id.navigation_v_record) View v_record;
  @BindView(R.id.navigation_v_nearMerchant) View v_nearMerchant;
  @BindView(R.id.navigation_v_broadCast) View v_broadCast;
  @BindView(R.id.navigation_v_setting) View v_setting;
  @BindView(R.id.navigation_tv_money) TextView tv_money;
  /**
   * Serves both as the context for each Intent and as the launcher of every screen opened from the
   * drawer.
   */
  private BaseActivity activity;
  private NavigationListener listener;
  private PersonalInfo personalInfo;

  NavigationHolder(BaseActivity activity, View view) {
    this.activity = activity;
    ButterKnife.bind(this, view);
  }

  NavigationHolder setListener(NavigationListener listener) {
    this.listener = listener;
    return this;
  }

  void showPersonalInfo(PersonalInfo info) {
    // A null profile is ignored, so the previous display and the stored personalInfo stay
    // unchanged.
    if (info == null) {return;}
    personalInfo = info;
    Glide.with(iv_header.getContext())
        .load(info.getHeadPhoto())
        .placeholder(R.drawable.header_holder)
        .error(R.drawable.header_holder)
        .into(iv_header);
    tv_name.setText(info.getNickName());
    // The balance is stripped of trailing zeros and printed in plain form, so 12.50 shows as
    // "¥12.5" and 10.00 as "¥10" rather than "¥1E+1".
    tv_money.setText(String.format("¥%s", info.getCurrentBalance().stripTrailingZeros().toPlainString()));
  }

  @OnClick({R.id.navigation_iv_header, R.id.navigation_v_wallet, R.id.navigation_v_record,
      R.id.navigation_v_setting, R.id.navigation_v_nearMerchant, R.id.navigation_v_broadCastList,
      R.id.navigation_v_broadCast})
  public void onViewClicked(View view) {
    // The listener is told about every click before the branch runs, including a wallet click that
    // then returns early.
    if (listener != null) {listener.onItemClicked();}
    switch (view.getId()) {
      case R.id.navigation_iv_header:
        Intent intent = new Intent(activity, PersonalActivity.class);
        // Unlike the wallet branch, this one starts the profile screen even when personalInfo is
        // null.
        intent.putExtra("personalInfo", personalInfo);
        // Request 32 pairs with result 33 in handleActivityResult, where it triggers
        // onProfileUpdated.
        activity.startActivityForResult(intent, 32);
        break;
      case R.id.navigation_v_wallet:
        // Without a loaded profile, the wallet item does nothing after notifying the listener.
        if (personalInfo == null) {return;}
        // 钱包
        Intent walletIntent = new Intent(activity, WalletActivity.class);
        walletIntent.putExtra("personalInfo", personalInfo);
        activity.startActivity(walletIntent);
        break;
      // 充电记录
      case R.id.navigation_v_record:
        activity.startActivity(new Intent(activity, ChargeRecordActivity.class));
        break;
      // 附近商户
      case R.id.navigation_v_nearMerchant:
        activity.startActivity(new Intent(activity, NearMerchantActivity.class));
        break;
      case R.id.navigation_v_broadCast:
        LicenseActivity.start(activity);
        break;
      case R.id.navigation_v_broadCastList:
        activity.startActivity(new Intent(activity, SendBroadDetailsActivity.class));
        break;
      case R.id.navigation_v_setting:
        // Request 48 pairs with result 49, which handleActivityResult treats as a logout.
        activity.startActivityForResult(new Intent(activity, SettingActivity.class), 48);
        break;
    }
  }

  void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 16 is not started from this class; whoever uses it must return the profile under
    // "personalInfo" with result 17.
    if (requestCode == 16 && resultCode == 17) {
      showPersonalInfo((PersonalInfo) data.getParcelableExtra("personalInfo"));
    }
    if (requestCode == 32 && resultCode == 33) {
      // This class does not reload the profile itself; the listener is left to fetch it and call
      // showPersonalInfo.
      if (listener != null) listener.onProfileUpdated();
    }
    if (requestCode == 48 && resultCode == 49) {
      // The views are reset and personalInfo is dropped, so no later click passes it on.
      personalInfo = null;
      clearProfile();
      if (listener != null) listener.onLoggedOut();
    }
  }

  /**
   * Shows the default header drawable, which is not the placeholder used while loading, and
   * empties the name and balance.
   */
  private void clearProfile() {
    tv_name.setText("");
    Glide.with(iv_header.getContext())
        .load(R.drawable.mine_header)
        .into(iv_header);
    tv_money.setText("");
  }

  /**
   * onItemClicked fires on every drawer click; the other two callbacks fire only for the profile
   * and settings results.
   */
  interface NavigationListener {
    void onItemClicked();

    void onProfileUpdated();

    void onLoggedOut();

  }
}
