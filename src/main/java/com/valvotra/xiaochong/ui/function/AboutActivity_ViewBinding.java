/*
 * Connects AboutActivity to its layout. The constructor looks up each required view by id and
 * assigns it to the activity's field. For the six clickable rows it also installs a listener that
 * forwards to onViewClicked, and keeps the view in its own field so unbind can detach that
 * listener later. unbind clears the activity's fields and the stored views, and may succeed only
 * once per instance.
 */
package com.valvotra.xiaochong.ui.function;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so it also marks whether the bindings have already been cleared.
   */
  private AboutActivity target;

  /**
   * Kept only so unbind can remove this row's click listener; the other view fields below serve
   * the same purpose for their rows.
   */
  private View viewVersion;

  private View viewWx;

  private View viewWb;

  private View viewQq;

  private View viewMail;

  private View viewWeb;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, and castView throws if the view is not a
    // TextView. A layout change that drops or retypes a row therefore fails at bind time rather
    // than later.
    view = Utils.findRequiredView(source, R.id.about_tv_version, "field 'tv_version' and method 'onViewClicked'");
    target.tv_version = Utils.castView(view, R.id.about_tv_version, "field 'tv_version'", TextView.class);
    viewVersion = view;
    // The debouncing listener suppresses clicks that arrive in rapid succession, so a quick double
    // tap reaches onViewClicked once. The clicked view is passed on so the handler can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv_wx, "field 'tv_wx' and method 'onViewClicked'");
    target.tv_wx = Utils.castView(view, R.id.about_tv_wx, "field 'tv_wx'", TextView.class);
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv_wb, "field 'tv_wb' and method 'onViewClicked'");
    target.tv_wb = Utils.castView(view, R.id.about_tv_wb, "field 'tv_wb'", TextView.class);
    viewWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv_qq, "field 'tv_qq' and method 'onViewClicked'");
    target.tv_qq = Utils.castView(view, R.id.about_tv_qq, "field 'tv_qq'", TextView.class);
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv_mail, "field 'tv_mail' and method 'onViewClicked'");
    target.tv_mail = Utils.castView(view, R.id.about_tv_mail, "field 'tv_mail'", TextView.class);
    viewMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv_web, "field 'tv_web' and method 'onViewClicked'");
    target.tv_web = Utils.castView(view, R.id.about_tv_web, "field 'tv_web'", TextView.class);
    viewWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The display views take no clicks, so each is looked up and type-checked in one step and
    // nothing is kept for unbind.
    target.tv_wxShow = Utils.findRequiredViewAsType(source, R.id.about_tv_wx_view, "field 'tv_wxShow'", TextView.class);
    target.tv_wbShow = Utils.findRequiredViewAsType(source, R.id.about_tv_wb_view, "field 'tv_wbShow'", TextView.class);
    target.tv_qqShow = Utils.findRequiredViewAsType(source, R.id.about_tv_qq_view, "field 'tv_qqShow'", TextView.class);
    target.tv_mailShow = Utils.findRequiredViewAsType(source, R.id.about_tv_mail_view, "field 'tv_mailShow'", TextView.class);
    target.tv_webShow = Utils.findRequiredViewAsType(source, R.id.about_tv_web_view, "field 'tv_webShow'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was already cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.tv_wx = null;
    target.tv_wb = null;
    target.tv_qq = null;
    target.tv_mail = null;
    target.tv_web = null;
    target.tv_wxShow = null;
    target.tv_wbShow = null;
    target.tv_qqShow = null;
    target.tv_mailShow = null;
    target.tv_webShow = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewWb.setOnClickListener(null);
    viewWb = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewMail.setOnClickListener(null);
    viewMail = null;
    viewWeb.setOnClickListener(null);
    viewWeb = null;
  }
}
