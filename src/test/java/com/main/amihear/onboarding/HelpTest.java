/*
 * Checks that the help button on the home screen opens the guide and logs HomeHelpBtn as its
 * analytics item id. Screens.open(false) drops the first-open onboarding start, so the next
 * started activity is the guide.
 */
package com.main.amihear.onboarding;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: Home's help button opens the guide. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void homeHelpOpensTheGuide() throws Exception {
        MainActivity main = Screens.open(false);
        main.findViewById(R.id.helpBtn).performClick();
        AppScreens.follow(TutorialActivity.class);
        // The last logged event is the one the help click produced.
        Pair<String, Bundle> event = main.getAnalytics().events.get(main.getAnalytics().events.size() - 1);
        assertEquals("HomeHelpBtn", event.second.getString(FirebaseAnalytics.Param.ITEM_ID));
    }
}
