// Stand-in for the wheel-view library's WheelView: draws the adapter's items along an arc and reports taps and selections.
package com.lukedeighton.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lukedeighton.wheelview.adapter.WheelAdapter;

public class WheelView extends View {

    public interface OnWheelItemSelectedListener {
        void onWheelItemSelected(WheelView wheel, int position, Drawable item);
    }

    public interface OnWheelItemClickListener {
        void onWheelItemClick(WheelView wheel, int position);
    }

    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int wheelRadius;
    private int wheelOffsetY;
    private int wheelItemRadius;
    private WheelAdapter adapter;
    private OnWheelItemSelectedListener selectedListener;
    private OnWheelItemClickListener clickListener;
    private int selectedPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectionPaint.setColor(Color.YELLOW);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(4);
    }

    public void setWheelRadius(int radius) {
        wheelRadius = radius;
        requestLayout();
    }

    /** The distance from the view's top to the top of the wheel. */
    public void setWheelOffsetY(int offsetY) {
        wheelOffsetY = offsetY;
        requestLayout();
    }

    public void setWheelItemRadius(int radius) {
        wheelItemRadius = radius;
        requestLayout();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener listener) {
        clickListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelected(int position) {
        selectedPosition = position;
        invalidate();
        if (selectedListener != null) {
            selectedListener.onWheelItemSelected(this, position, adapter == null ? null : adapter.getDrawable(position));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wheelOffsetY + wheelRadius + 2 * wheelItemRadius, heightMeasureSpec));
    }

    /** Items sit evenly on the upper half of the wheel, left to right. */
    private double itemAngle(int position) {
        return Math.PI + Math.PI * (position + 1) / (adapter.getCount() + 1);
    }

    private float itemX(int position) {
        return getWidth() / 2f + (float) ((wheelRadius - wheelItemRadius) * Math.cos(itemAngle(position)));
    }

    private float itemY(int position) {
        return wheelOffsetY + wheelRadius + (float) ((wheelRadius - wheelItemRadius) * Math.sin(itemAngle(position)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            int x = (int) itemX(i);
            int y = (int) itemY(i);
            Drawable item = adapter.getDrawable(i);
            item.setBounds(x - wheelItemRadius, y - wheelItemRadius, x + wheelItemRadius, y + wheelItemRadius);
            item.draw(canvas);
            if (i == selectedPosition) {
                canvas.drawCircle(x, y, wheelItemRadius + 4, selectionPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && adapter != null && clickListener != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (Math.hypot(event.getX() - itemX(i), event.getY() - itemY(i)) <= wheelItemRadius) {
                    clickListener.onWheelItemClick(this, i);
                    break;
                }
            }
        }
        return true;
    }
}
