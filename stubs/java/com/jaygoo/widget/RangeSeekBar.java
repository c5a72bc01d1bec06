// Stand-in for com.jaygoo.widget.RangeSeekBar (JitPack Jay-Goo/RangeSeekBar, not served): a
// horizontal single-thumb slider from 0 to 100 that draws its track, progress and indicator text and
// reports touches to its OnRangeChangedListener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    /**
     * Fixed 0 to 100 here; the library reads its min and max from attributes or setRange.
     */
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final SeekBar leftSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;
    private int progressColor = Color.BLUE;
    private String indicatorText;
    private DecimalFormat indicatorFormat = new DecimalFormat("0");
    private boolean tracking;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setProgress(float value) {
        leftSeekBar.progress = value;
        indicatorText = null;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float thumbX() {
        float radius = getHeight() / 4f;
        float fraction = Math.max(0f, Math.min(1f, (leftSeekBar.progress - MIN) / (MAX - MIN)));
        return radius + fraction * (getWidth() - 2 * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 4f;
        float y = getHeight() * 0.7f;
        float x = thumbX();
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(radius, y, x, y, paint);
        canvas.drawCircle(x, y, radius, paint);
        // Text shows only while dragging; the library picks this from its indicator show mode.
        if (tracking) {
            String text = indicatorText != null ? indicatorText : indicatorFormat.format(leftSeekBar.progress);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(text, x - paint.measureText(text) / 2, y - radius * 1.5f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float radius = getHeight() / 4f;
        float width = Math.max(1f, getWidth() - 2 * radius);
        float fraction = Math.max(0f, Math.min(1f, (x - radius) / width));
        leftSeekBar.progress = MIN + fraction * (MAX - MIN);
        indicatorText = null;
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.progress);
        invalidate();
    }
}
