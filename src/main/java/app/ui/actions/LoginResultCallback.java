/*
 * Login callback that ignores the outcome itself. After two seconds it hands the login activity
 * and the exception, which is null on success, to a RunnableTask with the value 2.
 */
package app.ui.actions;

import android.os.Handler;
import android.os.Looper;

import app.feedback.RunnableTask;

import com.main.amihear.ui.activities.login.LoginActivity;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResultCallback implements LogInCallback {
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void done(ParseUser user, ParseException parseException) {
        LoginActivity loginActivity = this.activity;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        // The Handler is bound to the main looper, so the task runs on the UI thread even when
        // done is called from another thread.
        new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(loginActivity, parseException, 2), 2000L);
    }
}
