/*
 * Checks the feature demo player that the guide pages share through the static
 * MathUtils.mediaPlayer. Every sound lasts one second here, and the guide is opened from Settings.
 * The test plays the demo on page 2, turns to page 3, then plays that page's demo and lets it run
 * out. Each demo click also logs an analytics event whose item id names the demo, and the test
 * checks the last one logged.
 */
package com.main.amihear.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

import app.utils.MathUtils;

/** Job 6: the shared demo player plays the page's sound, stops on a page change and at its end. */
@RunWith(RobolectricTestRunner.class)
public class DemoPlayerTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void demoStopsWhenThePageChangesAndWhenItEnds() throws Exception {
        Screens.soundsLastOneSecond();
        Screens.clickSetting(Screens.open(false), R.string.prefGuideTitle);
        TutorialActivity tutorial = AppScreens.follow(TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        // Idling lets the pager build and tag the new page before its demo button is looked up.
        ShadowLooper.idleMainLooper();
        Screens.page(pager).findViewById(R.id.featureDemoBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.raw.autocomfort, shadowOf(MathUtils.mediaPlayer).getSourceResId());
        assertTrue(MathUtils.mediaPlayer.isPlaying());
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(tutorial).events;
        assertEquals("AutoComfortDemo", events.get(events.size() - 1).second.getString(FirebaseAnalytics.Param.ITEM_ID));
        // Turning the page stops the demo that is playing.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertFalse(MathUtils.mediaPlayer.isPlaying());

        Screens.page(pager).findViewById(R.id.featureDemoBtn).performClick();
        assertEquals(R.raw.slowplay, shadowOf(MathUtils.mediaPlayer).getSourceResId());
        // Two seconds outlast the one-second sound, so completion fires. The player ends in IDLE,
        // which shows it was reset after reaching the end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(MathUtils.mediaPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(MathUtils.mediaPlayer).getState());
    }
}
