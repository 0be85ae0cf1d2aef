/*
 * Connects RedPackageDialog's annotated fields to views in a layout. The constructor looks up each
 * id under the source view, checks its type and writes it into the matching field on the target.
 * unbind clears those same fields and forgets the target. Each lookup is required, so a missing or
 * wrongly typed view fails at bind time with the field description in the message. No click
 * listeners are attached here, because the dialog registers its own in bindClickListeners.
 */
package com.valvotra.xiaochong.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class RedPackageDialog_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the fields; null once unbound.
     */
    private RedPackageDialog target;

    public RedPackageDialog_ViewBinding(RedPackageDialog target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised if the view is missing or of
        // another type.
        target.rl_money = Utils.findRequiredViewAsType(source, R.id.red_package_rl_money, "field 'rl_money'", RelativeLayout.class);
        target.ib_moneyCancel = Utils.findRequiredViewAsType(source, R.id.red_package_money_cancel, "field 'ib_moneyCancel'", ImageButton.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.red_package_tv_money, "field 'tv_money'", TextView.class);
        target.tv_money_prompt = Utils.findRequiredViewAsType(source, R.id.red_package_tv_prompt, "field 'tv_money_prompt'", TextView.class);
        target.btn_top = Utils.findRequiredViewAsType(source, R.id.red_package_btn_top, "field 'btn_top'", Button.class);
        target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.red_package_btn_bottom, "field 'btn_bottom'", Button.class);
        target.rl_tip = Utils.findRequiredViewAsType(source, R.id.red_package_rl_tip, "field 'rl_tip'", RelativeLayout.class);
        target.ib_tipCancel = Utils.findRequiredViewAsType(source, R.id.red_package_bg_tip_cancle, "field 'ib_tipCancel'", ImageButton.class);
        target.btn_openRedPackage = Utils.findRequiredViewAsType(source, R.id.red_package_open_redPackage, "field 'btn_openRedPackage'", Button.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.red_package_bg_tip_tv_area, "field 'tv_area'", TextView.class);
        target.rl_error = Utils.findRequiredViewAsType(source, R.id.red_package_rl_error, "field 'rl_error'", RelativeLayout.class);
        target.ib_errorCancel = Utils.findRequiredViewAsType(source, R.id.red_package_ib_error_cancel, "field 'ib_errorCancel'", ImageButton.class);
        target.tv_errorPrompt = Utils.findRequiredViewAsType(source, R.id.red_package_bg_tv_error_prompt, "field 'tv_errorPrompt'", TextView.class);
    }

    @Override
    public void unbind() {
        RedPackageDialog target = this.target;
        // Unbinding is allowed once; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is forgotten before its fields are nulled, so this binder no longer refers to
        // the dialog.
        this.target = null;

        target.rl_money = null;
        target.ib_moneyCancel = null;
        target.tv_money = null;
        target.tv_money_prompt = null;
        target.btn_top = null;
        target.btn_bottom = null;
        target.rl_tip = null;
        target.ib_tipCancel = null;
        target.btn_openRedPackage = null;
        target.tv_area = null;
        target.rl_error = null;
        target.ib_errorCancel = null;
        target.tv_errorPrompt = null;
    }
}
