// Part of the SpringView stand-in (com.liaoinstan.springview, not served): what SpringView drives in a
// header or footer, as the tree's DefaultFooter overrides it.
package com.liaoinstan.springview.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface DragHandler {

    /** Returns the view, or the parent when it inflated the view into it (then its last child). */
    View createView(LayoutInflater inflater, ViewGroup parent);

    /** Called once the view is in the SpringView. */
    void onBind(View view);

    /** Each move of a pull, with the distance pulled. */
    void onScrollChanged(View headerOrFooter, int offsetY);

    /** The pull crossed the view's height: over is true when letting go now refreshes/loads. */
    void onPullStateChanged(View handler, boolean over);

    /** Let go past the view's height: the refresh/load runs. */
    void showLoading();

    /** Back to rest after onFinishFreshAndLoad. */
    void showNormal();
}
