/*
 * Holds the load-more footer's progress bar, prompt text and outer layout, which
 * FooterHolder_ViewBinding fills by id.
 */
package com.valvotra.xiaochong.ui.base;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valvotra.xiaochong.R;

class FooterHolder extends RecyclerView.ViewHolder {
    /**
     * 加载中进度条
     */
    @BindView(R.id.loadMore_progress)
    ProgressBar pb_progress;
    /**
     * 正文描述
     */
    @BindView(R.id.loadMore_content)
    TextView tv_prompt;
    /**
     * Outer container of the footer row, bound from loadMore_main.
     */
    @BindView(R.id.loadMore_main)
    LinearLayout ll_main;

    protected FooterHolder() {
        super(null);
    }
}
