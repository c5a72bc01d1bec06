/*
 * Seek bar that only starts a drag when the press lands on the thumb. setThumb keeps the current
 * thumb drawable, and onTouchEvent hit-tests each press against that drawable's bounds before
 * letting the normal seek bar handling run.
 */
package com.main.amihear.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingSeekbar extends AppCompatSeekBar {
    public RecordingSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNull(context);
    }

    public Drawable thumbDrawable;

    // A touch may only start on the thumb itself.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Edges count as inside: with bounds left 100 and right 140, a press at x 140 passes
            // and one at x 141 returns false, after which Android sends no further events of that
            // gesture to this view.
            if (event.getX() >= thumbDrawable.getBounds().left
                    && event.getX() <= thumbDrawable.getBounds().right
                    && event.getY() <= thumbDrawable.getBounds().bottom
                    && event.getY() >= thumbDrawable.getBounds().top
            ) {
                super.onTouchEvent(event);
            } else {
                return false;
            }
        } else {
            super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // Kept so onTouchEvent can read the bounds of whichever thumb was set last.
        this.thumbDrawable = thumb;
    }
}
