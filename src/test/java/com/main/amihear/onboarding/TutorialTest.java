/*
 * Checks that the guide opened from Settings pages through its eight features with the next button
 * and then closes. On the last page the premium badge is gone, and the demo button and the next
 * button are both invisible.
 */
package com.main.amihear.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 2: the guide from Settings pages through the features and closes. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void guideFromSettingsPagesToTheLastFeatureAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Screens.clickSetting(Screens.open(false), R.string.prefGuideTitle);
        TutorialActivity tutorial = AppScreens.follow(TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        View next = tutorial.findViewById(R.id.nextButton);
        // Seven clicks move the pager from page 0 to page 7, and the next button must be visible
        // before each one.
        for (int i = 1; i < 8; i++) {
            assertEquals(View.VISIBLE, next.getVisibility());
            next.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(7, pager.getCurrentItem());
        assertEquals(app.getString(R.string.BalanceSound), Screens.pageTitle(pager));
        assertEquals(View.GONE, Screens.page(pager).findViewById(R.id.featurePremium).getVisibility());
        assertEquals(View.INVISIBLE, Screens.page(pager).findViewById(R.id.featureDemoBtn).getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());

        // The close button finishes the guide.
        tutorial.findViewById(R.id.closeButton).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
