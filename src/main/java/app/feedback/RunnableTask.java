/*
 * Holds one of five unrelated jobs, picked by the type code, and runs it on the calling thread.
 * run() casts owner and argument to the types that job expects, so a mismatched pairing fails with
 * ClassCastException. Code 0 writes subscriptions inside a database transaction, 1 and 2 handle
 * account-creation and sign-in results, and 3 scrolls a survey. Any other code refreshes a
 * recording screen and starts its progress updates.
 */
package app.feedback;

import androidx.core.content.ContextCompat;
import androidx.room.RoomDatabase;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.github.razir.progressbutton.DrawableButtonExtensionsKt;
import com.main.amihear.R;
import com.main.amihear.ui.activities.login.CreateAccountActivity;
import com.main.amihear.ui.activities.login.LoginActivity;
import com.main.amihear.ui.activities.survey.SurveyQuestion1;
import com.parse.ParseException;
import com.parse.ParseUser;

import app.ui.ProgressUpdater;
import app.ui.RecordingFragment;

import java.util.List;

public final class RunnableTask implements Runnable {
  public final Object owner;

  public final int type;

  public final Object argument;

  public RunnableTask(Object owner, Object argument, int type) {
    this.type = type;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0: {
        // Runs the subscription update inside one database transaction.
        final SubscriptionRepository repository = (SubscriptionRepository) owner;
        final List subscriptions = (List) argument;
        final RoomDatabase db = repository.database;
        // The update itself runs in a BackgroundTask built from the same repository and list.
        final BackgroundTask runnable = new BackgroundTask(repository, subscriptions, 0);
        // endTransaction runs in finally, so it is reached even when the update throws;
        // setTransactionSuccessful is skipped in that case.
        db.beginTransaction();
        try {
          runnable.run();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
        break;
      }
      case 1: {
        final CreateAccountActivity activity = (CreateAccountActivity) owner;
        final ParseException e = (ParseException) argument;
        // The button is re-enabled and its progress cleared before branching, so it is restored on
        // both success and failure.
        activity.createAccountButton.setEnabled(true);
        DrawableButtonExtensionsKt.hideProgress(activity.createAccountButton, activity.getString(R.string.CreateAccount));
        if (e == null) {
          activity.onAccountCreated();
        } else {
          e.getMessage();
          e.getCode();
          // The exception's message is formatted into the loginFail string.
          Toast.makeText(activity.getBaseContext(), activity.getString(R.string.loginFail, e.getMessage()), Toast.LENGTH_LONG).show();
        }
        break;
      }
      case 2: {
        final LoginActivity activity = (LoginActivity) owner;
        final ParseException e2 = (ParseException) argument;
        activity.signInButton.setEnabled(true);
        DrawableButtonExtensionsKt.hideProgress(activity.signInButton, activity.getString(R.string.SIGNIN));
        if (e2 == null) {
          // The greeting reads the current user's field whose key is the ParseProfileName string.
          Toast.makeText(activity,
                  activity.getString(R.string.userGreeting,
                  ParseUser.getCurrentUser().getString(activity.getString(R.string.ParseProfileName))), Toast.LENGTH_SHORT).show();
          activity.onSignedIn();
        } else {
          Toast.makeText(activity.getBaseContext(), activity.getString(R.string.loginFail, e2.getMessage()), Toast.LENGTH_LONG).show();
          // 101: no user matches the given credentials
          if (e2.getCode() == 101) {
            activity.usernameField.setError(activity.getString(R.string.InvalidUsername));
          }
        }
        break;
      }
      case 3: {
        final ScrollView scrollView = (ScrollView) owner;
        final SurveyQuestion1 survey = (SurveyQuestion1) argument;
        // smoothScrollBy is relative, so this scrolls down by the target's bottom coordinate from
        // the current position, not to it.
        scrollView.smoothScrollBy(0, survey.binding.scrollTarget.getBottom());
        break;
      }
      default: {
        // Shows the pause icon and schedules the next progress update.
        final RecordingFragment fragment = (RecordingFragment) owner;
        final Handler handler = (Handler) argument;
        ImageView playButton = fragment.binding.playButton;
        // With no play button, the icon change is skipped but progress updates are still
        // scheduled.
        if (playButton != null) {
          Context context = fragment.requireContext();
          playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.player_pause_btn));
        }
        // Example: elapsedTime 30 gives a 120 ms update interval and 60 or more gives 1000 ms. The
        // first update always starts after 100 ms.
        long interval = fragment.elapsedTime < 60 ? 120L : 1000L;
        handler.postDelayed(new ProgressUpdater(fragment, handler, interval), 100L);
        break;
      }
    }
  }
}
