// Stand-in for com.jaygoo.widget.OnRangeChangedListener (JitPack Jay-Goo/RangeSeekBar, not served):
// the callbacks of the single-thumb bar, in the form the app's listeners use.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onStartTrackingTouch(RangeSeekBar view);

    /**
     * Library also passes right value, isFromUser.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue);

    void onStopTrackingTouch(RangeSeekBar view);
}
