/*
 * Holds the saved hearing tests screen's views, all supplied by the caller, and copies several
 * into a second field so code written against either name reaches the same object. The constructor
 * only assigns. Nothing is created or checked, so a null passed in is null under both names.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.main.amihear.utils.HearingTestGraph;

/**
 * View binding of fragment_hearing_test (the saved hearing tests tab). The second names are the
 * same views under the names the loader, list updater and click handler use.
 */
public final class HearingTestBinding {
    public final RelativeLayout root;
    public final MaterialButton addNewProfileCard;
    public final ImageView deleteProfileIcon;
    public final ImageView deleteButton;
    public final ImageView editProfileIcon;
    public final ImageView editButton;
    public final TextView frequenciesTxtView;
    public final LinearLayout graphLegend;
    public final HearingTestGraph hearingDisplayGraph;
    public final HearingTestGraph hearingGraph;
    public final RelativeLayout hearingGraphLayoutFrag;
    public final RelativeLayout graphLayout;
    public final LinearLayout llHearingTestMainGraph;
    public final ImageView moreProfileOption;
    public final TextView noHearingTestsTxtView;
    public final TextView emptyView;
    public final Spinner profileSpinner;
    public final Spinner actionButton;
    public final CardView spinnerCard;
    public final CardView profileLabel;

    /**
     * Of the thirteen views passed in, addNewProfileCard, frequenciesTxtView, graphLegend,
     * llHearingTestMainGraph and moreProfileOption have no second name.
     */
    public HearingTestBinding(RelativeLayout root, MaterialButton addNewProfileCard, ImageView deleteProfileIcon,
                              ImageView editProfileIcon, TextView frequenciesTxtView, LinearLayout graphLegend,
                              HearingTestGraph hearingDisplayGraph, RelativeLayout hearingGraphLayoutFrag,
                              LinearLayout llHearingTestMainGraph, ImageView moreProfileOption,
                              TextView noHearingTestsTxtView, Spinner profileSpinner, CardView spinnerCard) {
        this.root = root;
        this.addNewProfileCard = addNewProfileCard;
        this.deleteProfileIcon = deleteProfileIcon;
        // deleteButton and editButton are the delete and edit icons, so a click listener set under
        // either name replaces the one set under the other.
        this.deleteButton = deleteProfileIcon;
        this.editProfileIcon = editProfileIcon;
        this.editButton = editProfileIcon;
        this.frequenciesTxtView = frequenciesTxtView;
        this.graphLegend = graphLegend;
        this.hearingDisplayGraph = hearingDisplayGraph;
        // hearingGraph and hearingDisplayGraph are one HearingTestGraph, so drawing through one
        // name shows under the other.
        this.hearingGraph = hearingDisplayGraph;
        this.hearingGraphLayoutFrag = hearingGraphLayoutFrag;
        this.graphLayout = hearingGraphLayoutFrag;
        this.llHearingTestMainGraph = llHearingTestMainGraph;
        this.moreProfileOption = moreProfileOption;
        this.noHearingTestsTxtView = noHearingTestsTxtView;
        // emptyView is the no-tests text. profileLabel, below, is the spinner's CardView, not a
        // text view.
        this.emptyView = noHearingTestsTxtView;
        this.profileSpinner = profileSpinner;
        // actionButton is typed Spinner and is the profile spinner itself. A selection listener
        // set through either name replaces the other's.
        this.actionButton = profileSpinner;
        this.spinnerCard = spinnerCard;
        this.profileLabel = spinnerCard;
    }
}
