/*
 * Holds typed references to the views of one inflated hearing-profile layout, so callers do not
 * look them up by id. inflate creates the layout and, if asked, attaches it to the parent. It then
 * looks up each required view once and fails at once if any is absent. The constructor only stores
 * the references it is given.
 */
package app.clarity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.main.amihear.R;

import helpers.AndroidHelpers;

/**
 * Views of the hearing-profile page: the hearing test / equalizer choice, the list of stored
 * profiles and the text shown when there are none.
 */
public final class HearingProfileBinding {
    public final LinearLayout root;
    public final LinearLayout llHearingProfile;
    public final RadioButton radioHearingTest;
    public final RadioButton radioEqualizer;
    public final RecyclerView hearingTestRecyclerView;
    public final View noResultLayout;

    public HearingProfileBinding(LinearLayout root, LinearLayout llHearingProfile, RadioButton radioHearingTest, RadioButton radioEqualizer, RecyclerView hearingTestRecyclerView, View noResultLayout) {
        this.root = root;
        this.llHearingProfile = llHearingProfile;
        this.radioHearingTest = radioHearingTest;
        this.radioEqualizer = radioEqualizer;
        this.hearingTestRecyclerView = hearingTestRecyclerView;
        this.noResultLayout = noResultLayout;
    }

    /**
     * Inflates fragment_hearing_profile. If a required view is missing, it throws
     * NullPointerException with that view's resource name.
     */
    public static HearingProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the returned view the layout's own root.
        // Attaching is done by hand below, so the root can be cast to LinearLayout in both cases.
        View view = inflater.inflate(R.layout.fragment_hearing_profile, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // ids and the casts below are matched by index, from views[0] as llHearingProfile to
        // views[4] as noResultLayout. A change to one order must be made to the other.
        int[] ids = {R.id.llHearingProfile, R.id.radioHearingTest, R.id.radioEqualizer, R.id.hearingTestRecyclerView, R.id.noResultLayout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = AndroidHelpers.findDescendantView(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new HearingProfileBinding((LinearLayout) view, (LinearLayout) views[0], (RadioButton) views[1], (RadioButton) views[2], (RecyclerView) views[3], views[4]);
    }
}
