/*
 * Clickable text span that draws in the paint's link color with no underline and forwards each
 * click to an optional listener set through the chainable setClickListener.
 */
package com.valvotra.xiaochong.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ActivityLinkSpan extends ClickableSpan {

    public interface SpanClickListener {
        void spanTextClick();
    }

    private SpanClickListener spanListener;

    /**
     * 设置点击回调
     */
    public ActivityLinkSpan setClickListener(SpanClickListener spanListener) {
        this.spanListener = spanListener;
        // Returns this so the span can be created and configured in one expression.
        return this;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Clicks do nothing until setClickListener supplies a listener.
        if (spanListener != null) {
            spanListener.spanTextClick();
        }
    }
}
