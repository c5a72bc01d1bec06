/*
 * Draws an audiogram: a grid of seven octave-spaced frequency lines and seven lines at 10 dB
 * steps, then each visible curve from the public curves list as connected segments with a dot at
 * every point. xFor and yFor map hertz and decibels into the padded area from the view's current
 * size, so everything drawn depends on the view having been laid out. Curves added to the list
 * show up at the view's next onDraw.
 */
package com.main.amihear.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import model.HearingCurve;

/**
 * Audiogram view: frequency (125 to 8000 Hz, octave scale) across, hearing level (0 to 60 dB)
 * downwards. Each visible curve is drawn as a line through its points (x = Hz, y = dB) in its colour.
 */
public class HearingTestGraph extends View {
    private static final int[] FREQUENCIES = {125, 250, 500, 1000, 2000, 4000, 8000};
    private static final int MAX_DB = 60;
    private static final int DB_STEP = 10;

    public final List<HearingCurve> curves = new ArrayList<>();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HearingTestGraph(Context context) {
        this(context, null);
    }

    public HearingTestGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1f);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    private float xFor(int frequency) {
        // This counts the octaves above 125 Hz, with lower frequencies clamped to 125, and divides
        // by the six octaves up to 8000 Hz. For example, 1000 Hz is 3 octaves up, so it sits
        // halfway across the padded width.
        double octaves = Math.log(Math.max(frequency, FREQUENCIES[0]) / (double) FREQUENCIES[0]) / Math.log(2);
        return (float) (getPaddingLeft() + octaves / (FREQUENCIES.length - 1) * (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private float yFor(int db) {
        // Levels are clamped to the range 0 to 60 and grow downwards from the top padding. For
        // example, 30 dB lands at half the padded height, and 75 dB is drawn at the 60 dB line.
        return getPaddingTop() + Math.max(0, Math.min(db, MAX_DB)) / (float) MAX_DB * (getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int frequency : FREQUENCIES) {
            canvas.drawLine(xFor(frequency), yFor(0), xFor(frequency), yFor(MAX_DB), gridPaint);
        }
        for (int db = 0; db <= MAX_DB; db += DB_STEP) {
            canvas.drawLine(xFor(FREQUENCIES[0]), yFor(db), xFor(FREQUENCIES[FREQUENCIES.length - 1]), yFor(db), gridPaint);
        }
        for (HearingCurve curve : curves) {
            if (!curve.visible) {
                continue;
            }
            curvePaint.setColor(curve.color);
            Point previous = null;
            for (Point point : curve.points) {
                if (previous != null) {
                    canvas.drawLine(xFor(previous.x), yFor(previous.y), xFor(point.x), yFor(point.y), curvePaint);
                }
                // The dot's radius equals the stroke width, which the constructor sets to 4 dp.
                canvas.drawCircle(xFor(point.x), yFor(point.y), curvePaint.getStrokeWidth(), curvePaint);
                previous = point;
            }
        }
    }
}
