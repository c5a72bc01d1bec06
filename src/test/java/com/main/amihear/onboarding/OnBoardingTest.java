/*
 * Follows a first open of the app. The launcher screen finishes itself and starts an onboarding
 * pager of eight feature pages. Closing it starts the pre-conditions screen, and continuing there
 * opens the home screen. Nothing is started after that, so the walk-through happens once.
 */
package com.main.amihear.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.PreConditionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the first open walks through the feature pages and the pre-conditions, once. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void firstOpenShowsFeaturesThenPreconditionsThenHomeOnlyOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Keeping the first-open start lets AppScreens.follow pick up the onboarding screen.
        assertTrue(Screens.open(true).isFinishing());
        OnBoardActivity onBoard = AppScreens.follow(OnBoardActivity.class);
        ViewPager pager = onBoard.findViewById(R.id.viewPager);
        View next = onBoard.findViewById(R.id.nextButton);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.ChooseMic), Screens.pageTitle(pager));

        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.VolumeLimiter), Screens.pageTitle(pager));
        // On page 7, the last of eight, the next button is invisible rather than gone, so it keeps
        // its place in the layout.
        pager.setCurrentItem(7);
        ShadowLooper.idleMainLooper();
        assertEquals("no next on the last page", View.INVISIBLE, next.getVisibility());

        onBoard.findViewById(R.id.closeButton).performClick();
        assertTrue(onBoard.isFinishing());
        PreConditionActivity preCondition = AppScreens.follow(PreConditionActivity.class);
        preCondition.findViewById(R.id.preConditionContinue).performClick();
        assertTrue(preCondition.isFinishing());
        assertFalse(AppScreens.follow(MainActivity.class).isFinishing());
        // No further screen is queued once the home screen is open, so onboarding does not start
        // again.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
