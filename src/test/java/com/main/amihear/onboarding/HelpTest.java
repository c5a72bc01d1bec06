package com.main.amihear.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.ModeDemoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.utils.MathUtils;

/** Job 5: Home's help button opens the guide; the mode demo's help buttons play their feature. */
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
        Screens.follow(TutorialActivity.class);
        Pair<String, Bundle> event = main.getAnalytics().events.get(main.getAnalytics().events.size() - 1);
        assertEquals("HomeHelpBtn", event.second.getString(FirebaseAnalytics.Param.ITEM_ID));
    }

    @Test
    public void modeHelpButtonsPlayTheirFeature() throws Exception {
        Screens.soundsLastOneSecond();
        ModeDemoActivity demo = ModeDemoTest.openModeDemo();
        demo.findViewById(R.id.modeDemoComfortHelp).performClick();
        assertEquals(R.raw.autocomfort, shadowOf(MathUtils.mediaPlayer).getSourceResId());
        demo.findViewById(R.id.modeDemoNoiseHelp).performClick();
        assertEquals(R.raw.noisereduction, shadowOf(MathUtils.mediaPlayer).getSourceResId());
        demo.modeTabs.getTabAt(1).view.performClick();
        demo.findViewById(R.id.modeDemoWindHelp).performClick();
        assertEquals(R.raw.windreduction, shadowOf(MathUtils.mediaPlayer).getSourceResId());
        assertTrue(MathUtils.mediaPlayer.isPlaying());
    }
}
