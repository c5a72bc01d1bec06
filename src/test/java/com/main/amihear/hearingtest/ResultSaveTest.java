/*
 * Opens result screens through TestSteps.manualResult and checks the graph and the save dialog.
 * The dialog needs a name and an icon. A taken name raises an overwrite prompt: "yes" replaces the
 * profile and finishes the screen, while "no" keeps the old one and leaves the dialog open. The
 * "Earlier" profile that openNewTest stores counts in every size check, and saving makes the
 * profile current and feeds its levels to the engine.
 */
package com.main.amihear.hearingtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.profiles.StoredProfiles;
import com.main.amihear.ui.activities.HearingGraphResultActivity;
import com.main.amihear.utils.HearingTestGraph;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.HearingTest;

/** Job 4: the result graph and saving it as a profile, a new one or over one of the same name. */
@RunWith(RobolectricTestRunner.class)
public class ResultSaveTest {

    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    /**
     * manualResult types the same level into every left field, so the derived bands between them
     * hold 40 too.
     */
    private static final int[] ALL_40 = {40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40};

    /**
     * The latest dialog must be the overwrite confirmation, checked by its message text.
     */
    private static AlertDialog overwritePrompt() {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(prompt.getContext().getString(R.string.overwriteHearingTest),
                ((android.widget.TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        return prompt;
    }

    @Test
    public void resultIsSavedAndATakenNameIsOverwrittenOnYes() throws Exception {
        TestSteps.headset(true);
        HearingGraphResultActivity result = TestSteps.manualResult(10);
        HearingTestGraph graph = result.findViewById(R.id.resultGraph);
        // Two curves of eleven points each. The left curve starts at the typed 10, and the right
        // curve, which was never typed into, ends at 0.
        assertEquals(2, graph.curves.size());
        assertEquals(11, graph.curves.get(0).points.size());
        assertEquals(10, graph.curves.get(0).points.get(0).y);
        assertEquals(0, graph.curves.get(1).points.get(10).y);

        Dialog dialog = TestSteps.save(result, "Mine", 0);
        assertFalse(dialog.isShowing());
        assertEquals(result.getString(R.string.saveHearingTestMsg), ShadowToast.getTextOfLatestToast());
        assertEquals("Mine", StoredProfiles.currentProfile());
        // The engine's profile string starts with the left 125 Hz level, so it changes from 10 to
        // 40 after the overwrite.
        assertEquals("10", AppProcess.engine("profile").split(",")[0]);
        HearingTest first = StoredProfiles.stored("Mine");
        // Icon index 0 is stored as "icon1" and index 1 as "icon2".
        assertEquals("icon1", first.icon);

        HearingGraphResultActivity again = TestSteps.manualResult(40);
        TestSteps.save(again, "Mine", 1);
        overwritePrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppProcess.settle();
        assertTrue(again.isFinishing());
        // Two profiles: "Earlier" and the replaced "Mine", with no duplicate.
        assertEquals(2, StoredProfiles.all().size()); // with Earlier
        HearingTest replaced = StoredProfiles.stored("Mine");
        assertEquals("icon2", replaced.icon);
        assertArrayEquals(ALL_40, TestSteps.bands(replaced.left));
        assertEquals(again.getString(R.string.saveHearingTestMsg), ShadowToast.getTextOfLatestToast());
        assertEquals("40", AppProcess.engine("profile").split(",")[0]);
    }

    @Test
    public void saveNeedsNameAndIconNoKeepsTheOldProfileAndASavedResultIsNotSavedTwice() throws Exception {
        TestSteps.headset(true);
        HearingGraphResultActivity result = TestSteps.manualResult(40);
        // A name of only a space is refused with an error on the name field.
        Dialog dialog = TestSteps.save(result, " ", 0);
        assertEquals(result.getString(R.string.hearingTestNameMissing), ((EditText) dialog.findViewById(R.id.new_name)).getError().toString());
        ((EditText) dialog.findViewById(R.id.new_name)).setText("Other");
        // Index -1 picks no icon, so the icon picked on the first try (index 0, "icon1") is
        // stored.
        TestSteps.pickAndSave(dialog, -1); // the icon picked before stays
        assertEquals("icon1", StoredProfiles.stored("Other").icon);
        // Saving the same result again only shows the alreadySavedProfile toast.
        result.findViewById(R.id.resultSaveBtn).performClick();
        assertEquals(result.getString(R.string.alreadySavedProfile), ShadowToast.getTextOfLatestToast());
        result.findViewById(R.id.resultCloseBtn).performClick();
        assertTrue(result.isFinishing());

        HearingGraphResultActivity noIcon = TestSteps.manualResult(20);
        // With no icon picked, only the pickIcon toast appears and nothing is stored.
        Dialog saveDialog = TestSteps.save(noIcon, "Other", -1);
        assertEquals(noIcon.getString(R.string.pickIcon), ShadowToast.getTextOfLatestToast());
        assertEquals(2, StoredProfiles.all().size()); // with Earlier
        TestSteps.pickAndSave(saveDialog, 3);
        // "No" keeps the old 40s under "Other", leaves the screen and the dialog open and adds no
        // profile.
        overwritePrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppProcess.settle();
        assertFalse(noIcon.isFinishing());
        assertTrue(saveDialog.isShowing());
        assertArrayEquals(ALL_40, TestSteps.bands(StoredProfiles.stored("Other").left));
        assertEquals(2, StoredProfiles.all().size()); // with Earlier
    }
}
