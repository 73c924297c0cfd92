/*
 * Shrinks the text after the normal measure pass. It measures the text with a copied paint, one
 * pixel smaller each step, until the text fits the width left between the compound paddings or the
 * size reaches the minimum. It then applies that size and measures again, so the final measurement
 * uses the new size.
 */
package com.lanvalio.alwp.weather.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that makes its text smaller, down to 8sp, until the text fits its width on one line.
 */
public class AutoResizeTextView extends TextView {
    private static final float MIN_TEXT_SIZE_SP = 8;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        String text = getText().toString();
        if (width <= 0 || text.isEmpty()) {
            return;
        }
        // The minimum is given in sp, so it is scaled to pixels: at a scaled density of 2, 8sp
        // becomes 16px.
        float minSize = MIN_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        // A copy, so trial sizes never change the view's own paint before a size is chosen.
        TextPaint paint = new TextPaint(getPaint());
        float size = getTextSize();
        while (size > minSize && paint.measureText(text) > width) {
            size = Math.max(minSize, size - 1);
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
