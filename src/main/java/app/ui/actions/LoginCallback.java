/*
 * Handles the result of a Parse login and is passed to ParseUser.logInInBackground, as
 * UserQueryCallback does. It is built with a success callback and a Context. With no exception,
 * done runs the callback; otherwise it picks a short toast message from the exception's code.
 */
package app.ui.actions;

import android.content.Context;
import android.widget.Toast;

import com.main.amihear.R;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/* LogInCallback which runs the success callback after a login,
 *     otherwise a toast is displayed for the error, including no connection and
 *     invalid credentials.*/
public final class LoginCallback implements LogInCallback {
    /**
     * Invoked with no arguments, and only when done receives a null exception; its return value is
     * ignored.
     */
    public final Function0 successCallback;
    /**
     * Used both to load the message strings and to show the toasts.
     */
    public final Context context;

    public LoginCallback(Function0 successCallback2, Context context2) {
        this.successCallback = successCallback2;
        this.context = context2;
    }

    @Override
    public final void done(ParseUser user, ParseException parseException) {
        Function0 successCallback2 = this.successCallback;
        Context context2 = this.context;
        // Both checks throw before anything else runs if the constructor was given null, so
        // neither field may be null.
        Intrinsics.checkNotNullParameter(successCallback2, "$successCallback");
        Intrinsics.checkNotNullParameter(context2, "$ctx");
        if (parseException == null) {
            successCallback2.invoke();
            return;
        }
        // Codes map to messages like this: 100 shows noInternetConnection, 101 shows
        // invalidCredentials, 200 shows missingUsername, 201 shows missingPassword and 202 shows
        // usernameTaken. Any other code, such as 999, falls to the default and shows the
        // exception's own localized message. The 0 duration is Toast.LENGTH_SHORT.
        int code = parseException.getCode();
        if (code != 100) {
            if (code != 101) {
                switch (code) {
                    case 200:
                        Toast.makeText(context2, context2.getString(R.string.missingUsername), 0)
                                .show();
                        return;
                    case 201:
                        Toast.makeText(context2, context2.getString(R.string.missingPassword), 0)
                                .show();
                        return;
                    case 202:
                        Toast.makeText(context2, context2.getString(R.string.usernameTaken), 0)
                                .show();
                        return;
                    default:
                        Toast.makeText(context2, parseException.getLocalizedMessage(), 0).show();
                        return;
                }
            } else {
                Toast.makeText(context2, context2.getString(R.string.invalidCredentials), 0)
                        .show();
            }
        } else {
            Toast.makeText(context2, context2.getString(R.string.noInternetConnection), 0).show();
        }
    }
}
