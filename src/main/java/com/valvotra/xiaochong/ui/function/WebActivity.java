/*
 * Shows one web page in an in-app WebView; start opens it and passes the address in the "url"
 * intent extra. onCreate reads that extra and then sets up and loads the WebView, or leaves the
 * screen when the extra is missing. The chrome client reports the page title and load progress:
 * titles go to the title bar, and each progress report restarts an animation of the progress bar,
 * which hides once it reaches 100. Links open inside the WebView, and the back key steps through
 * the page history before it leaves the screen.
 */
package com.valvotra.xiaochong.ui.function;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.xiaochong.R;
import com.valvotra.xiaochong.ui.BaseActivity;
import com.valvotra.xiaochong.ui.TitleBarActivity;

public class WebActivity extends TitleBarActivity {

    @BindView(R.id.web_process)
    ProgressBar pb_process;
    @BindView(R.id.web_webView)
    WebView wv_webView;

    private String url;
    /**
     * Only one progress animation runs at a time, because animateProgress cancels the previous one
     * before it creates the next.
     */
    private ObjectAnimator progressAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        setTitle("", true);
        // parseIntent has to run before setUpWebView, because setUpWebView loads the url that
        // parseIntent stores.
        if (parseIntent()) {
            setUpWebView();
        } else {
            onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        wv_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the empty title that onCreate sets.
                setTitle(title, true);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                animateProgress(newProgress);
            }
        });
        WebSettings webSettings = wv_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // A wide viewport together with overview mode lets pages that declare a viewport width lay
        // out at that width and open zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        wv_webView.loadUrl(url);
        wv_webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //webviow跳转新网址时重写此方法，使其在webview中加载
                view.loadUrl(request.getUrl().toString());
                // Returning true tells the WebView that the app handled the navigation, and the
                // loadUrl call above still opens the new address in this same WebView.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed page, not a failed image or script of it, opens the starting url in
                // an outside viewer, not the address of the request that failed.
                if (!request.isForMainFrame()) return;
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    private boolean parseIntent() {
        Intent intent = getIntent();
        // When the extra is missing, the method returns false and onCreate closes the screen
        // instead of loading anything.
        if (intent != null && intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
            return true;
        }
        return false;
    }

    public static void start(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        // The key "url" has to match the key that parseIntent reads.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击回退键时会回退网址
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_webView.canGoBack()) {
            wv_webView.goBack();
            return true;
        }
        // With no page history left, the back key falls through to the default handling, which
        // leaves the screen.
        return super.onKeyDown(keyCode, event);
    }

    private void animateProgress(int newProgress) {
        // Cancelling also fires onAnimationEnd on the old animator's listener, which hides the bar
        // only if the progress already reads 100.
        if (progressAnimator != null) progressAnimator.cancel();
        pb_process.setVisibility(View.VISIBLE);
        // The animation starts from the bar's current value, so after a cancel it carries on from
        // where the old animation stopped.
        int from = pb_process.getProgress();
        // The rate gets smaller as loading nears the end: a newProgress of 60 gives 2 + 40 / 20 =
        // 4, and a newProgress of 100 gives 2.
        int rate = 2 + (100 - newProgress) / 20;
        // Going from 20 to 60 takes 40 * 4 * 3 = 480 ms, and going from 80 to 100 takes 20 * 2 * 3
        // = 120 ms.
        int duration = (newProgress - from) * rate * 3;
        // A report lower than the bar's value, as when a new page starts loading, gives a negative
        // duration, so it is set to 0 and the bar jumps at once.
        if (duration < 0) duration = 0;
        progressAnimator = ObjectAnimator.ofInt(pb_process, "progress", from, newProgress).setDuration(duration);
        // This has to come after progressAnimator is assigned, because bindProgressListener adds
        // its listener through that field.
        bindProgressListener();
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.start();
    }

    private void bindProgressListener() {
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                int progress = pb_process.getProgress();
                // The bar hides only at 100, and the next animateProgress call makes it visible
                // again.
                if (progress == 100) {
                    pb_process.setVisibility(View.GONE);
                    animation.removeAllListeners();
                }
            }
        });
    }
}
