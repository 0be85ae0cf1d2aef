/*
 * Binds PersonalActivity's seven view fields to the layout and routes taps on the avatar, nickname
 * and phone rows to onViewClicked; unbind detaches those listeners and clears the fields. A lookup
 * fails with an exception naming the field when an id is missing or has a different view type.
 */
package com.valvotra.xiaochong.ui.account.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;
  /**
   * The three clickable rows are held here only so unbind can remove their listeners.
   */
  private View viewHeader;
  private View viewNickname;
  private View viewPhone;

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.personal_v_header, "field 'v_header' and method 'onViewClicked'");
    target.v_header = Utils.castView(view, R.id.personal_v_header, "field 'v_header'", TextView.class);
    viewHeader = view;
    // The debouncing listener lets a quick double tap reach onViewClicked once, so the picker or
    // dialog is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar image and the nickname, phone and date text views only display data, so they get
    // fields but no listeners.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.personal_iv_header, "field 'iv_header'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_v_nickName, "field 'v_nickname' and method 'onViewClicked'");
    target.v_nickname = Utils.castView(view, R.id.personal_v_nickName, "field 'v_nickname'", TextView.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.personal_tv_nickName, "field 'tv_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_v_phone, "field 'v_phone' and method 'onViewClicked'");
    target.v_phone = Utils.castView(view, R.id.personal_v_phone, "field 'v_phone'", TextView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.personal_tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.personal_tv_registerTime, "field 'tv_register'", TextView.class);
  }

  /**
   * A second call throws because target is already null; the local copy keeps the fields reachable
   * after this.target is cleared.
   */
  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;

    target.v_header = null;
    target.iv_header = null;
    target.v_nickname = null;
    target.tv_nickname = null;
    target.v_phone = null;
    target.tv_phone = null;
    target.tv_register = null;
  }
}
