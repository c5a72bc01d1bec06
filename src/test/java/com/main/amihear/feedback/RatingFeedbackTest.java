/*
 * Drives the app from a fresh start through one Live Talk session so that the 25th stop raises the
 * rating prompt. Each test then follows one path from that prompt: "later", a high rating leading
 * to the Play review, a low rating through both questions and the email page to the saved
 * RemoteRecord and the mail, back on the second question, and cancel then skip.
 * promptAfterTwentyFifthStop must run first in every test, because it sets the press count before
 * install restarts the app and it fills the field main. Saved records are found on the Server by
 * unique strings, so each test picks out only its own record.
 */
package com.main.amihear.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.accounts.Server;
import com.main.amihear.services.AudioEffectService;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.survey.RatingQuestionEnd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The rating prompt after the 25th Live Talk stop, the in-app review and the low-rating feedback. */
@RunWith(RobolectricTestRunner.class)
public class RatingFeedbackTest {

    /**
     * Every test starts the app itself, so the process that test started is ended after it.
     */
    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    /**
     * Set by promptAfterTwentyFifthStop and stays null until then; tests read activities started
     * from it.
     */
    private MainActivity main;

    /** From the app's start: one Live Talk on and off after 24 earlier stops; gives the rating prompt. */
    private AlertDialog promptAfterTwentyFifthStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before install so the restarted app reads 24. The single stop below makes it 25,
        // as laterClosesThePromptWithoutARating checks.
        Backend.prefs().edit().putInt(Backend.key(R.string.liveTalk_press_count), 24).commit();
        Backend.install();
        // Granted after the restart, together with a speaker and wired headset as outputs and the
        // mic and headset as inputs, so the power button finds what it checks for.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioManager audio = app.getSystemService(AudioManager.class);
        shadowOf(audio).setOutputDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        shadowOf(audio).setInputDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_MIC).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppProcess.settle();
        // Cleared so that the service started by the next click, and later the activities tests
        // look for, are the only ones recorded.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.powerBtn).performClick();
        // Robolectric records a started service but does not run it, so the service is built by
        // hand from the recorded intent and given a start command.
        ServiceController<AudioEffectService> service =
                Robolectric.buildService(AudioEffectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        AppProcess.settle();
        // The second click stops Live Talk. Destroying the service runs its teardown, and settling
        // lets the prompt show.
        main.findViewById(R.id.powerBtn).performClick();
        service.destroy();
        AppProcess.settle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    /**
     * Dialog.cancel hands its cancel listener to the main looper, so the looper is idled before
     * the caller looks for the dialog that follows.
     */
    private static void cancel(AlertDialog dialog) {
        dialog.cancel();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the stars and confirms. The value chosen decides which path follows: 5 leads to the
     * review, while 1 or 2 lead to the questions.
     */
    private static void rate(AlertDialog prompt, float stars) {
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(stars);
        prompt.findViewById(R.id.confirm).performClick();
    }

    /** Job 1: the prompt shows after the 25th stop; "later" closes it with no rating kept. */
    @Test
    public void laterClosesThePromptWithoutARating() throws Exception {
        AlertDialog prompt = promptAfterTwentyFifthStop();
        assertEquals(25, Backend.prefs().getInt(Backend.key(R.string.liveTalk_press_count), 0));
        prompt.findViewById(R.id.later).performClick();
        assertFalse(prompt.isShowing());
        // "Later" stores nothing under pRating, so the key is absent, unlike a confirmed rating.
        assertFalse(Backend.prefs().contains(Backend.key(R.string.pRating)));
        // The latest dialog is still the prompt, so no second dialog was opened.
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Job 2: four stars or more ask Play for the in-app review; without the Play Store the app goes on. */
    @Test
    public void highRatingAsksPlayForTheReview() throws Exception {
        AlertDialog prompt = promptAfterTwentyFifthStop();
        rate(prompt, 5);
        assertFalse(prompt.isShowing());
        assertEquals(5f, Backend.prefs().getFloat(Backend.key(R.string.pRating), 0), 0);
        Application app = RuntimeEnvironment.getApplication();
        // Asking for the in-app review enables PlayCore's dialog wrapper activity. The PlayCore
        // log shows the request and the missing Play Store, and no activity starts, so the app
        // goes on.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity")));
        String review = ShadowLog.getLogsForTag("PlayCore").toString();
        assertTrue(review, review.contains("requestInAppReview"));
        assertTrue(review, review.contains("Play Store app is either not installed"));
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Jobs 3 and 4: a low rating answered through both questions and the email page to the upload and the mail. */
    @Test
    public void lowRatingAnsweredThroughToTheUploadAndTheMail() throws Exception {
        // The live mono fine tune is reported, not the recording player's.
        Backend.prefs().edit().putInt(Backend.key(R.string.mono_fine_tune), 3)
                .putInt(Backend.key(R.string.record_mono_fine_tune), 7).commit();
        // The mono fine tune is 3 and the recording player's is 7, so FINE_TUNING_LEVEL_LEFT equal
        // to 3 further down shows which one was sent.
        AlertDialog prompt = promptAfterTwentyFifthStop();
        // Two stars opens a separate "why" dialog instead of the review.
        rate(prompt, 2);
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prompt, why);
        TextView explanation = why.findViewById(R.id.whyChooseThisRatingTxtView);
        // The explanation is formatted with the rating as a string. Moving the result bar to 3
        // rewrites it, and 3 is the rating finally saved, not the 2 first given.
        assertEquals(main.getString(R.string.ratingLowRatingExplanation, "2"), explanation.getText().toString());
        ((RatingBar) why.findViewById(R.id.ratingBarResult)).setRating(3);
        assertEquals(main.getString(R.string.ratingLowRatingExplanation, "3"), explanation.getText().toString());
        TextView confirmWhy = why.findViewById(R.id.confirmFeedbackBtn);
        // Confirm stays disabled until the answer field holds text.
        assertFalse(confirmWhy.isEnabled());
        // A unique reason lets saved() tell this test's record apart from others on the Server.
        String reason = Server.unique("too quiet ");
        ((EditText) why.findViewById(R.id.lowRatingResponseEditTxt)).setText(reason);
        assertTrue(confirmWhy.isEnabled());
        confirmWhy.performClick();

        AlertDialog improve = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(why.isShowing());
        TextView confirmImprove = improve.findViewById(R.id.confirmFeedbackBtn);
        assertFalse(confirmImprove.isEnabled());
        ((EditText) improve.findViewById(R.id.lowRatingResponseEditTxt)).setText("more bass");
        confirmImprove.performClick();
        assertFalse(improve.isShowing());
        // Confirming the second question closes it and starts RatingQuestionEnd, the email page.
        RatingQuestionEnd end = AppScreens.follow(RatingQuestionEnd.class);

        end.binding.emailInput.setText("not-an-email");
        end.binding.submitButton.performClick();
        // A malformed address only sets an error on the field and leaves the page open.
        assertEquals(Backend.key(R.string.EnterValidEmail), end.binding.emailInput.getError().toString());
        String email = Server.unique("rater") + "@example.com";
        // The account button starts a picker for a result. The field is emptied before the result
        // arrives, so the check proves the picked name filled it.
        end.binding.accountButton.performClick();
        Intent picker = shadowOf(end).getNextStartedActivityForResult().intent;
        end.binding.emailInput.setText("");
        shadowOf(end).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        assertEquals(email, end.binding.emailInput.getText().toString());
        end.binding.submitButton.performClick();
        // A valid address clears the error and marks the survey as taken.
        assertNull(end.binding.emailInput.getError());
        assertTrue(Backend.prefs().getBoolean(Backend.key(R.string.pSurveyTaken), false));

        MainActivity back = AppScreens.follow(MainActivity.class);
        // The restarted MainActivity shows the thanks text.
        assertTrue(Backend.shows(back, R.string.Survey_ThankYou));
        JSONObject saved = Backend.saved("RemoteRecord", "EMAIL", email);
        assertEquals(3.0, saved.getDouble("RATING_GIVEN"), 0);
        assertEquals(reason, saved.getString("Q_WHY_RATING"));
        assertEquals("more bass", saved.getString("Q_HOW_IMPROVE"));
        // 25 is the press count after the 25th stop.
        assertEquals(25, saved.getInt("HOW_OFTEN_PRESS_LIVE_TALK"));
        assertEquals(3, saved.getInt("FINE_TUNING_LEVEL_LEFT"));
        // The mail is sent asynchronously, so the test waits until the Server has one with this
        // address.
        AppScreens.waitFor(() -> Server.mailWith(email).length() > 0);
        String mail = Server.mailWith(email);
        assertTrue(mail, mail.contains("X-Envelope-To: info@survey.example"));
        assertTrue(mail, mail.contains("Rating: 3.0"));
        assertTrue(mail, mail.contains("WhyLowRating: " + reason));
        assertTrue(mail, mail.contains("Improve: more bass"));
        // Once the feedback is sent, the stored answers are reset to empty strings, which happens
        // asynchronously too.
        AppScreens.waitFor(() -> "".equals(Backend.prefs().getString(Backend.key(R.string.pRatingWhyLowRating), null)));
        assertEquals("", Backend.prefs().getString(Backend.key(R.string.pRatingHowImprove), null));
    }

    /** Back on the second question closes it and sends the feedback given so far. */
    @Test
    public void backOnTheSecondQuestionSendsTheFeedback() throws Exception {
        rate(promptAfterTwentyFifthStop(), 1);
        String reason = Server.unique("gave up ");
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lowRatingResponseEditTxt)).setText(reason);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirmFeedbackBtn).performClick();
        AlertDialog improve = ShadowAlertDialog.getLatestAlertDialog();
        // Back on the second question closes it and sends what was answered so far, the one-star
        // rating and the reason.
        improve.findViewById(R.id.backLowRating2).performClick();

        assertFalse(improve.isShowing());
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // MainActivity is started without a SnackbarMsg extra, so no thanks is shown on this path.
        assertFalse(home.hasExtra(Backend.key(R.string.SnackbarMsg)));
        assertEquals(1.0, Backend.saved("RemoteRecord", "Q_WHY_RATING", reason).getDouble("RATING_GIVEN"), 0);
    }

    /** Cancelling either question brings the stars back; the answers stay; skip sends them without the thanks. */
    @Test
    public void cancelReturnsToTheStarsAndSkipSendsWithoutThanks() throws Exception {
        AlertDialog prompt = promptAfterTwentyFifthStop();
        rate(prompt, 1);
        // Cancelling the "why" dialog opens a new stars prompt, known by its "later" button.
        cancel(ShadowAlertDialog.getLatestAlertDialog());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        assertTrue(again.findViewById(R.id.later) != null);

        rate(again, 2);
        String reason = Server.unique("skipped ");
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lowRatingResponseEditTxt)).setText(reason);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirmFeedbackBtn).performClick();
        // Cancelling the second question also goes back to the stars.
        cancel(ShadowAlertDialog.getLatestAlertDialog());
        AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(third.findViewById(R.id.later) != null);

        rate(third, 2);
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        // The reason typed before the second cancel is still in the field.
        assertEquals(reason, ((EditText) why.findViewById(R.id.lowRatingResponseEditTxt)).getText().toString());
        why.findViewById(R.id.confirmFeedbackBtn).performClick();
        AlertDialog improve = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) improve.findViewById(R.id.lowRatingResponseEditTxt)).setText("louder");
        improve.findViewById(R.id.confirmFeedbackBtn).performClick();
        RatingQuestionEnd end = AppScreens.follow(RatingQuestionEnd.class);
        // Skip sends the feedback without an email.
        end.binding.skipButton.performClick();

        Intent home = shadowOf(end).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra(Backend.key(R.string.SnackbarMsg)));
        // Skipping does not mark the survey as taken, and the record is saved with an empty EMAIL.
        assertFalse(Backend.prefs().getBoolean(Backend.key(R.string.pSurveyTaken), false));
        JSONObject saved = Backend.saved("RemoteRecord", "Q_WHY_RATING", reason);
        assertEquals("", saved.getString("EMAIL"));
        assertEquals(2.0, saved.getDouble("RATING_GIVEN"), 0);
    }
}
