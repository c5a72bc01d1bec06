/*
 * Drives the home screen's profile page through MainActivity under Robolectric, with profiles
 * written to the database through StoredProfiles before the activity starts. Each test opens the
 * page with openProfilePage, which clicks the home item and settles so the page fragment exists.
 * It then acts on that fragment's binding and checks three results: the mode preferences, the
 * values AppProcess.engine reports, and the toasts or started activities Robolectric records. Rows
 * are always fetched through row, so off-screen positions are laid out before they are read. The
 * third test runs AudioEffectService alongside the page to check the locked state.
 */
package com.main.amihear.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.services.AudioEffectService;
import com.main.amihear.ui.activities.HearingTestActivity;
import com.main.amihear.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import app.clarity.HearingProfileBinding;
import app.clarity.HearingProfileFragment;
import app.ui.HomeFragment;

/** Home's third page: hearing-test profile or equalizer, and the list of stored profiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeProfilePageTest {

    /**
     * Runs after every test, including failed ones, so AppProcess.end is reached even when an
     * assertion has thrown.
     */
    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    private static HearingProfileFragment openProfilePage(MainActivity activity) throws Exception {
        // The home fragment is found by the tag it was added with, but the page lives in its child
        // fragment manager. Settling after the click lets that page's transaction run before the
        // lookup.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        home.requireView().findViewById(R.id.hearingMatchItem).performClick();
        AppProcess.settle();
        return (HearingProfileFragment) home.getChildFragmentManager().findFragmentByTag("f2");
    }

    /** The row at position, scrolled into view as the user would. */
    private static View row(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled and settled first. Without this, rows beyond the first screen would
        // throw a NullPointerException here.
        list.scrollToPosition(position);
        AppProcess.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void choiceIsSavedAndSentAndATappedProfileBecomesCurrent() throws Exception {
        // Alpha gets left bands 10 to 20; Beta gets left bands 40 to 50 with right 60 and 70. The
        // band checks below rely on these values.
        StoredProfiles.store("Alpha", "icon1", 10);
        StoredProfiles.store("Beta", "icon2", 40);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HearingProfileBinding views = openProfilePage(activity).getBinding();
        SharedPreferences prefs = StoredProfiles.app().getModePreferences();
        String selection = activity.getString(R.string.pEQHearingTestSelection);

        // Choosing the equalizer must write 1 under the selection key, send eq_mode 1, and hide
        // the profile list.
        views.radioEqualizer.performClick();
        assertEquals(1, prefs.getInt(selection, -1));
        assertEquals("1", AppProcess.engine("eq_mode"));
        assertEquals(View.GONE, views.hearingTestRecyclerView.getVisibility());

        views.radioHearingTest.performClick();
        // Settling lets the list rebuild before its adapter count and rows are read.
        AppProcess.settle();
        assertEquals(0, prefs.getInt(selection, -1));
        assertEquals("0", AppProcess.engine("eq_mode"));
        RecyclerView list = views.hearingTestRecyclerView;
        // Two stored profiles plus the trailing create-new row give 3 items. The last item is
        // checked by name in the adapter's own list, not on screen.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Beta", ((TextView) row(list, 1).findViewById(R.id.hearingTestName)).getText().toString());
        assertEquals(activity.getString(R.string.create_new_profile), ((app.model.HearingTest)
                ((adapters.HearingTestAdapter) list.getAdapter()).hearingTests.get(2)).name);

        row(list, 1).performClick();
        assertEquals("Beta", StoredProfiles.currentProfile());
        // The engine value is comma-separated. Index 0 is Beta's left 125 Hz band (base 40), and
        // index 25 is 70, Beta's right 8000 Hz band (40 + 30).
        String[] bands = AppProcess.engine("profile").split(",");
        assertEquals("40", bands[0]);
        assertEquals("70", bands[25]);
    }

    @Test
    public void createNewRowOpensTheHearingTestOnlyUnderTheLimit() throws Exception {
        // Four profiles leave one slot under the limit of five named in the toast, so the
        // create-new row sits at position 4.
        for (int i = 0; i < 4; i++) {
            StoredProfiles.store("P" + i, "icon1", i);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = openProfilePage(activity).getBinding().hearingTestRecyclerView;
        // Startup may already have recorded started activities; clearing them means the next read
        // is the click's intent.
        shadowOf(activity).clearNextStartedActivities();
        // The click goes to the icon layout inside the create-new row, and it must start
        // HearingTestActivity.
        row(list, 4).findViewById(R.id.iconImageLayout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HearingTestActivity.class.getName(), started.getComponent().getClassName());

        // back from a saved fifth test, the page reloads and the limit is reached
        StoredProfiles.store("P4", "icon1", 4);
        controller.pause().resume();
        AppProcess.settle();
        // With five profiles stored, create-new moves to position 5. The click must start nothing
        // and show the limit toast with 5.
        row(list, 5).findViewById(R.id.iconImageLayout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.maxHearingTestLimitMsg, "5"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whileAmplifyingChoiceAndProfilesAreLocked() throws Exception {
        StoredProfiles.store("Alpha", "icon1", 10);
        // a new process starts without a listener (earlier tests' screens may still hold it)
        java.lang.reflect.Field listener = AudioEffectService.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(null, null);
        // startCommand passes flags 0 and start id 1; the service keeps running until it is
        // destroyed below.
        ServiceController<AudioEffectService> service = Robolectric.buildService(AudioEffectService.class).create().startCommand(0, 1);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            HearingProfileBinding views = openProfilePage(activity).getBinding();
            // While the service runs, the equalizer choice is disabled. The profile button and a
            // row both answer with warning toasts instead of acting.
            assertFalse(views.radioEqualizer.isEnabled());
            views.llHearingProfile.performClick();
            assertEquals(activity.getString(R.string.profileBtnWhilePlayWarning), ShadowToast.getTextOfLatestToast());
            row(views.hearingTestRecyclerView, 0).performClick();
            assertEquals(activity.getString(R.string.hearingTestBtnWhilePlayWarning), ShadowToast.getTextOfLatestToast());
            // The current profile is still null, because the locked row click stored nothing.
            assertNull(StoredProfiles.currentProfile());

            service.destroy();
            // Nulling the controller records that the service is already destroyed, so the finally
            // block does not destroy it a second time.
            service = null;
            AppProcess.settle();
            // Once the service is gone and the page has settled, the lock is lifted, and the same
            // row click now makes Alpha current.
            assertTrue(views.radioEqualizer.isEnabled());
            row(views.hearingTestRecyclerView, 0).performClick();
            assertEquals("Alpha", StoredProfiles.currentProfile());
        } finally {
            // Reached when an assertion fails while the service still runs; destroying it here
            // keeps it from outliving the test.
            if (service != null) {
                service.destroy();
            }
        }
    }
}
