/*
 * Finds the icon and tip text inside an empty-state view so callers can replace the tip.
 */
package com.valvotra.xiaochong.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.xiaochong.R;

public class EmptyStateHolder {

    private ImageView icon;
    private TextView tips;

    /**
     * Both ids must exist in emptyView, or setTips fails on a null field.
     */
    public EmptyStateHolder(View emptyView) {
        icon = emptyView.findViewById(R.id.empty_icon);
        tips = emptyView.findViewById(R.id.empty_tv_tips);
    }

    public void setTips(CharSequence s){
        tips.setText(s);
    }
}
