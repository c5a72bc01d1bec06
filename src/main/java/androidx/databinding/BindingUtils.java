/*
 * Stateless static helpers. signUp registers a new Parse user from a Google sign-in account
 * without blocking the caller. checkArgument throws IllegalArgumentException, with no message,
 * when its condition is false.
 */
package androidx.databinding;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.parse.ParseUser;

import app.ui.actions.SignUpHandler;
import kotlin.jvm.functions.Function0;

/**
 * Project helpers that sit in this package: the Parse sign-up of a Google account, and an argument check.
 */
public final class BindingUtils {
    private BindingUtils() {
    }

    /**
     * Creates the Parse user of a Google account: its e-mail as user name and e-mail, its account id
     * as password (the id UserQueryCallback logs in with later), then runs callback on success.
     */
    public static void signUp(Context context, GoogleSignInAccount account, Function0 callback) {
        ParseUser user = new ParseUser();
        user.setUsername(account.getEmail());
        user.setEmail(account.getEmail());
        // String.valueOf turns a null account id into the text "null" rather than throwing.
        user.setPassword(String.valueOf(account.getId()));
        user.signUpInBackground(new SignUpHandler(callback, context));
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
