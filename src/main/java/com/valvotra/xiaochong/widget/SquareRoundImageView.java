/*
 * Makes an ImageView square and rounds its corners. onMeasure passes the width spec in as the
 * height spec as well, and onDraw clips the canvas to a rounded rectangle over the whole view
 * before the ImageView draws.
 */
package com.valvotra.xiaochong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A square ImageView (its height follows its width) with rounded corners.
 */
public class SquareRoundImageView extends AppCompatImageView {

    private static final float CORNER_DP = 5f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float cornerRadius;

    public SquareRoundImageView(Context context) {
        this(context, null);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The corner radius is 5 dp in pixels, fixed at construction; at density 3.0 it is 15 px.
        cornerRadius = CORNER_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the ImageView measure its height against the same
        // limits as its width, so the view comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count lifts the clip for whatever draws after this view.
        canvas.restoreToCount(saved);
    }
}
