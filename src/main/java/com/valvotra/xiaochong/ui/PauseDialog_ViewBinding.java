/*
 * Binds PauseDialog's prompt, timer and two button fields to views in the given root, and routes
 * clicks on both buttons to its onViewClicked, which tells them apart by id. unbind reverses all
 * of it.
 */
package com.valvotra.xiaochong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class PauseDialog_ViewBinding implements Unbinder {
    private PauseDialog target;

    /**
     * The button views are kept so that unbind can remove their click listeners after the dialog's
     * fields are nulled.
     */
    private View breakButtonView;
    private View continueButtonView;

    public PauseDialog_ViewBinding(PauseDialog target, View source) {
        this.target = target;

        target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.dialog_pause_tv_prompt1, "field 'tv_prompt'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.dialog_pause_tv_time, "field 'tv_time'", TextView.class);

        // findRequiredView throws when the id is absent, and castView then checks the type, so a
        // missing or wrong button fails during binding.
        View breakBtn = Utils.findRequiredView(source, R.id.dialog_pause_btn_break, "field 'btn_break' and method 'onViewClicked'");
        target.btn_break = Utils.castView(breakBtn, R.id.dialog_pause_btn_break, "field 'btn_break'", Button.class);
        breakButtonView = breakBtn;
        // ButterKnife's debouncing listener drops a click that arrives before its posted re-enable
        // runs, so a quick double tap on break does not send two stop-charge requests.
        breakBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View btnContinue = Utils.findRequiredView(source, R.id.dialog_pause_btn_continue, "field 'btn_continue' and method 'onViewClicked'");
        target.btn_continue = Utils.castView(btnContinue, R.id.dialog_pause_btn_continue, "field 'btn_continue'", Button.class);
        continueButtonView = btnContinue;
        btnContinue.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PauseDialog target = this.target;
        // A second unbind throws instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_prompt = null;
        target.tv_time = null;
        target.btn_break = null;
        target.btn_continue = null;

        breakButtonView.setOnClickListener(null);
        breakButtonView = null;
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
