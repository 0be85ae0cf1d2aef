package com.valvotra.xiaochong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Entry of a terminal number: 10 digits, each shown in its own box. The callback hears the number
 * once all 10 are in, and hears onInputIncomplete on every change that leaves fewer.
 */
public class PswInputView extends AppCompatEditText {

    private static final int LENGTH = 10;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallback inputCallback;

    public PswInputView(Context context) {
        this(context, null);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2);
        boxPaint.setColor(Color.GRAY);
    }

    public void setInputCallBack(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before inputCallback can be set.
        if (inputCallback == null) {
            return;
        }
        if (text.length() == LENGTH) {
            inputCallback.onInputChanged(text.toString());
        } else {
            inputCallback.onInputIncomplete();
        }
    }

    /**
     * Draws the boxes and one character centred in each, in place of the usual text line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float boxWidth = (float) getWidth() / LENGTH;
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < LENGTH; i++) {
            float left = i * boxWidth;
            canvas.drawRect(left + 2, 2, left + boxWidth - 2, getHeight() - 2, boxPaint);
            if (text != null && i < text.length()) {
                float charWidth = textPaint.measureText(text, i, i + 1);
                canvas.drawText(text, i, i + 1, left + (boxWidth - charWidth) / 2f, baseline, textPaint);
            }
        }
    }

    public interface InputCallback {
        void onInputChanged(String input);

        void onInputIncomplete();
    }
}
