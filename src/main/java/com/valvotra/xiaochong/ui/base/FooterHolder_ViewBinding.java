/*
 * Fills FooterHolder's three view fields from a source view and clears them again in unbind.
 */
package com.valvotra.xiaochong.ui.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class FooterHolder_ViewBinding implements Unbinder {
    private FooterHolder target;

    public FooterHolder_ViewBinding(FooterHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so the footer
        // layout must contain all three views.
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.loadMore_main, "field 'll_main'", LinearLayout.class);
        target.pb_progress = Utils.findRequiredViewAsType(source, R.id.loadMore_progress, "field 'pb_progress'", ProgressBar.class);
        target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.loadMore_content, "field 'tv_prompt'", TextView.class);
    }

    @Override
    public void unbind() {
        FooterHolder target = this.target;
        // unbind may run only once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the holder with no view references after unbinding.
        target.ll_main = null;
        target.pb_progress = null;
        target.tv_prompt = null;
    }
}
