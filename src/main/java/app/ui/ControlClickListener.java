/*
 * Handles clicks on two controls of the tone test shown by StartTestFragment, choosing the action
 * by the type given at construction. Type 0 stops any playing tone, resets the test and its tone
 * backgrounds, and unchecks the test toggle. Any other type acts only while the toggle is checked:
 * it either advances to the next tone or steps the current level down and replays it, then
 * refreshes the current-level text. All the test state lives in the fragment's fields, which this
 * listener reads and writes directly.
 */
package app.ui;

import android.view.View;

import app.tone.ToneTestPlayer;
import app.ui.binding.StartTestBinding;

import com.main.amihear.R;

public final class ControlClickListener implements View.OnClickListener {
    public final StartTestFragment fragment;
    public final int type;

    public ControlClickListener(StartTestFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is a distinct case; every other type value takes the default branch.
        switch (type) {
            case 0: {
                StartTestFragment fragment = this.fragment;
                ToneTestPlayer toneTestPlayer = fragment.toneTestPlayer;
                if (toneTestPlayer != null) {
                    toneTestPlayer.stop();
                }
                // The toggle is unchecked last, so clicks of the other type do nothing until it is
                // checked again.
                fragment.resetTest();
                fragment.setToneBackgrounds();
                StartTestBinding testBinding = fragment.binding;
                testBinding.testToggle.setChecked(false);
                break;
            }
            default: {
                StartTestFragment fragment = this.fragment;
                StartTestBinding testBinding = fragment.binding;
                // With the toggle off the click is ignored, including the text update below.
                if (testBinding.testToggle.isChecked()) {
                    int db = fragment.currentDb;
                    // A level already at 0 cannot be lowered further, so the test moves on to the
                    // next tone instead.
                    if (db == 0) {
                        fragment.advanceTone();
                    } else {
                        // The level at the moment of the click is kept as startLevel before
                        // anything changes it.
                        fragment.startLevel = db;
                        // Only a missedDb of 0 (no tone missed yet) lowers the level. Any other value
                        // advances the tone, and missedDb is not changed here.
                        if (fragment.missedDb != 0) {
                            fragment.advanceTone();
                        } else {
                            // lower the tone by 5 dB, not below 0
                            db -= 5;
                            fragment.currentDb = db;
                            // For example 20 becomes 15, and 3 becomes -2 and is clamped to 0; the
                            // store just above briefly holds the unclamped value.
                            if (db < 0) {
                                db = 0;
                            }
                            fragment.currentDb = db;
                            fragment.updateToneHighlight();
                            ToneTestPlayer toneTestPlayer = fragment.toneTestPlayer;
                            // The new level is set on the player and applied before play(), so the
                            // replay uses it; with no player these steps are skipped.
                            if (toneTestPlayer != null) {
                                toneTestPlayer.volumeDb = fragment.currentDb;
                            }
                            if (toneTestPlayer != null) {
                                toneTestPlayer.updateVolume();
                            }
                            ToneTestPlayer toneTestPlayer2 = fragment.toneTestPlayer;
                            if (toneTestPlayer2 != null) {
                                toneTestPlayer2.play();
                            }
                        }
                    }
                    StartTestBinding testBinding2 = fragment.binding;
                    // The text shows fragment.currentDb as it stands after either branch,
                    // including whatever advanceTone left there.
                    testBinding2.currentDbText.setText(fragment.requireContext().getString(R.string.currDb, new Object[] { String.valueOf(fragment.currentDb) }));
                }
                break;
            }
        }
    }
}
