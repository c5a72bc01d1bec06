/*
 * Reports the outcome of a Parse password-reset request in ForgotPasswordActivity's status text.
 * When done receives no exception, the sent message is shown; otherwise the failure string is
 * shown with the exception's message.
 */
package app.subscription;

import com.main.amihear.R;
import com.main.amihear.ui.activities.login.ForgotPasswordActivity;
import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

/**
 * Result of a Parse request started from an account screen. Action 3 is the password reset of
 * ForgotPasswordActivity: the outcome is written to its statusText.
 */
public final class ParseActionCallback implements RequestPasswordResetCallback {
    public final ForgotPasswordActivity activity;
    /**
     * done does not branch on this value; it writes the reset outcome in both cases.
     */
    public final int action;

    public ParseActionCallback(ForgotPasswordActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            activity.statusText.setText(activity.getString(R.string.resetPasswordSent));
        } else {
            // resetPasswordFailed is a format string, and e.getMessage() fills its argument.
            activity.statusText.setText(activity.getString(R.string.resetPasswordFailed, e.getMessage()));
        }
    }
}
