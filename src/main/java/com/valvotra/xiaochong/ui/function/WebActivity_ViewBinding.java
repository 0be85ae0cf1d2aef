/*
 * Fills WebActivity's progress bar and WebView fields from views found under a given root view,
 * and sets them back to null on unbind.
 */
package com.valvotra.xiaochong.ui.function;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.xiaochong.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when no view with this id exists or the view has the wrong
        // type, and the message names the field.
        target.pb_process = Utils.findRequiredViewAsType(source, R.id.web_process, "field 'pb_process'", ProgressBar.class);
        target.wv_webView = Utils.findRequiredViewAsType(source, R.id.web_webView, "field 'wv_webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // unbind works only once, because the first call clears target and any later call then
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pb_process = null;
        target.wv_webView = null;
    }
}
