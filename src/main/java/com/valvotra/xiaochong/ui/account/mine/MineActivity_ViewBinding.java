/*
 * Connects MineActivity's @BindView fields and its onViewClicked handler to the inflated layout,
 * and undoes both in unbind. The constructor looks up each required id under the source view and
 * casts it to the field's type. For the six clickable ids, it also installs a listener that
 * forwards the click to target.onViewClicked. Those six views are kept here as well, so unbind can
 * detach their listeners before clearing the target's fields.
 */
package com.valvotra.xiaochong.ui.account.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then throws.
   */
  private MineActivity target;
  private View viewBack;
  private View viewHeader;
  private View viewLogin;
  private View viewWallet;
  private View viewRecord;
  private View viewSetting;

  /**
   * Each required lookup fails with an exception naming the field when the id is missing from
   * source, and castView fails when the view has another type, so the layout and the fields must
   * stay in step.
   */
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mine_iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.mine_iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // is handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_header, "field 'iv_header' and method 'onViewClicked'");
    target.iv_header = Utils.castView(view, R.id.mine_iv_header, "field 'iv_header'", ImageView.class);
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_login, "field 'btn_login' and method 'onViewClicked'");
    target.btn_login = Utils.castView(view, R.id.mine_btn_login, "field 'btn_login'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_wallet, "field 'tv_wallet' and method 'onViewClicked'");
    target.tv_wallet = Utils.castView(view, R.id.mine_tv_wallet, "field 'tv_wallet'", TextView.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The balance and nickname text views get no click listener, so only a field is set for them.
    target.tv_wallet_money = Utils.findRequiredViewAsType(source, R.id.mine_tv_wallet_money, "field 'tv_wallet_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_tv_record, "field 'tv_record' and method 'onViewClicked'");
    target.tv_record = Utils.castView(view, R.id.mine_tv_record, "field 'tv_record'", TextView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_setting, "field 'tv_setting' and method 'onViewClicked'");
    target.tv_setting = Utils.castView(view, R.id.mine_tv_setting, "field 'tv_setting'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.mine_tv_nickname, "field 'tv_nickname'", TextView.class);
  }

  /**
   * The target is captured locally before this.target is cleared, so its fields can still be reset
   * afterwards.
   */
  @Override
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Listeners are detached first, so clicks stop reaching an activity whose views are being
    // unbound.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;

    target.iv_back = null;
    target.iv_header = null;
    target.btn_login = null;
    target.tv_wallet = null;
    target.tv_wallet_money = null;
    target.tv_record = null;
    target.tv_setting = null;
    target.tv_nickname = null;
  }
}
