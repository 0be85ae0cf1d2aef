/*
 * Connects UnpayDialog's five annotated fields to views in a layout and wires its two clickable
 * views to onViewClicked. Each click goes through a DebouncingOnClickListener, which ignores a
 * rapid repeat tap. The clickable views are kept in their own fields, so unbind can detach their
 * listeners after nulling the dialog's fields. unbind may run once.
 */
package com.valvotra.xiaochong.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class UnpayDialog_ViewBinding implements Unbinder {
    private UnpayDialog target;

    /**
     * Kept apart from the target's fields so unbind can still reach them to remove listeners.
     */
    private View cancelView;
    private View payNowView;

    public UnpayDialog_ViewBinding(UnpayDialog target, View source) {
        this.target = target;

        View view;
        // The untyped view is needed to attach the listener, and castView then checks its type for
        // the field.
        view = Utils.findRequiredView(source, R.id.pay_dialog_iv_cancel, "field 'payDialogIvCancel' and method 'onViewClicked'");
        target.payDialogIvCancel = Utils.castView(view, R.id.pay_dialog_iv_cancel, "field 'payDialogIvCancel'", ImageView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // The listener captures the target, so it keeps the dialog reachable until unbind
                // removes it.
                target.onViewClicked(source);
            }
        });
        target.payDialogTvTime = Utils.findRequiredViewAsType(source, R.id.pay_dialog_tv_time, "field 'payDialogTvTime'", TextView.class);
        target.payDialogTvDuration = Utils.findRequiredViewAsType(source, R.id.pay_dialog_tv_duration, "field 'payDialogTvDuration'", TextView.class);
        target.payDialogTvCost = Utils.findRequiredViewAsType(source, R.id.pay_dialog_tv_cost, "field 'payDialogTvCost'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_dialog_tv_pay_now, "field 'payDialogTvPayNow' and method 'onViewClicked'");
        target.payDialogTvPayNow = Utils.castView(view, R.id.pay_dialog_tv_pay_now, "field 'payDialogTvPayNow'", TextView.class);
        payNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    public void unbind() {
        UnpayDialog target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payDialogIvCancel = null;
        target.payDialogTvTime = null;
        target.payDialogTvDuration = null;
        target.payDialogTvCost = null;
        target.payDialogTvPayNow = null;

        // Removing the listeners drops the views' reference to the dialog held through the
        // captured target.
        cancelView.setOnClickListener(null);
        cancelView = null;
        payNowView.setOnClickListener(null);
        payNowView = null;
    }
}
