/*
 * Completes a Google sign-in against Parse from the result of a user query. If the query failed or
 * found nobody, it delegates to BindingUtils.signUp with the same context, account and callback.
 * Otherwise it logs in as the first user found, and a LoginCallback handles that login's result.
 */
package app.ui.actions;

import android.content.Context;

import androidx.databinding.BindingUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/* Logs the Google account's user in when a matching Parse user was found,
 *  otherwise signs them up. */
public final class UserQueryCallback implements FindCallback<ParseUser> {
    public final GoogleSignInAccount account;
    public final Function0 successCallback;
    public final Context context;

    public UserQueryCallback(Context context, GoogleSignInAccount googleSignInAccount, Function0 successCallback2) {
        this.context = context;
        this.account = googleSignInAccount;
        this.successCallback = successCallback2;
    }

    @Override
    public final void done(List<ParseUser> list, ParseException parseException) {
        Context context = this.context;
        GoogleSignInAccount googleSignInAccount = this.account;
        Function0 successCallback2 = this.successCallback;
        Intrinsics.checkNotNullParameter(context, "$ctx");
        Intrinsics.checkNotNullParameter(successCallback2, "$successCallback");
        // A query error is treated like finding no match, so any failure leads to sign-up rather
        // than to an error message.
        if (parseException != null) {
            BindingUtils.signUp(context, googleSignInAccount, successCallback2);
            return;
        }
        if (list.size() == 0) {
            BindingUtils.signUp(context, googleSignInAccount, successCallback2);
            return;
        }
        // With several matches only the first user is used; the rest are ignored.
        Object obj2 = list.get(0);
        Intrinsics.checkNotNullExpressionValue(obj2, "objects[0]");
        ParseUser parseUser = (ParseUser) obj2;
        Intrinsics.checkNotNullParameter(googleSignInAccount, "acct");
        // Logs in with the found user's username and the Google account id, as a string, for the
        // password.
        ParseUser.logInInBackground(parseUser.getUsername(), String.valueOf(googleSignInAccount.getId()), new LoginCallback(successCallback2, context));
    }
}
