/*
 * Exercises the saved-profiles tab of MainActivity under Robolectric. It covers the empty state,
 * the spinner and graph for the selected profile, and the new-test card under the five-profile
 * limit. It also covers the edit dialog's name checks and icon choice, renaming onto an existing
 * name, and deletion. Profiles are seeded and read back through StoredProfiles, so each check
 * covers both what the tab shows and what the database holds. openTab switches to the tab,
 * settles, and clears the activity starts recorded on the application, so later reads see only
 * what a click started; after database changes, the tab is refreshed by pausing and resuming the
 * activity.
 */
package com.main.amihear.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.ui.activities.HearingTestActivity;
import com.main.amihear.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model.HearingTest;
import app.ui.HearingTestFragment;
import app.ui.binding.HearingTestBinding;
import model.HearingCurve;

/** The saved-profiles tab: the list with its empty state, the curves, new test, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class SavedProfilesScreenTest {

    /**
     * Runs after every test, failed or not, so AppProcess.end is always called.
     */
    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    private static HearingTestFragment openTab(MainActivity activity) throws Exception {
        // Settling comes between the tab click and the fragment lookup so the tab's transaction
        // has run before the fragment is looked up.
        activity.findViewById(R.id.tabHearingTest).performClick();
        AppProcess.settle();
        // The tab's launches are read on the application's shadow, not the activity's, so that is
        // the queue cleared here.
        shadowOf(StoredProfiles.app()).clearNextStartedActivities();
        return (HearingTestFragment) activity.getSupportFragmentManager().findFragmentByTag("hearingTest");
    }

    /**
     * Collects the names in the order getAll returns them, for comparison with an expected list.
     */
    private static List<String> storedNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (HearingTest test : StoredProfiles.all()) {
            names.add(test.name);
        }
        return names;
    }

    @Test
    public void listShowsEmptyStateThenTheSelectedProfilesCurves() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HearingTestBinding views = openTab(controller.get()).binding;
        // With nothing stored, only the empty-state text shows; the spinner card and the graph
        // stay hidden.
        assertEquals(View.VISIBLE, views.noHearingTestsTxtView.getVisibility());
        assertEquals(View.GONE, views.spinnerCard.getVisibility());
        assertEquals(View.GONE, views.hearingGraphLayoutFrag.getVisibility());

        StoredProfiles.store("Alpha", "icon1", 10);
        StoredProfiles.store("Beta", "icon2", 40);
        // Pausing and resuming makes the tab reload the two profiles just stored. Settling lets
        // the reload finish before the views are checked.
        controller.pause().resume();
        AppProcess.settle();
        assertEquals(View.GONE, views.noHearingTestsTxtView.getVisibility());
        assertEquals(View.VISIBLE, views.hearingGraphLayoutFrag.getVisibility());
        assertEquals(2, views.profileSpinner.getCount());
        // The first spinner entry becomes current without the user selecting anything.
        assertEquals("Alpha", StoredProfiles.currentProfile());
        // Alpha (base 10) draws a left curve of 6 points. Its second point is 500 Hz at 12, which
        // is the left 500 Hz band, base + 2; the right curve exists but is hidden.
        HearingCurve left = views.hearingDisplayGraph.curves.get(0);
        assertEquals(6, left.points.size());
        assertEquals(500, left.points.get(1).x);
        assertEquals(12, left.points.get(1).y);
        assertFalse(views.hearingDisplayGraph.curves.get(1).visible);

        // Selecting the second item makes Beta current and shows both curves. The left curve
        // starts at 40 (base) and the right at 60 (base + 20).
        views.profileSpinner.setSelection(1);
        AppProcess.settle();
        assertEquals("Beta", StoredProfiles.currentProfile());
        assertEquals(2, views.hearingDisplayGraph.curves.size());
        assertEquals(40, views.hearingDisplayGraph.curves.get(0).points.get(0).y);
        assertEquals(60, views.hearingDisplayGraph.curves.get(1).points.get(0).y);
    }

    @Test
    public void newTestCardOpensTheHearingTestOnlyUnderTheLimit() throws Exception {
        // Four profiles are one under the limit, so the card must start the hearing test once.
        for (int i = 0; i < 4; i++) {
            StoredProfiles.store("P" + i, "icon1", i);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HearingTestBinding views = openTab(controller.get()).binding;
        views.addNewProfileCard.performClick();
        Intent started = shadowOf(StoredProfiles.app()).getNextStartedActivity();
        assertEquals(HearingTestActivity.class.getName(), started.getComponent().getClassName());

        // A fifth stored profile followed by a resume reaches the limit. The card then starts
        // nothing and shows the limit toast with 5.
        StoredProfiles.store("P4", "icon1", 4);
        controller.pause().resume();
        AppProcess.settle();
        views.addNewProfileCard.performClick();
        assertNull(shadowOf(StoredProfiles.app()).getNextStartedActivity());
        assertEquals(StoredProfiles.app().getString(R.string.maxHearingTestLimitMsg, "5"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editChecksTheNameThenSavesNameAndIcon() throws Exception {
        StoredProfiles.store("Alpha", "icon1", 10);
        StoredProfiles.store("Beta", "icon2", 40);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HearingTestBinding views = openTab(activity).binding;
        // The edit dialog opens prefilled with the current profile's name, Alpha.
        views.editProfileIcon.performClick();
        AppProcess.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(R.id.new_name);
        assertEquals("Alpha", name.getText().toString());

        // A name of one space is refused with the missing-name error, and the reserved create-new
        // label with its own error. The same dialog stays in use for the later valid save.
        name.setText(" ");
        dialog.findViewById(R.id.saveBtn).performClick();
        assertEquals(activity.getString(R.string.hearingTestNameMissing), name.getError().toString());
        name.setText(activity.getString(R.string.create_new_profile));
        dialog.findViewById(R.id.saveBtn).performClick();
        assertEquals(activity.getString(R.string.stop_create_new_changing), name.getError().toString());

        name.setText("Gamma");
        RecyclerView icons = dialog.findViewById(R.id.iconRecyclerView);
        // Clicking the third child picks the icon that must be saved as icon3, even after
        // scrolling makes the list bind further rows.
        icons.getChildAt(2).findViewById(R.id.iconImageLayout).performClick();
        icons.scrollBy(300, 0); // the next icons get new rows
        dialog.findViewById(R.id.saveBtn).performClick();
        AppProcess.settle();
        // A valid save closes the dialog and rewrites the first stored profile. It also updates
        // the spinner's first item without a resume.
        assertFalse(dialog.isShowing());
        HearingTest edited = StoredProfiles.all().get(0);
        assertEquals("Gamma", edited.name);
        assertEquals("icon3", edited.icon);
        assertEquals("Gamma", ((HearingTest) views.profileSpinner.getItemAtPosition(0)).name);
    }

    @Test
    public void renameOntoAnotherProfilesNameOverwritesItAfterAsking() throws Exception {
        StoredProfiles.store("Alpha", "icon1", 10);
        StoredProfiles.store("Beta", "icon2", 40);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HearingTestBinding views = openTab(activity).binding;
        views.editProfileIcon.performClick();
        AppProcess.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.new_name)).setText("beta");
        dialog.findViewById(R.id.saveBtn).performClick();
        AppProcess.settle();
        // The question is an AppCompat dialog, so it is found through ShadowDialog rather than
        // ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppProcess.settle();

        // After confirming, one profile remains: it has the new name but Alpha's bands (left 125
        // Hz is 10). So Beta's entry is the one replaced.
        List<HearingTest> stored = StoredProfiles.all();
        assertEquals(1, stored.size());
        assertEquals("beta", stored.get(0).name);
        assertEquals(10, stored.get(0).left.freq125);
        assertFalse(dialog.isShowing());
        // The spinner drops to a single item, and the edit dialog has closed as well.
        assertEquals(1, views.profileSpinner.getCount());
    }

    @Test
    public void deleteAsksThenRemovesTheProfileUntilTheListIsEmpty() throws Exception {
        StoredProfiles.store("Alpha", "icon1", 10);
        StoredProfiles.store("Beta", "icon2", 40);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HearingTestBinding views = openTab(activity).binding;
        // Beta is selected first, so the confirmation must name Beta rather than the first entry.
        views.profileSpinner.setSelection(1);
        AppProcess.settle();

        views.deleteProfileIcon.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(String.format(activity.getString(R.string.confirm_hearingtest_delete_msg), "Beta"),
                shadowOf(confirm).getMessage().toString());
        // Cancelling the confirmation keeps both profiles.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppProcess.settle();
        assertEquals(2, StoredProfiles.all().size());

        views.deleteProfileIcon.performClick();
        // Confirming removes Beta, shows the deleted toast, and leaves a one-item spinner holding
        // Alpha.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppProcess.settle();
        assertEquals(List.of("Alpha"), storedNames());
        assertEquals(activity.getString(R.string.deleteHearingTestMsg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, views.profileSpinner.getCount());

        views.deleteProfileIcon.performClick();
        // Deleting the last profile empties the table and brings back the empty-state text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppProcess.settle();
        assertEquals(0, StoredProfiles.all().size());
        assertEquals(View.VISIBLE, views.noHearingTestsTxtView.getVisibility());
    }
}
