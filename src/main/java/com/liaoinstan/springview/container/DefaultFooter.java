/*
 * Supplies a pull-up footer view for the SpringView container. createView inflates the footer
 * layout, keeps its title text and progress bar, and gives the bar the indeterminate drawable
 * chosen in the constructor. The other callbacks then switch the footer between two states.
 * onPullStateChanged picks one of two prompts depending on whether loading can start, showLoading
 * hides the title behind the spinner, and showNormal brings back the idle prompt and hides the
 * spinner. createView must run first, because every other callback uses the views it stores.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liaoinstan.springview.R;

public class DefaultFooter extends BaseFooter {

    private TextView titleView;
    private ProgressBar progressBar;

    private Context context;
    private int drawableRes;

    /**
     * Uses the library's small progress drawable when the caller gives no drawable.
     */
    public DefaultFooter(final Context context) {
        this(context, R.drawable.progress_small);
    }

    public DefaultFooter(final Context context, int drawable) {
        this.context = context;
        this.drawableRes = drawable;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, inflate returns parent itself, so the lookups below search the
        // whole parent for the footer's ids.
        View view = inflater.inflate(R.layout.default_footer, parent, true);
        titleView = view.findViewById(R.id.default_footer_title);
        progressBar = view.findViewById(R.id.default_footer_progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, drawableRes));
        return view;
    }

    @Override
    public void onPullStateChanged(View handler, boolean canLoadMore) {
        if (canLoadMore) {
            titleView.setText("松开载入更多");
        } else {
            titleView.setText("查看更多");
        }
    }

    @Override
    public void showLoading() {
        titleView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormal() {
        titleView.setText("查看更多");
        titleView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBind(View view) {

    }

    @Override
    public void onScrollChanged(View headerOrFooter, int offsetY) {

    }
}
