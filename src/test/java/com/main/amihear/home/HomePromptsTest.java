package com.main.amihear.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.media.AudioDeviceInfo;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.onboarding.OnBoardActivity;
import com.main.amihear.onboarding.TutorialActivity;
import com.main.amihear.services.AudioEffectService;
import com.main.amihear.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: help, first open, the refresh after a stop, and the survey and rating prompts' triggers. */
@RunWith(RobolectricTestRunner.class)
public class HomePromptsTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void firstOpenHandsOverToTheOnboardingOnceAndHelpShowsTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(OnBoardActivity.class.getName(), Home.started(app));
        assertTrue(first.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(app).getNextStartedActivity());
        activity.findViewById(R.id.helpBtn).performClick();
        assertEquals(TutorialActivity.class.getName(), Home.started(app));
    }

    @Test
    public void surveyPromptShowsOnTheTwelfthOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Home.prefs().edit().putInt(app.getString(R.string.open_app_count), 11).commit();
        Home.open();
        assertNull(ShadowDialog.getLatestDialog());

        Home.prefs().edit().putInt(app.getString(R.string.open_app_count), 12).commit();
        Home.open();
        Dialog survey = ShadowDialog.getLatestDialog();
        assertTrue(survey.isShowing());
        assertNotNull(survey.findViewById(R.id.startSurveyBtn));
    }

    @Test
    public void stopRefreshesThePagesAndCountsTowardsTheRatingPrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Home.devices(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        Home.prefs().edit().putInt(app.getString(R.string.liveTalk_press_count), 23).commit();
        MainActivity activity = Home.open();

        activity.findViewById(R.id.powerBtn).performClick();
        ServiceController<AudioEffectService> service = Home.runService(shadowOf(app).getNextStartedService());
        Home.tab(activity, R.id.hearingMatchItem);
        assertFalse(activity.findViewById(R.id.radioEqualizer).isEnabled());
        activity.findViewById(R.id.powerBtn).performClick();
        service.destroy();
        assertTrue(activity.findViewById(R.id.radioEqualizer).isEnabled());
        assertEquals(24, Home.prefs().getInt(app.getString(R.string.liveTalk_press_count), 0));
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.powerBtn).performClick();
        service = Home.runService(shadowOf(app).getNextStartedService());
        activity.findViewById(R.id.powerBtn).performClick();
        service.destroy();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.later).performClick();
        assertFalse(rating.isShowing());
    }
}
