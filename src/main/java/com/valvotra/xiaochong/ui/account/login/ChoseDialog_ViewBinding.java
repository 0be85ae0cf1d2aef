/*
 * Assigns the dialog's title and list views from the inflated layout, and unbind sets them back to
 * null. No click listeners are bound, so no views are kept for later cleanup.
 */
package com.valvotra.xiaochong.ui.account.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class ChoseDialog_ViewBinding implements Unbinder {
    private ChoseDialog target;

    public ChoseDialog_ViewBinding(ChoseDialog target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.chose_title, "field 'tv_title'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.chose_items, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChoseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind throws instead of running again.
        this.target = null;

        target.tv_title = null;
        target.rv_list = null;
    }
}
