// Stand-in for SpringView's DefaultHeader (com.liaoinstan.springview.container, not served): a plain
// header, a text that says what letting go does and a spinner while refreshing.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liaoinstan.springview.R;

/**
 * Unlike SpringView's DefaultHeader, this stub shows only a title and a spinner, with no arrow
 * icon and no last-refresh time.
 */
public class DefaultHeader extends BaseHeader {

    private final Context context;
    private TextView titleView;
    private ProgressBar progressBar;

    public DefaultHeader(Context context) {
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.default_header, parent, false);
        titleView = (TextView) view.findViewById(R.id.default_header_title);
        progressBar = (ProgressBar) view.findViewById(R.id.default_header_progressbar);
        return view;
    }

    @Override
    public void onBind(View view) {
    }

    @Override
    public void onScrollChanged(View headerOrFooter, int offsetY) {
    }

    @Override
    public void onPullStateChanged(View handler, boolean over) {
        titleView.setText(context.getString(over ? R.string.springview_header_release : R.string.springview_header_pull));
    }

    @Override
    public void showLoading() {
        titleView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormal() {
        titleView.setText(context.getString(R.string.springview_header_pull));
        titleView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
