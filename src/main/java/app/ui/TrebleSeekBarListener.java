/*
 * Keeps the treble level of a three-level equaliser in step with a RangeSeekBar. While the bar
 * moves, its truncated value goes to AudioEngine.calccahjeunll as the third argument, after the
 * bass and middle values read from the owner's audioEngine3EQ map. On release the bar is snapped
 * to a whole number, the value is saved and it is put into the map. The bass and middle listeners
 * share that map and read this entry from it.
 */
package app.ui;

import android.content.SharedPreferences;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.main.amihear.R;
import com.main.audiotool.AudioEngine;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * While dragging, every change is pushed to AudioEngine. The value is stored in prefs and
 * audioEngine3EQ only on release.
 */
public final class TrebleSeekBarListener implements OnRangeChangedListener {
    public final EqualizerFragment owner;

    public TrebleSeekBarListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStartTrackingTouch(RangeSeekBar view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public final void onRangeChanged(RangeSeekBar view, float currentValue) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Truncation toward zero turns 2.9 into 2 before the value is displayed or sent.
        int value = (int)currentValue;
        view.setIndicatorText(String.valueOf(value));
        // A null map throws an uninitialised-property error instead of silently skipping the
        // engine call.
        Map values = (Map)owner.audioEngine3EQ;
        if (values == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioEngine3EQ");
            throw null;
        } else {
            // audioEngine3EQ must already hold "bass" and "middle" entries before the bar moves.
            Object stored = values.get("bass");
            Intrinsics.checkNotNull(stored);
            short bass = (short)((Number)stored).intValue();
            values = (Map)owner.audioEngine3EQ;
            if (values == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioEngine3EQ");
                throw null;
            } else {
                stored = values.get("middle");
                Intrinsics.checkNotNull(stored);
                // The short casts keep the low 16 bits, so all three levels must stay within
                // -32768 to 32767 to reach the engine unchanged.
                AudioEngine.calccahjeunll(bass, (short)((Number)stored).intValue(), (short)value);
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(RangeSeekBar view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The left thumb holds the bar's only value; setProgress moves it onto the truncated whole
        // number.
        int value = (int)view.getLeftSeekBar().getProgress();
        view.setProgress(value);
        SharedPreferences prefs = owner.prefs;
        Intrinsics.checkNotNull(prefs);
        // apply() commits without blocking the UI thread, using the text of the pTreble string
        // resource as the key.
        prefs.edit().putInt(owner.getString(R.string.pTreble), value).apply();
        Map values = (Map)owner.audioEngine3EQ;
        if (values == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioEngine3EQ");
            throw null;
        } else {
            // The key must stay exactly "treble", because the bass and middle listeners look it up
            // under that name.
            values.put("treble", value);
        }
    }
}
