/*
 * Subclasses ViewPager with only its two constructors, so it behaves as a plain ViewPager; the
 * AttributeSet constructor lets XML layouts inflate it.
 */
package com.valvotra.xiaochong.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the full-screen photo viewer.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
