/*
 * Lets the user type gain values for six bands for each ear and keeps them in two EqBandSettings
 * objects. onCreateView inflates the layout and builds the view binding. onViewCreated wires the
 * ear toggle, the two buttons and one TextWatcher per band field, and updateEditTexts copies the
 * active settings into the fields. The usePrimary flag chooses which settings the fields show and
 * which the watchers write back to. The binding is set only between onCreateView and
 * onDestroyView, and every method here and in the watchers asserts that it is non-null.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.main.amihear.R;
import com.dortalin.kamel.multitogglebutton.MultiToggleButton;

import app.audio.Constants;
import app.clicks.ActionClickListener;
import app.clicks.ClickHandler;
import app.ui.binding.FragmentManualInputBinding;
import helpers.AndroidHelpers;
import app.hearing.BandPoint;
import kotlin.jvm.internal.Intrinsics;
import app.model.EqBandSettings;
import toggle.BaseToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ManualInputFragment extends Fragment {
    public static final int DEFAULT_INDEX;
    /**
     * Non-null only while the view exists. Watchers and updateEditTexts reach the fields through
     * it and throw through checkNotNull once onDestroyView has cleared it.
     */
    public FragmentManualInputBinding binding;
    public LinkedHashMap eqValues;
    /**
     * Values for the first ear-side button (position 0), while secondarySettings holds the other
     * ear. Both live on the fragment and are not reset in onDestroyView, so typed values survive
     * when the view is recreated.
     */
    public EqBandSettings primarySettings;
    public EqBandSettings secondarySettings;
    /**
     * When true, the fields show and edit primarySettings. The ear toggle sets it from the chosen
     * position.
     */
    public boolean usePrimary;
    /**
     * Upper bound that Band8kTextWatcher enforces, fixed to Constants.DEFAULT_GAIN_DB at
     * construction.
     */
    public final int maxValue;

    static {
        DEFAULT_INDEX = 0;
    }

    public ManualInputFragment() {
        this.primarySettings = new EqBandSettings();
        this.secondarySettings = new EqBandSettings();
        this.usePrimary = true;
        this.eqValues = new LinkedHashMap<>();
        this.maxValue = Constants.DEFAULT_GAIN_DB;
    }

    // Inserts an averaged point between each pair of neighbouring band points
    public static final ArrayList<BandPoint> addMidpoints(ArrayList<BandPoint> points) {
        // Works on a copy, so the caller's list is untouched. Each insert grows result by one,
        // which is why insertAt advances by 2 while index advances by 1.
        ArrayList<BandPoint> result = new ArrayList<>(points);
        int insertAt = 1;
        // An empty or single-point input gives last of 0 or less, so the loop never runs and a
        // plain copy is returned.
        int last = points.size() - 1;

        // For example, six points form the pairs (0,1) to (4,5) and give five midpoints inserted
        // at 1, 3, 5, 7 and 9. The result has eleven entries, with the original points at the even
        // positions.
        for (int index = 0; index < last; insertAt += 2) {
            BandPoint midpoint = new BandPoint();
            // The frequency is taken from Constants.FREQUENCY_STEPS at the position where the
            // point lands. Indices up to 2*(size-1)-1 are read, for example index 9 for six
            // points.
            midpoint.frequency = Constants.FREQUENCY_STEPS[insertAt];
            int leftGain = points.get(index).gain;
            index++;
            // Integer division truncates toward zero: gains 10 and 15 give 12, and -3 and 0 give
            // -1.
            midpoint.gain = (leftGain + points.get(index).gain) / 2;
            result.add(insertAt, midpoint);
        }
        return result;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Uses the fragment's own inflater when there is one and falls back to the one passed in.
        LayoutInflater layoutInflater = getLayoutInflater();
        if (layoutInflater == null) {
            layoutInflater = inflater;
        }

        View view = layoutInflater.inflate(R.layout.fragment_manual_input, container, false);
        // missingId is set before each lookup, so when a view is not found the exception names the
        // first one missing from the layout.
        int missingId = R.id.cardHeading;
        LinearLayout cardHeading = (LinearLayout) AndroidHelpers.findDescendantView(view, R.id.cardHeading);
        if (cardHeading != null) {
            missingId = R.id.db1000;
            EditText db1000 = (EditText) AndroidHelpers.findDescendantView(view, R.id.db1000);
            if (db1000 != null) {
                missingId = R.id.db125;
                EditText db125 = (EditText) AndroidHelpers.findDescendantView(view, R.id.db125);
                if (db125 != null) {
                    missingId = R.id.db2000;
                    EditText db2000 = (EditText) AndroidHelpers.findDescendantView(view, R.id.db2000);
                    if (db2000 != null) {
                        missingId = R.id.db4000;
                        EditText db4000 = (EditText) AndroidHelpers.findDescendantView(view, R.id.db4000);
                        if (db4000 != null) {
                            missingId = R.id.db500;
                            EditText db500 = (EditText) AndroidHelpers.findDescendantView(view, R.id.db500);
                            if (db500 != null) {
                                missingId = R.id.db8000;
                                EditText db8000 = (EditText) AndroidHelpers.findDescendantView(view, R.id.db8000);
                                if (db8000 != null) {
                                    missingId = R.id.defaultManualSetting;
                                    Button defaultManualSetting = (Button) AndroidHelpers.findDescendantView(view, R.id.defaultManualSetting);
                                    if (defaultManualSetting != null) {
                                        missingId = R.id.earSide;
                                        MultiToggleButton earSide = (MultiToggleButton) AndroidHelpers.findDescendantView(view, R.id.earSide);
                                        if (earSide != null) {
                                            missingId = R.id.footer;
                                            LinearLayout footer = (LinearLayout) AndroidHelpers.findDescendantView(view, R.id.footer);
                                            if (footer != null) {
                                                missingId = R.id.saveManualSetting;
                                                Button saveManualSetting = (Button) AndroidHelpers.findDescendantView(view, R.id.saveManualSetting);
                                                if (saveManualSetting != null) {
                                                    // The root of the inflated layout is expected to be
                                                    // a RelativeLayout.
                                                    RelativeLayout root = (RelativeLayout) view;
                                                    this.binding = new FragmentManualInputBinding(root, db1000, db125, db2000, db4000, db500, db8000, defaultManualSetting, earSide, saveManualSetting);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns missingId into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy go. A watcher that fires after this fails
        // its non-null check.
        this.binding = null;
        this.eqValues.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentManualInputBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        BaseToggleButton toggle = current.earSide;
        current = this.binding;
        Intrinsics.checkNotNull(current);
        ViewGroup earSideGroup = current.earSide;
        Intrinsics.checkNotNullExpressionValue(earSideGroup, "binding!!.earSide");
        // The first child of the toggle group is checked as the initial state, which matches
        // usePrimary starting as true.
        View firstChild = earSideGroup.getChildAt(0);
        if (firstChild != null) {
            toggle.setChecked(firstChild, true);
            current = this.binding;
            Intrinsics.checkNotNull(current);
            // The first button is the left ear (primary settings), the second the right ear.
            current.earSide.onCheckStateChangeListener = position -> {
                // Switching ears flips usePrimary and refills all six fields from the chosen
                // settings.
                this.usePrimary = position == 0;
                this.updateEditTexts();
            };
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.defaultManualSetting.setOnClickListener(new ActionClickListener(this, 11));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.saveManualSetting.setOnClickListener(new ClickHandler(this, 15));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            // The watchers are attached before the first updateEditTexts, so that call already
            // runs each field through its watcher. The watcher then writes the shown value back
            // into the active settings.
            current.db125.addTextChangedListener(new DecibelTextWatcher(this));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.db500.addTextChangedListener(new Level500InputWatcher(this));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.db1000.addTextChangedListener(new Level1000InputWatcher(this));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.db2000.addTextChangedListener(new Level2000InputWatcher(this));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.db4000.addTextChangedListener(new Level4000InputWatcher(this));
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.db8000.addTextChangedListener(new Band8kTextWatcher(this));
            this.updateEditTexts();
        } else {
            // Thrown when the toggle has no child to preselect; the message has the same form as a
            // list index error for position 0.
            throw new IndexOutOfBoundsException("Index: 0, Size: " + earSideGroup.getChildCount());
        }
    }

    /**
     * Pairs each stored gain with its band frequency in ascending order, from 125 to 8000. The
     * six-entry result is the kind of list addMidpoints averages between neighbours.
     */
    public final ArrayList<BandPoint> buildBandPoints(EqBandSettings settings) {
        ArrayList<BandPoint> points = new ArrayList<BandPoint>();
        points.add(new BandPoint(125, settings.freq125));
        points.add(new BandPoint(500, settings.freq500));
        points.add(new BandPoint(1000, settings.freq1000));
        points.add(new BandPoint(2000, settings.freq2000));
        points.add(new BandPoint(4000, settings.freq4000));
        points.add(new BandPoint(8000, settings.freq8000));
        return points;
    }

    /**
     * Writes the six values of the active side into their fields in ascending band order. Each
     * setText fires that field's watcher, which may rewrite the text and stores the value back
     * into the same settings.
     */
    public final void updateEditTexts() {
        FragmentManualInputBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db125.setText(String.valueOf(this.usePrimary ? this.primarySettings.freq125 : this.secondarySettings.freq125));
        current = this.binding;
        Intrinsics.checkNotNull(current);
        EditText field = current.db125;
        current = this.binding;
        Intrinsics.checkNotNull(current);
        // Places the cursor after the new text so that further typing appends to it.
        current.db125.setSelection(field.getText().length());
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db500.setText(String.valueOf(this.usePrimary ? this.primarySettings.freq500 : this.secondarySettings.freq500));
        current = this.binding;
        Intrinsics.checkNotNull(current);
        field = current.db500;
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db500.setSelection(field.getText().length());
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db1000.setText(String.valueOf(this.usePrimary ? this.primarySettings.freq1000 : this.secondarySettings.freq1000));
        current = this.binding;
        Intrinsics.checkNotNull(current);
        field = current.db1000;
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db1000.setSelection(field.getText().length());
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db2000.setText(String.valueOf(this.usePrimary ? this.primarySettings.freq2000 : this.secondarySettings.freq2000));
        current = this.binding;
        Intrinsics.checkNotNull(current);
        field = current.db2000;
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db2000.setSelection(field.getText().length());
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db4000.setText(String.valueOf(this.usePrimary ? this.primarySettings.freq4000 : this.secondarySettings.freq4000));
        current = this.binding;
        Intrinsics.checkNotNull(current);
        field = current.db4000;
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db4000.setSelection(field.getText().length());
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db8000.setText(String.valueOf(this.usePrimary ? this.primarySettings.freq8000 : this.secondarySettings.freq8000));
        current = this.binding;
        Intrinsics.checkNotNull(current);
        field = current.db8000;
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.db8000.setSelection(field.getText().length());
    }
}
