/*
 * Binds SendBroadActivity's view fields to the views inside a given source view and routes the
 * seven clickable ones to its onViewClicked. The constructor looks up each id as required, so a
 * missing view, or one of the wrong type, fails right there. It keeps the clickable views so
 * unbind can remove their listeners. unbind nulls the fields and listeners and can run only once;
 * a second call throws.
 */
package com.valvotra.xiaochong.ui.broad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class SendBroadActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a second call.
   */
  private SendBroadActivity target;

  /**
   * The clickable views are kept only so unbind can take their listeners off.
   */
  private View merChoseView;

  private View area1View;

  private View area2View;

  private View area3View;

  private View area4View;

  private View nextView;

  private View detailsView;

  public SendBroadActivity_ViewBinding(final SendBroadActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup feeds both the field cast and the listener.
    View view;
    target.et_input = Utils.findRequiredViewAsType(source, R.id.broad_et_input, "field 'et_input'", EditText.class);
    target.tv_userId = Utils.findRequiredViewAsType(source, R.id.broad_tv_userId, "field 'tv_userId'", TextView.class);
    target.tv_userBroad = Utils.findRequiredViewAsType(source, R.id.broad_tv_user_broad, "field 'tv_userBroad'", TextView.class);
    // The description names both the field and the method, so a lookup failure points at both.
    view = Utils.findRequiredView(source, R.id.broad_tv_mer_chose, "field 'tv_merChose' and method 'onViewClicked'");
    target.tv_merChose = Utils.castView(view, R.id.broad_tv_mer_chose, "field 'tv_merChose'", TextView.class);
    merChoseView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once. onViewClicked then switches on the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.broad_tv_area_1, "field 'tv_area1' and method 'onViewClicked'");
    target.tv_area1 = Utils.castView(view, R.id.broad_tv_area_1, "field 'tv_area1'", TextView.class);
    area1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.broad_tv_area_2, "field 'tv_area2' and method 'onViewClicked'");
    target.tv_area2 = Utils.castView(view, R.id.broad_tv_area_2, "field 'tv_area2'", TextView.class);
    area2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.broad_tv_area_3, "field 'tv_area3' and method 'onViewClicked'");
    target.tv_area3 = Utils.castView(view, R.id.broad_tv_area_3, "field 'tv_area3'", TextView.class);
    area3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.broad_tv_area_4, "field 'tv_area4' and method 'onViewClicked'");
    target.tv_area4 = Utils.castView(view, R.id.broad_tv_area_4, "field 'tv_area4'", TextView.class);
    area4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views take no clicks, so they are looked up and cast in one step and are not kept.
    target.tv_payTips = Utils.findRequiredViewAsType(source, R.id.broad_tv_money_tip, "field 'tv_payTips'", TextView.class);
    target.tv_sendTips = Utils.findRequiredViewAsType(source, R.id.broad_tv_send_tip, "field 'tv_sendTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.broad_btn_next, "field 'btn_create' and method 'onViewClicked'");
    target.btn_create = Utils.castView(view, R.id.broad_btn_next, "field 'btn_create'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.broad_tv_details, "field 'tv_details' and method 'onViewClicked'");
    target.tv_details = Utils.castView(view, R.id.broad_tv_details, "field 'tv_details'", TextView.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendBroadActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity with no references into the released views.
    target.et_input = null;
    target.tv_userId = null;
    target.tv_userBroad = null;
    target.tv_merChose = null;
    target.tv_area1 = null;
    target.tv_area2 = null;
    target.tv_area3 = null;
    target.tv_area4 = null;
    target.tv_payTips = null;
    target.tv_sendTips = null;
    target.btn_create = null;
    target.tv_details = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    merChoseView.setOnClickListener(null);
    merChoseView = null;
    area1View.setOnClickListener(null);
    area1View = null;
    area2View.setOnClickListener(null);
    area2View = null;
    area3View.setOnClickListener(null);
    area3View = null;
    area4View.setOnClickListener(null);
    area4View = null;
    nextView.setOnClickListener(null);
    nextView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
  }
}
