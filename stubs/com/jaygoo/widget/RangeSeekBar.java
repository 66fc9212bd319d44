// Stand-in for the jaygoo RangeSeekBar library: a two-thumb range slider.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a track, the selected span and two circular thumbs, and turns drags into values that stay
 * within min..max and at least minInterval apart. With min 0, max 10 and interval 3, setValue(9,
 * 9.5) gives right 10 and left 7. A press picks the nearer thumb, or the left one on a tie left of
 * it. setValue notifies with isFromUser false and drags with true, while setRange moves both
 * thumbs to the ends without notifying.
 */
public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min = 0;
    private float max = 100;
    private float minInterval = 0;
    private float leftValue = 0;
    private float rightValue = 100;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedPaint.setColor(0xFF3F8EFC);
        selectedPaint.setStrokeWidth(4 * density);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFF3F8EFC);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    /** Sets the range; both thumbs go to its ends. */
    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        applyValues(min, max);
        invalidate();
    }

    /** Sets both values and notifies the listener with isFromUser false. */
    public void setValue(float left, float right) {
        applyValues(left, right);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    private void applyValues(float left, float right) {
        left = clamp(left, min, max);
        right = clamp(right, min, max);
        if (right - left < minInterval) {
            right = Math.min(left + minInterval, max);
            left = Math.max(right - minInterval, min);
        }
        leftValue = left;
        rightValue = right;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(v, hi));
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        return getWidth() - getPaddingRight() - thumbRadius() - trackStart();
    }

    private float valueToX(float value) {
        float fraction = max > min ? (value - min) / (max - min) : 0;
        return trackStart() + fraction * trackWidth();
    }

    private float xToValue(float x) {
        float fraction = trackWidth() > 0 ? clamp((x - trackStart()) / trackWidth(), 0, 1) : 0;
        return min + fraction * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (48 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - getPaddingBottom() - thumbRadius() - 4 * density;
        float leftX = valueToX(leftValue);
        float rightX = valueToX(rightValue);
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, trackPaint);
        canvas.drawLine(leftX, y, rightX, y, selectedPaint);
        leftSeekBar.draw(canvas, leftX, y, thumbRadius(), getWidth(), thumbPaint, textPaint);
        rightSeekBar.draw(canvas, rightX, y, thumbRadius(), getWidth(), thumbPaint, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float leftX = valueToX(leftValue);
                float rightX = valueToX(rightValue);
                float toLeft = Math.abs(x - leftX);
                float toRight = Math.abs(x - rightX);
                draggingLeft = toLeft < toRight || (toLeft == toRight && x < leftX);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float value = xToValue(x);
                if (draggingLeft) {
                    leftValue = Math.max(min, Math.min(value, rightValue - minInterval));
                } else {
                    rightValue = Math.min(max, Math.max(value, leftValue + minInterval));
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, leftValue, rightValue, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
