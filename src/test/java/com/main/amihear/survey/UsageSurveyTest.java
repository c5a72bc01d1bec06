/*
 * Drives the survey screens under Robolectric. invitation() writes an open count of 12 into the
 * app's preferences, builds MainActivity and returns the invitation dialog it shows; every test
 * starts there. start() then presses the dialog's start button to reach the first question. Later
 * screens are reached with AppScreens.follow by their class, answers go in through each screen's
 * binding, and the uploaded row is fetched with Backend.saved by a field that Server.unique made
 * distinct for this run. The main field is set only by invitation(), and AppProcess.end() runs
 * after every test, pass or fail.
 */
package com.main.amihear.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.accounts.Server;
import com.main.amihear.feedback.Backend;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.survey.SurveyQuestion1;
import com.main.amihear.ui.activities.survey.SurveyQuestion2;
import com.main.amihear.ui.activities.survey.SurveyQuestion3;
import com.main.amihear.ui.activities.survey.SurveyQuestionEnd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The usage survey Home offers on the 12th open: invitation, three questions, email, upload. */
@RunWith(RobolectricTestRunner.class)
public class UsageSurveyTest {

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    /**
     * Holds the Home activity built by invitation(); it is null until that method runs.
     */
    private MainActivity main;

    /** From the app's start on its 12th open: the survey invitation Home shows. */
    private AlertDialog invitation() throws Exception {
        Backend.install();
        // The count is committed before MainActivity is built, so Home reads 12 when it starts;
        // the upload test later expects HOW_OFTEN_USE_APP to carry this same 12.
        Backend.prefs().edit().putInt(Backend.key(R.string.open_app_count), 12).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup queued on the main looper, so anything Home posted has run before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper();
        // Drops the activity starts recorded during setup, so later checks of the next started
        // activity see only starts that happen after the invitation appeared.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Opens the invitation and presses its start button. The dialog must close and SurveyQuestion1
     * must be the screen that follows; that screen is returned for the test to answer.
     */
    private SurveyQuestion1 start() throws Exception {
        AlertDialog dialog = invitation();
        dialog.findViewById(R.id.startSurveyBtn).performClick();
        assertFalse(dialog.isShowing());
        return AppScreens.follow(SurveyQuestion1.class);
    }

    /**
     * Returns the user id the app stored in its preferences, or null if none is stored. It is
     * compared with the uploaded row's USER_ID.
     */
    private static String userId() {
        return Backend.prefs().getString(Backend.key(R.string.pUserId), null);
    }

    /** Job 1: the invitation counts its seconds down, then its close button closes it. */
    @Test
    public void invitationCountsDownThenCloses() throws Exception {
        AlertDialog dialog = invitation();
        TextView countdown = dialog.findViewById(R.id.surveyCountdown);
        View exit = dialog.findViewById(R.id.exitSurveyBtn);
        // The countdown starts at 5 with the close button hidden. After 2 seconds of main-looper
        // time it reads 3, so it drops by one each second.
        assertEquals("5", countdown.getText().toString());
        assertEquals(View.INVISIBLE, exit.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("3", countdown.getText().toString());
        // Three more seconds make 5 in total, at which point the countdown view is gone and the
        // close button is shown and enabled.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, countdown.getVisibility());
        assertTrue(exit.isShown() && exit.isEnabled());
        exit.performClick();
        assertFalse(dialog.isShowing());
        // Closing must start no activity from Home, unlike the start button, which leads to
        // SurveyQuestion1.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Jobs 2 and 3: the three questions (with back) and the email page, uploaded and read back from the server. */
    @Test
    public void surveyAnsweredThroughToTheUpload() throws Exception {
        // The live mono fine tune is reported, not the recording player's.
        Backend.prefs().edit().putInt(Backend.key(R.string.mono_fine_tune), 3)
                .putInt(Backend.key(R.string.record_mono_fine_tune), 7).commit();
        SurveyQuestion1 q1 = start();
        // With nothing chosen, submit is disabled. Choosing Other shows the text field, and submit
        // stays disabled until that field holds text.
        assertFalse(q1.binding.submitButton.isEnabled());
        q1.binding.radioGroup.check(R.id.surveyOptionOther);
        assertEquals(View.VISIBLE, q1.binding.otherText.getVisibility());
        assertFalse(q1.binding.submitButton.isEnabled());
        // Gives the answer a per-run distinct value; the test later compares it with the stored
        // Q_WHAT_YOU_USE_AMIHEAR_FOR.
        String use = Server.unique("church ");
        q1.binding.otherText.setText(use);
        assertTrue(q1.binding.submitButton.isEnabled());
        q1.binding.submitButton.performClick();

        SurveyQuestion2 q2 = AppScreens.follow(SurveyQuestion2.class);
        q2.binding.answerText.setText("clearer voices");
        q2.binding.submitButton.performClick();
        SurveyQuestion3 q3 = AppScreens.follow(SurveyQuestion3.class);
        // Back must finish question 3 and leave q2 as the live screen. Submitting q2 again reopens
        // question 3, and the saved "clearer voices" shows that going back kept question 2's
        // answer.
        q3.binding.backButton.performClick();
        assertTrue(q3.isFinishing());
        q2.binding.submitButton.performClick();
        q3 = AppScreens.follow(SurveyQuestion3.class);
        q3.binding.answerText.setText("a widget");
        q3.binding.submitButton.performClick();

        SurveyQuestionEnd end = AppScreens.follow(SurveyQuestionEnd.class);
        // An empty email must not upload; the field shows the EnterValidEmail error instead.
        end.binding.submitButton.performClick();
        assertEquals(Backend.key(R.string.EnterValidEmail), end.binding.emailInput.getError().toString());
        // The account button starts a picker for a result. The test answers that request itself
        // with an account name, which the screen must copy into the email field.
        end.binding.accountButton.performClick();
        Intent picker = shadowOf(end).getNextStartedActivityForResult().intent;
        String email = Server.unique("user") + "@example.com";
        shadowOf(end).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        assertEquals(email, end.binding.emailInput.getText().toString());
        end.binding.submitButton.performClick();
        // Submitting a valid email marks the survey as taken in preferences.
        assertTrue(Backend.prefs().getBoolean(Backend.key(R.string.pSurveyTaken), false));

        // The app goes back to Home, which must show the Survey_Received message.
        MainActivity back = AppScreens.follow(MainActivity.class);
        assertTrue(Backend.shows(back, R.string.Survey_Received));
        // The row is found by this run's unique email, and each column is checked against what was
        // answered or seeded.
        JSONObject saved = Backend.saved("SurveyRecord", "EMAIL", email);
        assertEquals(userId(), saved.getString("USER_ID"));
        assertEquals(use, saved.getString("Q_WHAT_YOU_USE_AMIHEAR_FOR"));
        assertEquals("clearer voices", saved.getString("Q_AMIHEAR_MAIN_BENEFIT"));
        assertEquals("a widget", saved.getString("Q_AMIHEAR_IMPROVE"));
        // Both fine-tuning levels must equal the seeded mono value 3, not the record value 7. The
        // hardware volume text must end with " - Music".
        assertTrue(saved.getString("HARDWARE_VOLUME").endsWith(" - Music"));
        assertEquals(3, saved.getInt("FINE_TUNING_LEVEL_LEFT"));
        assertEquals(3, saved.getInt("FINE_TUNING_LEVEL_RIGHT"));
        // Both dates must equal the current day, formatted as yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, saved.getString("DATE_STARTED_USING_APP"));
        assertEquals(today, saved.getString("DATE_SURVEY_TAKEN"));
        // This is the open count of 12 seeded in invitation().
        assertEquals(12, saved.getInt("HOW_OFTEN_USE_APP"));
        // After the upload, the stored answers are reset to empty strings. waitFor repeats its
        // check until the main-benefit answer is empty, and the other two answers are then read
        // once.
        AppScreens.waitFor(() -> "".equals(Backend.prefs().getString(Backend.key(R.string.pSurveyMainBenefitAnswer), null)));
        assertEquals("", Backend.prefs().getString(Backend.key(R.string.pSurveyWhatDoYouUseAmiHearForAnswer), null));
        assertEquals("", Backend.prefs().getString(Backend.key(R.string.pSurveyHowToImproveAnswer), null));
    }

    /** Skip sends what was answered so far (back keeps the answer), with no thanks and the survey not marked taken. */
    @Test
    public void skipSendsTheAnswersSoFar() throws Exception {
        SurveyQuestion1 q1 = start();
        // A preset option enables submit at once, with no text needed.
        q1.binding.radioGroup.check(R.id.surveyOptionTv);
        assertTrue(q1.binding.submitButton.isEnabled());
        q1.binding.submitButton.performClick();
        SurveyQuestion2 q2 = AppScreens.follow(SurveyQuestion2.class);
        String benefit = Server.unique("hearing birds ");
        q2.binding.answerText.setText(benefit);
        // The benefit text is typed, then back finishes question 2, and skip is pressed on
        // question 1. The saved Q_AMIHEAR_MAIN_BENEFIT proves the typed text survived going back.
        q2.binding.backButton.performClick();
        assertTrue(q2.isFinishing());
        q1.binding.skipButton.performClick();

        // Skip goes straight to Home without the SnackbarMsg extra, so no thanks is shown, and
        // pSurveyTaken stays false.
        Intent home = shadowOf(q1).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra(Backend.key(R.string.SnackbarMsg)));
        assertFalse(Backend.prefs().getBoolean(Backend.key(R.string.pSurveyTaken), false));
        // The row is found by the unique benefit text. Question 1's answer is the survey_q1_tv
        // string, and the unanswered question 3 and the email are sent as empty strings.
        JSONObject saved = Backend.saved("SurveyRecord", "Q_AMIHEAR_MAIN_BENEFIT", benefit);
        assertEquals(Backend.key(R.string.survey_q1_tv), saved.getString("Q_WHAT_YOU_USE_AMIHEAR_FOR"));
        assertEquals("", saved.getString("Q_AMIHEAR_IMPROVE"));
        assertEquals("", saved.getString("EMAIL"));
    }

    /** Job 4: on a short screen the "other" field scrolls the page to its buttons, and back when it is left. */
    @Test
    public void otherFieldScrollsThePage() throws Exception {
        // The qualifier is set before start(), so the activity is built on a 200dp-high screen.
        // Once Other is shown, the content is taller than the scrolling root.
        RuntimeEnvironment.setQualifiers("h200dp");
        SurveyQuestion1 q1 = start();
        q1.binding.radioGroup.check(R.id.surveyOptionOther);
        // bottom is the largest scroll offset, the content height minus the root height; for
        // example, 260 - 200 = 60.
        int bottom = q1.binding.content.getHeight() - q1.binding.root.getHeight();
        assertTrue(bottom > 0);
        // Focusing the field must scroll the root all the way to bottom, and clearing the focus
        // must bring it back to 0.
        q1.binding.otherText.requestFocus();
        frames(q1);
        assertEquals(bottom, q1.binding.root.getScrollY());
        q1.binding.otherText.clearFocus();
        frames(q1);
        assertEquals(0, q1.binding.root.getScrollY());
    }

    /** Lets the page's delayed scroll start and draws frames until its animation ends. */
    private static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap is only a target to draw into. It needs the decor view already laid out with
        // a nonzero size, because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Ten rounds of 100 ms advance the looper by one second in total. Drawing in each round
        // calls computeScroll, which is how a scroller-driven scroll moves, so the animation must
        // finish within that second.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
    }
}
