/*
 * With a headset plugged, opens the new-test screen and checks its two tabs, the tone test first
 * and manual input second. It then switches to the manual page and checks that the back button
 * finishes the screen.
 */
package com.main.amihear.hearingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.main.amihear.R;
import com.main.amihear.ui.activities.HearingTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ManualInputFragment;
import app.ui.StartTestFragment;

/** Job 1: the new-test screen, its two tabs and its back button. */
@RunWith(RobolectricTestRunner.class)
public class HearingTestScreenTest {

    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    @Test
    public void newTestShowsToneAndManualTabsAndBackLeaves() throws Exception {
        // The headset is set before the app starts, so the screen opens on the outputs of a
        // plugged phone.
        TestSteps.headset(true);
        HearingTestActivity screen = TestSteps.openNewTest();
        TabLayout tabs = screen.findViewById(R.id.hearingTestTabs);
        ViewPager pager = screen.findViewById(R.id.hearingTestPager);
        assertEquals(2, tabs.getTabCount());
        assertEquals(screen.getString(R.string.hearingTest), tabs.getTabAt(0).getText().toString());
        assertEquals(screen.getString(R.string.manualInput), tabs.getTabAt(1).getText().toString());
        // The tone-test page is the one shown first.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(TestSteps.page(screen, StartTestFragment.class).isResumed());

        assertTrue(TestSteps.openManualInput(screen).isResumed());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(TestSteps.page(screen, ManualInputFragment.class).getView().isShown());

        screen.findViewById(R.id.hearingTestBack).performClick();
        // Back only finishes the activity; no other screen is checked.
        assertTrue(screen.isFinishing());
    }
}
