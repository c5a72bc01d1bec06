/*
 * Signs in through the login screen reached from the settings tab, using accounts created directly
 * on the server. It checks the form's validation, the failed and successful login paths, the
 * Google sign-in round trip and the sign-up link. ParseUser.getCurrentUser shows whether the app
 * holds a session at each step. The @After hook ends the app process, so each test starts signed
 * out.
 */
package com.main.amihear.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.ui.activities.login.CreateAccountActivity;
import com.main.amihear.ui.activities.login.LoginActivity;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Signing in: Settings, Account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    /**
     * Fills both fields and taps the button; callers wait for the result themselves, because the
     * login answer arrives asynchronously.
     */
    private static void logIn(LoginActivity login, String email, String password) {
        login.emailInput.setText(email);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
    }

    @Test
    public void loginGreetsAndAWrongPasswordMarksTheField() throws Exception {
        String email = Server.unique("login") + "@example.com";
        Server.createUser(email, "right12", "Carol");
        LoginActivity login = Server.openFromSettings(R.string.ACCOUNT, LoginActivity.class);
        // Both values fail the form's own checks, so each field gets its error before any request
        // is made.
        logIn(login, "carol", "1234");
        assertEquals(login.getString(R.string.EnterValidEmail), login.emailInput.getError().toString());
        assertEquals(login.getString(R.string.characterCountError), login.passwordInput.getError().toString());

        logIn(login, email, "wrong12");
        // The button is disabled while the request is in flight, so its being enabled again marks
        // the server's answer.
        assertFalse(login.loginButton.isEnabled());
        AppScreens.waitFor(() -> login.loginButton.isEnabled());
        // The toast carries the server's error text, formatted into the loginFail string, and the
        // e-mail field is marked as well.
        assertEquals(login.getString(R.string.loginFail, "Invalid username/password."), ShadowToast.getTextOfLatestToast());
        assertEquals(login.getString(R.string.InvalidUsername), login.emailInput.getError().toString());
        assertEquals(login.getString(R.string.SIGNIN), login.loginButton.getText().toString());
        assertFalse(login.isFinishing());
        assertNull(ParseUser.getCurrentUser());

        logIn(login, email, "right12");
        // A successful login finishes the screen instead of starting another one, as the null
        // next-started activity below confirms.
        AppScreens.waitFor(login::isFinishing);
        assertEquals(login.getString(R.string.userGreeting, "Carol"), ShadowToast.getTextOfLatestToast());
        assertEquals(email, ParseUser.getCurrentUser().getEmail());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpLinkAndGoogleSignIn() throws Exception {
        LoginActivity login = Server.openFromSettings(R.string.ACCOUNT, LoginActivity.class);
        login.findViewById(R.id.loginGoogle).performClick();
        // The Google button starts the sign-in activity for a result, with the request code that
        // the login screen defines for it.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(login.signInRequestCode, signIn.requestCode);
        // The served sign-in client finds no Play services and answers at once that it cannot.
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
        assertTrue(hub.isFinishing());
        // Hands the hub's result back to the login screen as the system would, so the screen's
        // result handling runs.
        shadowOf(login).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        // Decodes the same result to prove it carries the sign-in-failed status code.
        Exception failure = GoogleSignIn.getSignedInAccountFromIntent(shadowOf(hub).getResultIntent()).getException();
        assertEquals(GoogleSignInStatusCodes.SIGN_IN_FAILED, ((ApiException) failure).getStatusCode());
        // A failed Google sign-in leaves the screen open and no user signed in.
        assertFalse(login.isFinishing());
        assertNull(ParseUser.getCurrentUser());

        login.findViewById(R.id.loginSignUp).performClick();
        // The sign-up link finishes the login screen and starts the create-account screen, which
        // follow must then find.
        assertTrue(login.isFinishing());
        AppScreens.follow(CreateAccountActivity.class);
    }
}
