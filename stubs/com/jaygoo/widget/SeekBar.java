// Stand-in for the jaygoo RangeSeekBar library: one thumb of the range slider and its indicator text.
package com.jaygoo.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SeekBar {
    private String indicatorText;

    public void setIndicatorText(String text) {
        indicatorText = text;
    }

    /** Draws the thumb centred at (cx, cy) and its indicator text above it, kept inside the view width. */
    void draw(Canvas canvas, float cx, float cy, float radius, float viewWidth, Paint thumbPaint, Paint textPaint) {
        canvas.drawCircle(cx, cy, radius, thumbPaint);
        if (indicatorText != null) {
            float half = textPaint.measureText(indicatorText) / 2;
            float x = Math.max(half, Math.min(cx, viewWidth - half));
            canvas.drawText(indicatorText, x, cy - radius * 2, textPaint);
        }
    }
}
