/*
 * Draws a round gauge in onDraw: first a background disc, then, when showWave is set, a
 * wave-topped fill clipped to the disc, and then an outline ring when the border width is
 * positive. Every setter stores its value and calls invalidate, so the next frame shows the
 * change. onDraw recomputes all geometry from the current size on each frame, so there is no
 * cached layout to keep in sync. The fill is a linear gradient from startColor to endColor,
 * running vertically or horizontally.
 */
package com.valvotra.xiaochong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with water up to waterLevelRatio (0 empty, 1 full), its surface a sine
 * wave one gauge wide. waveShiftRatio moves the wave along by that fraction of its length and
 * amplitudeRatio sets its height as a fraction of the gauge; WaveAnimator animates the three by
 * these property names.
 */
public class WaveView extends View {

    public enum ShapeType {
        ROUND
    }

    private ShapeType shapeType = ShapeType.ROUND;
    /**
     * Direction of the water's gradient: top to bottom when true, left to right when false.
     */
    private boolean vertical;
    private boolean showWave;
    private int borderWidth;
    private int borderColor;
    private int bgColor;
    private int startColor;
    private int endColor;

    private float waveShiftRatio;
    /**
     * Defaults: half full, with a wave amplitude of 5% of the diameter, until the setters change
     * them.
     */
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        invalidate();
    }

    /**
     * Width in pixels and color of the outline ring; a width of 0 draws none.
     */
    public void setRadiusAndColor(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        invalidate();
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    /**
     * Color of the empty part of the gauge.
     */
    public void setBg(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(getWidth(), getHeight()) / 2f;
        // The disc sits inside the ring: at 200 px wide with a border of 10, outer is 100 and
        // radius is 90.
        float radius = outer - borderWidth;
        // A view too small for its border, or one not yet laid out (size 0), draws nothing.
        if (radius <= 0) {
            return;
        }

        bgPaint.setColor(bgColor);
        canvas.drawCircle(cx, cy, radius, bgPaint);

        if (showWave) {
            float left = cx - radius;
            float right = cx + radius;
            float bottom = cy + radius;
            float diameter = 2 * radius;
            // level is the water line's y, and y grows downward: with bottom at 190, diameter 180
            // and ratio 0.5, level is 100, and a higher ratio moves it up.
            float level = bottom - waterLevelRatio * diameter;
            float amplitude = amplitudeRatio * diameter;
            wavePath.reset();
            wavePath.moveTo(left, bottom);
            // One vertex per pixel across the disc; the sine phase runs from waveShiftRatio to
            // waveShiftRatio plus one, so exactly one wave period spans the diameter.
            for (float x = left; x < right; x++) {
                wavePath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * ((x - left) / diameter + waveShiftRatio)));
            }
            // Ends the surface exactly at the right edge, which the loop's whole-pixel steps can
            // stop short of.
            wavePath.lineTo(right, level + amplitude * (float) Math.sin(2 * Math.PI * (1 + waveShiftRatio)));
            // Dropping to the bottom and closing back to the start at (left, bottom) turns the
            // surface line into a filled body of water.
            wavePath.lineTo(right, bottom);
            wavePath.close();
            // A new gradient is built on each frame because its end points follow the current
            // radius.
            wavePaint.setShader(vertical
                    ? new LinearGradient(0, cy - radius, 0, bottom, startColor, endColor, Shader.TileMode.CLAMP)
                    : new LinearGradient(left, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));

            clipPath.reset();
            clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
            int saved = canvas.save();
            // The filled shape spans the disc's whole square below the surface, so this clip is
            // what keeps the water round.
            canvas.clipPath(clipPath);
            canvas.drawPath(wavePath, wavePaint);
            canvas.restoreToCount(saved);
        }

        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so a circle at outer minus half the width puts the
            // ring exactly between radius and outer.
            canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
        }
    }
}
