/*
 * Connects SettingActivity's view fields to the inflated layout and sends clicks on six views to
 * its onViewClicked. The constructor looks up each view, stores it in the activity's field and
 * keeps its own reference so that unbind can detach the listener later. unbind clears both sides
 * and may run only once.
 */
package com.valvotra.xiaochong.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SettingActivity target;

  /**
   * These private references let unbind reach the views after it has already nulled the activity's
   * fields, so it can still remove their listeners.
   */
  private View versionView;

  private View versionTextView;

  private View aboutView;

  private View protocolView;

  private View logoutView;

  private View feedbackView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.setting_v_version, "field 'v_version' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and fails with the field name in the
    // message if it is not.
    target.v_version = Utils.castView(view, R.id.setting_v_version, "field 'v_version'", TextView.class);
    versionView = view;
    // DebouncingOnClickListener drops a click that follows another before its debounce resets, so
    // a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The version text gets the same handler and is passed in as the view, so onViewClicked tells
    // the sources apart only by id.
    view = Utils.findRequiredView(source, R.id.personal_tv_version, "field 'tv_version' and method 'onViewClicked'");
    target.tv_version = Utils.castView(view, R.id.personal_tv_version, "field 'tv_version'", TextView.class);
    versionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_v_about, "field 'v_about' and method 'onViewClicked'");
    target.v_about = Utils.castView(view, R.id.setting_v_about, "field 'v_about'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_v_protocol, "field 'v_protocol' and method 'onViewClicked'");
    target.v_protocol = Utils.castView(view, R.id.setting_v_protocol, "field 'v_protocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_v_feedback, "field 'v_feedback' and method 'onViewClicked'");
    target.v_feedback = Utils.castView(view, R.id.setting_v_feedback, "field 'v_feedback'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is cast to Button rather than TextView, so a layout with another widget type under
    // this id fails here.
    view = Utils.findRequiredView(source, R.id.login_btn_ok, "field 'btn_logout' and method 'onViewClicked'");
    target.btn_logout = Utils.castView(view, R.id.login_btn_ok, "field 'btn_logout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The first call nulls target, so a second call finds null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be released with the layout.
    target.v_version = null;
    target.tv_version = null;
    target.v_about = null;
    target.v_protocol = null;
    target.v_feedback = null;
    target.btn_logout = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture target and would otherwise keep the activity reachable from the views.
    versionView.setOnClickListener(null);
    versionView = null;
    versionTextView.setOnClickListener(null);
    versionTextView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
