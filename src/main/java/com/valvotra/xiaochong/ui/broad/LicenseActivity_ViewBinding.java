/*
 * Connects LicenseActivity's confirm button: the constructor finds it in the source view, stores
 * it in btn_next and routes its clicks to onViewClicked, and unbind undoes both.
 */
package com.valvotra.xiaochong.ui.broad;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class LicenseActivity_ViewBinding implements Unbinder {
    private LicenseActivity target;

    private View nextButtonView;

    public LicenseActivity_ViewBinding(final LicenseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and puts this description in the
        // message.
        view = Utils.findRequiredView(source, R.id.up_post_license_tv_btn_ok, "field 'btn_next' and method 'onViewClicked'");
        target.btn_next = Utils.castView(view, R.id.up_post_license_tv_btn_ok, "field 'btn_next'", Button.class);
        nextButtonView = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LicenseActivity target = this.target;
        // A second unbind fails here, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_next = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
