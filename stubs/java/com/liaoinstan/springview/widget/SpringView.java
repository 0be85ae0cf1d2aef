// Stand-in for SpringView (com.liaoinstan.springview.widget, not served): holds its list (the child
// from the layout) with a header above it and a footer below it. A pull down with the list at its top
// shows the header and, let go past the header's height, calls onRefresh; a pull up with the list at
// its end does the same with the footer and onLoadmore. onFinishFreshAndLoad hides them again.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseFooter;
import com.liaoinstan.springview.container.BaseHeader;
import com.liaoinstan.springview.container.DragHandler;

public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** FOLLOW: the header and footer move with the list; the one type the app sets and this view draws. */
    public enum Type {
        FOLLOW
    }

    private final int touchSlop;
    private OnFreshListener listener;
    private DragHandler header;
    private DragHandler footer;
    private View contentView;
    private View headerView;
    private View footerView;

    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean pullingDown;
    private boolean overLimit;
    /** Refreshing or loading: no new pull until onFinishFreshAndLoad. */
    private boolean busy;
    /** How far the list is moved: above 0 down (header shown), below 0 up (footer shown). */
    private float offset;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
    }

    public void setType(Type type) {
        // FOLLOW is the only type: nothing to switch.
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(BaseHeader header) {
        this.header = header;
        headerView = attach(header, headerView);
    }

    public void setFooter(BaseFooter footer) {
        this.footer = footer;
        footerView = attach(footer, footerView);
    }

    private View attach(DragHandler handler, View old) {
        if (old != null) {
            removeView(old);
        }
        View view = handler.createView(LayoutInflater.from(getContext()), this);
        if (view == this) {
            view = getChildAt(getChildCount() - 1);
        } else {
            addView(view);
        }
        handler.onBind(view);
        requestLayout();
        return view;
    }

    public void onFinishFreshAndLoad() {
        busy = false;
        overLimit = false;
        moveTo(0);
        if (header != null) {
            header.showNormal();
        }
        if (footer != null) {
            footer.showNormal();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), getWidth(), 0);
        }
        if (footerView != null) {
            footerView.layout(0, getHeight(), getWidth(), getHeight() + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(ev.getY());
                } else {
                    drag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                break;
        }
        return true;
    }

    /** A move past the touch slop starts a pull: down with the list at its top, up at its end. */
    private boolean startsDrag(float y) {
        float dy = y - downY;
        if (busy || contentView == null || Math.abs(dy) <= touchSlop) {
            return false;
        }
        pullingDown = dy > 0;
        boolean can = pullingDown ? headerView != null && !contentView.canScrollVertically(-1)
                : footerView != null && !contentView.canScrollVertically(1);
        lastY = y;
        return can;
    }

    private void drag(float y) {
        // The list moves half the finger's way.
        float next = offset + (y - lastY) / 2;
        lastY = y;
        moveTo(pullingDown ? Math.max(0, next) : Math.min(0, next));
        View view = pullingDown ? headerView : footerView;
        boolean over = Math.abs(offset) >= view.getHeight();
        if (over != overLimit) {
            overLimit = over;
            (pullingDown ? header : footer).onPullStateChanged(view, over);
        }
    }

    private void release() {
        if (!overLimit) {
            moveTo(0);
            return;
        }
        busy = true;
        if (pullingDown) {
            moveTo(headerView.getHeight());
            header.showLoading();
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            moveTo(-footerView.getHeight());
            footer.showLoading();
            if (listener != null) {
                listener.onLoadmore();
            }
        }
    }

    private void moveTo(float offset) {
        this.offset = offset;
        scrollTo(0, (int) -offset);
        DragHandler handler = pullingDown ? header : footer;
        if (handler != null) {
            handler.onScrollChanged(pullingDown ? headerView : footerView, (int) offset);
        }
    }
}
