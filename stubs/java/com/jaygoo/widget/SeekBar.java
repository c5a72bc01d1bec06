// Stand-in for com.jaygoo.widget.SeekBar (JitPack Jay-Goo/RangeSeekBar, not served): the thumb of a
// RangeSeekBar, holding its progress.
package com.jaygoo.widget;

public class SeekBar {
    float progress;

    public float getProgress() {
        return progress;
    }
}
