/*
 * Connects LoadingDialog's two view fields to views found by id in the given root, and clears them
 * again on unbind.
 */
package com.valvotra.xiaochong.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class LoadingDialog_ViewBinding implements Unbinder {
    private LoadingDialog target;

    public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has another type, so a layout
        // change fails at bind time.
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.loading_dialog_ic, "field 'iv_loading'", ImageView.class);
        target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.loading_dialog_tips, "field 'tv_prompt'", TextView.class);
    }

    @Override
    public void unbind() {
        LoadingDialog target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_loading = null;
        target.tv_prompt = null;
    }
}
